/*
 * On process start it initialises AppConfig with the application context and sets up the global
 * ImageLoader with its default configuration, before any activity runs.
 */
package com.xd.telemedicine.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xd.telemedicine.util.AppConfig;

public class MyLibApp extends Application {
	public static boolean isLogin;

	public static boolean isLogin() {
		return isLogin;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
