/*
 * Exercises the cure screens and DoctorManager against the server from Harness, comparing list
 * contents, detail views and the rows the server stores. login runs before each test to reset the
 * server and log in the seeded doctor. Row counts come from rows, which leaves out the two
 * non-data list entries. more scrolls to the footer and waits until the manager replaces its
 * backing list. doctorRecordCalls calls DoctorManager and DoctorCureService directly: the Handler
 * and requestResult both append to got, and call clears got, runs one request and returns the
 * first message.
 */
package com.xd.telemedicine.cure;

import static com.xd.telemedicine.Harness.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.xd.telemedicine.R;
import com.xd.telemedicine.activity.BaseBlankRefreshListFragment;
import com.xd.telemedicine.activity.cure.*;
import com.xd.telemedicine.activity.cure.business.MyCureManager;
import com.xd.telemedicine.activity.info.business.MedicalHistoryFormManager;
import com.xd.telemedicine.activity.vist.business.MyVistManager;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.doctor.activity.AddMedicalRecordActivity;
import com.xd.telemedicine.doctor.activity.cure.MyCureActivity;
import com.xd.telemedicine.doctor.activity.cure.business.DoctorManager;
import com.xd.telemedicine.doctor.activity.visit.MyVisitActivity;
import com.xd.telemedicine.doctor.bean.*;
import com.xd.telemedicine.doctor.service.DoctorCureService;
import com.xd.telemedicine.service.OnServiceRequestListener;
import com.xd.telemedicine.stub.StubServer;
import com.xd.telemedicine.widget.tab.TabView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Supplier;

