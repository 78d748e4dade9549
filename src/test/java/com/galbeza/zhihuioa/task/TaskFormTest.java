package com.galbeza.zhihuioa.task;

import static com.galbeza.zhihuioa.task.TaskPartTwo.next;
import static com.galbeza.zhihuioa.task.TaskPartTwo.officeTab;
import static com.galbeza.zhihuioa.task.TaskPartTwo.open;
import static com.galbeza.zhihuioa.task.TaskPartTwo.started;
import static com.galbeza.zhihuioa.task.TaskPartTwo.tap;
import static com.galbeza.zhihuioa.task.TaskPartTwo.task;
import static com.galbeza.zhihuioa.task.TaskPartTwo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.TaskFormBean;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity1;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormScreenActivity;
import com.galbeza.zhihuioa.ui.fragment.TaskFormEvaluateFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskFormFragment;
import com.galbeza.zhihuioa.ui.fragment.TaskFormStatisticFragment;

import java.util.ArrayList;
import java.util.List;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job K17: my form tasks by kind, my assessment of the month, the tabs and the filter screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TaskFormTest {

    /** The form tasks listed, as "group:id". */
    static List<String> groups(Activity a) {
        ExpandableListAdapter ad = ((ExpandableListView) a.findViewById(R.id.task_expand)).getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int g = 0; g < ad.getGroupCount(); g++) {
            for (int c = 0; c < ad.getChildrenCount(g); c++) {
                out.add(((TaskFormBean) ad.getGroup(g)).name + ":" + ((Schedule.TaskList) ad.getChild(g, c)).id);
            }
        }
        return out;
    }

    static TaskStore.Task form(String name, int type) {
        TaskStore.Task t = task(name, 0, type, 3, 2);
        t.taskOrder = 1;
        return t;
    }

    /** The fragment the task-form screen shows. */
    static Fragment shown(Activity a) {
        for (Fragment f : ((TaskFormActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void myFormTasksByKindAndMyAssessment() {
        TaskStore.Task daily = form("每日巡检单", 3);
        TaskStore.Task temp = form("临时盘点单", 1);
        tap(officeTab("wangqiang", "wq123456").findViewById(R.id.tv_performance_rules));
        Activity a = next(TaskFormActivity.class);
        TestServer.waitFor(() -> groups(a).containsAll(List.of("日常:" + daily.id, "临时:" + temp.id)));
        // one tab only: no tab bar
        assertFalse(a.findViewById(R.id.tv_mine_task).isShown());
        // seeded: admin (张伟) rated wangqiang 优秀 this month
        TestServer.waitFor(() -> text(a, R.id.tv_performance1).equals("优秀"));
        assertEquals("考评人：张伟", text(a, R.id.tv_person));

        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestServer.waitFor(() -> groups(a).contains("日常:" + daily.id) && !groups(a).contains("临时:" + temp.id));
        ExpandableListView list = a.findViewById(R.id.task_expand);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0,
                groups(a).indexOf("日常:" + daily.id))), 0);
        assertEquals(daily.id, started(TaskDetailActivity.class).getIntExtra("taskId", 0));

        tap(a, R.id.create_form);
        Intent create = started(CreateTaskActivity1.class);
        assertEquals("创建任务单", create.getStringExtra("name"));
        assertEquals(1, create.getIntExtra("taskOrder", 0));
    }

    @Test
    public void tabsFollowTheCodesAndTheFilterEntriesStayHidden() {
        View office = officeTab("zhaomin", "zm123456");
        TaskPartTwo.drainStarted();
        tap(office.findViewById(R.id.tv_performance_rules));
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());

        TaskPartTwo.switchUser("wangqiang", "wq123456");
        assertFalse(open(TaskFormActivity.class).findViewById(R.id.tv_evaluate_task).isShown());

        TaskPartTwo.switchUser("admin", "admin123");
        Activity a = open(TaskFormActivity.class);
        assertTrue(shown(a) instanceof TaskFormFragment);
        assertFalse(shown(a).getView().findViewById(R.id.linear_search).isShown());
        tap(a, R.id.tv_evaluate_task);
        assertTrue(shown(a) instanceof TaskFormEvaluateFragment);
        tap(a, R.id.tv_statistic_task);
        assertTrue(shown(a) instanceof TaskFormStatisticFragment);
        // both lists hide the filter entry; the filter screen offers its confirm entry
        assertFalse(shown(a).getView().findViewById(R.id.linear_search).isShown());
        assertEquals("确认筛选", text(open(TaskFormScreenActivity.class), R.id.tv_class));
    }
}
