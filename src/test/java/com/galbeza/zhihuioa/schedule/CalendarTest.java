package com.galbeza.zhihuioa.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.ui.activity.schedule.MeetingDetailActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.ScheduleDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job I1: the calendar on the schedule tab. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Test
    public void scheduleTabShowsTheDaysSchedulesAndTheMeetings() {
        FragmentActivity main = ScheduleUi.main("lina", "lina123");
        Fragment tab = ScheduleUi.tab(main, R.id.schedule);
        View root = tab.getView();
        int row = ScheduleUi.waitForRow(root, "整理员工档案");
        ScheduleUi.clickRow(root, row);
        Intent detail = ScheduleUi.next(main);
        assertEquals(ScheduleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("整理员工档案", ((Schedule.ScheduleList) detail.getSerializableExtra("schedule")).title);

        ((TabLayout) root.findViewById(R.id.tabLayout)).getTabAt(1).select();
        int meeting = ScheduleUi.waitForRow(root, "周例会");
        System.out.println("TITLES " + ScheduleUi.titles(ScheduleUi.list(root)));
        ScheduleUi.clickRow(root, meeting);
        Intent next = ScheduleUi.next(main);
        assertEquals(MeetingDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("meeting", 0));
    }
}
