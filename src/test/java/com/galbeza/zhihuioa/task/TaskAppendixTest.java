package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.build;
import static com.galbeza.zhihuioa.task.TaskPartTwo.open;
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
import androidx.recyclerview.widget.RecyclerView;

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

    static RecyclerView rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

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

    static Activity screen(TaskStore.Task t) {
        Activity detail = open(TaskDetailActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> detail.findViewById(R.id.linear_appendix_count).isShown());
        tap(detail, R.id.linear_appendix_count);
        return build(TaskAppendixActivity.class, started(TaskAppendixActivity.class));
    }

    @Test
    public void directorAddsOpensAndDeletesAnAttachment() throws Exception {
        TestServer.logIn("admin", "admin123");
        TaskStore.Task t = withFile(task("附件任务", 0, 1, 1, 2));
        Activity screen = screen(t);
        assertEquals(1, rows(screen).getAdapter().getItemCount());

        // add: the file picker hands back a local file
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
        TestServer.waitFor(() -> rows(screen).getAdapter().getItemCount() == 2);
        assertEquals("plan-k13.txt", t.files.get(1).fileName);

        // open: view downloads the file, then the document viewer shows it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TaskPartTwo.drainStarted();
        tap(rows(screen).findViewHolderForAdapterPosition(1).itemView);
        dialog().getListView().performItemClick(null, 0, 0);
        Intent[] shown = new Intent[1];
        TestServer.waitFor(() -> (shown[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(FileDisplayActivity.class.getName(), shown[0].getComponent().getClassName());
        File got = new File(shown[0].getStringExtra("path"));
        assertEquals("第一阶段计划", new String(Files.readAllBytes(got.toPath()), StandardCharsets.UTF_8));

        // delete: the task is saved with the shorter list
        tap(rows(screen).findViewHolderForAdapterPosition(0).itemView);
        dialog().getListView().performItemClick(null, 1, 1);
        TestServer.waitFor(() -> true);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> rows(screen).getAdapter().getItemCount() == 1);
        assertEquals(1, t.files.size());
        assertEquals("plan-k13.txt", t.files.get(0).fileName);
        tap(screen, R.id.linear_back);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void executorOnlyViewsAndARefusedSaveIsShown() {
        TestServer.logIn("lina", "lina123");
        Activity seen = screen(withFile(task("只读附件", 0, 1, 1, 2)));
        assertFalse(seen.findViewById(R.id.linear_classify).isShown());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TaskPartTwo.drainStarted();
        tap(rows(seen).findViewHolderForAdapterPosition(0).itemView);
        TestServer.waitFor(() -> shadowOf(seen).peekNextStartedActivity() != null);
        assertEquals(FileDisplayActivity.class.getName(), started(FileDisplayActivity.class).getComponent().getClassName());

        TaskPartTwo.switchUser("admin", "admin123");
        TaskStore.Task gone = withFile(task("删除中的任务", 0, 1, 1, 2));
        Activity screen = screen(gone);
        gone.deleted = true;
        tap(rows(screen).findViewHolderForAdapterPosition(0).itemView);
        dialog().getListView().performItemClick(null, 1, 1);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> "任务不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(screen).getAdapter().getItemCount());
    }
}
