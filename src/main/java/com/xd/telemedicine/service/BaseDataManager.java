package com.xd.telemedicine.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.xd.telemedicine.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据管理基类：各 Manager 以单例使用，网络结果经 OnServiceRequestListener 回到这里。
 * 
 */
public abstract class BaseDataManager implements OnServiceRequestListener {

	protected Context context;

	/**
	 * The screen replies go to when a caller gives a manager no handler (MyCureManager): the context
	 * last given to any manager's setContext, or the activity created, started or resumed after it, so a
	 * reply reaches the screen in front rather than one that has been left.
	 */
	private static Context lastContext;

	private static Application trackedApp;

	protected BaseDataManager() {
		track(AppConfig.getContext());
	}

	public void setContext(Context context) {
		this.context = context;
		lastContext = context;
		track(context);
	}

	protected static Context getLastContext() {
		return lastContext;
	}

	public abstract void onDestroy();

	/**
	 * The page a list reply carries; an empty list when there is none.
	 */
	@SuppressWarnings("unchecked")
	protected static <T> List<T> page(Object data) {
		return data == null ? new ArrayList<T>() : (List<T>) data;
	}

	/**
	 * A new list of the items held followed by the page. Managers replace their list rather than
	 * change it in place, so an adapter still showing the old list is not changed before it is told.
	 */
	protected static <T> List<T> join(List<T> list, List<T> page) {
		List<T> all = new ArrayList<T>(list);
		all.addAll(page);
		return all;
	}

	private static void track(Context context) {
		if (context == null || !(context.getApplicationContext() instanceof Application)
				|| context.getApplicationContext() == trackedApp) {
			return;
		}
		trackedApp = (Application) context.getApplicationContext();
		trackedApp.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
					@Override
					public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
						lastContext = activity;
					}

					@Override
					public void onActivityResumed(Activity activity) {
						lastContext = activity;
					}

					@Override
					public void onActivityStarted(Activity activity) {
						lastContext = activity;
					}

					@Override
					public void onActivityPaused(Activity activity) {
					}

					@Override
					public void onActivityStopped(Activity activity) {
					}

					@Override
					public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
					}

					@Override
					public void onActivityDestroyed(Activity activity) {
					}
				});
	}
}
