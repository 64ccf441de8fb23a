// 替身：支付宝支付 SDK，总是回答未支付
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		Log.i("PayTask", orderInfo);
		// Returns a fixed status that is never 9000, while the real SDK performs the payment.
		return "resultStatus={6001}";
	}
}
