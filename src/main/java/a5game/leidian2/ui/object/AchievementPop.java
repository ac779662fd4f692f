/*
 * Builds a hidden achievement banner for one achievement id: a background sprite holding that
 * achievement's type icon and its name in yellow. The static bgImg and achTypeImgs must be
 * assigned before any instance is built. play() shows the banner and runs a scale sequence on the
 * background. When the motion tagged TAG_FINISH ends on it, onMotionFinish sets bClosed, which
 * isClosed then reports to the owner.
 */
package a5game.leidian2.ui.object;

import a5game.common.Common;
import a5game.leidian2_qq.Leidian2Data;
import a5game.motion.XDelayTime;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

public class AchievementPop extends XSprite implements XMotionDelegate {
	XSprite achListSprite;
	boolean bClosed;
	
	public static Bitmap bgImg;
	public static Bitmap[] achTypeImgs;
	
	public AchievementPop(int id) {
		int bgWidth = bgImg.getWidth();
		int bgHeight = bgImg.getHeight();
		achListSprite = new XSprite(bgImg);
		achListSprite.setPos((Common.viewWidth>>1), (bgHeight>>1));
		addChild(achListSprite);
		
		// Children are placed relative to the background's position, so this puts the icon 35
		// scaled pixels in from the background's left edge.
		float posX = -(bgWidth>>1) + Math.round(35 * Common.imageScale); 
		XSprite typeSprite = new XSprite(achTypeImgs[Leidian2Data.achievementDatas[id].type]);
		typeSprite.setScale(0.5f);
		typeSprite.setPos(posX,  0);
		achListSprite.addChild(typeSprite);
		
		posX = Math.round(20 * Common.imageScale);
		int fontSize = 48;
		// The VIEW_320480 view type gets 32 instead of 48.
		if (Common.viewType == Common.VIEW_320480) {
			fontSize = 32;
		}
		XLabel nameLabel = new XLabel(Leidian2Data.achievementDatas[id].name, fontSize, 3);
		nameLabel.setScale(0.5f);
		nameLabel.setPos(posX, 0);
		nameLabel.setColor(0xFFFFFF00);
		achListSprite.addChild(nameLabel);
		
		setVisible(false);
	}
	
	public void play() {
		setVisible(true);
		// The banner opens to a thin strip and then to full size, holds, and collapses back the
		// same way. That is 0.05 + 0.05 + 1.5 + 0.05 + 0.05 = 1.7 seconds in all.
		float time0 = 0.05f;
		float time1 = 0.05f;
		float delayTime = 1.5f;
		XFiniteTimeMotion[] motions = new XFiniteTimeMotion[]{
				new XScaleTo(time1, 1, 0.1f),
				new XScaleTo(time0, 1, 1),
				new XDelayTime(delayTime),
				new XScaleTo(time0, 1, 0.1f),
				new XScaleTo(time1, 0.001f, 0.002f)
		};
		XSequence sequence = new XSequence(motions);
		sequence.tag = TAG_FINISH;
		sequence.setDelegate(this);
		// Starting at the sequence's final scale makes the first step grow from an almost
		// invisible speck.
		achListSprite.setScaleX(0.001f);
		achListSprite.setScaleY(0.002f);
		achListSprite.runMotion(sequence);
	}
	
	public boolean isClosed() {
		return bClosed;
	}
	
	public static final int TAG_FINISH = 999;

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode sprite) {
		// Both checks are needed so that other motions, or the same tag on another node, do not
		// mark the banner closed.
		if (sprite == achListSprite && motion.tag == TAG_FINISH) {
			bClosed = true;
		}
	}
}
