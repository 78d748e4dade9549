package com.galbeza.zhihuioa.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.util.Map;

import oaserver.Store;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Small steps the shell tests share: the store, the preferences, what the user sees next. */
final class Shell {

    private Shell() {
    }

    static Store store() {
        return TestServer.get().store();
    }

    static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance();
    }

    /** Logs in through the login screen and forgets the screens it opened. */
    static void logIn(String user, String password) {
        TestServer.logIn(user, password);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Taps a view and runs the main looper: a tap through ButterKnife blocks further taps until
     * a runnable it posts has run, so no test may end before that.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * FileProvider keeps the directories it has read in a static map, while each Robolectric test
     * has directories of its own: a test that hands files out through it starts with that map empty.
     */
    static void freshFileProvider() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Lays the views out at a phone's size, so lists create their rows. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The TextView with this id and text below root, or null. */
    static TextView find(View root, int id, String text) {
        if (root.getId() == id && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that holds the view. */
    static View row(View view) {
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Lays the screen out until a row with this id and text shows, and gives that row. */
    static View waitForRow(View root, int id, String text) {
        TestServer.waitFor(() -> {
            layout(root);
            return find(root, id, text) != null;
        });
        return row(find(root, id, text));
    }

    /** The screen the activity opens next (waiting for network answers); checks its class. */
    static Intent next(Activity from, Class<?> expected) {
        TestServer.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The newest dialog, once it shows. */
    static Dialog dialog() {
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String dialogMessage(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
