/*
 * Declares a Dagger component whose only job is members injection for the activities and fragments
 * listed, with AppComponent as its sole dependency. Dagger generates the implementing class and
 * its builder, which, like DaggerMineComponent's, must be given an AppComponent before build.
 */
package com.galbeza.zhihuioa.component;

import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.calendar.pager.PagerFragment;
import com.galbeza.zhihuioa.liaotian.activity.ContactMerchantActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.SearchActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.activity.message.InviteGroupPersonActivity;
import com.galbeza.zhihuioa.ui.activity.message.MessageNotifyActivity;
import com.galbeza.zhihuioa.ui.activity.my.SearchMoreActivity;
import com.galbeza.zhihuioa.ui.activity.office.SearchStatisticsClockActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateMeetingActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateScheduleActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateTaskActivity1;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectDepartmentActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonPartActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonRolesActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonTypeActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectRoleActivity;
import com.galbeza.zhihuioa.ui.fragment.AddressBookFragment;
import com.galbeza.zhihuioa.ui.fragment.MessageFragment;
import com.galbeza.zhihuioa.ui.fragment.MessageNewsFragment;
import com.galbeza.zhihuioa.ui.fragment.MessageNotifyFragment;
import com.galbeza.zhihuioa.ui.fragment.SchedeleMeetFragment;
import com.galbeza.zhihuioa.ui.fragment.SchedeleSFragment;
import com.galbeza.zhihuioa.ui.fragment.SchedeleTaskFragment;
import com.galbeza.zhihuioa.ui.fragment.ScheduleCalendarFragment;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MainComponent {

    /**
     * Each method sets the injected fields of the object passed in and returns that same object;
     * the overload is chosen by the argument's declared type, so a subclass passed as its parent
     * type only receives the parent's fields.
     */
    MainActivity inject(MainActivity activity);

    PagerFragment inject(PagerFragment fragment);

    ContactMerchantActivity inject(ContactMerchantActivity activity);

    LoginActivity inject(LoginActivity activity);

    SearchActivity inject(SearchActivity activity);

    EmployeeInformationActivity inject(EmployeeInformationActivity activity);

    InviteGroupPersonActivity inject(InviteGroupPersonActivity activity);

    MessageNotifyActivity inject(MessageNotifyActivity activity);

    SearchMoreActivity inject(SearchMoreActivity activity);

    SearchStatisticsClockActivity inject(SearchStatisticsClockActivity activity);

    CreateMeetingActivity inject(CreateMeetingActivity activity);

    CreateScheduleActivity inject(CreateScheduleActivity activity);

    /**
     * CreateTaskActivity1 and CreateTaskActivity are separate types, so each needs its own
     * overload; neither is injected through the other's method unless one extends the other.
     */
    CreateTaskActivity1 inject(CreateTaskActivity1 activity);

    CreateTaskActivity inject(CreateTaskActivity activity);

    SelectDepartmentActivity inject(SelectDepartmentActivity activity);

    SelectPersonActivity inject(SelectPersonActivity activity);

    SelectPersonPartActivity inject(SelectPersonPartActivity activity);

    SelectPersonRolesActivity inject(SelectPersonRolesActivity activity);

    SelectPersonTypeActivity inject(SelectPersonTypeActivity activity);

    SelectRoleActivity inject(SelectRoleActivity activity);

    /**
     * Fragments are injected the same way as activities; the order of the methods has no effect.
     */
    AddressBookFragment inject(AddressBookFragment fragment);

    MessageFragment inject(MessageFragment fragment);

    MessageNewsFragment inject(MessageNewsFragment fragment);

    MessageNotifyFragment inject(MessageNotifyFragment fragment);

    SchedeleMeetFragment inject(SchedeleMeetFragment fragment);

    SchedeleSFragment inject(SchedeleSFragment fragment);

    SchedeleTaskFragment inject(SchedeleTaskFragment fragment);

    /**
     * A new screen needs its own method here; without one, a call either fails to compile or
     * resolves to an overload for one of its supertypes, leaving the new type's own fields unset.
     */
    ScheduleCalendarFragment inject(ScheduleCalendarFragment fragment);

}
