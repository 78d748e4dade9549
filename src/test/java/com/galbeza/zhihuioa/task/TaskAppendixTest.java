package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.build;
import static com.galbeza.zhihuioa.task.TaskPartTwo.items;
import static com.galbeza.zhihuioa.task.TaskPartTwo.open;
import static com.galbeza.zhihuioa.task.TaskPartTwo.row;
import static com.galbeza.zhihuioa.task.TaskPartTwo.started;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tap;
import static com.galbeza.zhihuioa.task.TaskPartTwo.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.ui.activity.office.OfficeDropBoxActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskAppendixActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.x5web.FileDisplayActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job K13: a task's attachments: added from a local file, opened after download, deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TaskAppendixTest {

    /** The task with one attachment, 旧方案.txt, uploaded by its director. */
    static TaskStore.Task withFile(TaskStore.Task t) {
        TaskStore.TaskFile old = new TaskStore.TaskFile();
        old.id = 900_000 + t.id;
        old.userId = t.directorId;
        old.fileName = "旧方案.txt";
        old.filePath = "task/" + t.directorId + "/old-" + t.id + ".txt";
        TestServer.get().store().putFile(old.filePath, "旧".getBytes(StandardCharsets.UTF_8), "text/plain", t.directorId);
        t.files.add(old);
        return t;
    }

    /** The attachment screen, opened from the task's detail. */
    static Activity screen(TaskStore.Task t) {
        Activity detail = open(TaskDetailActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> detail.findViewById(R.id.linear_appendix_count).isShown());
        tap(detail, R.id.linear_appendix_count);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return build(TaskAppendixActivity.class, started(TaskAppendixActivity.class));
    }

    static int count(Activity a) {
        return items(a, R.id.recyclerView).size();
    }

    /** Taps a row, then the entry of the menu the director sees (0 view, 1 delete). */
    static void menu(Activity a, int pos, int entry) {
        TaskPartTwo.drainStarted();
        tap(row(a, R.id.recyclerView, pos));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, entry, entry);
        TestServer.waitFor(() -> true);
    }

    static String viewed(Activity a) throws Exception {
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        File f = new File(started(FileDisplayActivity.class).getStringExtra("path"));
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void directorAddsOpensAndDeletesAnAttachment() throws Exception {
        TestServer.logIn("admin", "admin123");
        TaskStore.Task t = withFile(task("附件任务", 0, 1, 1, 2));
        Activity screen = screen(t);
        assertEquals(1, count(screen));

        tap(screen, R.id.linear_classify);
        Intent pick = started(OfficeDropBoxActivity.class);
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plan-k13.txt");
        Files.write(local.toPath(), "第一阶段计划".getBytes(StandardCharsets.UTF_8));
        NetWorkDiskFile.NetWorkDiskFileList f = new NetWorkDiskFile.NetWorkDiskFileList();
        f.fileName = local.getName();
        f.filePath = local.getPath();
        f.isLocalFile = true;
        ArrayList<NetWorkDiskFile.NetWorkDiskFileList> chosen = new ArrayList<>();
        chosen.add(f);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("file", chosen));
        TestServer.waitFor(() -> count(screen) == 2);
        assertEquals("plan-k13.txt", t.files.get(1).fileName);

        menu(screen, 1, 0);
        assertEquals("第一阶段计划", viewed(screen));

        menu(screen, 0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> count(screen) == 1);
        assertEquals("plan-k13.txt", t.files.get(0).fileName);
        assertEquals(1, t.files.size());
        tap(screen, R.id.linear_back);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void executorOnlyViewsAndARefusedSaveIsShown() throws Exception {
        TestServer.logIn("lina", "lina123");
        Activity seen = screen(withFile(task("只读附件", 0, 1, 1, 2)));
        assertFalse(seen.findViewById(R.id.linear_classify).isShown());
        TaskPartTwo.drainStarted();
        tap(row(seen, R.id.recyclerView, 0));
        assertEquals("旧", viewed(seen));

        TaskPartTwo.switchUser("admin", "admin123");
        TaskStore.Task gone = withFile(task("删除中的任务", 0, 1, 1, 2));
        Activity screen = screen(gone);
        gone.deleted = true;
        menu(screen, 0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> "任务不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(screen));
    }
}
