// 替身：ShareSDK 的 QQ 平台
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
