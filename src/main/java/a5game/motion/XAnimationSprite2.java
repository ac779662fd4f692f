/*
 * Builds its own AnimationFile from an asset path, so each sprite loads and parses the file again.
 */
package a5game.motion;

import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;

import android.graphics.Bitmap;

/**
 * 自己载入动画文件的动画精灵
 */
public class XAnimationSprite2 extends XAnimationSprite {

	public XAnimationSprite2(String amPath, Bitmap[] images) {
		AnimationFile file = new AnimationFile();
		file.load(amPath);
		animationElement = new AnimationElement(file, images);
	}
}
