// 替身：百度定位 SDK 的定位选项（选项不起作用）
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode { Battery_Saving }

	public void setLocationMode(LocationMode mode) {}

	public void setCoorType(String coorType) {}

	public void setScanSpan(int span) {}

	public void setIsNeedAddress(boolean isNeedAddress) {}

	public void setAddrType(String addrType) {}
}
