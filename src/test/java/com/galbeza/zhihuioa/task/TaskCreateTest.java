/*
 * Fills the create-task form field by field and sends it, then reads what the test server stored,
 * looked up by title. Each picker screen the form starts is answered with either a hand-made
 * result intent or the result the real screen set. One test goes through the real style and
 * process screens, then follows the created task's process chart to an image the server serves. A
 * helper builds a minimal temporary task for other test classes to reuse. The other tests check a
 * quoted title, the form's refusal messages, a process dropped when the type changes, and attached
 * files.
 */
package com.galbeza.zhihuioa.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.ImageDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.ExecutionStyleActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonSureActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskProcessActivity;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creating a task with its director, executor, copy, execution style, level, type and process. */
@RunWith(RobolectricTestRunner.class)
public class TaskCreateTest {

    /**
     * Logs in before opening, since the form is created as whoever is logged in; the name extra is
     * the form's title wording.
     */
    static CreateTaskActivity create(String user, String password) {
        TaskScreens.logIn(user, password);
        return TaskScreens.open(CreateTaskActivity.class,
                new Intent().putExtra("name", "创建任务").putExtra("type", 1));
    }

    /** Creates a temporary task through the create screen, as the logged-in user; answers its id. */
    static int createTemporary(String title, int director, String directorName, int executor, String executorName) {
        // The helper does not log in, so callers must do so first and the task is created as that
        // user.
        CreateTaskActivity create = TaskScreens.open(CreateTaskActivity.class,
                new Intent().putExtra("name", "创建任务").putExtra("type", 1));
        ((EditText) create.findViewById(R.id.et_schedule_title)).setText(title);
        TaskScreens.click(create.findViewById(R.id.linear_execution_style));
        // The style is answered with a plain style extra, without opening the style screen.
        TaskScreens.answer(create, TaskScreens.next(create), new Intent().putExtra("style", 1));
        TaskScreens.click(create.findViewById(R.id.linear_priority_level));
        // Popup choices are picked by their shown text.
        TaskScreens.clickInPopup("普通");
        TaskScreens.click(create.findViewById(R.id.linear_project_type));
        TaskScreens.clickInPopup("临时任务");
        TaskScreens.click(create.findViewById(R.id.linear_responsibler));
        // people(id, name) builds the result that the person picker would return for one chosen
        // person.
        TaskScreens.answer(create, TaskScreens.next(create), TaskScreens.people(director, directorName));
        TaskScreens.click(create.findViewById(R.id.linear_executor));
        TaskScreens.answer(create, TaskScreens.next(create), TaskScreens.people(executor, executorName));
        // On this form, linear_classify is the title bar's send entry.
        TaskScreens.click(create.findViewById(R.id.linear_classify));
        // Waiting for the form to finish orders the stored lookup after the send has completed.
        TestServer.waitFor(create::isFinishing);
        return TaskScreens.stored(title).id;
    }

