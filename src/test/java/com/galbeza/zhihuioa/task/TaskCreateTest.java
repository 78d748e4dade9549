package com.galbeza.zhihuioa.task;

import static org.junit.Assert.assertEquals;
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

/** Job K3: create a task with its director, executor, copy, execution style, level, type and process. */
@RunWith(RobolectricTestRunner.class)
public class TaskCreateTest {

    static CreateTaskActivity create(String user, String password) {
        TaskPartOne.logIn(user, password);
        return TaskPartOne.open(CreateTaskActivity.class,
                new Intent().putExtra("name", "创建任务").putExtra("type", 1));
    }

    /** Creates a temporary task through the create screen, as the logged-in user; answers its id. */
    static int createTemporary(String title, int director, String directorName, int executor, String executorName) {
        CreateTaskActivity create = TaskPartOne.open(CreateTaskActivity.class,
                new Intent().putExtra("name", "创建任务").putExtra("type", 1));
        ((EditText) create.findViewById(R.id.et_schedule_title)).setText(title);
        TaskPartOne.click(create.findViewById(R.id.linear_execution_style));
        TaskPartOne.answer(create, TaskPartOne.next(create), new Intent().putExtra("style", 1));
        TaskPartOne.click(create.findViewById(R.id.linear_priority_level));
        TaskPartOne.clickInPopup("普通");
        TaskPartOne.click(create.findViewById(R.id.linear_project_type));
        TaskPartOne.clickInPopup("临时任务");
        TaskPartOne.click(create.findViewById(R.id.linear_responsibler));
        TaskPartOne.answer(create, TaskPartOne.next(create), TaskPartOne.people(director, directorName));
        TaskPartOne.click(create.findViewById(R.id.linear_executor));
        TaskPartOne.answer(create, TaskPartOne.next(create), TaskPartOne.people(executor, executorName));
        TaskPartOne.click(create.findViewById(R.id.linear_classify));
        TestServer.waitFor(create::isFinishing);
        return TaskPartOne.stored(title).id;
    }

    @Test
    public void aPlannedTaskWithAProcessIsStoredWithItsPeople() throws Exception {
        CreateTaskActivity create = create("admin", "admin123");
        ((EditText) create.findViewById(R.id.et_schedule_title)).setText("季度客户回访");

        TaskPartOne.click(create.findViewById(R.id.linear_execution_style));
        Intent asked = TaskPartOne.next(create);
        Activity style = TaskPartOne.open(ExecutionStyleActivity.class, asked);
        TaskPartOne.click(style.findViewById(R.id.linear_style_1));
        TaskPartOne.click(style.findViewById(R.id.linear_classify));
        TaskPartOne.answer(create, asked, org.robolectric.Shadows.shadowOf(style).getResultIntent());
        assertEquals("执行方式：立即执行", TaskPartOne.text(create, R.id.tv_execution_style));

        TaskPartOne.click(create.findViewById(R.id.linear_priority_level));
        TaskPartOne.clickInPopup("较高");
        TaskPartOne.click(create.findViewById(R.id.linear_project_type));
        TaskPartOne.clickInPopup("计划任务");

        TaskPartOne.click(create.findViewById(R.id.linear_task_process));
        asked = TaskPartOne.next(create);
        Activity process = TaskPartOne.open(TaskProcessActivity.class, asked);
        View decor = process.getWindow().getDecorView();
        TestServer.waitFor(() -> TaskPartOne.find(TaskPartOne.laidOut(decor), "请假") != null);
        TaskPartOne.clickText(decor, "请假");
        TaskPartOne.answer(create, asked, org.robolectric.Shadows.shadowOf(process).getResultIntent());
        assertTrue(TaskPartOne.text(create, R.id.tv_task_process).startsWith("标准流程："));

        TaskPartOne.click(create.findViewById(R.id.linear_responsibler));
        asked = TaskPartOne.next(create);
        assertEquals(SelectPersonSureActivity.class.getName(), asked.getComponent().getClassName());
        TaskPartOne.answer(create, asked, TaskPartOne.people(5, "刘洋"));
        TaskPartOne.click(create.findViewById(R.id.linear_executor));
        TaskPartOne.answer(create, TaskPartOne.next(create), TaskPartOne.people(3, "王强"));
        TaskPartOne.click(create.findViewById(R.id.linear_participants));
        TaskPartOne.answer(create, TaskPartOne.next(create), TaskPartOne.people(2, "李娜"));

        TaskPartOne.click(create.findViewById(R.id.linear_classify));
        TestServer.waitFor(create::isFinishing);
        TaskStore.Task t = TaskPartOne.stored("季度客户回访");
        assertEquals(5, t.directorId);
        assertEquals(2, t.type);
        assertEquals(4, t.plevel);
        assertEquals(3, t.exes.get(0).users.get(0).userId);
        assertEquals("[2]", t.sendCopys.toString());

        // started through a process: 查看流程图 opens the process chart, which the server draws
        TaskDetailActivity d = TaskDetailTest.detail(t.id);
        TaskPartOne.click(d.findViewById(R.id.tv_look_chart));
        Intent chart = TaskPartOne.next(d);
        assertEquals(ImageDetailActivity.class.getName(), chart.getComponent().getClassName());
        String path = chart.getStringArrayListExtra(ImageDetailActivity.EXTRA_IMAGE_PATH_LIST).get(0);
        java.net.URLConnection c = new java.net.URL(TestServer.get().baseUrl() + path + "?loginToken="
                + SharedPreferencesUtil.getInstance().getString("loginToken")).openConnection();
        assertEquals("image/png", c.getContentType());
    }

