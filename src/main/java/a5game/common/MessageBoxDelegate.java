/*
 * Callback for learning that a given message box has closed.
 */
package a5game.common;

public interface MessageBoxDelegate {

	public void onMessageBoxClose(MessageBox messageBox);
}
