// 替身：短信验证服务 SMSSDK。验证码写进 Android 日志（标签 SMSSDK），即用户收到的短信
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.*;

public class SMSSDK {

	public static final int RESULT_COMPLETE = -1, RESULT_ERROR = 0;
	public static final int EVENT_GET_VERIFICATION_CODE = 2, EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static List<EventHandler> handlers = new ArrayList<EventHandler>();
	// 国家代码+手机号 -> 发出的验证码
	private static Map<String, String> codes = new HashMap<String, String>();

	/**
	 * Ignores the app key and secret, which the real SMSSDK uses to reach its service.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {}

	public static void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static void unregisterAllEventHandler() {
		handlers.clear();
	}

	public static void getVerificationCode(String country, String phone) {
		if (phone.isEmpty()) {
			afterEvent(EVENT_GET_VERIFICATION_CODE, new Throwable("手机号为空"));
			return;
		}
		String code = String.format("%04d", new Random().nextInt(10000));
		codes.put(country + phone, code);
		Log.i("SMSSDK", "+" + country + " " + phone + " 验证码：" + code);
		afterEvent(EVENT_GET_VERIFICATION_CODE, null);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, code.equals(codes.get(country + phone)) ? null : new Throwable("验证码错误"));
	}

	// 通知每个 handler：没有错误即完成
	private static void afterEvent(int event, Throwable error) {
		for (EventHandler handler : new ArrayList<EventHandler>(handlers)) {
			handler.afterEvent(event, error == null ? RESULT_COMPLETE : RESULT_ERROR, error);
		}
	}
}
