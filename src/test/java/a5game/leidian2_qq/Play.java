package a5game.leidian2_qq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): plays Leidian2Game at 480x800 with the steps given in
 * -Dsteps, separated by ';': tap X Y (screen pixels), back, wait N (frames), shot NAME
 * (target/NAME.png). Its name keeps `mvn test` from taking it for a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class Play {

	@Test
	public void play() throws Exception {
		GameDriver driver = new GameDriver();
		System.out.println("start -> " + driver.describe());
		for (String step : System.getProperty("steps", "shot start").split(";")) {
			String[] words = step.trim().split("\\s+");
			if (words[0].equals("tap")) {
				driver.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
			} else if (words[0].equals("back")) {
				driver.back();
			} else if (words[0].equals("wait")) {
				driver.tick(Integer.parseInt(words[1]));
			} else if (words[0].equals("shot")) {
				driver.shot(words[1]);
			} else {
				throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println(step.trim() + " -> " + driver.describe());
		}
	}
}
