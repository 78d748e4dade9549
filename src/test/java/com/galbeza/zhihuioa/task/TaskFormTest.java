package com.galbeza.zhihuioa.task;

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
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.android.material.tabs.TabLayout;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity1;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormScreenActivity;

import java.util.ArrayList;
import java.util.List;

import oaserver.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job K17: my form tasks by kind, my assessment of the month, and the filter screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TaskFormTest {

    /** The form tasks listed per group, as "group:id". */
    static List<String> groups(Activity a) {
        ExpandableListAdapter ad = ((ExpandableListView) a.findViewById(R.id.task_expand)).getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int g = 0; g < ad.getGroupCount(); g++) {
            for (int c = 0; c < ad.getChildrenCount(g); c++) {
                out.add(ad.getGroup(g) instanceof com.galbeza.zhihuioa.bean.TaskFormBean
                        ? ((com.galbeza.zhihuioa.bean.TaskFormBean) ad.getGroup(g)).name + ":" + ((Schedule.TaskList) ad.getChild(g, c)).id
                        : g + ":" + ((Schedule.TaskList) ad.getChild(g, c)).id);
            }
        }
        return out;
    }

    static TaskStore.Task form(String name, int type, int director) {
        TaskStore.Task t = task(name, 0, type, director, 2);
        t.taskOrder = 1;
        return t;
    }

    @Test
    public void myFormTasksByKindAndMyAssessment() {
        TestServer.logIn("wangqiang", "wq123456");
        TaskStore.Task daily = form("每日巡检单", 3, 3);
        TaskStore.Task temp = form("临时盘点单", 1, 3);
        Activity a = open(TaskFormActivity.class);
        TestServer.waitFor(() -> groups(a).contains("日常:" + daily.id) && groups(a).contains("临时:" + temp.id));
        // one tab only: no tab bar
        assertFalse(a.findViewById(R.id.tv_mine_task).isShown());
        // seeded: admin (张伟) rated wangqiang 优秀 this month
        TestServer.waitFor(() -> text(a, R.id.tv_performance1).equals("优秀"));
        assertEquals("考评人：张伟", text(a, R.id.tv_person));

        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestServer.waitFor(() -> groups(a).contains("日常:" + daily.id) && !groups(a).contains("临时:" + temp.id));

        ExpandableListView list = a.findViewById(R.id.task_expand);
        int pos = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0,
                groups(a).indexOf("日常:" + daily.id)));
        list.performItemClick(null, pos, 0);
        assertEquals(daily.id, started(TaskDetailActivity.class).getIntExtra("taskId", 0));

        tap(a, R.id.create_form);
        Intent create = started(CreateTaskActivity1.class);
        assertEquals("创建任务单", create.getStringExtra("name"));
        assertEquals(1, create.getIntExtra("taskOrder", 0));
    }

    /** The fragment the task-form screen shows. */
    static androidx.fragment.app.Fragment shown(Activity a) {
        for (androidx.fragment.app.Fragment f : ((TaskFormActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsFollowTheCodesAndStatisticsOpenTheFilter() {
        TestServer.logIn("wangqiang", "wq123456");
        Activity mine = open(TaskFormActivity.class);
        assertFalse(mine.findViewById(R.id.tv_evaluate_task).isShown());

        TaskPartTwo.switchUser("admin", "admin123");
        Activity a = open(TaskFormActivity.class);
        assertTrue(a.findViewById(R.id.tv_evaluate_task).isShown());
        assertTrue(shown(a) instanceof com.galbeza.zhihuioa.ui.fragment.TaskFormFragment);
        tap(a, R.id.tv_evaluate_task);
        assertTrue(shown(a) instanceof com.galbeza.zhihuioa.ui.fragment.TaskFormEvaluateFragment);
        tap(a, R.id.tv_statistic_task);
        assertTrue(shown(a) instanceof com.galbeza.zhihuioa.ui.fragment.TaskFormStatisticFragment);
        tap(shown(a).getView().findViewById(R.id.linear_search));
        Activity filter = TaskPartTwo.next(TaskFormScreenActivity.class);
        assertEquals("确认筛选", text(filter, R.id.tv_class));
    }
}