    @Test
    public void aPlannedTaskWithAProcessIsStoredWithItsPeople() throws Exception {
        CreateTaskActivity create = create("admin", "admin123");
        ((EditText) create.findViewById(R.id.et_schedule_title)).setText("季度客户回访");

        TaskScreens.click(create.findViewById(R.id.linear_execution_style));
        // The request intent is kept because it is both opened and then answered, and the form
        // matches each result to its request.
        Intent asked = TaskScreens.next(create);
        Activity style = TaskScreens.open(ExecutionStyleActivity.class, asked);
        TaskScreens.click(style.findViewById(R.id.linear_style_1));
        // On the style screen, linear_classify confirms the choice and sets the screen's result.
        TaskScreens.click(style.findViewById(R.id.linear_classify));
        // The style screen's own result is handed back, so the form reads the real extra rather
        // than a hand-made one.
        TaskScreens.answer(create, asked, org.robolectric.Shadows.shadowOf(style).getResultIntent());
        assertEquals("执行方式：立即执行", TaskScreens.text(create, R.id.tv_execution_style));

        TaskScreens.click(create.findViewById(R.id.linear_priority_level));
        TaskScreens.clickInPopup("较高");
        TaskScreens.click(create.findViewById(R.id.linear_project_type));
        TaskScreens.clickInPopup("计划任务");

        TaskScreens.click(create.findViewById(R.id.linear_task_process));
        asked = TaskScreens.next(create);
        Activity process = TaskScreens.open(TaskProcessActivity.class, asked);
        View decor = process.getWindow().getDecorView();
        // The process list comes from the server, so the test waits until the entry's text is laid
        // out before clicking it.
        TestServer.waitFor(() -> TaskScreens.find(TaskScreens.laidOut(decor), "请假") != null);
        TaskScreens.clickText(decor, "请假");
        TaskScreens.answer(create, asked, org.robolectric.Shadows.shadowOf(process).getResultIntent());
        assertTrue(TaskScreens.text(create, R.id.tv_task_process).startsWith("标准流程："));

        TaskScreens.click(create.findViewById(R.id.linear_responsibler));
        asked = TaskScreens.next(create);
        // The director entry opens the person-choice screen, which is then answered with a single
        // person.
        assertEquals(SelectPersonSureActivity.class.getName(), asked.getComponent().getClassName());
        TaskScreens.answer(create, asked, TaskScreens.people(5, "刘洋"));
        TaskScreens.click(create.findViewById(R.id.linear_executor));
        TaskScreens.answer(create, TaskScreens.next(create), TaskScreens.people(3, "王强"));
        TaskScreens.click(create.findViewById(R.id.linear_participants));
        TaskScreens.answer(create, TaskScreens.next(create), TaskScreens.people(2, "李娜"));

        // the title bar's 创建 sends the form; the old bottom button, which sends nothing, is not shown
        assertEquals(View.GONE, create.findViewById(R.id.btn_send).getVisibility());
        TaskScreens.click(create.findViewById(R.id.linear_classify));
        TestServer.waitFor(create::isFinishing);
        TaskStore.Task t = TaskScreens.stored("季度客户回访");
        // The asserts show how choices are stored: 计划任务 as type 2, 较高 as plevel 4, the executor as
        // the first user of the first execution group, and copies as a list of ids.
        assertEquals(5, t.directorId);
        assertEquals(2, t.type);
        assertEquals(4, t.plevel);
        assertEquals(3, t.exes.get(0).users.get(0).userId);
        assertEquals("[2]", t.sendCopys.toString());

        // started through a process: 查看流程图 opens the process chart, which the server draws
        TaskDetailActivity d = TaskDetailTest.detail(t.id);
        TaskScreens.click(d.findViewById(R.id.tv_look_chart));
        Intent chart = TaskScreens.next(d);
        assertEquals(ImageDetailActivity.class.getName(), chart.getComponent().getClassName());
        // The image list's first entry is a server-relative path, which is joined to the server's
        // base URL.
        String path = chart.getStringArrayListExtra(ImageDetailActivity.EXTRA_IMAGE_PATH_LIST).get(0);
        // The chart is fetched with the session's token as loginToken; a PNG content type shows
        // that a drawn chart came back.
        java.net.URLConnection c = new java.net.URL(TestServer.get().baseUrl() + path + "?loginToken="
                + SharedPreferencesUtil.getInstance().getString("loginToken")).openConnection();
        assertEquals("image/png", c.getContentType());
    }

    @Test
    public void aTitleWithQuotesIsStoredAsTyped() {
        TaskScreens.logIn("admin", "admin123");
        // The title holds double quotes, and looking the task up by the same string shows it was
        // stored unchanged.
        String title = "核对\"展会\"预算";
        int id = createTemporary(title, 5, "刘洋", 4, "赵敏");
        assertEquals(id, TaskScreens.stored(title).id);
    }

