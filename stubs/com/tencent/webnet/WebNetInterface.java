/*
 * Stand-in for the SMS billing SDK, which can't be had here. It sends no SMS and reaches no
 * network: every billing answers unpaid through the registered WebNetEvent. Only a test's own
 * call to SetSMSResult can make it answer paid (1040); nothing in the game calls that.
 */
package com.tencent.webnet;

public class WebNetInterface {

	/**
	 * 未付费：1040 以外的代码
	 */
	public static final int SMS_UNPAID = 0;

	private static WebNetEvent webNetEvent;

	private static int smsResult = SMS_UNPAID;

	/**
	 * 登记接收计费结果的对象
	 */
	public static void SetWebNetEvent(WebNetEvent event) {
		webNetEvent = event;
	}

	/**
	 * 计费点 point 的计费，结果立即交给登记的 WebNetEvent
	 */
	public static void SMSBillingPoint(int point, String mark) {
		if (webNetEvent != null) {
			webNetEvent.SendSMSCB(smsResult, mark);
		}
	}

	/**
	 * 查询计费点的说明文字：这里拿不到，所以总是失败
	 */
	public static PreSMSReturn PreSMSBillingPoint(int point) {
		return new PreSMSReturn();
	}

	/**
	 * 只给测试用：之后的计费都回答 code
	 */
	public static void SetSMSResult(int code) {
		smsResult = code;
	}
}
