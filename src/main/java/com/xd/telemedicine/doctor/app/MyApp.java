/*
 * Application subclass that publishes itself through a static field set in onCreate, so
 * getInstance returns null before then, and keeps added activities so exit() can finish any not
 * already finishing and then empty the list.
 */
package com.xd.telemedicine.doctor.app;

import android.app.Activity;

import com.xd.telemedicine.app.MyLibApp;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends MyLibApp {
	private static MyApp instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static MyApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exit() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
