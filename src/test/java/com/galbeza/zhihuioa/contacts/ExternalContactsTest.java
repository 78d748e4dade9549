/*
 * Drives the external-contacts screens against TestServer: it opens the list from the address-book
 * tab, reads a contact's card, and adds a contact with customer types through the add form. It
 * then checks what the server's contact store holds. Each screen is opened from the intent that
 * the previous tap started, so the steps must follow the order in which the screens launch.
 * TestServer.waitFor holds each check until the asynchronous answers have reached the views. The
 * static helpers type into fields, look up a stored linkman by name and find a customer-type chip
 * by its text.
 */
package com.galbeza.zhihuioa.contacts;

import static com.galbeza.zhihuioa.contacts.ContactsUi.addressBookTab;
import static com.galbeza.zhihuioa.contacts.ContactsUi.click;
import static com.galbeza.zhihuioa.contacts.ContactsUi.contacts;
import static com.galbeza.zhihuioa.contacts.ContactsUi.drainStarted;
import static com.galbeza.zhihuioa.contacts.ContactsUi.open;
import static com.galbeza.zhihuioa.contacts.ContactsUi.started;
import static com.galbeza.zhihuioa.contacts.ContactsUi.tapRow;
import static com.galbeza.zhihuioa.contacts.ContactsUi.text;
import static com.galbeza.zhihuioa.contacts.ContactsUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.addressbook.AddExternalContactsActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.ExternalContactsActivity;
import com.galbeza.zhihuioa.ui.fragment.AddressBookFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import oaserver.ContactStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** External contacts: the lists, a contact's card, adding one with customer types. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ExternalContactsTest {

    /**
     * Sets the text of the view with the given id, which must be an EditText or the cast throws
     * ClassCastException.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Walks the store's linkmen in order and returns the first whose name equals the given one
     * exactly, or null when none does, so callers can assertNotNull on the result.
     */
    static ContactStore.Linkman linkman(String name) {
        for (ContactStore.Linkman l : contacts().linkmen()) {
            if (name.equals(l.name)) {
                return l;
            }
        }
        return null;
    }

    @Test
    public void externalContactsListBothTabsAndAddOneWithCustomerTypes() {
        // As admin the list shows a tab bar. The first tab's rows load asynchronously, hence the
        // wait. Selecting tab 1 reloads the same RecyclerView with another set, and a name from
        // the first tab must then be gone.
        AddressBookFragment tab = addressBookTab("admin", "admin123");
        click(tab.getView().findViewById(R.id.linear_external));
        Activity external = open(ExternalContactsActivity.class, started(ExternalContactsActivity.class));
        View list = external.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> texts(list).contains("周涛"));
        assertTrue(texts(list).contains("孙丽"));
        TabLayout tabs = external.findViewById(R.id.tabLayout);
        assertTrue(tabs.isShown());
        tabs.getTabAt(1).select();
        TestServer.waitFor(() -> texts(list).contains("郑浩"));
        assertFalse(texts(list).contains("周涛"));

        // Tapping a row starts the card screen with isLinkMan set to true. The card fills its
        // fields only after its own load, so the wait is on the name view before the company and
        // customer type are compared.
        tapRow(list, "孙丽");
        Intent card = started(EmployeeInformationActivity.class);
        assertTrue(card.getBooleanExtra("isLinkMan", false));
        Activity profile = open(EmployeeInformationActivity.class, card);
        TestServer.waitFor(() -> "孙丽".equals(text(profile, R.id.tv_name)));
        assertEquals("华信贸易有限公司", text(profile, R.id.tv_company));
        assertEquals("重要客户", text(profile, R.id.tv_customer_type));

        // On the list, linear_classify opens the add form. On the form the same id is the save
        // button, which is clicked further down.
        click(external.findViewById(R.id.linear_classify));
        Intent opened = started(AddExternalContactsActivity.class);
        Activity add = open(AddExternalContactsActivity.class, opened);
        ViewGroup chips = add.findViewById(R.id.flow_layout);
        TestServer.waitFor(() -> texts(chips).contains("重要客户"));
        assertFalse(texts(chips).contains("意向客户"));
        // The add-type dialog is picked up as the latest dialog. Confirming it must close the
        // dialog, and the new chip only appears once the server has answered.
        click(add.findViewById(R.id.tv_add_customer_type));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_type)).setText("渠道商");
        click(dialog.findViewById(R.id.tv_sure));
        TestServer.waitFor(() -> texts(chips).contains("渠道商"));
        assertFalse(dialog.isShowing());

        // Two chips are ticked in this order, and the saved typeIds later come back in the same
        // order, as the final type list shows.
        click(chipOf(chips, "重要客户"));
        click(chipOf(chips, "渠道商"));
        type(add, R.id.et_name, "钱晓峰");
        type(add, R.id.et_phone_number, "13700001234");
        type(add, R.id.et_company, "启明物流");
        type(add, R.id.et_position, "经理");
        type(add, R.id.et_address, "天津市河西区");
        type(add, R.id.et_email, "qian@qiming.example");
        type(add, R.id.et_remark, "新客户");
        // For this user the share switch is clickable. Checking it is what makes the stored
        // linkman's isCompany true.
        Switch share = add.findViewById(R.id.switch_message_notify);
        assertTrue(share.isClickable());
        share.setChecked(true);
        click(add.findViewById(R.id.linear_classify));
        TestServer.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        ContactStore.Linkman saved = linkman("钱晓峰");
        assertNotNull(saved);
        // The five fields are compared as one list, so a mismatch reports all of them at once.
        assertEquals(List.of("启明物流", "经理", "天津市河西区", "qian@qiming.example", "新客户"),
                List.of(saved.company, saved.position, saved.address, saved.mail, saved.remark));
        assertTrue(saved.isCompany);
        List<String> types = new ArrayList<>();
        // Each stored type id is mapped back to its name through the store, so the check does not
        // depend on the ids the server assigned.
        for (int id : saved.typeIds) {
            types.add(contacts().linkmanType(id).name);
        }
        assertEquals(List.of("重要客户", "渠道商"), types);

        // The list refreshes only when it is handed the form's RESULT_OK. The result is therefore
        // delivered by hand against the intent that opened the form, and only then does the new
        // name show up.
        shadowOf(external).receiveResult(opened, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> texts(list).contains("钱晓峰"));
    }

    static View chipOf(ViewGroup chips, String name) {
        // Checks each direct child of the chip group in turn and returns the first whose collected
        // texts contain the name. A missing chip fails the test with an AssertionError naming it.
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (texts(chips.getChildAt(i)).contains(name)) {
                return chips.getChildAt(i);
            }
        }
        throw new AssertionError("no chip " + name);
    }

    /** Without the company-contacts codes only the own list shows, and the form checks its fields. */
    @Test
    public void withoutTheCodesOnlyMyContactsShowAndTheFormWantsAName() {
        // This user gets no tab bar and the own-contacts title, and a contact that admin sees on
        // the first tab is absent here.
        AddressBookFragment tab = addressBookTab("lina", "lina123");
        click(tab.getView().findViewById(R.id.linear_external));
        Activity external = open(ExternalContactsActivity.class, started(ExternalContactsActivity.class));
        View list = external.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> texts(list).contains("吴敏"));
        assertFalse(texts(list).contains("孙丽"));
        assertFalse(external.findViewById(R.id.tabLayout).isShown());
        assertEquals("我的联系人", text(external, R.id.common_title));

        // Clears the intents started so far, so that the started() lookup below finds the add form
        // and not anything queued while the list opened.
        drainStarted();
        click(external.findViewById(R.id.linear_classify));
        Activity add = open(AddExternalContactsActivity.class, started(AddExternalContactsActivity.class));
        // The share switch cannot be clicked for this user.
        assertFalse(add.findViewById(R.id.switch_message_notify).isClickable());
        // The linkman count is taken before the two rejected saves, so the end can show that
        // neither of them reached the store.
        int before = contacts().linkmen().size();
        // Only a phone number is filled in, so saving stops at the name check with the
        // name_please_input toast.
        type(add, R.id.et_phone_number, "13700005678");
        click(add.findViewById(R.id.linear_classify));
        assertEquals(add.getString(R.string.name_please_input), ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "周杰");
        // A seven-digit number fails the phone check, and its toast replaces the name toast.
        type(add, R.id.et_phone_number, "1370000");
        click(add.findViewById(R.id.linear_classify));
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        // A waitFor whose condition is always true gives queued work a pass before the count is
        // compared and the form is shown still open.
        TestServer.waitFor(() -> true);
        assertEquals(before, contacts().linkmen().size());
        assertFalse(add.isFinishing());
    }
}
