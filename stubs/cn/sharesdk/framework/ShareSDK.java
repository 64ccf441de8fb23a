// 替身：ShareSDK 分享服务
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Does nothing here.
	 */
	public static void initSDK(Context context) {}
}
