/*
 * Checks the layer beneath the screens. It covers how UserManager delivers login replies and
 * connection failures to its handler, and how a RefreshListView loads pages until exhausted and
 * returns to its first page on init. It also covers which beans UserManager and TaskCountManager
 * keep from server replies. The login helper registers a main-looper handler, issues the request
 * and waits for the first message whose what is not 4444.
 */
package com.xd.telemedicine.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.xd.telemedicine.Harness;
import com.xd.telemedicine.R;
import com.xd.telemedicine.activity.business.TaskCountManager;
import com.xd.telemedicine.activity.business.UserManager;
import com.xd.telemedicine.bean.User;
import com.xd.telemedicine.doctor.activity.cure.MyCureActivity;
import com.xd.telemedicine.doctor.activity.cure.WaitCureFragment;
import com.xd.telemedicine.util.AppConfig;
import com.xd.telemedicine.widget.refresh.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** WebService replies, the beans UserManager and TaskCountManager keep, and RefreshListView paging fed by MyCureManager through MyActivity to its fragment. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLayerTest {
    private static Message login(String password) {
        Message[] got = {null};
        UserManager.instance().init(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                // A 4444 message never replaces a result; every other message is copied, because
                // the original is recycled after handleMessage returns.
                got[0] = m.what == 4444 ? got[0] : Message.obtain(m);
            }
        }).login("13800138000", password, "d1");
        Harness.await(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void repliesReachResultOrError() {
        Harness.server();
        Message ok = login("123456");
        assertEquals("李明", ((User) ok.obj).getDotorName());
        // The user from a successful login is the same object AppConfig holds.
        assertEquals(ok.obj, AppConfig.getLoginUser());
        // A wrong password arrives with the error text as obj.
        assertEquals("用户名或密码错误", login("x").obj);
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Re-initialises AppConfig with a context whose every string resource is a URL on port 1,
        // where nothing listens. The next login cannot connect and reports what 2 with a non-empty
        // message.
        AppConfig.init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Resources getResources() {
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return "http://127.0.0.1:1/";
                    }
                };
            }
        });
        Message down = login("123456");
        assertEquals(2, down.what);
        assertTrue(down.obj.toString().length() > 0);
    }

    @Test
    public void waitCurePagesUntilNoMoreThenRefreshes() {
        Harness.server();
        Harness.doctor();
        // The root view of the WaitCureFragment page is the RefreshListView.
        RefreshListView list = (RefreshListView) Robolectric.buildActivity(MyCureActivity.class).setup().get()
                .getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WaitCureFragment)
                .findFirst().get().getView();
        TextView footer = (TextView) list.findViewById(R.id.load_more_text);
        // Two rounds: scroll to the footer on every poll until there are 15 entries and the
        // no-more text, then scroll to the top and call init to return to 12 entries with the
        // load-more text. Since two entries are not rows, that is 13 and 10 rows. The second round
        // shows that init re-arms paging.
        for (int i = 0; i < 2; i++) {
            Harness.await(() -> {
                list.setSelection(list.getCount() - 2);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return list.getCount() == 15 && footer.getText().toString().equals("没有更多了");
            });
            list.setSelection(0);
            list.init();
            Harness.await(() -> list.getCount() == 12 && footer.getText().toString().equals("加载更多"));
        }
    }

    @Test
    public void userAndTaskCountBeansKeepWhatTheServerSends() {
        Harness.server();
        Harness.doctor();
        List<Integer> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(m.what));
        UserManager user = UserManager.instance().init(handler);
        user.requestVerify("13900000000");
        user.requestBillMessage();
        user.requestBillType();
        user.getLegalDisclaimer();
        TaskCountManager.instance().init(handler).getTaskCount(1);
        // Each request answers with its own what code; containsAll ignores the order of arrival.
        Harness.await(() -> got.containsAll(List.of(4, 62, 70, 176, 42)));
        assertEquals("13900000000", user.getVerificationCode().getPhoneNum());
        // The verification code is six digits.
        assertTrue(user.getVerificationCode().getCode().matches("\\d{6}"));
        assertEquals("市第一人民医院", user.getBillMessage().getBillTitle());
        assertEquals("电子发票", user.getBillTypes().get(2).getBillTypeName());
        assertEquals("免责声明", user.getLegalDisclaimerEntity().getTitle());
        assertEquals("17", TaskCountManager.instance().getTaskCount().getTaskNum());
    }
}
