package a5game.common;

/**
 * Receives action events; listeners tell sources apart by getSource.
 */
public interface XActionListener {

	public void actionPerformed(XActionEvent e);
}
