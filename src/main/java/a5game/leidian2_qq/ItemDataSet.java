/*
 * Caches ItemData objects by sort, ID and level, so callers can compare items with ==. The key is
 * the three values joined by commas: (1, 5, 2) gives "1,5,2", created on the first call and
 * returned as the same object afterwards.
 */
package a5game.leidian2_qq;

import a5game.leidian2.item.ItemData;

import java.util.HashMap;

/**
 * 物品表：同一种类、编号和等级总是同一个 ItemData
 */
public abstract class ItemDataSet {

	private static HashMap<String, ItemData> itemDatas = new HashMap<String, ItemData>();

	public static ItemData getItemData(byte sortID, int itemID, int level) {
		String key = sortID + "," + itemID + "," + level;
		ItemData data = itemDatas.get(key);
		if (data == null) {
			data = new ItemData(sortID, itemID, level);
			itemDatas.put(key, data);
		}
		return data;
	}
}
