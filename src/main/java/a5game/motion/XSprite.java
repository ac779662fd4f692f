/*
 * A scene-graph node that draws an optional bitmap and then its children, inside a canvas
 * transform built from its position and scale. Motions drive it through the XMotionNode methods.
 * Children are kept sorted by zOrder and hold a reference back to their parent. cleanup stops the
 * motions registered for this node and its whole subtree. cycle is an empty hook for subclasses.
 */
package a5game.motion;

import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * 精灵：一张图（可以没有）和子节点。子节点的坐标相对于父节点的位置；锚点默认在图的中心，
 * setAnchorPoint(0, 0) 让位置成为图的左上角，缩放以位置为中心。
 */
public class XSprite implements XMotionNode {

	private Bitmap image;

	protected float posX, posY;

	protected float anchorX, anchorY;

	private float scaleX, scaleY;

	private boolean visible;

	private int zOrder;

	private XSprite parent;

	/**
	 * addChild keeps this list in ascending zOrder, and visit draws it in that order.
	 */
	private Vector<XSprite> children = new Vector<XSprite>();

	public XSprite() {
		init();
	}

	public XSprite(Bitmap image) {
		// this() runs init first, so the image is set after the defaults.
		this();
		this.image = image;
	}

	/**
	 * 回到初始状态：位置 (0, 0)，锚点居中，不缩放，可见
	 */
	public void init() {
		// Leaves the image, the parent and the children untouched; it resets only the transform
		// and visibility.
		setPos(0, 0);
		setAnchorPoint(0.5f, 0.5f);
		setScale(1.0f);
		setVisible(true);
	}

	public XSprite(String assetPath) {
		this(XTool.createImage(assetPath));
	}

	public void addChild(XSprite node) {
		addChild(node, 0);
	}

	/**
	 * Children are drawn in zOrder, and in the order they were added within one zOrder.
	 */
	public void addChild(XSprite node, int zOrder) {
		// Detaching first means that re-adding a node, to this parent or another, moves it rather
		// than listing it twice.
		node.removeFromParent();
		node.zOrder = zOrder;
		node.parent = this;
		int i = children.size();
		// Scans back past children with a larger zOrder, so the new node lands after equal ones.
		// For example, zOrders [0, 0, 2] plus a new 1 give index 2 and the list [0, 0, 1, 2].
		while (i > 0 && children.elementAt(i - 1).zOrder > zOrder) {
			i--;
		}
		children.insertElementAt(node, i);
	}

	public void removeFromParent() {
		if (parent != null) {
			parent.children.removeElement(this);
			parent = null;
		}
	}

	public void setPos(float x, float y) {
		posX = x;
		posY = y;
	}

	public void setPosY(float y) {
		posY = y;
	}

	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setAnchorPointY(float y) {
		anchorY = y;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setScaleX(float sx) {
		scaleX = sx;
	}

	public void setScaleY(float sy) {
		scaleY = sy;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public boolean getVisible() {
		return visible;
	}

	public int getWidth() {
		// Returns 0 when there is no image, so a node without an image reports no size.
		return image == null ? 0 : image.getWidth();
	}

	public int getHeight() {
		return image == null ? 0 : image.getHeight();
	}

	public void runMotion(XMotion motion) {
		// The motion joins XMotion's global list and is advanced by cycleMotions, not by drawing.
		XMotion.run(motion, this);
	}

	public void cycle() {
	}

	/**
	 * 画节点本身，原点在节点的位置
	 */
	public void draw(Canvas canvas, Paint paint) {
		if (image != null) {
			// Shifts the bitmap so that the anchor falls on the origin; a 100x40 image with anchor
			// (0.5, 0.5) is drawn at (-50, -20).
			XTool.drawImage(canvas, image, -anchorX * image.getWidth(), -anchorY * image.getHeight());
		}
	}

	/**
	 * 以节点的位置和缩放画节点和它的子节点
	 */
	public void visit(Canvas canvas, Paint paint) {
		// Returning here hides the whole subtree as well.
		if (!visible) {
			return;
		}
		canvas.save();
		// The translation comes before the scale, so scaling happens about the node's position.
		// Children inherit both, so a child's position is multiplied by this node's scale.
		canvas.translate(posX, posY);
		canvas.scale(scaleX, scaleY);
		draw(canvas, paint);
		for (XSprite child : children) {
			child.visit(canvas, paint);
		}
		// Matches the save, so that siblings drawn afterwards are not shifted by this node's
		// transform.
		canvas.restore();
	}

	/**
	 * 停止本节点和子节点的动作
	 */
	public void cleanup() {
		// Reaches invisible children too, and leaves every node attached.
		XMotion.stop(this);
		for (XSprite child : children) {
			child.cleanup();
		}
	}
}
