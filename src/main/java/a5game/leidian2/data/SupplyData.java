/*
 * Reads one supply station record from a DataInputStream: station byte, period short, a UTF reward
 * string, then the coin reward. The reward string is split on ';' into entries of
 * "sortID,itemID,level,count", resolved through ItemDataSet into the two parallel arrays.
 */
package a5game.leidian2.data;

import a5game.leidian2.item.ItemData;
import a5game.leidian2_qq.ItemDataSet;

import java.io.DataInputStream;

/**
 * 补给基础信息
 */
public class SupplyData {

	public static final byte STATUS_UNABLE = 0;/*补给站表示不可以补给 */
	public static final byte STATUS_BUSY = 1;/*补给中，时间还未到*/
	public static final byte STATUS_ARRIVE = 2;/*补给到达，还未领取*/ 
	public static final byte STATUS_RECEIVED = 3;/*补给已经领取*/
	
	public static final int SUPPLY_NUM = 5;
	//补给站编号
	public byte station;
	//补给周期
	public short period;
	//奖励物品
	public ItemData[] rewardItemDatas;
	public int[] rewardItemNums;
	//奖励的钱
	public int reward_coin;
	
	/**
	 * 载入数据
	 */
	public void load(DataInputStream din, int version) throws Exception {
		station = din.readByte();
		period = din.readShort();
		String str = din.readUTF().trim();
		String[] itemStrs = str.split(";");
		int len = 0;
		// split on an empty string returns one empty element, so this check makes an empty reward
		// string yield zero-length arrays instead of one blank entry.
		if (!str.equals("")){
			len = itemStrs.length;
		}
		rewardItemDatas = new ItemData[len];
		rewardItemNums = new int[len];
		for (int i=0; i<len; i++){
			String[] temps = itemStrs[i].trim().split(",");
			// An entry with fewer than four fields leaves its ItemData null and its count 0; for
			// example "1,20,3,5;2,7" gives a length-2 array whose second slot is null.
			if (temps.length >= 4){
				byte sortID = Byte.parseByte(temps[0]);
				int itemID = Integer.parseInt(temps[1]);
				int level = Integer.parseInt(temps[2]);
				rewardItemDatas[i] = ItemDataSet.getItemData(sortID, itemID, level);
				rewardItemNums[i] = Integer.parseInt(temps[3]);
			}
		}
		//奖励钱
		reward_coin = din.readInt();
	}
}
