package com.galbeza.zhihuioa.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.bean.Approval;
import com.galbeza.zhihuioa.ui.fragment.OfficeFragment;
import com.galbeza.zhihuioa.view.recyclerview.EasyRecyclerView;
import com.galbeza.zhihuioa.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import oaserver.OfficeStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the approval tests share: the user's way in, finding rows and texts, and applications put in the stand-in's store. */
final class Approvals {

    private Approvals() {
    }

    /** Logs in and shows the office tab of the main screen; returns the tab's view. */
    static View officeTab(String user, String password) {
        TestServer.logIn(user, password);
        FragmentActivity main = (FragmentActivity) next(MainActivity.class);
        main.findViewById(R.id.office).performClick();
        TestServer.waitFor(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OfficeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no office tab");
    }

    /** The next activity of type cls the app started (earlier ones of other types are passed over), created as Android would. */
    static Activity next(Class<? extends Activity> cls) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("nothing started " + cls.getSimpleName(), intent);
        } while (!cls.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Drops what was started so far, so a test can tell that nothing new opens. */
    static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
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

    /** The list of a list screen (ApprovalHandleActivity, ApprovalMeActivity, OfficeDealwithActivity). */
    @SuppressWarnings("unchecked")
    static RecyclerArrayAdapter<Approval.ApprovalProcess> list(Activity a) {
        return (RecyclerArrayAdapter<Approval.ApprovalProcess>)
                ((EasyRecyclerView) a.findViewById(R.id.recyclerView)).getRecyclerView().getAdapter();
    }

    static List<String> ids(Activity a) {
        List<String> out = new ArrayList<>();
        for (Approval.ApprovalProcess p : list(a).getAllData()) {
            out.add(p.processInstanceId);
        }
        return out;
    }

    /** Waits for the application's row and returns its view as the user sees it. */
    static View row(Activity a, String processInstanceId) {
        TestServer.waitFor(() -> ids(a).contains(processInstanceId));
        int pos = ids(a).indexOf(processInstanceId);
        View row = ((EasyRecyclerView) a.findViewById(R.id.recyclerView)).getRecyclerView()
                .findViewHolderForAdapterPosition(pos).itemView;
        assertNotNull(row);
        return row;
    }

    static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return (AlertDialog) d;
    }

    /** Presses OK on the latest dialog (a confirm dialog, or a date picker). */
    static void ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        TestServer.waitFor(() -> true);
    }

    static OfficeStore store() {
        return OfficeStore.of(TestServer.get().store());
    }

    static OfficeStore.ProcInstance instance(String id) {
        OfficeStore os = store();
        synchronized (os) {
            return os.instance(id);
        }
    }

    /**
     * An application of the user, put in the store waiting at step (the steps before it agreed by
     * their first candidate); each step's approver is its first candidate (all of them for app 4).
     */
    static OfficeStore.ProcInstance applied(int applicant, String defId, int step, String... values) {
        OfficeStore os = store();
        synchronized (os) {
            OfficeStore.ProcDef def = os.procDef(defId);
            OfficeStore.ProcInstance p = new OfficeStore.ProcInstance();
            p.id = os.nextInstanceId();
            p.procDefId = defId;
            p.startUserId = applicant;
            p.startTime = OfficeStore.now();
            p.status = "running";
            for (int i = 0; i < values.length; i += 2) {
                p.vars.put(values[i], values[i + 1]);
            }
            for (int i = 0; i < def.steps.size(); i++) {
                OfficeStore.Step s = def.steps.get(i);
                if (!s.candidates.isEmpty()) {
                    p.assignees.put(s.id, new ArrayList<>(s.app == 4 ? s.candidates : s.candidates.subList(0, 1)));
                }
                if (i < step) {
                    OfficeStore.ProcEvent e = new OfficeStore.ProcEvent();
                    e.taskId = os.nextTaskId();
                    e.stepId = s.id;
                    e.userId = s.candidates.get(0);
                    e.result = "agree";
                    e.time = p.startTime;
                    p.events.add(e);
                }
            }
            p.stepIndex = step;
            p.taskId = os.nextTaskId();
            os.procInstances.add(p);
            return p;
        }
    }

    static void assertStatus(String status, String processInstanceId) {
        assertEquals(status, instance(processInstanceId).status);
    }
}
