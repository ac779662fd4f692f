/*
 * Plain holder for an item's sort, ID and level.
 */
package a5game.leidian2.item;

/**
 * 物品：种类、编号和等级
 */
public class ItemData {

	public byte sortID;

	public int itemID;

	public int level;

	public ItemData(byte sortID, int itemID, int level) {
		this.sortID = sortID;
		this.itemID = itemID;
		this.level = level;
	}
}
