// 替身：百度定位 SDK。位置取自 LocationManager（GPS，否则网络），地址取自 Geocoder，只定位一次
package com.baidu.location;

import android.content.Context;
import android.location.*;

import java.util.*;

public class LocationClient {

	private Context mContext;
	private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
		mContext = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {}

	public void start() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null) return;
		BDLocation bd = new BDLocation();
		bd.latitude = location.getLatitude();
		bd.longitude = location.getLongitude();
		try {
			Address address = new Geocoder(mContext).getFromLocation(bd.latitude, bd.longitude, 1).get(0);
			bd.city = address.getLocality();
			bd.district = address.getSubLocality();
			bd.addr = address.getAddressLine(0);
		} catch (Exception e) {
			e.printStackTrace(); // 没有地址
		}
		for (BDLocationListener listener : listeners) listener.onReceiveLocation(bd);
	}

	/**
	 * This stub does nothing here, while the real client stops its location requests.
	 */
	public void stop() {}
}
