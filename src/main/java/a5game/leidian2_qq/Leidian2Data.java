/*
 * Static game tables read from assets by load at start-up: a text file of achievements and a
 * binary file of supply stations whose records are read by SupplyData according to a leading
 * version number. Both need Common's game to be set.
 */
package a5game.leidian2_qq;

import a5game.common.Common;
import a5game.leidian2.data.AchievementData;
import a5game.leidian2.data.SupplyData;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;

/**
 * 游戏数据，启动时从 assets/data 载入
 */
public abstract class Leidian2Data {

	/**
	 * Also sizes UserData.bAchievements.
	 */
	public static final int ACHIEVEMENT_NUM = 30;

	public static AchievementData[] achievementDatas;

	public static SupplyData[] supplyDatas;

	/**
	 * data/achievement.txt 每行一个成就：类型,名字；data/supply.dat 是版本号（int）之后的
	 * SUPPLY_NUM 个补给站，格式见 SupplyData.load。
	 */
	public static void load() throws Exception {
		achievementDatas = new AchievementData[ACHIEVEMENT_NUM];
		BufferedReader in = new BufferedReader(new InputStreamReader(Common.getGame().getAssets()
				.open("data/achievement.txt"), "UTF-8"));
		// The file needs at least 30 lines; a missing line makes readLine return null and the
		// split fail, and extra lines are ignored.
		for (int i = 0; i < ACHIEVEMENT_NUM; i++) {
			// The limit of 2 keeps later commas in the name: "1,a,b" gives type 1 and name "a,b".
			String[] fields = in.readLine().split(",", 2);
			achievementDatas[i] = new AchievementData();
			achievementDatas[i].type = Integer.parseInt(fields[0].trim());
			achievementDatas[i].name = fields[1].trim();
		}
		in.close();

		DataInputStream din = new DataInputStream(Common.getGame().getAssets().open("data/supply.dat"));
		// The version is read once and handed to every record.
		int version = din.readInt();
		supplyDatas = new SupplyData[SupplyData.SUPPLY_NUM];
		for (int i = 0; i < SupplyData.SUPPLY_NUM; i++) {
			supplyDatas[i] = new SupplyData();
			supplyDatas[i].load(din, version);
		}
		din.close();
	}
}
