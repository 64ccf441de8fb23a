/*
 * Shares one static application context, set by LoginActivity.onCreate, and shows short toasts
 * through it.
 */
package com.lorlatix.babyhealth.utils;

import android.content.Context;
import android.widget.Toast;

public class LorlatixUtils {

	// 启动时交来的应用 context
	public static Context context;

	public static class TUtils {
		public static void showShort(String msg) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
