/*
 * Runs the app as one web page: onCreate builds a JavaScript-enabled WebView, exposes a
 * JavaScriptInterface bound to it under that interface's own name, and loads the home_url
 * resource. Scan results come back through onActivityResult and reach the page as a javascript:
 * URL.
 */
package com.lorlatix.babyhealth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lorlatix.babyhealth.R;
import com.lorlatix.babyhealth.net.JavaScriptInterface;
import com.lorlatix.babyhealth.utils.LorlatixUtils;
import com.zxing.android.CaptureActivity;

public class LoginActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first here because TUtils.showShort toasts through this static context.
		LorlatixUtils.context = getApplicationContext();
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		JavaScriptInterface js = new JavaScriptInterface(this, webView);
		webView.addJavascriptInterface(js, js.interfaceName);
		webView.loadUrl(getString(R.string.home_url));
		setContentView(webView);
	}

	// 扫码结果交给页面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == JavaScriptInterface.SCAN && resultCode == RESULT_OK) {
			webView.loadUrl("javascript:native.scanQRSucceed('" + data.getStringExtra(CaptureActivity.RESULT) + "')");
		}
	}
}