/** Treatments, order detail, history, visits and medical records on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CureTest implements OnServiceRequestListener {
	/**
	 * Filled by the manager's handler and by requestResult, in arrival order.
	 */
	private final List<Message> got = new ArrayList<>();
	private StubServer s;

	@Before
	public void login() {
		s = server();
		doctor();
	}

	@Test
	public void myCureLists() {
		MyCureActivity a = start(MyCureActivity.class, null);
		TabView tab = a.findViewById(R.id.tab_view);
		// Tab 2 is checked and then the pager is moved to page 1, which leaves tab 1 checked, so
		// the pager drives the tab selection.
		tab.setChecked(2);
		((ViewPager) a.findViewById(R.id.view_page)).setCurrentItem(1);
		assertEquals(1, tab.getCheckedPosition());
		ListView up = list(a, 0), wait = list(a, 1), done = list(a, 2);
		// The concatenation reads as 4 upload rows, 10 waiting rows and 6 done rows, then tab
		// badges of 4 and 13.
		await(() -> ("" + rows(up) + rows(wait) + rows(done) + t(tab.getChildAt(0), R.id.tab_num) + t(tab.getChildAt(1), R.id.tab_num)).equals("4106413"));
		more(wait, MyCureManager.instance()::getWaitCureDada);
		more(wait, MyCureManager.instance()::getWaitCureDada);
		// Two loads take the waiting list from 10 rows to 13, after which the footer reports there
		// is nothing more.
		assertEquals("13没有更多了", rows(wait) + t(wait, R.id.load_more_text));
		// Each open clicks the first data row. The order awaiting upload opens the record form;
		// the others open the detail screen.
		assertEquals("AddMedicalRecordActivity1010 AlreadyCureDetailActivity1023 AlreadyCureDetailActivity1006",
				open(a, up) + " " + open(a, wait) + " " + open(a, done));
	}

	@Test
	public void orderDetailAndHistory() {
		CureHistoryActivity h = start(CureHistoryActivity.class, new Intent().putExtra("PatientID", "101"));
		ListView lv = h.getListView();
		// Patient 101 has 4 history rows. Loading more leaves 4, so the first page holds the whole
		// history.
		await(() -> rows(lv) == 4);
		more(lv, MedicalHistoryFormManager.instance()::getHistoryForm);
		assertEquals(4, rows(lv));
		// Position 4 is the last data row, since the header takes position 0.
		lv.performItemClick(null, 4, 0);
		Activity a = start(AlreadyCureDetailActivity.class, shadowOf(h).getNextStartedActivity());
		View v = a.getWindow().getDecorView();
		// The detail shows the complaint text, a 5-star rating and 3 pictures. The tab at index 2
		// builds the expert grade of 4.5 only once it is shown, hence the null check.
		await(() -> t(v, R.id.medical_content).startsWith("患者主诉：胸闷") && stars(v, R.id.doctor_assess_type) == 5f);
		assertEquals(3, ((ViewGroup) v.findViewById(R.id.medical_pictures)).getChildCount());
		((TabView) v.findViewById(R.id.tab_view)).setChecked(2);
		await(() -> v.findViewById(R.id.assess_expert_grade) != null && stars(v, R.id.assess_expert_grade) == 4.5f);
		// The patient thumbnail opens the history for the same patient ID.
		v.findViewById(R.id.thum_cust_history).performClick();
		assertEquals("101", shadowOf(a).getNextStartedActivity().getStringExtra("PatientID"));
	}

	@Test
	public void myVisits() {
		Activity a = start(MyVisitActivity.class, null);
		ListView lv = a.findViewById(R.id.list_view);
		await(() -> rows(lv) == 4);
		more(lv, MyVistManager.instance()::getVistList);
		assertEquals(4, rows(lv));
		lv.performItemClick(null, 1, 0);
		View d = start(AlreadyCureDetailActivity.class, shadowOf(a).getNextStartedActivity()).getWindow().getDecorView();
		// Opening a visit lands on tab 2 of the detail, with booking number 1004 and the patient's
		// name.
		assertEquals(2, ((TabView) d.findViewById(R.id.tab_view)).getCheckedPosition());
		assertEquals("1004杨磊", t(d, R.id.book_number) + t(d, R.id.thum_cust_name));
		// Doctor 2 has no visits, so the footer shows the empty-list text.
		doctor().setID(2);
		ListView none = start(MyVisitActivity.class, null).findViewById(R.id.list_view);
		await(() -> t(none, R.id.load_more_text).equals("暂无随访记录"));
	}

	@Test
	public void addMedicalRecord() throws Exception {
		// Only the ID is set on the order passed as DATA.
		AssessListEntity order = new AssessListEntity();
		order.setID("1010");
		Activity a = start(AddMedicalRecordActivity.class, new Intent().putExtra("DATA", order));
		((EditText) a.findViewById(R.id.medical_content)).setText("建议复查");
		a.findViewById(R.id.confirm).performClick();
		await(() -> "病历提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Submitting stores one record row for order 1010 and sets that order's Status to "0".
		assertEquals("[{ID=1, DiagnoseOrderID=1010, Content=建议复查}]", s.rows("record").toString());
		assertEquals("0", s.rows("order").stream().filter(o -> o.get("ID").equals("1010")).findFirst().get().get("Status"));
		// A fixed seed gives 3000 repeatable bytes to compare after the round trip.
		byte[] bytes = new byte[3000];
		new Random(7).nextBytes(bytes);
		((ViewGroup) a.findViewById(R.id.medical_pictures)).getChildAt(0).performClick();
		// The first picture slot starts a picker for a result, and the test answers with a file
		// uri holding those bytes.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picture(bytes))));
		a.findViewById(R.id.upload).performClick();
		await(() -> "图片上传成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The upload is stored as image row upload1, and the server returns the same bytes from
		// its images path with a .png name.
		assertEquals("[{ID=1, DiagnoseOrderID=1010, ImageType=1, ItemType=1, Image=upload1}]", s.rows("image").toString());
		assertArrayEquals(bytes, new URL(s.baseUrl() + "/images/upload1.png").openStream().readAllBytes());
	}

	@Test
	public void doctorRecordCalls() throws Exception {
		// Each message is copied, since a Message handed to a handler is recycled after dispatch.
		DoctorManager m = DoctorManager.instance().init(new Handler(Looper.getMainLooper(), msg -> got.add(Message.obtain(msg))));
		// The what codes seen here are 7 for an added visit, 14 for a record on the unknown order
		// 9999, and 16 for an added image.
		assertEquals(7, call(() -> m.addVisitRecord("1005", "恢复良好", "2016-06-01")).what);
		assertEquals("恢复良好", ((List<VisitRecordEntify>) call(() -> m.getVisitRecord("0", "1005", "10")).obj).get(0).getVisitResult());
		assertEquals(1007, ((MedicalRecordEntify) call(() -> m.addMedicalRecord(1007, "初诊")).obj).getDiagnoseOrderID());
		assertEquals(14, call(() -> m.addMedicalRecord(9999, "x")).what);
		String picture = picture(new byte[] { 1, 2 });
		assertEquals(16, call(() -> m.addMedicalImage("1007", "1", "2", picture)).what);
		assertEquals("[{ID=1, DiagnoseOrderID=1007, ImageType=1, ItemType=2, Image=upload1}]", s.rows("image").toString());
		// The service path reports through requestResult, so what is the row count and obj the
		// list; the first waiting order is 1023.
		assertEquals("1023", ((List<MyCureListEntify>) call(() -> new DoctorCureService().getDoctorCureList(0, this, 1, 1, 10, 0, 0)).obj).get(0).getID());
		// waiting before 1014: 1011-1013, and 1007, which its filed record moved out of waiting-upload
		assertEquals(4, call(() -> new DoctorCureService().getDoctorCureList(0, this, 1, 1, 10, 1014, 0)).what);
	}

	private Message call(Runnable run) {
		got.clear();
		run.run();
		await(() -> !got.isEmpty());
		// Only the first message is returned; later ones stay in got until the next call clears
		// it.
		return got.get(0);
	}

	@Override
	public void requestResult(int tag, String path, Object data) {
		// Turns a service reply into the same Message shape the manager produces, with the list
		// size as what and the list as obj.
		got.add(Message.obtain(null, ((List<?>) data).size(), data));
	}

	@Override
	public void requestError(int tag, String path, Throwable ex, String message) {
	}

	/** A picture file the picker could return, as its file:// uri. */
	static String picture(byte[] bytes) throws Exception {
		File file = File.createTempFile("picture", ".jpg");
		Files.write(file.toPath(), bytes);
		return Uri.fromFile(file).toString();
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static ListView list(MyCureActivity a, int page) {
		// FragmentPagerAdapter tags each fragment with "android:switcher:", the pager id and the
		// position, so a page's fragment is found without the adapter.
		Object f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_page + ":" + page);
		return ((BaseBlankRefreshListFragment) f).getListView();
	}

	static String open(Activity a, ListView lv) {
		lv.performItemClick(null, 1, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		// Drops everything up to the last dot to keep the simple class name, then appends the
		// order ID, for example "AddMedicalRecordActivity1010".
		return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + ((AssessListEntity) i.getSerializableExtra("DATA")).getID();
	}

	static int rows(ListView lv) {
		// Two entries are not data rows: a header before position 1 and the load-more footer.
		return lv.getCount() - 2;
	}

	static String t(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static float stars(View v, int id) {
		return ((RatingBar) v.findViewById(id)).getRating();
	}

	static void more(ListView lv, Supplier<List<?>> list) {
		List<?> before = list.get();
		// Selecting count minus 2 brings the footer into view, which triggers the next page. The
		// wait compares references, so it ends when the manager installs a new list object, even
		// one with the same rows.
		lv.setSelection(lv.getCount() - 2);
		await(() -> list.get() != before);
	}
}
