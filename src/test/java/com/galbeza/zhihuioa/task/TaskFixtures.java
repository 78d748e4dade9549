package com.galbeza.zhihuioa.task;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.bean.Month;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectDepartmentActivity;
import com.galbeza.zhihuioa.ui.fragment.OfficeFragment;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.view.recyclerview.EasyRecyclerView;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import oaserver.TaskStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Tasks and stages seeded into the stand-in's store, and the screen, list, row and pop-up steps their tests share. */
final class TaskFixtures {

    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    private TaskFixtures() {
    }

    /** Logs the current user out (logging out clears the preferences), so another can log in. */
    static void signOut() {
        SharedPreferencesUtil.getInstance().removeAll();
    }

    /** Logs in and shows the office tab; returns its view. */
    static View officeTab(String user, String password) {
        TestServer.logIn(user, password);
        FragmentActivity main = next(MainActivity.class);
        tap(main.findViewById(R.id.office));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OfficeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no office tab");
    }

    /** Opens a screen with its int extras (name, value pairs) as its opener does. */
    static <T extends Activity> T open(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
        }
        return build(cls, intent);
    }

    /** The next activity of type cls the app started (others are passed over), as its intent. */
    static Intent started(Class<? extends Activity> cls) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("nothing started " + cls.getSimpleName(), intent);
        } while (!cls.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    static <T extends Activity> T next(Class<T> cls) {
        return build(cls, started(cls));
    }

    static <T extends Activity> T build(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    static void tap(View v) {
        TestServer.allowClicks();
        v.performClick();
        TestServer.waitFor(() -> true);
    }

    static void tap(Object screen, int id) {
        tap(root(screen).findViewById(id));
    }

    static View find(Object screen, String text) {
        View root = root(screen);
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View f = find(((ViewGroup) root).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static String text(Object screen, int id) {
        return ((TextView) root(screen).findViewById(id)).getText().toString();
    }

    static View root(Object screen) {
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
    }

    /** A list of a screen (an Activity or a view), laid out so its rows exist. */
    static RecyclerView list(Object screen, int id) {
        View v = root(screen).findViewById(id);
        RecyclerView rv = v instanceof EasyRecyclerView ? ((EasyRecyclerView) v).getRecyclerView() : (RecyclerView) v;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    /** The row at pos of a list, or null while the list is shorter. */
    static View row(Object screen, int id, int pos) {
        list(screen, id).scrollToPosition(pos);
        RecyclerView.ViewHolder h = list(screen, id).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /** The items of a list (either adapter kind of the app). */
    @SuppressWarnings("unchecked")
    static <T> List<T> items(Object screen, int id) {
        RecyclerView.Adapter<?> a = list(screen, id).getAdapter();
        if (a instanceof RecyclerArrayAdapter) {
            return ((RecyclerArrayAdapter<T>) a).getAllData();
        }
        List<T> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            out.add(((EasyRVAdapter<T>) a).getData(i));
        }
        return out;
    }

    /** Taps the row at pos of the latest pop-up's list. */
    static void popupRow(int id, int pos) {
        tap(row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), id, pos));
    }

    /** Taps a view of the latest pop-up. */
    static void popup(int id) {
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    /** Picks month (1-12) of this year in a month strip (which grows by a year at its left end). */
    static void month(Object screen, int month) {
        for (int tries = 0; tries < 6; tries++) {
            List<Month> months = items(screen, R.id.recyclerView_month);
            for (int i = 0; i < months.size(); i++) {
                if (months.get(i).year == YEAR && months.get(i).month == month) {
                    View v = row(screen, R.id.recyclerView_month, i);
                    if (v != null && items(screen, R.id.recyclerView_month).get(i) == months.get(i)) {
                        tap(v);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no month " + month);
    }

    /** Answers the department picker the host opened with one department. */
    static void department(Activity host, int id, String name) {
        Intent pick = started(SelectDepartmentActivity.class);
        Organization.Departments d = new Organization.Departments();
        d.id = id;
        d.name = name;
        ArrayList<Organization.Departments> chosen = new ArrayList<>();
        chosen.add(d);
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("person", chosen));
    }

    static TaskStore tasks() {
        return TaskStore.of(TestServer.get().store());
    }

    static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86_400_000L));
    }

    /** A task in the stand-in's store, yesterday to in five days, made and directed by director. */
    static TaskStore.Task task(String name, int pid, int type, int director, int... executors) {
        TaskStore.Task t = new TaskStore.Task();
        t.name = name;
        t.content = name;
        t.pid = pid;
        t.type = type;
        t.createrId = director;
        t.directorId = director;
        t.sTime = day(-1) + " 09:00:00";
        t.eTime = day(5) + " 18:00:00";
        TaskStore.Exe e = new TaskStore.Exe();
        e.puserId = director;
        e.taskContent = name;
        for (int id : executors) {
            TaskStore.ExeUser u = new TaskStore.ExeUser();
            u.userId = id;
            e.users.add(u);
        }
        t.exes.add(e);
        return tasks().add(t);
    }

    /** Splits the task's time into stages (ids from the task's id), the last one ending with the task. */
    static void stages(TaskStore.Task t, double... planned) {
        for (int i = 0; i < planned.length; i++) {
            TaskStore.Stage s = new TaskStore.Stage();
            s.id = t.id * 10 + i + 1;
            s.serial = i + 1;
            s.startTime = i == 0 ? t.sTime : day(i * 2 - 1) + " 09:00:00";
            s.endTime = i == planned.length - 1 ? t.eTime : day(i * 2 + 1) + " 18:00:00";
            s.progressRate = planned[i];
            t.stages.add(s);
        }
    }

    /** The ids of a list of tasks (any bean with an int id field). */
    static List<Integer> ids(Object screen, int id) {
        List<Integer> out = new ArrayList<>();
        for (Object o : items(screen, id)) {
            try {
                out.add(o.getClass().getField("id").getInt(o));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return out;
    }
}
