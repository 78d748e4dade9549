/*
 * Drives the password change and logout flows from the settings screen the main screen opens, then
 * reads the server's Store directly to confirm what changed. changePasswordAs logs in, opens
 * settings and then the change screen. fill types all three fields, taps sure and waits until the
 * sure button is enabled again before the next check. passwordChangeReachesTheServer resets the
 * password in a finally block, so later logins as liuyang still succeed.
 */
package com.galbeza.zhihuioa.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.my.ChangePasswordActivity;
import com.galbeza.zhihuioa.ui.activity.my.SettingActivity;

import oaserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Changing my password and logging out (both from the settings the drawer opens). */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Test
    public void passwordChangeReachesTheServer() {
        // The test asserts this store user's password, so user 5 is the account logged in as
        // liuyang.
        Store.User me = Shell.store().user(5);
        try {
            Activity change = changePasswordAs("liuyang", "ly123456");
            fill(change, "ly123456", "ly654321", "ly654321");
            Shell.toast("密码修改成功");
            assertTrue(change.isFinishing());
            assertEquals("ly654321", me.password);
        } finally {
            // Restores the password even when an assertion fails; otherwise later tests logging in
            // with ly123456 would fail.
            Shell.store().setPassword(me, "ly123456");
        }
    }

    @Test
    public void passwordFormRules() {
        Activity change = changePasswordAs("liuyang", "ly123456");
        // The rules are checked in turn on one open screen; none of these attempts may finish it.
        fill(change, "", "ly654321", "ly654321");
        Shell.toast("请输入原密码");
        fill(change, "ly123456", "ly654", "ly654");
        Shell.toast("新密码不能少于6位");
        fill(change, "ly123456", "ly654321", "ly654322");
        Shell.toast("两次输入的新密码不一致");
        // Every local rule is met here and only the old password is wrong.
        fill(change, "ly000000", "ly654321", "ly654321");
        Shell.toast("原密码错误");
        assertFalse(change.isFinishing());
        // After all four refusals the stored password is unchanged.
        assertEquals("ly123456", Shell.store().user(5).password);
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToTheLoginForm() {
        Shell.logIn("zhaomin", "zm123456");
        // The session token is kept so the store can be checked for it after logout.
        String token = Shell.prefs().getString(Constant.LOGIN_TOKEN);
        Activity setting = settings();
        Shell.click(setting.findViewById(R.id.tv_login));
        AlertDialog confirm = (AlertDialog) Shell.dialog();
        assertEquals("确定退出登录吗？", Shell.dialogMessage(confirm));
        // Logout happens only after the confirm dialog's positive button.
        Shell.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        Shell.next(setting, LoginActivity.class);
        assertTrue(setting.isFinishing());
        // The store must no longer map the old token to a user, and the saved login flag must be
        // cleared.
        assertNull(Shell.store().userForToken(token));
        assertFalse(Shell.prefs().getBoolean(Constant.IS_LOGIN));
    }

    private static Activity settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shell.click(main.findViewById(R.id.setting));
        // Shell.next checks that the started screen is SettingActivity before it is built.
        return Robolectric.buildActivity(SettingActivity.class, Shell.next(main, SettingActivity.class)).setup().get();
    }

    private static Activity changePasswordAs(String user, String password) {
        Shell.logIn(user, password);
        Activity setting = settings();
        Shell.click(setting.findViewById(R.id.linear_account_security));
        return Robolectric.buildActivity(ChangePasswordActivity.class,
                Shell.next(setting, ChangePasswordActivity.class)).setup().get();
    }

    private static void fill(Activity change, String old, String fresh, String again) {
        ((EditText) change.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) change.findViewById(R.id.et_new_password)).setText(fresh);
        ((EditText) change.findViewById(R.id.et_sure_password)).setText(again);
        Shell.click(change.findViewById(R.id.tv_sure));
        // Waiting for the sure button to be enabled again keeps the next fill from tapping it too
        // early.
        TestServer.waitFor(() -> change.findViewById(R.id.tv_sure).isEnabled());
    }
}
