/*
 * Drives the schedule pickers under Robolectric, building each screen from the intent the previous
 * one started (found with ScheduleUi.next), tapping rows and buttons, and carrying every picker's
 * result back up the chain by hand with receiveResult. row lays a RecyclerView out at a fixed size
 * and polls until a child shows the given text. finish relays a lower picker's result into the
 * type or roles chooser in the middle. back then relays that chooser's result to the screen that
 * opened it, so in each nested call finish runs first. names reads a result's "person" list as
 * sorted real names, so the order of picking does not matter.
 */
package com.galbeza.zhihuioa.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.ui.activity.schedule.CreateScheduleActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.LocationActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonPartActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonRolesActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonSureActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonTypeActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectRoleActivity;
import com.baidu.mapapi.DeviceGeocoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking people by organisation, role or type, and picking a place on the map. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /** The row of the list whose name reads the text, laid out as on screen. */
    static View row(Activity a, int listId, String name) {
        // The id must name a plain RecyclerView; the cast happens on assignment.
        RecyclerView rv = a.findViewById(listId);
        View[] found = {null};
        TestServer.waitFor(() -> {
            // Measuring and laying out at an exact 1080 by 6000 size makes the list create and
            // bind its children without a drawn window. Doing it inside the wait means rows bound
            // only after data arrives are still found on a later pass.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 6000);
            // ScheduleUi.find searches each row's views for a TextView whose text equals the name
            // exactly; if several rows match, the last one is kept.
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (ScheduleUi.find(rv.getChildAt(i), name) != null) {
                    found[0] = rv.getChildAt(i);
                }
            }
            // The wait keeps polling until some row matches, so calling row and ignoring its
            // answer works as an assertion that the list shows the name.
            return found[0] != null;
        });
        return found[0];
    }

    /** Hands the picker's result back to the screen that started it and answers that screen's result. */
    static Intent back(Activity from, Intent request, Activity picker) {
        // The picker must already have finished itself, normally through its confirm tap, or the
        // relay is refused.
        assertTrue(picker.isFinishing());
        // Passing the original request lets the receiving screen see the request code it started
        // the picker with; result code and data are copied from the picker unchanged.
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestServer.waitFor(() -> true);
        // Answers the result the receiving screen set in response, or null if it set none.
        return shadowOf(from).getResultIntent();
    }

    /**
     * The "person" extra must be an ArrayList of Organization.Departments; without it the loop
     * gets null and throws NullPointerException.
     */
    static List<String> names(Intent result) {
        List<String> out = new ArrayList<>();
        for (Organization.Departments d : (ArrayList<Organization.Departments>) result.getSerializableExtra("person")) {
            out.add(d.realName);
        }
        // Sorting uses String order, so picking 李娜 then 刘洋 still gives [刘洋, 李娜], because 刘 sorts
        // before 李 by char code.
        Collections.sort(out);
        return out;
    }

    @Test
    public void participantsArePickedByOrganisationAndByRole() {
        // Each test logs in first so the pickers load data for that account.
        ScheduleUi.main("admin", "admin123");
        Activity create = Robolectric.buildActivity(CreateScheduleActivity.class).setup().get();
        ScheduleUi.click(create.findViewById(R.id.linear_participants));
        // The participants row must start the sure screen, whose title comes from the "name" extra
        // checked next.
        Intent toSure = ScheduleUi.next(create);
        assertEquals("选择参与人员", toSure.getStringExtra("name"));
        Activity sure = Robolectric.buildActivity(SelectPersonSureActivity.class, toSure).setup().get();

        // On the sure screen, linear_task_stage opens the type chooser for adding people.
        ScheduleUi.click(sure.findViewById(R.id.linear_task_stage));
        Intent toType = ScheduleUi.next(sure);
        Activity type = Robolectric.buildActivity(SelectPersonTypeActivity.class, toType).setup().get();
        ScheduleUi.click(type.findViewById(R.id.linear_organization));
        Intent toOrg = ScheduleUi.next(type);
        Activity org = Robolectric.buildActivity(SelectPersonActivity.class, toOrg).setup().get();
        // Tapping the department row opens its members; only then can the person's check box be
        // found and tapped.
        ScheduleUi.click(row(org, R.id.recyclerView, "行政人事部"));
        ScheduleUi.click(row(org, R.id.recyclerView, "李娜").findViewById(R.id.linear_person_check));
        assertEquals("1人", ((TextView) org.findViewById(R.id.tv_select_num)).getText().toString());
        ScheduleUi.click(org.findViewById(R.id.tv_sure));
        // The organisation result goes into the type chooser first, and that chooser's relayed
        // result then reaches the sure screen under toType.
        back(sure, toType, finish(type, toOrg, org));
        // Waits until the sure screen lists the person picked by organisation.
        row(sure, R.id.recyclerView, "李娜");

        // A second round adds a person through the role path; the sure screen must keep the first
        // pick alongside it.
        ScheduleUi.click(sure.findViewById(R.id.linear_task_stage));
        Intent toType2 = ScheduleUi.next(sure);
        Activity type2 = Robolectric.buildActivity(SelectPersonTypeActivity.class, toType2).setup().get();
        ScheduleUi.click(type2.findViewById(R.id.linear_role));
        Intent toRole = ScheduleUi.next(type2);
        Activity role = Robolectric.buildActivity(SelectRoleActivity.class, toRole).setup().get();
        ExpandableListView groups = role.findViewById(R.id.expand_roles);
        // Waits until the role groups have loaded, because expanding group 1 needs at least two
        // groups.
        TestServer.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 1);
        groups.expandGroup(1);
        // With only group 1 expanded, flat position 0 is group 0, 1 is group 1, 2 is its first
        // role and 3 its second role, so this taps group 1's second role.
        groups.performItemClick(null, 3, 0);
        TestServer.waitFor(() -> true);
        ScheduleUi.click(row(role, R.id.recyclerView, "刘洋"));
        ScheduleUi.click(role.findViewById(R.id.tv_sure));
        back(sure, toType2, finish(type2, toRole, role));

        // linear_classify on the sure screen confirms and sets its own result, which is read
        // straight from its shadow without a relay.
        ScheduleUi.click(sure.findViewById(R.id.linear_classify));
        Intent picked = shadowOf(sure).getResultIntent();
        // Both rounds' picks arrive together, sorted as names() returns them.
        assertEquals(List.of("刘洋", "李娜"), names(picked));
        // The sure result is handed to the create screen under the request that opened the sure
        // screen.
        shadowOf(create).receiveResult(toSure, Activity.RESULT_OK, picked);
        assertEquals("参与人：", ((TextView) create.findViewById(R.id.tv_participants)).getText().toString());
    }

    /** The type chooser hands the lower picker's result straight back. */
    static Activity finish(Activity type, Intent request, Activity picker) {
        // The type chooser receives the picker's code and data under the request it used. It is
        // returned so the call can sit inside back, which then checks that the chooser has
        // finished too.
        shadowOf(type).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestServer.waitFor(() -> true);
        return type;
    }

    @Test
    public void theRoleGroupPathPicksFromTheGroupsRoles() {
        ScheduleUi.main("admin", "admin123");
        // Opens the type chooser directly with only a title extra, skipping the create and sure
        // screens.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectPersonTypeActivity.class).putExtra("name", "选择参与人");
        Activity type = Robolectric.buildActivity(SelectPersonTypeActivity.class, open).setup().get();
        ScheduleUi.click(type.findViewById(R.id.linear_role_group));
        Intent toRoles = ScheduleUi.next(type);
        Activity roles = Robolectric.buildActivity(SelectPersonRolesActivity.class, toRoles).setup().get();
        ExpandableListView groups = roles.findViewById(R.id.expand_roles);
        TestServer.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 1);
        groups.expandGroup(0);
        // With group 0 expanded, flat position 0 is the group, 1 its first role and 2 its second
        // role; tapping a role opens a part picker titled with that role's name.
        groups.performItemClick(null, 2, 0);
        TestServer.waitFor(() -> true);
        Intent toPart = ScheduleUi.next(roles);
        assertEquals("部门主管", toPart.getStringExtra("name"));
        Activity part = Robolectric.buildActivity(SelectPersonPartActivity.class, toPart).setup().get();
        // The part picker nests department, then role, then person, and each level must be opened
        // before the next row appears.
        ScheduleUi.click(row(part, R.id.recyclerView, "管理层"));
        ScheduleUi.click(row(part, R.id.recyclerView, "部门主管"));
        ScheduleUi.click(row(part, R.id.recyclerView, "刘洋").findViewById(R.id.linear_person_check));
        ScheduleUi.click(part.findViewById(R.id.tv_sure));
        // The roles chooser relays the part result; back then hands it to the type chooser, which
        // must finish with it.
        back(type, toRoles, finish(roles, toPart, part));
        assertTrue(type.isFinishing());
        assertEquals(List.of("刘洋"), names(shadowOf(type).getResultIntent()));
    }

    @Test
    public void aSingleChoiceRefusesASecondPerson() {
        ScheduleUi.main("admin", "admin123");
        ArrayList<Organization.Departments> two = new ArrayList<>();
        // Two people are preselected while "max" allows only one.
        two.add(new Organization.Departments(2, "李娜"));
        two.add(new Organization.Departments(3, "王强"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectPersonSureActivity.class)
                .putExtra("name", "选择发起人").putExtra("max", 1).putExtra("person", two);
        Activity sure = Robolectric.buildActivity(SelectPersonSureActivity.class, open).setup().get();
        // Confirming with more people than the maximum shows the refusal toast and sets no result.
        ScheduleUi.click(sure.findViewById(R.id.linear_classify));
        assertEquals("超过最大选择人数，请重新选择", ShadowToast.getTextOfLatestToast());
        // Tapping 王强's row removes him from the selection, which then fits the maximum of one.
        ScheduleUi.click(row(sure, R.id.recyclerView, "王强"));
        ScheduleUi.click(sure.findViewById(R.id.linear_classify));
        assertEquals(List.of("李娜"), names(shadowOf(sure).getResultIntent()));
    }

    @Test
    public void thePlaceIsPickedNearTheDevicePosition() {
        ScheduleUi.main("admin", "admin123");
        Context app = RuntimeEnvironment.getApplication();
        // Without both location permissions the map screen would get no device position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        // Sets the fix time to the current time.
        here.setTime(System.currentTimeMillis());
        // Feeds the fix to the location manager, so the device position is the one just set.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Activity create = Robolectric.buildActivity(CreateScheduleActivity.class).setup().get();
        Address address = new Address(Locale.CHINA);
        address.setLocality("北京市");
        address.setFeatureName("天安门广场");
        address.setAddressLine(0, "北京市东城区东长安街");
        address.setLatitude(39.9087);
        address.setLongitude(116.3975);
        // The geocoder shadow answers this one address to lookups, so the map list shows its
        // feature name as a row and the place field receives its address line.
        shadowOf(DeviceGeocoder.platformGeocoder()).setFromLocation(List.of(address));

        ScheduleUi.click(create.findViewById(R.id.linear_schedule_place));
        Intent toMap = ScheduleUi.next(create);
        // The place row must start LocationActivity itself.
        assertEquals(LocationActivity.class.getName(), toMap.getComponent().getClassName());
        Activity map = Robolectric.buildActivity(LocationActivity.class, toMap).setup().get();
        ScheduleUi.click(row(map, R.id.recyclerView, "天安门广场"));
        ScheduleUi.click(map.findViewById(R.id.linear_sure));
        back(create, toMap, map);
        // The create screen fills the place field with the chosen address line, not the feature
        // name.
        assertEquals("北京市东城区东长安街", ((EditText) create.findViewById(R.id.tv_schedule_place)).getText().toString());
    }
}
