/*
 * Checks the global search screen against the test server's data. It opens the screen from the
 * address book tab and taps each kind of result (colleague, department, group chat, friend, file),
 * checking which screen each one starts and with which extras. It also covers the "find more" list
 * and how a type extra limits the result groups. Results arrive asynchronously inside nested
 * lists. The helpers therefore lay the screen out again and again until a titled group and the
 * wanted row show, then return that row to tap.
 */
package com.galbeza.zhihuioa.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.liaotian.activity.ContactMerchantActivity;
import com.galbeza.zhihuioa.ui.activity.SearchActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.EmployeeInformationActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.OrganizationActivity;
import com.galbeza.zhihuioa.ui.activity.my.SearchMoreActivity;
import com.galbeza.zhihuioa.ui.fragment.AddressBookFragment;
import com.galbeza.zhihuioa.x5web.FileDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The global search: from the address book, each kind of result, "find more". */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Test
    public void searchFindsAColleagueAndMoreOfThem() {
        Shell.logIn("wangqiang", "wq123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shell.click(main.findViewById(R.id.layout_address_book));
        Fragment book = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddressBookFragment) {
                book = f;
            }
        }
        Shell.click(book.getView().findViewById(R.id.img_search));
        Intent open = Shell.next(main, SearchActivity.class);
        // Opened from the address book, the search gets type 0; the next test passes the same
        // value itself to get every result group.
        assertEquals(0, open.getIntExtra("type", -1));

        Activity search = search(open, "李娜");
        View root = search.getWindow().getDecorView();
        // The row is looked up inside the colleague group only, because the same name can also
        // show under other groups such as friends.
        Shell.click(Shell.waitForRow(group(root, "同事"), R.id.tv_name, "李娜"));
        assertEquals(2, Shell.next(search, EmployeeInformationActivity.class).getIntExtra("userId", 0));

        Shell.click(group(root, "同事").findViewById(R.id.tv_find_more));
        Intent more = Shell.next(search, SearchMoreActivity.class);
        assertEquals("李娜", more.getStringExtra("key"));
        // The find-more screen receives the key and resultType 5 for the colleague group, and is
        // then built from this intent so its own list is searched.
        assertEquals(5, more.getIntExtra("resultType", 0));
        Activity moreScreen = Robolectric.buildActivity(SearchMoreActivity.class, more).setup().get();
        Shell.click(Shell.waitForRow(moreScreen.getWindow().getDecorView(), R.id.tv_name, "李娜"));
        assertEquals(2, Shell.next(moreScreen, EmployeeInformationActivity.class).getIntExtra("userId", 0));
    }

    @Test
    public void eachKindOfResultOpensItsScreen() {
        Shell.logIn("wangqiang", "wq123456");
        Activity search = search(new Intent().putExtra("type", 0), "技术");
        View root = search.getWindow().getDecorView();
        // The same key matches both a department and a group chat with the same name, so the group
        // title decides which row is tapped.
        Shell.click(Shell.waitForRow(group(root, "部门"), R.id.tv_name, "技术部"));
        Intent department = Shell.next(search, OrganizationActivity.class);
        // A department result opens the organization screen with the department as pid, while a
        // group-chat result opens the chat screen with type 2 and the group's id; the friend
        // result below opens the same chat screen with type 1.
        assertEquals(2, department.getIntExtra("pid", 0));
        Shell.click(Shell.waitForRow(group(root, "群聊"), R.id.tv_name, "技术部"));
        Intent group = Shell.next(search, ContactMerchantActivity.class);
        assertEquals(2, group.getIntExtra("type", 0));
        assertEquals(2, group.getIntExtra("id", 0));

        ((EditText) search.findViewById(R.id.et_search)).setText("李娜");
        // Changing the text searches again on the same screen, so root now leads to the new
        // results.
        Shell.click(Shell.waitForRow(group(root, "好友"), R.id.tv_name, "李娜"));
        assertEquals(1, Shell.next(search, ContactMerchantActivity.class).getIntExtra("type", 0));

        // The permission is granted before the file result is tapped; the confirm dialog's
        // positive button then leads to the file viewer, which gets the file name as an extra.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((EditText) search.findViewById(R.id.et_search)).setText("welcome");
        Shell.click(Shell.waitForRow(group(root, "文件"), R.id.tv_name, "welcome.txt"));
        Shell.click(((AlertDialog) Shell.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent file = Shell.next(search, FileDisplayActivity.class);
        assertEquals("welcome.txt", file.getStringExtra("name"));
    }

    @Test
    public void aTabNarrowsTheSearchAndNoHitShowsTheEmptyView() {
        Shell.logIn("wangqiang", "wq123456");
        // Type 4 limits the search: the department group shows, while the group-chat title must be
        // absent.
        Activity search = search(new Intent().putExtra("type", 4), "技术");
        View root = search.getWindow().getDecorView();
        Shell.waitForRow(group(root, "部门"), R.id.tv_name, "移动开发组");
        assertNull(Shell.find(root, R.id.tv_all_name, "群聊"));

        ((EditText) search.findViewById(R.id.et_search)).setText("没有这个词");
        View empty = search.findViewById(R.id.linear_EmptyView);
        // A key with no hit must end with the empty view shown; it is polled because the answer
        // comes from the server.
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    private static Activity search(Intent intent, String key) {
        // setClass lets callers pass a bare intent that carries only extras, as well as one taken
        // from Shell.next that already names the class.
        intent.setClass(RuntimeEnvironment.getApplication(), SearchActivity.class);
        Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(key);
        return search;
    }

    /** The block of results under a title ("同事", "部门"...), once it shows. */
    private static View group(View root, String title) {
        // Shell.row climbs from the title to the list row that holds it, and the group's results
        // are searched inside that row.
        return Shell.row(waitForTitle(root, title));
    }

    private static View waitForTitle(View root, String title) {
        TestServer.waitFor(() -> {
            // Each poll lays the screen out again, because the RecyclerView creates rows only
            // during layout and new results can arrive between polls.
            Shell.layout(root);
            return Shell.find(root, R.id.tv_all_name, title) != null;
        });
        // The title is looked up again after the wait because the lambda cannot hand out what it
        // found.
        return Shell.find(root, R.id.tv_all_name, title);
    }
}
