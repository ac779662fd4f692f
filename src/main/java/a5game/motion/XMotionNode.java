/*
 * Lets motions read and write a node's position and per-axis scale without knowing its class.
 */
package a5game.motion;

/**
 * 动作作用的节点：动作通过这些方法改变节点的位置和缩放。
 */
public interface XMotionNode {

	public float getPosX();

	public float getPosY();

	public void setPos(float x, float y);

	public float getScaleX();

	public float getScaleY();

	public void setScaleX(float sx);

	public void setScaleY(float sy);
}
