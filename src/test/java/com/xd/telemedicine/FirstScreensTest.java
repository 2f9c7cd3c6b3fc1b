/*
 * Drives the doctor app's first screens under Robolectric against the server from Harness.server:
 * the index page with its rotating banner and grid, the login form with its saved credentials, the
 * update prompt, and the dashboard grid with its task badges. Each test calls Harness.server
 * first, so server state from an earlier test does not carry over. Steps that wait for a network
 * reply go through Harness.await, which idles the main looper until the condition holds. The
 * helpers next, msg, click and text read what the shadows record: the next started activity, the
 * latest alert dialog, and view text.
 */
package com.xd.telemedicine;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.location.Location;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.amap.api.location.AMapLocation;
import com.bairuitech.util.AnychatRequestHandler;
import com.xd.telemedicine.activity.business.TaskCountManager;
import com.xd.telemedicine.app.MyLibApp;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.activity.*;
import com.xd.telemedicine.util.AppConfig;

import java.net.ServerSocket;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Home, login, self-update and the dashboard against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {
    /**
     * Builds the activity with the given intent (null gives none) and runs it through the full
     * setup lifecycle before returning it.
     */
    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Pops the next activity start the activity recorded and checks that its class name ends with
     * "." plus c. Because the start is popped, successive calls see successive starts, so each
     * click that starts a screen must be matched in order.
     */
    static Intent next(Activity a, String c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertTrue(i.getComponent().getClassName().endsWith("." + c));
        return i;
    }

    /**
     * The most recently shown alert dialog, or null if none has been shown since the shadow was
     * last reset.
     */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Returns an empty string when there is no alert dialog, so await conditions can poll before
     * the dialog appears without throwing.
     */
    static String msg() {
        return dialog() == null ? "" : shadowOf(dialog()).getMessage().toString();
    }

    /**
     * Idling once with an always-true condition lets the handlers that the click posted run before
     * the caller continues.
     */
    static void click(int button) {
        dialog().getButton(button).performClick();
        Harness.await(() -> true);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Accepts the update with the download pointed at a closed port: the failure is shown. */
    static void downloadFails(Activity a) throws Exception {
        // The private apkUrl field is set by reflection. Binding port 0 yields a free local port,
        // and closing the socket leaves nothing listening there, so the download is refused.
        var url = a.getClass().getDeclaredField("apkUrl");
        url.setAccessible(true);
        try (ServerSocket closed = new ServerSocket(0)) {
            url.set(a, "http://127.0.0.1:" + closed.getLocalPort() + "/app.apk");
        }
        // Clearing earlier toasts makes the await wait for a toast raised by this click rather
        // than an older one with the same text.
        ShadowToast.reset();
        click(BUTTON_POSITIVE);
        Harness.await(() -> "下载失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void home() throws Exception {
        Harness.server();
        // Logged out, so the login menu item below must open LoginActivity.
        MyLibApp.isLogin = false;
        long t0 = System.nanoTime();
        var c = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity a = c.get();
        ViewPager pager = a.findViewById(R.id.title_viewpager);
        GridView grid = a.findViewById(R.id.grid_view);
        ViewGroup pots = a.findViewById(R.id.pots);
        // The pager must advance to item 1 on its own. The elapsed-time check asserts that this
        // did not happen sooner than 4.9 seconds after setup.
        Harness.await(() -> grid.getCount() == 6 && pager.getCurrentItem() == 1);
        assertTrue(System.nanoTime() - t0 > 4900_000_000L);
        // Only the dot at index 1, matching the current pager item, uses the selected drawable;
        // indexes 0 and 2 use the unselected one.
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1 ? R.drawable.dot_select : R.drawable.dot_un,
                    shadowOf(pots.getChildAt(i).getBackground()).getCreatedFromResId());
        }
        // Grid position 2 opens ExpertsListActivity with departmentId 3; the default 0 would mean
        // the extra was missing.
        grid.performItemClick(null, 2, 2);
        assertEquals(3, next(a, "ExpertsListActivity").getIntExtra("departmentId", 0));
        ((EditText) a.findViewById(R.id.content)).setText("周");
        a.findViewById(R.id.search).performClick();
        assertEquals("周", next(a, "ExpertsListActivity").getStringExtra("searchKey"));
        // The same menu item routes by MyLibApp.isLogin: it opens LoginActivity while the flag is
        // false and MainActivity once it is true.
        shadowOf(a).clickMenuItem(R.id.login);
        next(a, "LoginActivity");
        MyLibApp.isLogin = true;
        shadowOf(a).clickMenuItem(R.id.login);
        next(a, "MainActivity");
        shadowOf(a).clickMenuItem(R.id.customer_service);
        Harness.await(() -> msg().contains("4008001234"));
        // With version 2.0 on the server, pausing, stopping and restarting the same activity must
        // raise the update prompt again, so the check also runs on restart.
        Harness.server().setUpdateVersion("2.0");
        c.pause().stop().restart();
        Harness.await(() -> "有新版本是否更新？".equals(msg()));
        downloadFails(a);
        // Destroying the activity must shut down the executor behind the banner rotation, which is
        // read here from its private field.
        c.stop().destroy();
        var rotation = IndexActivity.class.getDeclaredField("scheduledExecutorService");
        rotation.setAccessible(true);
        assertTrue(((java.util.concurrent.ExecutorService) rotation.get(a)).isShutdown());
    }

    @Test
    public void login() throws Exception {
        Harness.server();
        LoginActivity a = start(LoginActivity.class, null);
        EditText name = a.findViewById(R.id.user_name), pwd = a.findViewById(R.id.passwd);
        Button login = a.findViewById(R.id.login);
        // Each row holds a username, a password and the expected toast: an empty password, a
        // username that is not a phone number, and a wrong password. The await also requires the
        // login button to be enabled again after each reply.
        for (String[] c : new String[][] {{"12345", "", "请输入用户名密码！"},
                {"12345", "1", "请输入正确的手机号"}, {"13800138000", "1", "用户名或密码错误"}}) {
            name.setText(c[0]);
            pwd.setText(c[1]);
            login.performClick();
            Harness.await(() -> c[2].equals(ShadowToast.getTextOfLatestToast()) && login.isEnabled());
        }
        // The registrationID is blanked and the preference file cleared, so the login has to
        // obtain a device id itself. The getXinGeId check afterwards confirms it did.
        var id = LoginActivity.class.getDeclaredField("registrationID");
        id.setAccessible(true);
        id.set(a, "");
        a.getSharedPreferences("jpush_stand_in", 0).edit().clear().commit();
        ((CheckBox) a.findViewById(R.id.remember_passwd)).setChecked(true);
        pwd.setText("123456");
        login.performClick();
        Harness.await(a::isFinishing);
        next(a, "MainActivity");
        assertEquals(1, AppConfig.getLoginUser().getID());
        assertFalse(AppConfig.getXinGeId().isEmpty());

        // A fresh instance shows the saved username and password, joined here with a slash.
        LoginActivity b = start(LoginActivity.class, null);
        assertEquals("13800138000/123456", text(b, R.id.user_name) + "/" + text(b, R.id.passwd));
        // The forgot-password link raises a dialog titled with the service number, and confirming
        // it starts an intent whose data is the tel: uri.
        b.findViewById(R.id.forge_passwd).performClick();
        Harness.await(() -> !msg().isEmpty());
        assertEquals("4008001234", shadowOf(dialog()).getTitle().toString());
        click(BUTTON_POSITIVE);
        assertEquals("tel:4008001234", shadowOf(b).getNextStartedActivity().getDataString());

        // The outlineContent extra is shown as the dialog message when the screen starts.
        LoginActivity c = start(LoginActivity.class, new Intent().putExtra("outlineContent", "已下线"));
        assertEquals("已下线", msg());
        // Only the first city reported is kept as the selected city; the second fix does not
        // overwrite it.
        c.onLocationChanged(new AMapLocation(new Location("gps"), "西安市"));
        c.onLocationChanged(new AMapLocation(new Location("gps"), "北京市"));
        assertEquals("西安市", AppConfig.getSelectCity());
        String noId = "无法获取您的设备标识，请重试或与客服联系";
        // Message what 2 carries the no-device-id text; after it is delivered twice, that text is
        // still the latest toast.
        c.handleMessage(Message.obtain(null, 2, noId));
        c.handleMessage(Message.obtain(null, 2, noId));
        assertEquals(noId, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selfUpdate() throws Exception {
        Harness.server();
        start(LoginActivity.class, null);
        // The first login screen runs its update check on a thread whose class name ends in
        // $MyRunnable. Waiting for all such threads to end, then idling once more for the posted
        // reply, lets the test assert that no dialog appears while the server has no newer
        // version.
        Harness.await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().endsWith("$MyRunnable")));
        Harness.await(() -> true);
        assertNull(dialog());
        // Once the server reports 2.0, a new login screen prompts for the update. Accepting it
        // with the address the screen set still ends in the download-failed toast.
        Harness.server().setUpdateVersion("2.0");
        start(LoginActivity.class, null);
        Harness.await(() -> "有新版本是否更新？".equals(msg()));
        click(BUTTON_POSITIVE);
        Harness.await(() -> "下载失败！".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the dialog shadow makes dialog() null again, so the next await waits for this
        // screen's own prompt.
        ShadowAlertDialog.reset();
        LoginActivity b = start(LoginActivity.class, null);
        Harness.await(() -> dialog() != null);
        downloadFails(b);
        ShadowAlertDialog.reset();
        start(LoginActivity.class, null);
        Harness.await(() -> dialog() != null);
        // The negative button must exit the process. This security manager allows everything else
        // but turns System.exit into a SecurityException carrying the status, so the test reads
        // status 0 instead of the JVM stopping.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                throw new SecurityException("" + status);
            }
        });
        try {
            assertEquals("0", assertThrows(SecurityException.class, () -> click(BUTTON_NEGATIVE)).getMessage());
        } finally {
            // Removed in finally, so later tests run without it even when the assertion fails.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void dashboard() {
        Harness.server();
        // Sets the seeded doctor as logged in, so the header shows that doctor's name.
        Harness.doctor();
        MainActivity a = start(MainActivity.class, null);
        assertEquals("李明", text(a, R.id.cust_name));
        GridView g = a.findViewById(R.id.main_gridView);
        assertEquals(7, g.getCount());
        // Waits until the task counts arrive: tile 4 shows 3 and tile 0 shows 17.
        Harness.await(() -> "3".equals(badge(g, 4)) && "17".equals(badge(g, 0)));
        // After both counts are set to "0", the two badges together read "3". No badge displays
        // "0"; a zero count hides its badge, and badge then returns an empty string.
        TaskCountManager.instance().getDoctorCountEntity().setCase("0");
        TaskCountManager.instance().getDoctorCountEntity().setDiagnoseNum("0");
        assertEquals("3", badge(g, 4) + badge(g, 0));
        // Keys other than back are not consumed.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Tile i opens to[i]. The last start, for PersonCenterActivity, is kept as center so its
        // result can be delivered below.
        String[] to = {"MyCureActivity", "DoctorAssessActivity", "ExpertsListActivity", "MyVisitActivity",
                "InfoMsgActivity", "ExpertCollectActivity", "PersonCenterActivity"};
        Intent center = null;
        for (int i = 0; i < 7; i++) {
            g.performItemClick(null, i, i);
            center = next(a, to[i]);
        }
        // Back, even with a null event, moves the task to the background instead of finishing.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(shadowOf(a).isTaskMovedToBack() && !a.isFinishing());
        // A RESULT_OK from the personal-center intent logs out: the dashboard opens LoginActivity,
        // finishes, and clears the AnyChat busy flag set just before.
        AnychatRequestHandler.instance().setBusy(true);
        shadowOf(a).receiveResult(center, Activity.RESULT_OK, null);
        next(a, "LoginActivity");
        assertTrue(a.isFinishing() && !AnychatRequestHandler.instance().isBusy());
    }

    /**
     * Inflates tile i through the adapter and returns its count text, or an empty string when the
     * badge is not VISIBLE.
     */
    static String badge(GridView g, int i) {
        TextView t = g.getAdapter().getView(i, null, g).findViewById(R.id.message_count);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }
}
