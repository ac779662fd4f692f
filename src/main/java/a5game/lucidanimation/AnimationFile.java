/*
 * Reads an animation file into two tables: frames and animations, each numbered by its order in
 * the file. Each table is gathered in a Vector, then turned into an array.
 */
package a5game.lucidanimation;

import a5game.common.Common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * 动画文件（.am，文本）。每行一项，# 开头的是注释：
 * frame 图片号 x y 宽 高 偏移x 偏移y —— 从图片切出的一帧，按 480x800 的像素，偏移是画在精灵位置的哪里；
 * anim 每帧停留的周期数 帧号... —— 一个动画，循环播放。
 */
public class AnimationFile {

	/**
	 * Package-private so AnimationElement can read both tables.
	 */
	int[][] frames;

	int[][] animations;

	public void load(String assetPath) {
		Vector<int[]> frameSet = new Vector<int[]>();
		Vector<int[]> animSet = new Vector<int[]>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(Common.getGame().getAssets().open(assetPath), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				String[] words = line.trim().split("\\s+");
				// Every other line is skipped, including # comments and blank lines, which split
				// to an empty first word.
				if (words[0].equals("frame") || words[0].equals("anim")) {
					int[] nums = new int[words.length - 1];
					for (int i = 0; i < nums.length; i++) {
						// A non-number makes parseInt throw NumberFormatException, which is not
						// wrapped.
						nums[i] = Integer.parseInt(words[i + 1]);
					}
					(words[0].equals("frame") ? frameSet : animSet).addElement(nums);
				}
			}
			in.close();
		} catch (IOException e) {
			throw new RuntimeException("无法载入动画 " + assetPath, e);
		}
		frames = frameSet.toArray(new int[frameSet.size()][]);
		animations = animSet.toArray(new int[animSet.size()][]);
	}
}
