package com.galbeza.zhihuioa.task;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.view.recyclerview.EasyRecyclerView;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps through the task screens: logging in, the office tab, opening screens, taps, the next screen, stored tasks. */
final class TaskScreens {
    private TaskScreens() {
    }

    /** Logs in as the user and opens the main screen on its office tab. */
    static FragmentActivity office(String user, String password) {
        logIn(user, password);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.office));
        return main;
    }

    static void logIn(String user, String password) {
        TestServer.logIn(user, password);
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the login started are behind the user
        }
    }

    /** Taps the view and runs what the tap posted (ButterKnife's debounce reset among it). */
    static void click(View v) {
        TestServer.allowClicks();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen with the intent, as the app started it. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        Intent i = new Intent(intent).setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The next screen the activity started, the platform's prompts and the login's main screen passed over. */
    static Intent next(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        while (next != null && (next.getComponent() == null
                || next.getComponent().getClassName().equals(MainActivity.class.getName()))) {
            next = shadowOf(a).getNextStartedActivity();
        }
        return next;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first view under root showing this text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = find(((ViewGroup) root).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The names of the tasks the screen's list shows. */
    @SuppressWarnings("unchecked")
    static List<String> taskNames(Activity a) {
        EasyRecyclerView list = a.findViewById(R.id.recyclerView);
        RecyclerArrayAdapter<Schedule.TaskList> adapter =
                (RecyclerArrayAdapter<Schedule.TaskList>) list.getRecyclerView().getAdapter();
        List<String> names = new ArrayList<>();
        for (Schedule.TaskList t : adapter.getAllData()) {
            names.add(t.name);
        }
        return names;
    }

    /** Taps the list's row at the position, laid out as on a phone. */
    static void clickRow(Activity a, int position) {
        androidx.recyclerview.widget.RecyclerView rv = ((EasyRecyclerView) a.findViewById(R.id.recyclerView)).getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The task the stand-in holds under this name (the latest such), or null. */
    @SuppressWarnings("unchecked")
    static oaserver.TaskStore.Task stored(String name) {
        oaserver.TaskStore ts = oaserver.TaskStore.of(TestServer.get().store());
        try {
            java.lang.reflect.Field f = oaserver.TaskStore.class.getDeclaredField("tasks");
            f.setAccessible(true);
            synchronized (ts) {
                oaserver.TaskStore.Task found = null;
                for (oaserver.TaskStore.Task t : (List<oaserver.TaskStore.Task>) f.get(ts)) {
                    if (name.equals(t.name) && !t.deleted) {
                        found = t;
                    }
                }
                return found;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the screen the activity started last with these extras, as that screen would. */
    static Intent answer(Activity a, Intent asked, Intent result) {
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        return asked;
    }

    /** People as the person pickers return them. */
    static Intent people(int id, String name) {
        ArrayList<com.galbeza.zhihuioa.bean.Organization.Departments> list = new ArrayList<>();
        list.add(new com.galbeza.zhihuioa.bean.Organization.Departments(id, name));
        return new Intent().putExtra("person", list);
    }

    /** Taps the row with this text in the pop-up window shown last. */
    static void clickInPopup(String text) {
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
    }

    /** Lays the views out at a phone's size, so lists create their rows. */
    static View laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, Math.max(root.getMeasuredHeight(), 1));
        return root;
    }

    /** Taps the view (or the row holding it) that shows this text under root. */
    static void clickText(View root, String text) {
        View v = find(laidOut(root), text);
        if (v == null) {
            throw new AssertionError("no " + text);
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    static String toast() {
        return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
