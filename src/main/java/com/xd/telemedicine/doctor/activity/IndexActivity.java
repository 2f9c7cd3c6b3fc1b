/*
 * Home screen with a rotating advert banner and page dots, a department grid and a search box; a
 * grid tap or a search opens ExpertsListActivity with a department id or a search key. Adverts and
 * departments come from TitlePageManager and ExpertsListManager, either from their cached lists or
 * by requests whose replies are handled in handleMessage. A single-thread scheduler moves the
 * banner on every five seconds by posting to myHandler, which turns the ViewPager on the main
 * thread; currentItem is shared by that task and onPageSelected. On each restart a background
 * thread checks for a new version, and a second handler drives the update prompt, the APK
 * download, a signature check against the installed app and the launch of the install.
 */
package com.xd.telemedicine.doctor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.util.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.xd.telemedicine.activity.MyActivity;
import com.xd.telemedicine.activity.business.IndexAdapter;
import com.xd.telemedicine.activity.business.TitlePageAdapter;
import com.xd.telemedicine.activity.business.UserManager;
import com.xd.telemedicine.activity.expert.business.ExpertsListManager;
import com.xd.telemedicine.activity.info.business.TitlePageManager;
import com.xd.telemedicine.app.MyLibApp;
import com.xd.telemedicine.bean.DepartmentEntity;
import com.xd.telemedicine.bean.TitleImageEntify;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.activity.expert.ExpertsListActivity;
import com.xd.telemedicine.doctor.app.MyApp;
import com.xd.telemedicine.util.ActivityUtils;
import com.xd.telemedicine.util.AppTools;
import com.xd.telemedicine.widget.MyProgressDialog;
import com.xd.telemedicine.widget.dialog.CustomerServiceDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class IndexActivity extends MyActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {
	private ViewPager titleViewpager;
	private List<DepartmentEntity> diseaseList;
	private List<TitleImageEntify> titleList;
	private IndexAdapter adapter;
	private GridView gridView;
	private ImageView search;
	private EditText content;
	private TitlePageAdapter titleAdapter;
	private LinearLayout potsLayout;
	private ImageView pot;
	private ImageView[] pots;
	private MyProgressDialog progressDialog;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Index of the banner page on show, written by onPageSelected on the main thread and by
	 * ViewPageTask on the scheduler thread.
	 */
	private int currentItem;
	/**
	 * Created during construction on the main thread, so it runs there; it handles only code 2,
	 * posted by ViewPageTask, and turns the pager to currentItem.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				titleViewpager.setCurrentItem(currentItem);
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_layout);
		// A single thread, so banner ticks run one after another; it is shut down in onDestroy.
		scheduledExecutorService = Executors
				.newSingleThreadScheduledExecutor();
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		diseaseList = new ArrayList<DepartmentEntity>();
		titleList = new ArrayList<TitleImageEntify>();
		titleViewpager = (ViewPager) findViewById(R.id.title_viewpager);
		potsLayout = (LinearLayout) findViewById(R.id.pots);
		content = (EditText) findViewById(R.id.content);
		search = (ImageView) findViewById(R.id.search);
		gridView = (GridView) findViewById(R.id.grid_view);
		adapter = new IndexAdapter();
		titleAdapter = new TitlePageAdapter(this);
		gridView.setAdapter(adapter);
		search.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		titleViewpager.setOnPageChangeListener(this);
		alertDialog = new AlertDialog.Builder(this);
		progressDialog = new MyProgressDialog(this);
		titleViewpager.setAdapter(titleAdapter);
		TitlePageManager.instance().setContext(this);
		ExpertsListManager.instance().setContext(this);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// 保持屏幕常亮(标记常量， 名称)
		wakeLock = this.powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "My Lock");
		// Uses the manager's cached adverts when it already has some, so the rotation starts at
		// once. Otherwise it requests them, and the same setup runs later in handleMessage on code
		// 36.
		if (TitlePageManager.instance().getAdvertImage().size() == 0) {
			TitlePageManager.instance().init(getHandler()).requestAdvertImage();
		} else {
			titleList = TitlePageManager.instance().getAdvertImage();
			titleAdapter.setData(titleList);
			// The first tick comes after 5 seconds, then one every 5 seconds.
			scheduledExecutorService.scheduleAtFixedRate(new ViewPageTask(), 5,
					5, TimeUnit.SECONDS);
			drawPots(titleList);
		}
		ExpertsListManager.instance().init(getHandler()).getDepartment();
		try {
			// The versionName, not the numeric version code, is stored in versionCode and later
			// parsed as a float by AutoUpdate; if the lookup fails it stays null.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			this.versionCode = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			CrashReport.postCatchedException(e);
		}
		
		// Only a warning; the requests above have already been sent.
		if (!AppTools.isNetworkConnected(this)) {
			Toast.makeText(this, "请检查网络...", 5).show();
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Acquired here and released in onPause, so the full wake lock keeps the screen on only
		// while this screen is in the foreground, and each acquire has a matching release.
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		wakeLock.release();
	}

	@Override
	public void onClick(View v) {
		if (v == search) {
			Bundle bundle = new Bundle();
			bundle.putString("searchKey", content.getText().toString());
			ActivityUtils.skipActivity(this, ExpertsListActivity.class, bundle);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// position indexes diseaseList, which holds the department list once code 18 has arrived;
		// the ID string must parse as an int.
		bundle.putInt("departmentId",
				Integer.parseInt(diseaseList.get(position).getDepartmentID()));
		ActivityUtils
				.skipActivity(this, ExpertsListActivity.class, bundle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.index_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Sends a logged-in user to MainActivity and anyone else to LoginActivity.
		if (id == R.id.login) {
			if (MyLibApp.isLogin()) {
				ActivityUtils.skipActivity(this, MainActivity.class);
			} else {
				ActivityUtils.skipActivity(this, LoginActivity.class);
			}
		} else if (id == R.id.customer_service) {
			// Only requests the contact info; the dialog is shown when code 110 reaches
			// handleMessage.
			UserManager.instance().init(getHandler()).contactUs();
		}
		return true;
	}

	@Override
	public void handleMessage(Message msg) {
		// Message codes: 36 means adverts loaded (too late once onDestroy ended the rotation), 18
		// means departments loaded, 110 means contact info loaded.
		if (msg.what == 36 && !scheduledExecutorService.isShutdown()) {
			titleList = TitlePageManager.instance().getAdvertImage();
			titleAdapter.setData(titleList);
			scheduledExecutorService.scheduleAtFixedRate(new ViewPageTask(), 5,
					5, TimeUnit.SECONDS);
			drawPots(titleList);
		} else if (msg.what == 18) {
			// Replaces the list that onItemClick indexes, then tells the grid adapter to refresh.
			diseaseList = ExpertsListManager.instance().getDepartmentList();
			adapter.upData();
		} else if (msg.what == 110) {
			String phone = UserManager.instance().getContact().getPhoneNum();
			new CustomerServiceDialog(phone, getResources().getString(
					R.string.need_call_customer_service), this).show();
		}
	}

	/**
	 * Adds one 15x15 pixel dot per advert to potsLayout and marks the first as selected to match
	 * page 0; pots keeps the dots for onPageSelected.
	 */
	public void drawPots(List<TitleImageEntify> titleImageArray) {
		pots = new ImageView[titleImageArray.size()];
		for (int i = 0; i < titleImageArray.size(); i++) {
			pot = new ImageView(this);
			pot.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
			pots[i] = pot;
			if (i == 0) {
				pots[i].setBackgroundResource(R.drawable.dot_select);
			} else {
				pots[i].setBackgroundResource(R.drawable.dot_un);
			}
			potsLayout.addView(pot);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Storing the page lets the next automatic tick carry on from a page the user swiped to.
		// The loop then leaves only the dot at position selected.
		this.currentItem = position;
		for (int i = 0; i < pots.length; i++) {
			pots[position].setBackgroundResource(R.drawable.dot_select);
			if (i != position)
				pots[i].setBackgroundResource(R.drawable.dot_un);
		}
	}

	public class ViewPageTask implements Runnable {
		@Override
		public void run() {
			// Wraps around: with 3 adverts and currentItem 2, the next value is (2 + 1) % 3 = 0,
			// back to the first page. This runs on the scheduler thread, so the page change is
			// posted to myHandler and not made here.
			currentItem = (currentItem + 1)
					% TitlePageManager.instance().getAdvertImage().size();
			Message message = new Message();
			message.what = 2;
			myHandler.sendMessage(message);
		}
	}

	/**
	 * alertDialog is built in onCreate and reused for the update prompt; apkUrl is filled by
	 * AutoUpdate and read by the download thread.
	 */
	private AlertDialog.Builder alertDialog;
	private String apkUrl;
	private String versionCode;

	/**
	 * Handles the update flow on the main thread: 177 shows the update prompt, 6666 shows the
	 * progress dialog, 4444 hides it, and 178 hides it and reports a failed download.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 177:
				alertDialog.setMessage("有新版本是否更新？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Downloads on its own thread because downLoadAPK blocks on
								// network and file I/O.
								new downLoadAPKThread().start();
							}
						})
						.setNegativeButton("否", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Turning down the update ends the whole process, not just this
								// screen.
								dialog.cancel();
								MyApp.getInstance().exit();
								System.exit(0);
							}
						}).create().show();
				break;
			case 178:
				progressDialog.dismiss();
				Toast.makeText(IndexActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
				break;
			case 6666:
				progressDialog.show();
				break;
			case 4444:
				progressDialog.dismiss();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * A blocking network call, so it runs only from UpdateCheckThread. The body is read as three version
	 * characters, one skipped character, then the APK URL: for a body "1.3 <url>", newCode is
	 * "1.3" and apkUrl starts at index 4. Errors are only reported to the crash service.
	 */
	public void AutoUpdate() {
		HttpPost request = new HttpPost(getString(R.string.update_url));
		List<NameValuePair> postPar = new ArrayList<NameValuePair>();
		postPar.add(new BasicNameValuePair("ops", "android"));
		postPar.add(new BasicNameValuePair("client", "doctor"));
		try {
			request.setEntity(new UrlEncodedFormEntity(postPar, "UTF-8"));
			DefaultHttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String updateVersionCode = EntityUtils.toString(response
						.getEntity());
				LogUtils.e("********-----------******" + updateVersionCode);
				String newCode = updateVersionCode.substring(0, 3);
				apkUrl = updateVersionCode.substring(4, updateVersionCode
						.length());
				// Any difference, older or newer, triggers the prompt: installed 1.2 against
				// server 1.3 compares 1.2f with 1.3f and posts 177. If versionCode is null or
				// either string is not a number, the exception goes only to the crash service.
				if (Float.parseFloat(versionCode) != Float.parseFloat(newCode)) {
					Message message = new Message();
					message.what = 177;
					handler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			CrashReport.postCatchedException(e);
		}
	}

	private void downLoadAPK(String apkurl) {
		try {

			// Shows the progress dialog through the handler because this runs on
			// downLoadAPKThread; 4444 or 178 later hides it.
			handler.sendMessage(handler.obtainMessage(6666));
			URL url = new URL(apkurl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(2 * 60 * 1000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				// The APK is saved in a directory named from the SD path joined with the package
				// name, in a file also named after the package, and any earlier download there is
				// overwritten.
				File filePath = new File(
						AppTools.getSDPATH() + getPackageName());
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				File file = new File(filePath, getPackageName());
				if (!file.exists()) {
					file.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				is.close();
				fos.close();
				// The file is kept and opened only if hasSameSignature passes; otherwise it is
				// deleted and reported as a failed download.
				if (!hasSameSignature(file)) {
					file.delete();
					handler.sendMessage(handler.obtainMessage(178));
					return;
				}
				handler.sendMessage(handler.obtainMessage(4444));
				AppTools.openFile(this, file);
			} else {
				handler.sendMessage(handler.obtainMessage(178));
			}

		} catch (Exception e) {
			// Every exception ends as code 178, including a failed lookup of the installed package
			// in hasSameSignature.
			CrashReport.postCatchedException(e);
			handler.sendMessage(handler.obtainMessage(178));
		}
	}

	private boolean hasSameSignature(File apk)
			throws PackageManager.NameNotFoundException {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// Rejects an APK that cannot be parsed, has no signatures or belongs to another package
		// before it reads the installed signatures.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		PackageInfo installed = pm.getPackageInfo(getPackageName(),
				PackageManager.GET_SIGNATURES);
		// Arrays.equals needs the same count and order: archive signatures {A} against installed
		// {A} pass, {A, B} against {A} fail.
		return Arrays.equals(archive.signatures, installed.signatures);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the advert rotation, so its thread no longer posts to this activity.
		scheduledExecutorService.shutdown();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The update check runs only when the activity comes back from being stopped, not on first
		// creation, and on a worker thread because AutoUpdate blocks.
		new UpdateCheckThread().start();
	}

	private class UpdateCheckThread extends Thread {
		public void run() {
			AutoUpdate();
		}
	}

	private class downLoadAPKThread extends Thread {
		public void run() {
			downLoadAPK(apkUrl);
		}
	}
}
