package a5game.leidian2.data;

/**
 * 成就：type 是关卡等级图标的下标（0..2），name 是显示的名字
 */
public class AchievementData {

	public int type;

	public String name;
}
