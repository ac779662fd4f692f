/*
 * Stand-in for the SMS billing SDK, which can't be had here: only the callbacks that the game
 * implements.
 */
package com.tencent.webnet;

public interface WebNetEvent {

	/**
	 * 短信计费的结果：event 是结果代码，mark 是发送时给的标记
	 */
	public boolean SendSMSCB(int event, String mark);

	public boolean SyncMicBlogCB(int event, String mark);
}
