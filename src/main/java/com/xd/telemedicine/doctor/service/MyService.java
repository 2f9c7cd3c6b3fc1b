/*
 * Android Service that does no work; onBind returns null, so clients cannot bind to it.
 */
package com.xd.telemedicine.doctor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 空的后台Service，不支持绑定
 */
public class MyService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