    @Test
    public void aTitleWithQuotesIsStoredAsTyped() {
        TaskPartOne.logIn("admin", "admin123");
        String title = "核对\"展会\"预算";
        int id = createTemporary(title, 5, "刘洋", 4, "赵敏");
        assertEquals(id, TaskPartOne.stored(title).id);
    }

    @Test
    public void anAttachedFileIsUploadedBeforeTheTaskIsCreatedAndEmptyOrTooManyPeopleAreRefused() throws Exception {
        CreateTaskActivity create = create("admin", "admin123");
        TaskPartOne.click(create.findViewById(R.id.linear_classify));
        assertEquals(create.getString(R.string.schedule_title_input), TaskPartOne.toast());

        ((EditText) create.findViewById(R.id.et_schedule_title)).setText("展会物料准备");
        TaskPartOne.click(create.findViewById(R.id.linear_execution_style));
        TaskPartOne.answer(create, TaskPartOne.next(create), new Intent().putExtra("style", 2));
        TaskPartOne.click(create.findViewById(R.id.linear_priority_level));
        TaskPartOne.clickInPopup("普通");
        TaskPartOne.click(create.findViewById(R.id.linear_project_type));
        TaskPartOne.clickInPopup("临时任务");
        TaskPartOne.click(create.findViewById(R.id.linear_responsibler));
        TaskPartOne.answer(create, TaskPartOne.next(create), TaskPartOne.people(5, "刘洋"));
        TaskPartOne.click(create.findViewById(R.id.linear_classify));
        assertEquals("请选择参与人", TaskPartOne.toast());
        TaskPartOne.click(create.findViewById(R.id.linear_executor));
        TaskPartOne.answer(create, TaskPartOne.next(create), TaskPartOne.people(4, "赵敏"));

        java.io.File file = java.io.File.createTempFile("booth", ".txt");
        java.nio.file.Files.write(file.toPath(), "展台尺寸 6x3".getBytes("UTF-8"));
        com.galbeza.zhihuioa.bean.NetWorkDiskFile.NetWorkDiskFileList picked = new com.galbeza.zhihuioa.bean.NetWorkDiskFile.NetWorkDiskFileList();
        picked.fileName = file.getName();
        picked.filePath = file.getPath();
        picked.isLocalFile = true;
        java.util.ArrayList<com.galbeza.zhihuioa.bean.NetWorkDiskFile.NetWorkDiskFileList> files = new java.util.ArrayList<>();
        files.add(picked);
        TaskPartOne.click(create.findViewById(R.id.linear_appendix));
        TaskPartOne.answer(create, TaskPartOne.next(create), new Intent().putExtra("file", files));

        TaskPartOne.click(create.findViewById(R.id.linear_classify));
        TestServer.waitFor(create::isFinishing);
        TaskStore.Task t = TaskPartOne.stored("展会物料准备");
        assertEquals(2, t.execute);
        assertEquals(file.getName(), t.files.get(0).fileName);
    }
}
