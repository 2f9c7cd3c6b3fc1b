// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation (the SDK is not served):
// a platform Location plus the city that LocationService looked up with Geocoder.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final String city;

	public AMapLocation(Location location, String city) {
		super(location);
		this.city = city;
	}

	/** The city of the fix, or null when it could not be looked up. */
	public String getCity() {
		return city;
	}
}
