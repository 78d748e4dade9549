package com.galbeza.zhihuioa.schedule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.view.recyclerview.EasyRecyclerView;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps the schedule and meeting tests share: the main screen's tabs, list rows and menus. */
final class ScheduleUi {
    private ScheduleUi() {
    }

    /** Logs in as the user and opens the main screen the login screen starts. */
    static FragmentActivity main(String user, String password) {
        clicksEnabled();
        TestServer.logIn(user, password);
        Intent next = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens started so far (this one, the permission prompt) are behind the user
        }
        return main;
    }

    /**
     * ButterKnife's click filter is one static flag, switched back on by a message on the main
     * looper; a test that ends right after a bound click leaves it off for the tests after it.
     */
    static void clicksEnabled() {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    static void click(View v) {
        v.performClick();
        TestServer.waitFor(() -> true);
    }

    /** Taps the bottom tab and answers the fragment it shows. */
    static Fragment tab(FragmentActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        TestServer.waitFor(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        throw new AssertionError("no tab shown");
    }

    @SuppressWarnings("unchecked")
    static RecyclerArrayAdapter<Schedule.ScheduleList> list(View root) {
        EasyRecyclerView list = root.findViewById(R.id.recyclerView);
        return (RecyclerArrayAdapter<Schedule.ScheduleList>) list.getRecyclerView().getAdapter();
    }

    /** Waits until the list shows a row with the title and answers its position. */
    static int waitForRow(View root, String title) {
        int[] at = {-1};
        TestServer.waitFor(() -> (at[0] = rowOf(list(root), title)) >= 0);
        return at[0];
    }

    static int rowOf(RecyclerArrayAdapter<Schedule.ScheduleList> adapter, String title) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(adapter.getItem(i).title)) {
                return i;
            }
        }
        return -1;
    }

    static List<String> titles(RecyclerArrayAdapter<Schedule.ScheduleList> adapter) {
        List<String> out = new ArrayList<>();
        for (Schedule.ScheduleList s : adapter.getAllData()) {
            out.add(s.title);
        }
        return out;
    }

    /** The row's view, laid out by the list. */
    static View rowView(View root, int position) {
        RecyclerView rv = ((EasyRecyclerView) root.findViewById(R.id.recyclerView)).getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row as the user does. */
    static void clickRow(View root, int position) {
        click(rowView(root, position));
    }

    /** Taps the entry with this text in the latest dialog (menus, pop-ups). */
    static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = find(d.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no " + text + " in the dialog");
        }
        v.performClick();
        TestServer.waitFor(() -> true);
    }

    /** Picks the item with this text in the latest (appcompat) list dialog. */
    static void chooseInDialog(String item) {
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView list = d.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                TestServer.waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the dialog");
    }

    /** Answers the latest (appcompat) alert dialog with its positive button. */
    static void confirm() {
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(d.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The content of the pop-up window shown last. */
    static View popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The next screen the activity started (the platform's permission prompt passed over). */
    static Intent next(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(a).getNextStartedActivity();
        }
        return next;
    }
}
