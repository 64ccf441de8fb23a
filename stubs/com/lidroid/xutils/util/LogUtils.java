// 替身：xUtils 的 LogUtils，写到 android.util.Log
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	/**
	 * Fixed tag, not caller-derived.
	 */
	public static void e(String msg) { Log.e("LogUtils", msg); }

	public static void d(String msg) { Log.d("LogUtils", msg); }
}
