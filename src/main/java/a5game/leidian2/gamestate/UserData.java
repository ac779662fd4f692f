/*
 * Player data kept in static fields, read from SharedPreferences by loadGameData at start-up and
 * written back in one batch by saveGameData. Screens change the fields directly and then call a
 * save. Every field except curUpdate is saved.
 */
package a5game.leidian2.gamestate;

import a5game.common.Common;
import a5game.leidian2_qq.Leidian2Data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 玩家数据，存在设备上（SharedPreferences），启动时读回
 */
public abstract class UserData {

	/**
	 * All keys live in this one private preferences file.
	 */
	private static final String PREFS_NAME = "userdata";

	// 水晶和累计水晶
	public static int gameGold, gameGoldTotal;
	// 必杀、护盾、生命
	public static int bombNum, transNum, planeHp;
	// 连续登录的天数下标，上次领取登录奖励的日子（年*1000+年中的第几天）
	public static int loginIndex, loginDay;
	/**
	 * Set to 3 when the robot is chosen in GS_Peek.
	 */
	public static int curplaneId;
	// 强化界面选中的强化项（0..5），不保存
	public static int curUpdate;
	// 必杀礼包的展示图（0 或 1）
	public static int buyMust;
	/**
	 * Whether the must pack and the robot have been bought.
	 */
	public static boolean bBuyMust, bBuyRobot;
	public static int crystalLevel, wingmanLevel, planeLevel, ballisticLevel, transLevel, bombLevel;
	/**
	 * Sized from ACHIEVEMENT_NUM; stored as a string of '1' and '0'.
	 */
	public static boolean[] bAchievements = new boolean[Leidian2Data.ACHIEVEMENT_NUM];

	private static SharedPreferences getPreferences() {
		// Needs Common's game set first, so loading can only happen after Common.setGame.
		return Common.getGame().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 读回保存的数据；新玩家得到默认值
	 */
	public static void loadGameData() {
		SharedPreferences sp = getPreferences();
		gameGold = sp.getInt("gameGold", 0);
		gameGoldTotal = sp.getInt("gameGoldTotal", 0);
		bombNum = sp.getInt("bombNum", 0);
		transNum = sp.getInt("transNum", 0);
		// A new player starts with 3 lives and 0 in every other number.
		planeHp = sp.getInt("planeHp", 3);
		loginIndex = sp.getInt("loginIndex", 0);
		loginDay = sp.getInt("loginDay", 0);
		curplaneId = sp.getInt("curplaneId", 0);
		buyMust = sp.getInt("buyMust", 0);
		bBuyMust = sp.getBoolean("bBuyMust", false);
		bBuyRobot = sp.getBoolean("bBuyRobot", false);
		crystalLevel = sp.getInt("crystalLevel", 0);
		wingmanLevel = sp.getInt("wingmanLevel", 0);
		planeLevel = sp.getInt("planeLevel", 0);
		ballisticLevel = sp.getInt("ballisticLevel", 0);
		transLevel = sp.getInt("transLevel", 0);
		bombLevel = sp.getInt("bombLevel", 0);
		String achievements = sp.getString("bAchievements", "");
		for (int i = 0; i < bAchievements.length; i++) {
			// A saved string shorter than the array leaves the rest false: "101" sets entries 0
			// and 2 only.
			bAchievements[i] = i < achievements.length() && achievements.charAt(i) == '1';
		}
	}

	public static void saveGameData() {
		StringBuilder achievements = new StringBuilder();
		for (boolean b : bAchievements) {
			achievements.append(b ? '1' : '0');
		}
		// All values go in one edit; commit writes them at once and its result is not checked.
		getPreferences().edit()
				.putInt("gameGold", gameGold)
				.putInt("gameGoldTotal", gameGoldTotal)
				.putInt("bombNum", bombNum)
				.putInt("transNum", transNum)
				.putInt("planeHp", planeHp)
				.putInt("loginIndex", loginIndex)
				.putInt("loginDay", loginDay)
				.putInt("curplaneId", curplaneId)
				.putInt("buyMust", buyMust)
				.putBoolean("bBuyMust", bBuyMust)
				.putBoolean("bBuyRobot", bBuyRobot)
				.putInt("crystalLevel", crystalLevel)
				.putInt("wingmanLevel", wingmanLevel)
				.putInt("planeLevel", planeLevel)
				.putInt("ballisticLevel", ballisticLevel)
				.putInt("transLevel", transLevel)
				.putInt("bombLevel", bombLevel)
				.putString("bAchievements", achievements.toString())
				.commit();
	}

	/**
	 * 短信购买和登录奖励之后保存。购买改变的数据与游戏数据存在同一处，所以两者一起写。
	 */
	public static void saveSmsData() {
		saveGameData();
	}
}
