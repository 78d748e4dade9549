package com.galbeza.zhihuioa.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.ui.fragment.AddressBookFragment;

import java.util.ArrayList;
import java.util.List;

import oaserver.ContactStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the address-book tests share: logging in to the tab, taps, and what the screens show. */
final class ContactsUi {
    private ContactsUi() {
    }

    static ContactStore contacts() {
        return ContactStore.of(TestServer.get().store());
    }

    /** Logs in and opens the main screen's address-book tab. */
    static AddressBookFragment addressBookTab(String user, String password) {
        TestServer.logIn(user, password);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.layout_address_book));
        drainStarted();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddressBookFragment) {
                return (AddressBookFragment) f;
            }
        }
        throw new AssertionError("no address-book tab");
    }

    /** Forgets the activities earlier steps started. */
    static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    static Intent started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    static Intent started(Class<?> expected) {
        Intent next = started();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen an intent opens, as the system would build it. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts shown in a view tree, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The list itself: the view, or the RecyclerView or AdapterView inside it. */
    static ViewGroup listIn(View v) {
        if (v instanceof RecyclerView || v instanceof AdapterView) {
            return (ViewGroup) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ViewGroup found = listIn(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown row of a list that shows the text. */
    static View row(View listView, String text) {
        ViewGroup list = listIn(listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Taps the row that shows the text (a RecyclerView row, or an AdapterView item). */
    static void tapRow(View listView, String text) {
        ViewGroup list = listIn(listView);
        View row = row(list, text);
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            int pos = a.getPositionForView(row);
            a.performItemClick(row, pos, a.getItemIdAtPosition(pos));
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            click(row);
        }
    }

    /** A tap; the bound click listeners take one tap until the main looper has run. */
    static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
