/*
 * Walks a declared task's work plan from the executor's side. The test seeds a process with one
 * required form field and one standard into the store, then opens the declare screen from the work
 * plan's row. It chains three child screens: the standard rules, a proof photo for a standard, and
 * the process form. Each is answered with the result that child screen set, so the declare screen
 * receives what each screen really returns. It ends by checking the stored standard and its photo,
 * the plan's log line, and the status on the plan's row.
 */
package com.galbeza.zhihuioa.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDeclarePlanActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormFillingProcessActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStandardAddActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskStandardRulesActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The one a declaration is handed to declares his work plan: he ticks its standard with a
 * photo as proof and fills the approval form before it is submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDeclarePlanTest {

    /** The row's view at the position of the screen's list, laid out as on a phone. */
    private static android.view.View row(Activity a, int position) {
        // Laying out first is needed because a RecyclerView has no child views before a layout
        // pass, and getChildAt would return null. The child index equals the position only while
        // the list starts at its first item.
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        TaskScreens.laidOut(rv);
        return rv.getChildAt(position);
    }

    /**
     * The result as it arrives on a phone: passed through a parcel, so its lists are copies (the
     * screen clears its own list before taking the returned one).
     */
    private static Intent parceled(Intent result) {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            result.writeToParcel(p, 0);
            // A parcel is read from its current position, which is at the end after writing, so it
            // is rewound to 0 first; the finally block recycles it even if reading throws.
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    @Test
    public void theStandardsAndTheFormGoWithTheDeclaredPlan() throws Exception {
        TaskScreens.logIn("admin", "admin123");
        int id = TaskCreateTest.createTemporary("门店巡检申报", 3, "王强", 5, "刘洋");
        TaskStore.Task t = TaskScreens.stored("门店巡检申报");
        synchronized (TaskStore.of(TestServer.get().store())) {
            // a declaration whose plan goes through the overtime process with one standard
            t.declared = 1;
            JsonObject process = new JsonObject();
            process.addProperty("procdefId", "overtime:1:103");
            // The single form field is writable and required, so the form screen must refuse to
            // send while it is empty.
            process.add("processForm", new JsonParser().parse(
                    "[{\"id\":\"place\",\"name\":\"巡检门店\",\"type\":\"string\",\"writable\":true,\"required\":true}]"));
            t.process = process;
            // The standard starts unticked (checked 0); the test later expects it stored as
            // checked 1.
            t.standards.add(new JsonParser().parse(
                    "{\"standardId\":7,\"ordertitle\":\"1\",\"content\":\"拍摄门头照片\",\"checked\":0}").getAsJsonObject());
        }

        TaskScreens.logIn("liuyang", "ly123456");
        Intent asked = TaskWorkPlanTest.tapWork(TaskWorkPlanTest.plan(id));
        assertEquals(TaskDeclarePlanActivity.class.getName(), asked.getComponent().getClassName());
        TaskDeclarePlanActivity declare = TaskScreens.open(TaskDeclarePlanActivity.class, asked);

        // the standard: a photo as proof, then ticked
        TaskScreens.click(declare.findViewById(R.id.linear_task_plan));
        Intent rulesAsked = TaskScreens.next(declare);
        TaskStandardRulesActivity rules = TaskScreens.open(TaskStandardRulesActivity.class, rulesAsked);
        // The add button on the first standard's row opens the screen for adding proof to that
        // standard.
        TaskScreens.click(row(rules, 0).findViewById(R.id.tv_add));
        Intent addAsked = TaskScreens.next(rules);
        assertEquals(TaskStandardAddActivity.class.getName(), addAsked.getComponent().getClassName());
        TaskStandardAddActivity add = TaskScreens.open(TaskStandardAddActivity.class, addAsked);
        // Read storage is granted before a photo source is chosen, so picking from storage is
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        TaskScreens.click(row(add, 0));
        android.widget.ListView sources = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the source dialog starts a picker, whose request is answered below with a file
        // uri.
        sources.performItemClick(null, 1, 1);
        Intent pick = shadowOf(add).getNextStartedActivity();
        File photo = File.createTempFile("door", ".jpg");
        photo.deleteOnExit();
        // The photo's bytes do not matter; only its file name is checked at the end.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        TaskScreens.answer(add, pick, new Intent().setData(Uri.fromFile(photo)));
        // The list grows from one item to two once the picked photo is taken in.
        TestServer.waitFor(() -> ((RecyclerView) add.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        TaskScreens.click(add.findViewById(R.id.linear_classify));
        // The add screen's result goes back to the rules screen under the add request, then
        // tapping the row ticks the standard.
        TaskScreens.answer(rules, addAsked, shadowOf(add).getResultIntent());
        TaskScreens.click(row(rules, 0));
        TaskScreens.click(rules.findViewById(R.id.linear_classify));
        // The result is passed through a parcel so the declare screen gets copies; tv_select_n
        // then shows one ticked standard.
        TaskScreens.answer(declare, rulesAsked, parceled(shadowOf(rules).getResultIntent()));
        assertEquals("1", TaskScreens.text(declare, R.id.tv_select_n));

        // the approval form: its required field first left empty
        ((EditText) declare.findViewById(R.id.et_schedule_content_child1)).setText("人民路店门头已拍照");
        TaskScreens.click(declare.findViewById(R.id.tv_save));
        Intent formAsked = TaskScreens.next(declare);
        assertEquals(TaskFormFillingProcessActivity.class.getName(), formAsked.getComponent().getClassName());
        TaskFormFillingProcessActivity form = TaskScreens.open(TaskFormFillingProcessActivity.class, formAsked);
        // Confirming with the required field still empty gives a toast that names the field.
        TaskScreens.click(form.findViewById(R.id.linear_classify));
        assertEquals("请填写巡检门店", TaskScreens.toast());
        android.view.ViewGroup fields = form.findViewById(R.id.linear_root);
        ((EditText) ((android.view.ViewGroup) fields.getChildAt(0)).getChildAt(1)).setText("人民路店");
        TaskScreens.click(form.findViewById(R.id.linear_classify));
        TestServer.waitFor(form::isFinishing);
        TaskScreens.answer(declare, formAsked, shadowOf(form).getResultIntent());
        // The submission reaches the store asynchronously, so the test waits until the executor's
        // standards list is filled.
        TestServer.waitFor(() -> !t.exes.get(0).users.get(0).standards.isEmpty());
        JsonObject std = t.exes.get(0).users.get(0).standards.get(0);
        assertEquals(1, std.get("checked").getAsInt());
        assertEquals(7, std.get("standardId").getAsInt());
        // The stored files value ends with the photo's name, which shows the proof was recorded
        // with the standard.
        assertTrue(std.get("files").getAsString().endsWith(photo.getName()));
        // the plan's content went with it
        assertEquals("提交了工作计划：人民路店门头已拍照", t.logs.get(t.logs.size() - 1).log);
        // saved, the plan waits for its approval
        android.view.View saved = row(TaskWorkPlanTest.plan(id), 0);
        assertEquals("待审批", ((android.widget.TextView) saved.findViewById(R.id.tv_task_status)).getText().toString());
    }
}
