/*
 * Drives task creation from the task list. The create pop-up starts the form with type 1. The form
 * refuses to save before a work plan exists, and the plan screen refuses to save before an
 * executor is added. Once the plan's result is handed back, saving finishes the form and the
 * stored task carries the chosen priority, execution style, executor and work text. A second test
 * opens the plan screen directly with preset nodes and checks that its result carries no approver
 * assignment.
 */
package com.galbeza.zhihuioa.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.office.TaskActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity1;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskPlanDescriptionActivity;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creating a task from the task list with a work plan: each piece of work and its executor. */
@RunWith(RobolectricTestRunner.class)
public class TaskFormCreateTest {

    @Test
    public void theWorkPlanGivesTheTaskItsExecutorsAndTheirWork() {
        TaskScreens.logIn("wangqiang", "wq123456");
        TaskActivity tasks = TaskScreens.open(TaskActivity.class, new Intent());
        TaskScreens.click(tasks.findViewById(R.id.img_create_task));
        TaskScreens.click(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.linear_task_create));
        Intent asked = TaskScreens.next(tasks);
        // The pop-up entry starts the form with type 1; the form is then opened with that same
        // intent.
        assertEquals(1, asked.getIntExtra("type", 0));
        CreateTaskActivity1 create = TaskScreens.open(CreateTaskActivity1.class, asked);

        ((EditText) create.findViewById(R.id.et_schedule_title)).setText("安卓崩溃率治理");
        TaskScreens.click(create.findViewById(R.id.linear_execution_style));
        // The execution-style picker is answered with style 2, which shows up at the end as the
        // task's execute value.
        TaskScreens.answer(create, TaskScreens.next(create), new Intent().putExtra("style", 2));
        TaskScreens.click(create.findViewById(R.id.linear_priority_level));
        // The top priority chosen here is stored as plevel 5, as asserted below.
        TaskScreens.clickInPopup("最高");
        TaskScreens.click(create.findViewById(R.id.linear_project_type));
        TaskScreens.clickInPopup("临时任务");
        TaskScreens.click(create.findViewById(R.id.linear_responsibler));
        // The director picker is answered with user id 3.
        TaskScreens.answer(create, TaskScreens.next(create), TaskScreens.people(3, "王强"));
        TaskScreens.click(create.findViewById(R.id.linear_classify));
        // Saving before any participant exists is refused with a toast asking to choose
        // participants.
        assertEquals("请选择参与人", TaskScreens.toast());

        TaskScreens.click(create.findViewById(R.id.linear_task_work_plan));
        Intent planAsked = TaskScreens.next(create);
        Activity plan = TaskScreens.open(TaskPlanDescriptionActivity.class, planAsked);
        TaskScreens.click(plan.findViewById(R.id.linear_classify));
        // The plan screen likewise refuses to confirm until an executor is added.
        assertEquals("请添加执行人", TaskScreens.toast());
        TaskScreens.click(plan.findViewById(R.id.img_add_person));
        TaskScreens.answer(plan, TaskScreens.next(plan), TaskScreens.people(4, "赵敏"));
        ((EditText) plan.findViewById(R.id.et_schedule_content_child)).setText("统计崩溃日志前十");
        TaskScreens.click(plan.findViewById(R.id.linear_classify));
        // The plan screen's own result intent is fed back to the form as the answer to planAsked,
        // the intent that started the plan.
        TaskScreens.answer(create, planAsked, shadowOf(plan).getResultIntent());

        TaskScreens.click(create.findViewById(R.id.linear_classify));
        // The form finishing is what marks the save as done before the store is read.
        TestServer.waitFor(create::isFinishing);
        TaskStore.Task t = TaskScreens.stored("安卓崩溃率治理");
        assertEquals(5, t.plevel);
        assertEquals(2, t.execute);
        // User 4, added on the plan screen, becomes the first work item's executor, together with
        // the typed work text.
        assertEquals(4, t.exes.get(0).users.get(0).userId);
        assertEquals("统计崩溃日志前十", t.exes.get(0).taskContent);
    }

    @Test
    public void executorsPickedAfterTheFormKeepItsApprovers() {
        TaskScreens.logIn("wangqiang", "wq123456");
        // the 执行人 entry of a form task: the form's nodes and their people, without the approvers
        java.util.HashMap<Integer, java.util.ArrayList<com.galbeza.zhihuioa.bean.Organization.Departments>> nodes = new java.util.HashMap<>();
        // Node 0 holds user 4 as its only person.
        nodes.put(0, new java.util.ArrayList<>(java.util.List.of(new com.galbeza.zhihuioa.bean.Organization.Departments(4, "赵敏"))));
        // The empty contentMap means no work text exists before the text typed below.
        Activity plan = TaskScreens.open(TaskPlanDescriptionActivity.class, new Intent()
                .putExtra("type", 2).putExtra("typeTask", 1).putExtra("person", nodes).putExtra("contentMap", new java.util.HashMap<Integer, String>()));
        ((EditText) plan.findViewById(R.id.et_schedule_content_child)).setText("统计崩溃日志前十");
        TaskScreens.click(plan.findViewById(R.id.linear_classify));
        // Confirming must leave applyAssigneeParam out of the result, so approvers set earlier on
        // the form stay as they are.
        org.junit.Assert.assertFalse(shadowOf(plan).getResultIntent().hasExtra("applyAssigneeParam"));
    }
}
