/*
 * Sends push broadcasts as the device would deliver them and checks the app's response. Logout
 * commands reopen login, call invitations raise an accept/refuse dialog and drive the AnyChat call
 * state, and notification taps open the matching screen. Every broadcast carries both the JP and
 * the XG extra keys, so one send serves either action family. setUp logs in the seeded doctor and
 * clears the request handler, so busy flags and dialogs do not carry between tests. Replies the
 * app sends back to the caller are read from server.messages.
 */
package com.xd.telemedicine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bairuitech.anychat.AnyChatEngine;
import com.bairuitech.callcenter.MyVideoActivity;
import com.bairuitech.util.AnychatConfig;
import com.bairuitech.util.AnychatRequestHandler;
import com.xd.telemedicine.activity.info.InfoMsgActivity;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.activity.LoginActivity;
import com.xd.telemedicine.doctor.activity.MainActivity;
import com.xd.telemedicine.doctor.activity.cure.MyCureActivity;
import com.xd.telemedicine.doctor.service.MyService;
import com.xd.telemedicine.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Push broadcasts as Android sends them, and AnyChat calls. */
@RunWith(RobolectricTestRunner.class)
public class PushCallTest {
    /**
     * JP and XG are action prefixes; JM and XM are the message-received actions of each family.
     */
    private static final String JP = "cn.jpush.android.intent.", JM = JP + "MESSAGE_RECEIVED", XG = "com.tencent.android.tpush.action.", XM = XG + "PUSH_MESSAGE";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AnyChatEngine sdk = AnyChatEngine.getInstance(app);
    private final AnychatConfig cfg = AnychatConfig.instance();
    private final AnychatRequestHandler h = AnychatRequestHandler.instance();
    private final StubServer server = Harness.server();

    @Before
    public void setUp() {
        Harness.doctor();
        h.onDestroy();
        h.clear();
    }

    /**
     * Also sets feedback_type 1, then idles the looper so the receivers run before the caller
     * checks anything.
     */
    private void send(String a, String m, String x) {
        app.sendBroadcast(new Intent(a).putExtra("cn.jpush.android.MESSAGE", m).putExtra("cn.jpush.android.EXTRA", x)
                .putExtra("content", m).putExtra("custom_content", x).putExtra("feedback_type", 1));
        Harness.await(() -> true);
    }

    /**
     * Pops the next activity the application started and checks its class; something must have
     * been started.
     */
    private Intent opens(Class<?> c) {
        Harness.await(() -> true);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private void call(String a, int t, String e) {
        // vType is 1 only for XM. That is why inCall expects the Video extra to be false after a
        // JM call and true after an XM call. The comparison is by reference, which works because
        // callers pass the constant itself. dID 1 is the seeded doctor, eID is the expert whose
        // replies pushed waits for, and uID 7 is the remote user.
        send(a, "张专家邀请", "{cType:'" + t + "',vType:'" + (a == XM ? 1 : 0) + "',dID:'1',eID:'" + e + "',uID:'7'}");
    }

    private void pushed(String a, String x) {
        // Waits until the server has recorded a push to expert a whose text contains x.
        Harness.await(() -> server.messages(a).toString().contains(x));
    }

    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private void inCall(boolean video) {
        Intent i = opens(MyVideoActivity.class);
        MyVideoActivity screen = Robolectric.buildActivity(MyVideoActivity.class, i).setup().get();
        // The default passed to getBooleanExtra is the opposite of video, so a missing extra
        // fails. A call event of type 4 from user 7 must then finish the screen and clear the busy
        // flag.
        assertTrue(i.getBooleanExtra("Video", !video) == video && h.isBusy() && !cfg.getProgressDialog().isShowing());
        sdk.deliverVideoCallEvent(4, 7, 0, 0, 0, "");
        Harness.await(() -> screen.isFinishing() && !h.isBusy());
    }

    @Test
    public void logoutOpensLogin() {
        // A Ping command and malformed JSON start nothing.
        send(JM, "", "{Command:'Ping'}");
        send(JM, "", "[");
        assertNull(shadowOf(app).getNextStartedActivity());
        for (String a : new String[] {JM, XM}) {
            send(a, "已下线", "{Command:'Logout'}");
            assertEquals("已下线", opens(LoginActivity.class).getStringExtra("outlineContent"));
        }
    }

    @Test
    public void jpushCall() {
        call(JM, 0, "e1");
        var d = ShadowDialog.getLatestDialog();
        assertEquals("张专家邀请,是否接受？", "" + ((TextView) d.findViewById(R.id.video_message)).getText());
        // cType 2 from the same expert cancels the invitation with a toast and closes its dialog.
        call(JM, 2, "e1");
        assertEquals("对方已取消！", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        call(JM, 0, "e1");
        // Refusing sends the expert Type 4; accepting shows the progress dialog and sends the
        // doctor's UserId.
        click(R.id.refuse);
        pushed("e1", "Type\":\"4");
        call(JM, 0, "e1");
        click(R.id.accept);
        assertTrue(cfg.getProgressDialog().isShowing());
        pushed("e1", "UserId\":\"1");
        // A second invitation from another expert while one is accepted is answered to that expert
        // with Type 1. Event 1 from user 7 then opens the call screen without video.
        call(JM, 0, "e2");
        pushed("e2", "Type\":\"1");
        sdk.deliverVideoCallEvent(1, 7, 0, 0, 0, "");
        inCall(false);
    }

    @Test
    public void xgCall() {
        // With user 7 online, the XG invitation shows the video dialog held in AnychatConfig.
        sdk.setUserOnline(7, true);
        call(XM, 0, "e3");
        assertTrue(cfg.getVideoDialog().isShowing());
        call(XM, 2, "e3");
        assertFalse(cfg.getVideoDialog().isShowing());
        call(XM, 0, "e3");
        click(R.id.refuse);
        pushed("e3", "Type\":\"4");
        call(XM, 0, "e3");
        click(R.id.accept);
        // Accepting here opens MainActivity first. callControl 4 toward user 7 returns 0, and
        // event 3 opens the call screen with video.
        opens(MainActivity.class);
        assertTrue(cfg.getProgressDialog().isShowing());
        assertEquals(0, sdk.callControl(4, 7, 0, 0, 0, ""));
        sdk.deliverVideoCallEvent(3, 7, 0, 0, 0, "");
        inCall(true);
    }

    @Test
    public void notificationTaps() {
        // Message type 0 opens MyCureActivity and types 1 and 2 open InfoMsgActivity, for both
        // notification-open actions.
        for (int t = 0; t < 3; t++) {
            for (String a : new String[] {JP + "NOTIFICATION_OPENED", XG + "FEEDBACK"}) {
                send(a, "", "{MessageType:" + t + "}");
                opens(t == 0 ? MyCureActivity.class : InfoMsgActivity.class);
            }
        }
    }

    @Test
    public void myServiceStartsButNotBinds() {
        // MyService is declared so it can be resolved and started, yet onBind returns null.
        assertNotNull(app.getPackageManager().resolveService(new Intent(app, MyService.class), 0));
        assertNull(Robolectric.buildService(MyService.class).create().startCommand(0, 1).get().onBind(null));
    }
}
