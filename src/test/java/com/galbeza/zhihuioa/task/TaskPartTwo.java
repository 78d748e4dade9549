package com.galbeza.zhihuioa.task;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.view.recyclerview.EasyRecyclerView;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

import oaserver.TaskStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the sub-task, attachment, stage, log, form and statistics tests share. */
final class TaskPartTwo {

    private TaskPartTwo() {
    }

    /** Signs the current user out (as logging out clears the preferences) and logs in as another. */
    static void switchUser(String user, String password) {
        com.galbeza.zhihuioa.utils.SharedPreferencesUtil.getInstance().removeAll();
        TestServer.logIn(user, password);
    }

    /** Opens a screen with its extras (key, value pairs) as its opener does. */
    static <T extends Activity> T open(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) v);
            } else if (v instanceof java.io.Serializable) {
                intent.putExtra((String) extras[i], (java.io.Serializable) v);
            }
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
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

    /** The next started activity of type cls, created as Android would. */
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

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The adapter of a screen's list (R.id.recyclerView unless given). */
    @SuppressWarnings("unchecked")
    static <T> RecyclerArrayAdapter<T> list(View root) {
        return (RecyclerArrayAdapter<T>) ((EasyRecyclerView) root.findViewById(R.id.recyclerView))
                .getRecyclerView().getAdapter();
    }

    static <T> RecyclerArrayAdapter<T> list(Activity a) {
        return list(a.getWindow().getDecorView());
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

    /** Taps the row at pos of a screen's list. */
    static void tapRow(View root, int pos) {
        androidx.recyclerview.widget.RecyclerView rv =
                ((EasyRecyclerView) root.findViewById(R.id.recyclerView)).getRecyclerView();
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        tap(rv.findViewHolderForAdapterPosition(pos).itemView);
    }

    static void tapRow(Activity a, int pos) {
        tapRow(a.getWindow().getDecorView(), pos);
    }

    static TaskStore tasks() {
        return TaskStore.of(TestServer.get().store());
    }

    static String day(int offset) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(
                new java.util.Date(System.currentTimeMillis() + offset * 86_400_000L));
    }

    /**
     * A task put in the stand-in's store: from yesterday to in five days, made and directed by
     * director, carried out by the executors in one top execution.
     */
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
}
