/*
 * Singleton that starts an SMS billing request through WebNetInterface and, when the library calls
 * SendSMSCB, passes success or failure to the static delegate, which must be set before that
 * callback arrives.
 */
package a5game.common;

import com.tencent.webnet.WebNetEvent;
import com.tencent.webnet.WebNetInterface;

public class SmsSender implements WebNetEvent {

	public static String smsContents[] = { "获取计费信息失败！",
			"仅需4元，发送1条短信，4元/条;", "仅需2元，发送1条短信，2元/条" };

	public static SmsSenderDelegate delegate;

	public static SmsSender instance;

	public static SmsSender sharedInstance() {
		if (instance == null) {
			instance = new SmsSender();
		}
		return instance;
	}

	public void setDelegate(SmsSenderDelegate _dele) {
		delegate = _dele;
	}

	public void sendSMS(int doIndex, int smsSendType) {
		// The mark is the send type followed by the current time in milliseconds; for example,
		// type 2 at time 12345 gives 212345.
		String mark_ = String.valueOf(smsSendType);
		mark_ += System.currentTimeMillis();
		WebNetInterface.SMSBillingPoint(doIndex, mark_);
	}

	@Override
	public boolean SendSMSCB(int event, String mark) {
		System.out.println("SendSMSCB: " + event + " " + mark);
		boolean bSuccess = false;
		// Only event 1040 counts as success; every other code is reported as a failure.
		if (event == 1040) {
			bSuccess = true;
		}
		delegate.smsProcess(bSuccess);

		return bSuccess;
	}

	@Override
	public boolean SyncMicBlogCB(int event, String mark) {

		return false;
	}

}
