// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation: a Location plus its city.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final String city;

	public AMapLocation(Location location, String city) {
		super(location);
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
