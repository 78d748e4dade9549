/*
 * Drives the login screen against the local test server. A successful login must store the session
 * and profile in preferences and register the device's push token with the server user. A bad form
 * must be rejected first by local checks and then by the server. A token revoked on the server
 * must send the running main screen back to login with the preferences cleared. Each test checks
 * both sides: the app's preferences and the server's store.
 */
package com.galbeza.zhihuioa.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Logging in, and the session that expires. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void loginSendsThePushTokenAndKeepsTheSession() {
        TestServer.get();
        // Draining the main looper after the server starts runs the posted work, so the device
        // token checked next is already in preferences; the login below must send that same token
        // to the server.
        shadowOf(Looper.getMainLooper()).idle();
        String deviceToken = Shell.prefs().getString(Constant.DEVICE_TOKEN);
        assertFalse(deviceToken.isEmpty());

        Shell.logIn("lina", "lina123");
        assertTrue(Shell.prefs().getBoolean(Constant.IS_LOGIN));
        assertEquals(2, Shell.prefs().getInt(Constant.ID));
        assertEquals("李娜", Shell.prefs().getString(Constant.REAL_NAME));
        assertEquals("行政人事部", Shell.prefs().getString(Constant.DEPARTMENT_NAME));
        assertEquals("示例科技有限公司", Shell.prefs().getString(Constant.COMPANY_NAME));
        assertTrue(((List<?>) Shell.prefs().getObject(Constant.AUTHORITY_CODES)).contains("10501001"));
        // The login token kept in preferences must resolve on the server to the same user id, so
        // it is the live session and not just a local flag.
        assertEquals(2, Shell.store().userForToken(Shell.prefs().getString(Constant.LOGIN_TOKEN)).id);
        assertEquals(deviceToken, Shell.store().user(2).deviceToken);

        // the next start skips the form
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a session stored, the login activity finishes itself during setup and opens the
        // main screen instead of showing the form.
        assertTrue(again.isFinishing());
        Shell.next(again, MainActivity.class);
    }

    @Test
    public void formChecksBeforeAndAfterTheServer() {
        TestServer.get();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = login.findViewById(R.id.et_account);
        EditText password = login.findViewById(R.id.et_password);
        CheckBox privacy = login.findViewById(R.id.cb_privacy);

        // Each click fills in one more field, so each toast is the first check that fails: the
        // account is empty, then the privacy box is unchecked, then the server rejects a wrong
        // password.
        password.setText("lina123");
        Shell.click(login.findViewById(R.id.btn_login));
        Shell.toast("请输入账号");

        account.setText("lina");
        Shell.click(login.findViewById(R.id.btn_login));
        Shell.toast("请先阅读并同意隐私政策");

        privacy.setChecked(true);
        password.setText("lina1234");
        Shell.click(login.findViewById(R.id.btn_login));
        Shell.toast("账号或密码错误");
        // After the server's rejection the button is enabled again and no session is stored, so
        // the user can retry from the same form.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        assertFalse(login.isFinishing());
        assertFalse(Shell.prefs().getBoolean(Constant.IS_LOGIN));
    }

    @Test
    public void expiredSessionClearsEverythingAndAsksToLogInAgain() {
        Shell.logIn("liuyang", "ly123456");
        String token = Shell.prefs().getString(Constant.LOGIN_TOKEN);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitFor(() -> true);

        Shell.store().revokeToken(token);
        // Pausing and resuming makes the main screen run its resume path again, which now meets
        // the revoked token and redirects to login.
        main.pause().resume();
        Shell.next(main.get(), LoginActivity.class);
        assertTrue(main.get().isFinishing());
        assertFalse(Shell.prefs().getBoolean(Constant.IS_LOGIN));
        assertEquals("", Shell.prefs().getString(Constant.LOGIN_TOKEN));
    }
}
