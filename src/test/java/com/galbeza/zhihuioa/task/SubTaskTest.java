/*
 * Drives a task's sub-task and attachment screens under Robolectric against a test server, with
 * tasks put straight into the server's task store. The first test opens the parent's detail and
 * follows its sub-task count into the child list. There it checks the create intent the list
 * sends, returns RESULT_OK to reload the list, and checks that a row opens that sub-task's detail
 * and that the add entry changes with the type and declare extras. The attachment helpers seed one
 * stored file, open the attachment screen from the detail, and read back what the file viewer is
 * handed. The second test uses them to add, view and delete files as one user and only view them
 * as another.
 */
package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskFixtures.build;
import static com.galbeza.zhihuioa.task.TaskFixtures.ids;
import static com.galbeza.zhihuioa.task.TaskFixtures.open;
import static com.galbeza.zhihuioa.task.TaskFixtures.row;
import static com.galbeza.zhihuioa.task.TaskFixtures.started;
import static com.galbeza.zhihuioa.task.TaskFixtures.tap;
import static com.galbeza.zhihuioa.task.TaskFixtures.task;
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
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskAppendixActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskChildActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.x5web.FileDisplayActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A task's sub-tasks and its attachments, opened from the task's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SubTaskTest {

    @Test
    public void detailListsSubTasksAndCreatesOne() {
        TestServer.logIn("admin", "admin123");
        TaskStore.Task parent = task("子任务父任务", 0, 1, 1, 2);
        TaskStore.Task first = task("第一个子任务", parent.id, 1, 1, 3);
        Activity detail = open(TaskDetailActivity.class, "taskId", parent.id);
        // The detail loads over the network, so the test waits until the parent's name is on
        // screen; tapping sooner would act on an empty detail.
        TestServer.waitFor(() -> TaskFixtures.find(detail, "子任务父任务") != null);
        tap(detail, R.id.linear_child_task_count);
        // The child screen is built from the intent the detail asked to start, so it gets the same
        // extras the detail passed.
        Activity child = build(TaskChildActivity.class, started(TaskChildActivity.class));
        // Equality, not contains: the list must hold exactly the one seeded sub-task.
        TestServer.waitFor(() -> ids(child, R.id.recyclerView).equals(List.of(first.id)));

        tap(child, R.id.linear_search);
        Intent create = started(CreateTaskActivity.class);
        assertEquals("创建任务", create.getStringExtra("name"));
        // The add entry passes the parent's id as pid, which is what places the new task under it.
        assertEquals(parent.id, create.getIntExtra("pid", 0));
        // what the create screen saves under the parent; its RESULT_OK reloads the list
        TaskStore.Task second = task("第二个子任务", parent.id, 1, 1, 4);
        // RESULT_OK with no data; only the result code is needed to make the list reload.
        shadowOf(child).receiveResult(create, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> ids(child, R.id.recyclerView).contains(second.id));
        // The row is found by the sub-task's id, since this test does not fix the order of the
        // reloaded list.
        tap(row(child, R.id.recyclerView, ids(child, R.id.recyclerView).indexOf(first.id)));
        assertEquals(first.id, started(TaskDetailActivity.class).getIntExtra("taskId", 0));

        // a declared task declares its sub-task; a plan task has no add entry
        tap(open(TaskChildActivity.class, "taskId", parent.id, "type", 1, "declare", 1), R.id.linear_search);
        assertEquals("申报任务", started(CreateTaskActivity.class).getStringExtra("name"));
        // With type 2 the add entry is not shown at all.
        assertFalse(open(TaskChildActivity.class, "taskId", parent.id, "type", 2).findViewById(R.id.linear_search).isShown());
    }

    /** The task with an attachment 旧方案.txt; its attachment screen, from the detail. */
    static Activity attachments(TaskStore.Task t) {
        // The id is offset from the task id, so each task gets its own attachment id: task 12
        // gives 900012. The stored path carries the task id in the same way.
        TaskStore.TaskFile old = new TaskStore.TaskFile();
        old.id = 900_000 + t.id;
        old.fileName = "旧方案.txt";
        old.filePath = "task/old-" + t.id + ".txt";
        // The bytes are put on the server under the path the record names, so viewing this
        // attachment yields the one stored character.
        TestServer.get().store().putFile(old.filePath, "旧".getBytes(StandardCharsets.UTF_8), "text/plain", 1);
        // The record is added before the detail opens, so the detail's first load already counts
        // it.
        t.files.add(old);
        Activity detail = open(TaskDetailActivity.class, "taskId", t.id);
        TestServer.waitFor(() -> TaskFixtures.find(detail, t.name) != null);
        tap(detail, R.id.linear_appendix_count);
        // The permission is granted before the attachment screen is built, so the screen starts
        // with write storage already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return build(TaskAppendixActivity.class, started(TaskAppendixActivity.class));
    }

    /** Taps row pos and, for the director, the menu entry (0 view, 1 delete); returns what the viewer shows. */
    static String view(Activity a, int pos, int entry) throws Exception {
        // Earlier started intents are drained first, so the started(FileDisplayActivity) lookup
        // below sees the viewer this tap opens.
        TaskFixtures.drainStarted();
        tap(row(a, R.id.recyclerView, pos));
        // A negative entry means the tap opens the viewer with no menu, which is how a user who
        // may only view is served.
        if (entry >= 0) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, entry, entry);
            // This wait's condition is always true; it only lets work queued by the menu click run
            // before the test goes on.
            TestServer.waitFor(() -> true);
        }
        if (entry == 1) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            return null;
        }
        // The viewer may start only after the file has come back, so the test waits for a started
        // activity before reading its intent.
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The viewer is handed a local path, and its bytes decoded as UTF-8 are the result: for
        // the seeded attachment, its one stored character.
        File f = new File(started(FileDisplayActivity.class).getStringExtra("path"));
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void directorAddsOpensAndDeletesAttachmentsAnExecutorOnlyViews() throws Exception {
        TestServer.logIn("admin", "admin123");
        TaskStore.Task t = task("附件任务", 0, 1, 1, 2);
        Activity screen = attachments(t);
        // The add entry starts the file picker, and its request intent is kept so that it can be
        // answered.
        tap(screen, R.id.linear_classify);
        Intent pick = started(OfficeDropBoxActivity.class);
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plan-k13.txt");
        Files.write(local.toPath(), "第一阶段计划".getBytes(StandardCharsets.UTF_8));
        NetWorkDiskFile.NetWorkDiskFileList f = new NetWorkDiskFile.NetWorkDiskFileList();
        f.fileName = local.getName();
        f.filePath = local.getPath();
        // The file is marked local, so the screen must send its bytes itself rather than point at
        // an existing server file.
        f.isLocalFile = true;
        ArrayList<NetWorkDiskFile.NetWorkDiskFileList> chosen = new ArrayList<>(List.of(f));
        // The chosen list is copied into an ArrayList, which goes through the Serializable
        // overload of putExtra.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("file", chosen));
        // Two rows: the seeded attachment at 0 and the added file at 1, which view(screen, 1, 0)
        // then opens.
        TestServer.waitFor(() -> ids(screen, R.id.recyclerView).size() == 2);
        assertEquals("第一阶段计划", view(screen, 1, 0));

        // Deleting row 0, the seeded attachment, leaves only the added file in the store, as the
        // next two asserts check.
        view(screen, 0, 1);
        TestServer.waitFor(() -> ids(screen, R.id.recyclerView).size() == 1);
        assertEquals("plan-k13.txt", t.files.get(0).fileName);
        assertEquals(1, t.files.size());

        TaskFixtures.signOut();
        TestServer.logIn("lina", "lina123");
        Activity seen = attachments(task("只读附件", 0, 1, 1, 2));
        // For this user the add entry is hidden, and tapping a row goes straight to the viewer,
        // hence entry -1.
        assertFalse(seen.findViewById(R.id.linear_classify).isShown());
        assertEquals("旧", view(seen, 0, -1));
    }
}
