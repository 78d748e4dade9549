package com.galbeza.zhihuioa.documents;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.view.recyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests of this area do on the app's screens: log in, tap an entry, read and tap list rows.
 * The tests extend it for their set-up: storage granted as a user grants it, and the main looper run
 * at the end, so that ButterKnife (which takes no tap until the looper ran) takes the next test's taps.
 */
abstract class Screens {

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void runLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in and shows the main screen, with the start requests of the log-in consumed. */
    static FragmentActivity main(String user, String password) {
        TestServer.logIn(user, password);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** Logs in, opens the office tab and taps an entry; the screen the tap starts, or null. */
    static Intent fromOffice(String user, String password, int entry) {
        FragmentActivity main = main(user, password);
        click(main, R.id.office);
        TestServer.waitFor(() -> true);
        click(main, entry);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Builds the screen an intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Taps a view, as a person does: after the looper ran (ButterKnife takes no tap before). */
    static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** The list of a screen's EasyRecyclerView or RecyclerView with this id, laid out. */
    static RecyclerView list(Activity a, int id) {
        View v = a.findViewById(id);
        RecyclerView rv = v instanceof EasyRecyclerView ? ((EasyRecyclerView) v).getRecyclerView() : (RecyclerView) v;
        // room for every row, a crumb trail's too
        rv.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 20000, 20000);
        return rv;
    }

    /** The text of view textId in each row of the list. */
    static List<String> texts(Activity a, int listId, int textId) {
        RecyclerView rv = list(a, listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(textId);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** The row whose view textId shows text. */
    static View row(Activity a, int listId, int textId, String text) {
        RecyclerView rv = list(a, listId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(a, listId, textId));
    }

    /** Taps the row whose view textId shows text. */
    static View tap(Activity a, int listId, int textId, String text) {
        View row = row(a, listId, textId, text);
        row.performClick();
        return row;
    }

    /** The next screen an activity started, waiting for it when it follows a network answer. */
    static Intent next(Activity a) {
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Hands the result an activity set to the screen that started it for result. */
    static void returnTo(Activity caller, Intent startedIntent, Activity finished) {
        assertTrue(finished.isFinishing());
        // as time passes for a person: ButterKnife's taps are taken again once the looper ran
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(caller).receiveResult(startedIntent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
