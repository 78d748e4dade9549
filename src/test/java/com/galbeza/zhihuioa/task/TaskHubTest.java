package com.galbeza.zhihuioa.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.ui.activity.office.TaskActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.TaskFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task entries on the office tab, each shown only for its authority code. */
@RunWith(RobolectricTestRunner.class)
public class TaskHubTest {

    @Test
    public void myTasksOpensTheTaskListForAHolderOfItsCode() {
        FragmentActivity main = TaskScreens.office("admin", "admin123");
        View myTask = main.findViewById(R.id.linear_my_task);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_my_reports).getVisibility());
        TaskScreens.click(myTask);
        assertEquals(TaskActivity.class.getName(), TaskScreens.next(main).getComponent().getClassName());
    }

    @Test
    public void eachEntryFollowsItsOwnCodeAndTheHubTheTaskModuleCode() {
        // lina holds the task module and the task-form code only
        FragmentActivity main = TaskScreens.office("lina", "lina123");
        assertEquals(View.GONE, main.findViewById(R.id.linear_my_task).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linear_task_schedule).getVisibility());
        TaskScreens.click(main.findViewById(R.id.linear_task_form));
        assertEquals(TaskFormActivity.class.getName(), TaskScreens.next(main).getComponent().getClassName());

        // zhaomin holds no task code: no task entry at all
        main = TaskScreens.office("zhaomin", "zm123456");
        assertNull(main.findViewById(R.id.linear_my_task));
    }
}