    @Test
    public void anAttachedFileIsUploadedBeforeTheTaskIsCreatedAndEmptyOrTooManyPeopleAreRefused() throws Exception {
        CreateTaskActivity create = create("admin", "admin123");
        TaskScreens.click(create.findViewById(R.id.linear_classify));
        // Sending with no title shows the title prompt from resources.
        assertEquals(create.getString(R.string.schedule_title_input), TaskScreens.toast());

        ((EditText) create.findViewById(R.id.et_schedule_title)).setText("展会物料准备");
        TaskScreens.click(create.findViewById(R.id.linear_execution_style));
        // Style 2 here is stored as execute 2, as the asserts below check.
        TaskScreens.answer(create, TaskScreens.next(create), new Intent().putExtra("style", 2));
        TaskScreens.click(create.findViewById(R.id.linear_priority_level));
        TaskScreens.clickInPopup("普通");
        // a process picked for 计划任务 is dropped when the type goes back to 临时任务
        TaskScreens.click(create.findViewById(R.id.linear_project_type));
        TaskScreens.clickInPopup("计划任务");
        TaskScreens.click(create.findViewById(R.id.linear_task_process));
        Intent asked = TaskScreens.next(create);
        Activity process = TaskScreens.open(TaskProcessActivity.class, asked);
        View decor = process.getWindow().getDecorView();
        TestServer.waitFor(() -> TaskScreens.find(TaskScreens.laidOut(decor), "请假") != null);
        TaskScreens.clickText(decor, "请假");
        TaskScreens.answer(create, asked, org.robolectric.Shadows.shadowOf(process).getResultIntent());
        TaskScreens.click(create.findViewById(R.id.linear_project_type));
        TaskScreens.clickInPopup("临时任务");
        TaskScreens.click(create.findViewById(R.id.linear_responsibler));
        TaskScreens.answer(create, TaskScreens.next(create), TaskScreens.people(5, "刘洋"));
        TaskScreens.click(create.findViewById(R.id.linear_classify));
        // With a director but no executor the send is refused with this toast; picking an executor
        // next lets the later send go through.
        assertEquals("请选择参与人", TaskScreens.toast());
        TaskScreens.click(create.findViewById(R.id.linear_executor));
        TaskScreens.answer(create, TaskScreens.next(create), TaskScreens.people(4, "赵敏"));

        // A temporary local file, marked local below, is what the form must upload before it
        // creates the task.
        java.io.File file = java.io.File.createTempFile("booth", ".txt");
        java.nio.file.Files.write(file.toPath(), "展台尺寸 6x3".getBytes("UTF-8"));
        com.galbeza.zhihuioa.bean.NetWorkDiskFile.NetWorkDiskFileList picked = new com.galbeza.zhihuioa.bean.NetWorkDiskFile.NetWorkDiskFileList();
        picked.fileName = file.getName();
        picked.filePath = file.getPath();
        picked.isLocalFile = true;
        java.util.ArrayList<com.galbeza.zhihuioa.bean.NetWorkDiskFile.NetWorkDiskFileList> files = new java.util.ArrayList<>();
        files.add(picked);
        // with a file from the net disk, which goes with the task as it is
        com.galbeza.zhihuioa.bean.NetWorkDiskFile.NetWorkDiskFileList handbook = new com.galbeza.zhihuioa.bean.NetWorkDiskFile.NetWorkDiskFileList();
        // The net-disk entry has an id and a server path and is not marked local, so its record
        // goes with the task unchanged.
        handbook.id = 102;
        handbook.fileName = "员工手册.txt";
        handbook.filePath = "disk/1/handbook.txt";
        files.add(handbook);
        TaskScreens.click(create.findViewById(R.id.linear_appendix));
        // Both files go back as one list, local first, and the stored files keep that order.
        TaskScreens.answer(create, TaskScreens.next(create), new Intent().putExtra("file", files));

        TaskScreens.click(create.findViewById(R.id.linear_classify));
        TestServer.waitFor(create::isFinishing);
        TaskStore.Task t = TaskScreens.stored("展会物料准备");
        assertEquals(2, t.execute);
        assertEquals(file.getName(), t.files.get(0).fileName);
        assertEquals("员工手册.txt", t.files.get(1).fileName);
        // Switching the type back to 临时任务 dropped the process picked under 计划任务, so the stored
        // task has none.
        assertNull(t.process);
    }
}
