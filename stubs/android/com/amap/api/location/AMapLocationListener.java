// Stand-in for the AMap location SDK 1.x interface com.amap.api.location.AMapLocationListener (the SDK
// is not served). As in 1.x it extends the platform LocationListener; LocationService delivers fixes to it.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
