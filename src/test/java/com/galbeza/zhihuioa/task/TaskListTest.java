/*
 * Checks that the task list's kind tabs, its relation tabs and the answer of the search screen
 * each narrow the rows it shows, and that tapping a row starts the detail screen with that task's
 * id. Each step changes the screen and then waits for a name to appear or vanish, because the list
 * reloads from the test server after every change. The search screen runs as its own activity: its
 * result intent is read from the shadow and handed back to the list with the same request intent
 * the list started, as the platform would.
 */
package com.galbeza.zhihuioa.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.office.TaskActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskSearchActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My work tasks, by kind and relation, filtered through the search screen. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @Test
    public void tabsAndTheSearchScreenNarrowTheListAndARowOpensItsDetail() {
        // The office tab must be showing before linear_my_task can be found and tapped; next then
        // takes the list it starts, passing over the main screens the login started.
        FragmentActivity main = TaskScreens.office("wangqiang", "wq123456");
        TaskScreens.click(main.findViewById(R.id.linear_my_task));
        // open re-targets the started intent at TaskActivity, so the list runs with whatever
        // extras the main screen put in it.
        TaskActivity tasks = TaskScreens.open(TaskActivity.class, TaskScreens.next(main));
        // 我负责的: the version project and its push sub-task
        TestServer.waitFor(() -> TaskScreens.taskNames(tasks).contains("移动端 2.0 版本开发"));
        // Checked without a wait, since the sub-task comes back in the same load as the project.
        assertTrue(TaskScreens.taskNames(tasks).contains("消息模块推送联调"));

        // 临时 only
        ((TabLayout) tasks.findViewById(R.id.tabLayout)).getTabAt(3).select();
        // Waiting for the project to vanish, rather than for a set time, shows the tab-3 reload
        // has landed; the sub-task surviving it shows the filter kept it.
        TestServer.waitFor(() -> !TaskScreens.taskNames(tasks).contains("移动端 2.0 版本开发"));
        assertTrue(TaskScreens.taskNames(tasks).contains("消息模块推送联调"));

        // the search screen: a name and the 进行中 status
        ((TabLayout) tasks.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // Back on tab 0 the project must be listed again before searching, or the search would
        // start from the narrowed list.
        TestServer.waitFor(() -> TaskScreens.taskNames(tasks).contains("移动端 2.0 版本开发"));
        TaskScreens.click(tasks.findViewById(R.id.linear_search));
        // Kept so the result can later be delivered as the answer to this very request.
        Intent ask = TaskScreens.next(tasks);
        assertEquals(TaskSearchActivity.class.getName(), ask.getComponent().getClassName());
        Activity search = TaskScreens.open(TaskSearchActivity.class, ask);
        ((EditText) search.findViewById(R.id.et_search)).setText("2.0");
        TaskScreens.click(TaskScreens.find(search.findViewById(R.id.flow_layout), "进行中"));
        TaskScreens.click(search.findViewById(R.id.linear_classify));
        // The confirm tap sets the result, and the shadow exposes it even though no real caller
        // receives it.
        Intent answer = shadowOf(search).getResultIntent();
        // Only the tapped chip ends up in the status list.
        assertEquals("[进行中]", answer.getStringArrayListExtra("status").toString());
        shadowOf(tasks).receiveResult(ask, Activity.RESULT_OK, answer);
        // The text "2.0" matches the project's name but not the sub-task's, so the sub-task's
        // disappearance marks the filtered reply.
        TestServer.waitFor(() -> !TaskScreens.taskNames(tasks).contains("消息模块推送联调"));
        List<String> names = TaskScreens.taskNames(tasks);
        assertEquals("[移动端 2.0 版本开发]", names.toString());

        // clickRow lays the list out first; without a layout, row 0 would have no view holder to
        // tap.
        TaskScreens.clickRow(tasks, 0);
        Intent detail = TaskScreens.next(tasks);
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // With a default of 0, a missing extra fails the check instead of passing it.
        assertEquals(1, detail.getIntExtra("taskId", 0));
    }

    @Test
    public void relationTabsAskForTheirOwnRelationAndAChipTappedTwiceIsDropped() {
        // logIn also drains the screens the login started, so they are not mistaken for later
        // ones.
        TaskScreens.logIn("lina", "lina123");
        TaskActivity tasks = TaskScreens.open(TaskActivity.class, new Intent());
        TestServer.waitFor(() -> TaskScreens.taskNames(tasks).contains("每日考勤异常核对"));
        // 抄送我的 (the fifth relation tab): lina is copied on the version project
        ((TabLayout) tasks.findViewById(R.id.tabLayout_1)).getTabAt(4).select();
        TestServer.waitFor(() -> TaskScreens.taskNames(tasks).contains("移动端 2.0 版本开发"));
        assertFalse(TaskScreens.taskNames(tasks).contains("每日考勤异常核对"));
        // 我负责的 again: her own daily check, not the copied project
        ((TabLayout) tasks.findViewById(R.id.tabLayout_1)).getTabAt(0).select();
        TestServer.waitFor(() -> TaskScreens.taskNames(tasks).contains("每日考勤异常核对"));
        assertFalse(TaskScreens.taskNames(tasks).contains("移动端 2.0 版本开发"));

        // The incoming status list preselects its chip, as when the list reopens search with an
        // earlier choice.
        Intent ask = new Intent().putStringArrayListExtra("status", new java.util.ArrayList<>(java.util.Arrays.asList("待验收")));
        Activity search = TaskScreens.open(TaskSearchActivity.class, ask);
        View chip = TaskScreens.find(search.findViewById(R.id.flow_layout), "待验收");
        assertTrue(((android.widget.Checkable) chip).isChecked());
        // The first tap unchecks the preselected chip.
        TaskScreens.click(chip);
        TaskScreens.click(TaskScreens.find(search.findViewById(R.id.flow_layout), "超时"));
        // A second tap on the same chip drops it again, so neither chip survives.
        TaskScreens.click(TaskScreens.find(search.findViewById(R.id.flow_layout), "超时"));
        TaskScreens.click(search.findViewById(R.id.linear_classify));
        // An empty list, not a missing one, is what the confirm returns when nothing is chosen.
        assertTrue(shadowOf(search).getResultIntent().getStringArrayListExtra("status").isEmpty());
    }
}
