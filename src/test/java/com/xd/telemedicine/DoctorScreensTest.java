package com.xd.telemedicine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.xd.telemedicine.activity.*;
import com.xd.telemedicine.activity.collect.*;
import com.xd.telemedicine.activity.expert.*;
import com.xd.telemedicine.activity.info.*;
import com.xd.telemedicine.activity.info.business.*;
import com.xd.telemedicine.app.MyLibApp;
import com.xd.telemedicine.bean.*;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.activity.center.*;
import com.xd.telemedicine.doctor.activity.expert.*;
import com.xd.telemedicine.stub.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Experts, favourites, personal centre, password, contact, messages and assessments against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DoctorScreensTest {
	StubServer s = Harness.server();
	User u = Harness.doctor();
	ListView lv;
	Activity la;

	<T extends Activity> T go(Class<T> c, Intent... i) {
		return Robolectric.buildActivity(c, i.length > 0 ? i[0] : null).setup().get();
	}

	String t(Activity a, int... ids) {
		String r = "";
		for (int i : ids) {
			r += " " + ((TextView) a.findViewById(i)).getText();
		}
		return r.trim();
	}

	String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + i.getIntExtra("DATA", 0);
	}

	void toast(String t) {
		Harness.await(() -> t.equals(ShadowToast.getTextOfLatestToast()));
	}

	void unread(String n) {
		NoticeManager.instance().init(new Handler(Looper.getMainLooper())).getHasNewMessage("1", "1");
		Harness.await(() -> n.equals(NoticeManager.instance().getMessageCount().getNewMessageCount()));
	}

	String list(Class<? extends Activity> c, Intent i) {
		lv = (la = go(c, i)).findViewById(R.id.refresh_list_view);
		TextView f = lv.findViewById(R.id.load_more_text);
		Harness.await(() -> {
			lv.setSelection(lv.getCount() - 2);
			return f.getText().toString().matches("没有更多了|暂无专家");
		});
		if (lv.getCount() > 2) {
			lv.performItemClick(null, 1, 0);
		}
		return lv.getCount() - 2 + "" + f.getText();
	}

	String pw(Activity a, String... v) {
		int[] ids = {R.id.phone, R.id.passwd, R.id.confirm_password};
		for (int i = 0; i < 3; i++) {
			((EditText) a.findViewById(ids[i])).setText(v[i]);
		}
		a.findViewById(R.id.confirm).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void expertsList() {
		assertEquals("14没有更多了", list(ExpertsListActivity.class, new Intent()));
		assertEquals("ExpertDetailsActivity214", next(la));
		assertEquals("3没有更多了", list(ExpertsListActivity.class, new Intent().putExtra("departmentId", 1)));
		assertEquals("2没有更多了", list(ExpertsListActivity.class, new Intent().putExtra("searchKey", "儿童")));
		assertEquals("0暂无专家", list(ExpertsListActivity.class, new Intent().putExtra("searchKey", "无")));
	}

	@Test
	public void expertDetails() {
		Activity a = go(ExpertDetailsActivity.class, new Intent().putExtra("DATA", 201));
		Harness.await(() -> t(a, R.id.expert_introduction).length() > 0);
		assertEquals("周建国 医科大学附属第一医院 心血管内科 主任医师",
				t(a, R.id.expert_name, R.id.expert_hospital, R.id.expert_department, R.id.expert_position));
	}

	@Test
	public void favourites() {
		assertEquals("4没有更多了", list(ExpertCollectActivity.class, null));
		assertEquals("ExpertDetailsActivity209", next(la));
		lv.getChildAt(lv.getChildCount() - 2).findViewById(R.id.reserve_action).performClick();
		PopupMenu m = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(m).getOnMenuItemClickListener().onMenuItemClick(m.getMenu().getItem(0));
		Harness.await(() -> lv.getCount() == 5);
		assertFalse(s.rows("favourite").toString().contains("=201"));
	}

	@Test
	public void personCenter() {
		u.setPosition("主治医师");
		u.setDisease("高血压");
		u.setAVGGrade("4.5");
		PersonCenterActivity a = go(PersonCenterActivity.class);
		assertEquals("李明 主治医师 高血压 1 4.5", t(a, R.id.doctor_name, R.id.doctor_position, R.id.doctor_disease,
				R.id.doctor_id) + " " + ((RatingBar) a.findViewById(R.id.assess_type)).getRating());
		a.findViewById(R.id.qr_code).performClick();
		Harness.await(() -> a.getSupportFragmentManager().getFragments().size() > 0);
		assertNotNull(((ImageView) a.getSupportFragmentManager().getFragments().get(0).getView()).getDrawable());
		ViewGroup g = a.findViewById(R.id.group_view);
		g.getChildAt(0).performClick();
		g.getChildAt(1).performClick();
		assertEquals("ContactUsActivity0ChangePasswdActivity0", next(a) + next(a));
		u.setID(999);
		a.findViewById(R.id.quit).performClick();
		toast("下线失败！");
		u.setID(1);
		MyLibApp.isLogin = true;
		a.findViewById(R.id.quit).performClick();
		toast("当前用户已下线！");
		assertTrue(a.isFinishing() && !MyLibApp.isLogin && shadowOf(a).getResultCode() == Activity.RESULT_OK);
	}

	@Test
	public void changePassword() {
		Activity a = go(ChangePasswdActivity.class);
		assertEquals("请输入原有密码！请输入新密码！请再次输入新密码！原有密码输入有误，请重新输入！不能使用原有密码作为新密码！两次密码输入不一致，请重新输入！",
				pw(a, "", "", "") + pw(a, "1", "", "") + pw(a, "1", "2", "") + pw(a, "1", "2", "2")
						+ pw(a, "123456", "123456", "123456") + pw(a, "123456", "2", "3"));
		u.setID(999);
		pw(a, "123456", "abc", "abc");
		toast("修改密码失败！");
		u.setID(1);
		pw(a, "123456", "abc", "abc");
		Harness.await(a::isFinishing);
		assertEquals("LoginActivity0", next(a));
		assertEquals("abc", s.rows("user").get(0).get("PassWord"));
	}

	@Test
	public void contactUs() {
		Activity a = go(ContactUsActivity.class);
		Harness.await(() -> t(a, R.id.company_code).length() > 0);
		assertEquals("V1.0 市高新区科技路100号 远程医疗服务中心 " + s.baseUrl() + "/ 4008001234 service@telemedicine.example",
				t(a, R.id.version_code, R.id.company_address, R.id.company_name, R.id.company_url, R.id.company_tel, R.id.company_code));
	}

	@Test
	public void notices() {
		unread("3");
		assertEquals("12没有更多了", list(InfoMsgActivity.class, null));
		assertEquals("8012", ((NoticeEntity) lv.getItemAtPosition(1)).getID());
		unread("0");
	}

	@Test
	public void assessments() {
		assertEquals("4没有更多了", list(DoctorAssessActivity.class, null));
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("3.5 医生耐心细致，讲解清楚。", ((RatingBar) row.findViewById(R.id.assess_doctor_grade)).getRating() + " "
				+ ((TextView) row.findViewById(R.id.assess_doctor_remark)).getText());
		assertEquals("1004", ((AssessListEntity) shadowOf(la).getNextStartedActivity().getSerializableExtra("DATA")).getID());
	}
}
