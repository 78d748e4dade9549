/*
 * Drives the mailbox through the app's own screens against the test server. One test enters from
 * the office tab, compares the shown unread and draft counts with what the server's mail API
 * computes for user 1, then opens the inbox and switches folders in place through its drawer.
 * Another seeds one read and one unread mail straight into the store before logging in. A third
 * checks that a user without access gets a toast and no started screen. Logging in, laying out
 * list rows and following started intents all go through MailScreens.
 */
package com.galbeza.zhihuioa.mail;

import static com.galbeza.zhihuioa.mail.MailScreens.next;
import static com.galbeza.zhihuioa.mail.MailScreens.open;
import static com.galbeza.zhihuioa.mail.MailScreens.rows;
import static com.galbeza.zhihuioa.mail.MailScreens.shown;
import static com.galbeza.zhihuioa.mail.MailScreens.text;
import static com.galbeza.zhihuioa.mail.MailScreens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.office.InboxMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeEMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.StarMailActivity;

import com.google.gson.JsonObject;

import java.util.List;

import oaserver.MailApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The mailbox from the office tab, its counts and its folders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough that every row of a folder is laid out
public class MailboxTest {

    @Test
    public void mailboxShowsCountsAndEachFolder() {
        Intent hub = MailScreens.tapMailEntry("admin", "admin123");
        assertEquals(OfficeEMailActivity.class.getName(), hub.getComponent().getClassName());
        OfficeEMailActivity mailbox = open(OfficeEMailActivity.class, hub);
        // The expected counts come from the server for user 1, the account logged in above, so the
        // check follows whatever the seeded store holds instead of fixed numbers.
        JsonObject counts = MailApi.counts(TestServer.get().store(), 1);
        // The counts arrive after the screen is set up; waiting until the total is visible means
        // both text views hold server values when they are compared.
        TestServer.waitFor(() -> shown(mailbox, R.id.tv_not_read_total));
        assertEquals(counts.get("total").getAsString(), text(mailbox, R.id.tv_not_read_total));
        assertEquals(counts.get("draftsCount").getAsString(), text(mailbox, R.id.tv_draft_count));
        assertEquals("zhangwei@example.com", text(mailbox, R.id.tv_mail_name));

        mailbox.findViewById(R.id.linear_in_box).performClick();
        InboxMailActivity inbox = open(InboxMailActivity.class, next(mailbox, InboxMailActivity.class));
        // Rows are filled only after the folder's request returns, so the test waits for a
        // non-empty list before it reads the title and the rows.
        TestServer.waitFor(() -> !rows(inbox, R.id.recyclerView, R.id.tv_title).isEmpty());
        assertEquals("收件箱", title(inbox));
        List<String> in = rows(inbox, R.id.recyclerView, R.id.tv_title);
        assertTrue(in.toString(), in.contains("会议室预约确认"));
        assertFalse(in.contains("合同审批进度"));

        // the drawer switches folders in place
        String[][] folders = {
                {"已发送", "合同审批进度", "会议室预约确认"},
                {"草稿箱", "年终总结（草稿）", "合同审批进度"},
                {"已删除", "旧的报价单", "会议室预约确认"},
                {"标星邮件", "会议室预约确认", "年终总结（草稿）"}};
        int[] entries = {R.id.linear_out_box, R.id.linear_rough_draft, R.id.linear_deleted, R.id.linear_star_mail};
        // Each drawer entry is clicked on the same InboxMailActivity, and no new screen is built;
        // for entry i, f[1] must appear and f[2], a mail of another folder, must not. Waiting on
        // f[1] keeps the previous folder's rows from being taken for the new ones.
        for (int i = 0; i < entries.length; i++) {
            String[] f = folders[i];
            inbox.findViewById(entries[i]).performClick();
            TestServer.waitFor(() -> rows(inbox, R.id.recyclerView, R.id.tv_title).contains(f[1]));
            assertEquals(f[0], title(inbox));
            assertFalse(f[0], rows(inbox, R.id.recyclerView, R.id.tv_title).contains(f[2]));
        }

        // The mailbox's own star entry starts a separate StarMailActivity, unlike the drawer entry
        // above, which reuses the inbox screen.
        mailbox.findViewById(R.id.linear_star_mail).performClick();
        StarMailActivity star = open(StarMailActivity.class, next(mailbox, StarMailActivity.class));
        TestServer.waitFor(() -> rows(star, R.id.recyclerView, R.id.tv_title).contains("合同审批进度"));
        assertTrue(rows(star, R.id.recyclerView, R.id.tv_title).contains("会议室预约确认"));
    }

    @Test
    public void unreadFolderListsOnlyUnreadMail() {
        MailScreens.mail(2, 3, "还没读的邮件", false);
        // Only the recipient copy of the second mail is marked read, so exactly one of the two
        // seeded mails is unread for user 3.
        MailScreens.copy(3, MailScreens.mail(2, 3, "已经读过的邮件", false)).read = true;
        OfficeEMailActivity mailbox = open(OfficeEMailActivity.class, MailScreens.tapMailEntry("wangqiang", "wq123456"));
        mailbox.findViewById(R.id.linear_unread_mail).performClick();
        Intent unread = next(mailbox, InboxMailActivity.class);
        // The unread folder is the inbox screen started with a type extra of 0.
        assertEquals(0, unread.getIntExtra("type", -1));
        InboxMailActivity list = open(InboxMailActivity.class, unread);
        TestServer.waitFor(() -> rows(list, R.id.recyclerView, R.id.tv_title).contains("还没读的邮件"));
        assertEquals("未读邮件", title(list));
        assertFalse(rows(list, R.id.recyclerView, R.id.tv_title).contains("已经读过的邮件"));
    }

    @Test
    public void userWithoutTheMailCodeIsKeptOut() {
        // A null intent means the tap on the mail entry started no screen; the toast is the only
        // feedback.
        assertNull(MailScreens.tapMailEntry("zhaomin", "zm123456"));
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
    }
}
