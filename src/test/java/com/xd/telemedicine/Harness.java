package com.xd.telemedicine;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.xd.telemedicine.bean.User;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.stub.StubServer;
import com.xd.telemedicine.util.AppConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test helpers: the stand-in server on the settings' port, the seeded doctor, and waiting for replies. */
public final class Harness {
    private static StubServer server;

    /** Starts the stand-in server once on the port of the service_url setting, or puts its seeded state back. */
    public static StubServer server() {
        if (server == null) {
            String url = RuntimeEnvironment.getApplication().getString(R.string.service_url);
            server = StubServer.start(Uri.parse(url).getPort());
        } else {
            server.reset();
        }
        return server;
    }

    /** The seeded doctor (ID 1) as the logged-in user. */
    public static User doctor() {
        User user = new User();
        user.setID(1);
        user.setPassWord("123456");
        user.setDotorName("李明");
        AppConfig.setLoginUser(user);
        return user;
    }

    /** Runs the main looper until the condition holds; replies come from a background thread. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
