/*
 * Drives the app from its manifest launcher through login to the main screen. The test fills in
 * and submits the login form, then waits until the login screen has started another activity. It
 * builds that activity from the same intent and clicks each bottom tab in turn. Each click must
 * leave exactly the expected fragment class visible, and the pairing between tab and fragment
 * comes from two arrays matched by index.
 */
package com.galbeza.zhihuioa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.fragment.AddressBookFragment;
import com.galbeza.zhihuioa.ui.fragment.MessageFragment;
import com.galbeza.zhihuioa.ui.fragment.MineFragment;
import com.galbeza.zhihuioa.ui.fragment.OfficeFragment;
import com.galbeza.zhihuioa.ui.fragment.ScheduleCalendarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as its host starts it: the launcher shows the login form, a seeded user gets the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLogsInAndShowsTheFiveTabs() throws Exception {
        // Starts the server on first use and resets the static click and FileProvider state left
        // by earlier tests.
        TestServer.get();
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher entry from the manifest, so a change to the launcher activity
        // fails this assertion.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // setup() runs create, start and resume, so the form is laid out and ready for input.
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("wangqiang");
        ((EditText) login.findViewById(R.id.et_password)).setText("wq123456");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        // Login does its request on the io scheduler, so the next activity appears only after
        // waitFor has drained that work.
        login.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // peek only checks; get removes the intent from the queue, so it is read just once.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent login started, so the main screen receives whatever extras login
        // put there.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Index i of tabs must match index i of pages; reordering one array without the other
        // breaks every later assertion.
        int[] tabs = {R.id.layout_msg, R.id.layout_address_book, R.id.office, R.id.schedule, R.id.mine};
        Class<?>[] pages = {MessageFragment.class, AddressBookFragment.class, OfficeFragment.class,
                ScheduleCalendarFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // An always-true condition only lets the main looper and any io work the tab started
            // finish before the check.
            TestServer.waitFor(() -> true);
            Fragment shown = visible(main);
            assertNotNull(shown);
            assertEquals(pages[i], shown.getClass());
            // isShown also requires every ancestor to be visible, not just the fragment's own
            // view.
            assertTrue(shown.getView().isShown());
        }
    }

    /**
     * Returns the first visible fragment in the manager's order, or null if none is visible; when
     * several are visible, the earliest added one wins.
     */
    private static Fragment visible(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
