package com.galbeza.zhihuioa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import oaserver.OaServer;

import org.robolectric.Robolectric;

/**
 * The stand-in OA server for the tests: started once, at the code's ports on this machine, with
 * the app's host setting pointing every address at it (127.0.0.1 unless -Dzhihuioa.host names
 * another loopback address).
 */
public final class TestServer {

    private static OaServer server;

    private TestServer() {
    }

    /**
     * The server, started on first use. Each call also clears the static state that the app's
     * libraries keep across tests in one run (ButterKnife's click debounce, FileProvider's roots,
     * which point at the previous test's files).
     */
    public static synchronized OaServer get() {
        allowClicks();
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) {
            if (System.getProperty("zhihuioa.host") == null) {
                System.setProperty("zhihuioa.host", "127.0.0.1");
            }
            try {
                server = new OaServer().start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Logs in through the login screen, as a user does; the preferences then hold the session. */
    public static void logIn(String user, String password) {
        get();
        // a session already in the preferences would skip the form, as on a second start
        SharedPreferencesUtil.getInstance().putBoolean(Constant.IS_LOGIN, false);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /**
     * ButterKnife drops a click while its static debounce flag waits for a main-looper post; a test
     * that ended before that post ran leaves the flag down for the next test.
     */
    public static void allowClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, for answers that come back from the io threads. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
