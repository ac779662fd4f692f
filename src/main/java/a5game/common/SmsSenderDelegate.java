package a5game.common;

/**
 * Callback for the outcome of an SMS charge, or its cancel.
 */
public interface SmsSenderDelegate {

	/**
	 * 短信计费的结果
	 */
	public void smsProcess(boolean bSuccess);

	public void smsCancel();
}
