// 替身：SMSSDK 的事件回调
package cn.smssdk;

public class EventHandler {

	public void afterEvent(int event, int result, Object data) {}
}
