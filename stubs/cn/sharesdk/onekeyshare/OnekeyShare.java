// 替身：ShareSDK 一键分享，以 ACTION_SEND 交给所选平台的应用
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.tencent.qq.QQ;

public class OnekeyShare {

	private String platform, title, text;

	public void disableSSOWhenAuthorize() {}

	public void setPlatform(String platform) { this.platform = platform; }

	public void setTitle(String title) { this.title = title; }

	public void setText(String text) { this.text = text; }

	/**
	 * Sends plain ACTION_SEND to the QQ or WeChat app, not through ShareSDK.
	 */
	public void show(Context context) {
		context.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
				.setPackage(QQ.NAME.equals(platform) ? "com.tencent.mobileqq" : "com.tencent.mm")
				.putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text));
	}
}
