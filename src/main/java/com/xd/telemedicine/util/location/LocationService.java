package com.xd.telemedicine.util.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;
import java.util.Locale;

public class LocationService {

	private static LocationService instance;
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private LocationService(Context context) {
		this.context = context;
	}

	public static synchronized LocationService instance(Context context) {
		if (instance == null) {
			instance = new LocationService(context.getApplicationContext());
		}
		return instance;
	}

	public void startOnlyLocation(final AMapLocationListener listener) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String provider = null;
		try {
			for (String p : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
				if (manager.isProviderEnabled(p)) {
					Location last = manager.getLastKnownLocation(p);
					if (last != null) {
						lookUpCity(last, listener);
						return;
					}
					if (provider == null) {
						provider = p;
					}
				}
			}
			if (provider == null) {
				LogUtils.e("定位失败：没有可用的定位方式");
				return;
			}
			manager.requestSingleUpdate(provider, new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					lookUpCity(location, listener);
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onProviderDisabled(String provider) {
				}
			}, Looper.getMainLooper());
		} catch (SecurityException e) {
			LogUtils.e("定位失败：没有定位权限", e);
		}
	}

	private void lookUpCity(final Location location, final AMapLocationListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String city = null;
				try {
					if (Geocoder.isPresent()) {
						List<Address> addresses = new Geocoder(context, Locale.getDefault())
								.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
						if (addresses != null && !addresses.isEmpty()) {
							Address address = addresses.get(0);
							// municipalities such as 北京市 come back as the admin area with no locality
							city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
						}
					}
				} catch (Exception e) {
					LogUtils.e("获取城市失败", e);
				}
				final AMapLocation aMapLocation = new AMapLocation(location, city);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onLocationChanged(location);
						listener.onLocationChanged(aMapLocation);
					}
				});
			}
		}).start();
	}
}
