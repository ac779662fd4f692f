/*
 * Robolectric tests, on a 480x800 dp screen, of what the game saves and what it loads. One test
 * fills UserData, saves it, sets an achievement, starts the activity again through GameDriver and
 * checks that every value came back. The others check the bundled supply table and SupplyData.load
 * on a stream built by hand.
 */
package a5game.leidian2_qq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.leidian2.data.SupplyData;
import a5game.leidian2.gamestate.UserData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class DataTest {

	@Test
	public void savedDataSurvivesARestart() {
		GameDriver d = new GameDriver();
		// Each field gets a distinct value, so a value restored into the wrong field shows up in
		// the array compare.
		UserData.gameGold = 1;
		UserData.gameGoldTotal = 2;
		UserData.bombNum = 3;
		UserData.transNum = 4;
		UserData.planeHp = 5;
		UserData.loginIndex = 6;
		UserData.curplaneId = 3;
		UserData.buyMust = 1;
		UserData.bBuyMust = true;
		UserData.bBuyRobot = true;
		UserData.crystalLevel = 1;
		UserData.wingmanLevel = 2;
		UserData.planeLevel = 3;
		UserData.ballisticLevel = 4;
		UserData.transLevel = 5;
		UserData.bombLevel = 2;
		UserData.saveSmsData();
		// Achievement 29 goes through the popup path and must survive the restart as well.
		Utilities.showAchPop(29);
		// Cleared after saving, so the 1 seen later can only have come from stored data.
		UserData.gameGold = 0;
		d.restart();
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 3, 1, 1, 2, 3, 4, 5, 2 }, new int[] { UserData.gameGold,
				UserData.gameGoldTotal, UserData.bombNum, UserData.transNum, UserData.planeHp, UserData.loginIndex,
				UserData.curplaneId, UserData.buyMust, UserData.crystalLevel, UserData.wingmanLevel,
				UserData.planeLevel, UserData.ballisticLevel, UserData.transLevel, UserData.bombLevel });
		assertTrue(UserData.bBuyMust && UserData.bBuyRobot && UserData.bAchievements[29]);
	}

	@Test
	public void theSupplyFileLoadsEveryStation() {
		// Constructing a GameDriver starts the activity, and that start fills Leidian2Data.
		new GameDriver();
		SupplyData[] supplies = Leidian2Data.supplyDatas;
		assertEquals(SupplyData.SUPPLY_NUM, supplies.length);
		assertEquals(4, supplies[4].station);
		assertEquals(3, supplies[4].rewardItemDatas.length);
		assertEquals(2, supplies[4].rewardItemNums[0]);
		assertEquals(2000, supplies[4].reward_coin);
		// the same key gives the same item
		assertSame(supplies[0].rewardItemDatas[0], supplies[4].rewardItemDatas[0]);
		assertEquals("累计水晶10000", Leidian2Data.achievementDatas[13].name);
	}

	private static SupplyData load(String rewards) throws Exception {
		// Writes fields in the order load reads them: a byte, a short that becomes period, a UTF
		// rewards string and an int that becomes reward_coin.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(2);
		out.writeShort(60);
		out.writeUTF(rewards);
		out.writeInt(300);
		SupplyData supply = new SupplyData();
		supply.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), 1);
		return supply;
	}

	@Test
	public void supplyLoadReadsRewardsThenTheCoin() throws Exception {
		// A blank rewards string gives an empty reward list, and the coin after it is still read.
		SupplyData empty = load(" ");
		assertEquals(0, empty.rewardItemDatas.length);
		assertEquals(300, empty.reward_coin);

		// The first entry gives an item with itemID 1 and a count of 5. The short second entry
		// still takes a slot, holding a null item and a count of 0.
		SupplyData partial = load("0,1,1,5; 1,2");
		assertEquals(2, partial.rewardItemDatas.length);
		assertEquals(1, partial.rewardItemDatas[0].itemID);
		assertEquals(5, partial.rewardItemNums[0]);
		assertNull(partial.rewardItemDatas[1]);
		assertEquals(0, partial.rewardItemNums[1]);
		assertEquals(60, partial.period);
		assertEquals(300, partial.reward_coin);
	}
}
