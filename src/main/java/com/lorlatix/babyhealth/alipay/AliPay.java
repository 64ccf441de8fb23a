/*
 * Pays for one order through Alipay's PayTask. The four fields become one quoted key=value order
 * string, and the returned result string is acted on back on the UI thread.
 */
package com.lorlatix.babyhealth.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.lorlatix.babyhealth.net.JavaScriptInterface;
import com.lorlatix.babyhealth.utils.LorlatixUtils;

public class AliPay {

	private Activity mActivity;

	public AliPay(Activity activity) {
		mActivity = activity;
	}

	// 支付宝支付：商品名，描述，价格，订单号
	public void pay(String subject, String body, String price, final String orderNo) {
		String order = "out_trade_no=\"" + orderNo + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"";
		final String result = new PayTask(mActivity).pay(order, true);
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Only a result containing resultStatus={9000} counts as paid and calls the page
				// back with the order number; any other status only shows a toast.
				if (result.contains("resultStatus={9000}")) {
					JavaScriptInterface.mWebView.loadUrl("javascript:native.paySucceed('" + orderNo + "')");
				} else {
					LorlatixUtils.TUtils.showShort("支付失败");
				}
			}
		});
	}
}
