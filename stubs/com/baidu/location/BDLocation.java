// 替身：百度定位 SDK 的定位结果
package com.baidu.location;

public class BDLocation {

	double latitude, longitude;
	String addr, city, district;

	public String getAddrStr() { return addr; }

	public String getCity() { return city; }

	public String getDistrict() { return district; }

	public double getLongitude() { return longitude; }

	public double getLatitude() { return latitude; }
}
