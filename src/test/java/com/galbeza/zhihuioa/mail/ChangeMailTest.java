/*
 * Checks what the mail detail screen changes on the server: starring and unstarring, marking
 * unread through the sign screen, deleting after a confirm, and choosing a target folder. Each
 * test seeds a mail from user 2 to user 3 with MailScreens.mail and opens it from user 3's inbox.
 * Each user's stored copy is read back with copy(user, id), so the sender's and the recipient's
 * states are checked apart. Screens that return a result finish, and their result is handed back
 * by hand with receiveResult.
 */
package com.galbeza.zhihuioa.mail;

import static com.galbeza.zhihuioa.mail.MailScreens.copy;
import static com.galbeza.zhihuioa.mail.MailScreens.next;
import static com.galbeza.zhihuioa.mail.MailScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.office.EMailDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.EMailRemoveActivity;
import com.galbeza.zhihuioa.ui.activity.office.EMailSignActivity;
import com.galbeza.zhihuioa.ui.activity.office.InboxMailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Star, unstar, mark read or unread; delete or move a mail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough that every row of a folder is laid out
public class ChangeMailTest {

    /**
     * Opening a mail marks the recipient's copy read, and waiting for that keeps later read checks
     * from racing the open request.
     */
    private static EMailDetailActivity openInInbox(int mailId, String title) {
        InboxMailActivity inbox = MailScreens.folder("wangqiang", "wq123456", R.id.linear_in_box);
        EMailDetailActivity detail = MailScreens.read(inbox, title);
        TestServer.waitFor(() -> copy(3, mailId).read);
        return detail;
    }

    /** Taps an entry of the detail's "more" menu. */
    private static void more(EMailDetailActivity detail, int entry) {
        // The more menu is a PopupWindow and is found as the application's latest popup, not among
        // the activity's views.
        detail.findViewById(R.id.linear_search).performClick();
        TestServer.waitFor(() -> true); // lets the bound views take clicks again
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(entry).performClick();
    }

    private static int starIcon(EMailDetailActivity detail) {
        // Returns the resource id the star label's top drawable was created from, so the icon
        // state can be compared with mipmap ids.
        return shadowOf(((TextView) detail.findViewById(R.id.tv_star)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void starsUnstarsAndMarksUnread() {
        int id = MailScreens.mail(2, 3, "标星与标记", false);
        EMailDetailActivity detail = openInInbox(id, "标星与标记");

        detail.findViewById(R.id.tv_star).performClick();
        TestServer.waitFor(() -> "已标星".equals(ShadowToast.getTextOfLatestToast()));
        // Starring changes only the recipient's copy, and the sender's copy stays unstarred.
        assertTrue(copy(3, id).star);
        assertFalse(copy(2, id).star);
        // The icon is waited for separately from the toast before it is compared.
        TestServer.waitFor(() -> starIcon(detail) == R.mipmap.star);
        detail.findViewById(R.id.tv_star).performClick();
        TestServer.waitFor(() -> "已取消标星".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(copy(3, id).star);
        TestServer.waitFor(() -> starIcon(detail) == R.mipmap.standard_star);

        more(detail, R.id.tv_sign);
        Intent signIntent = next(detail, EMailSignActivity.class);
        // The sign screen receives the mail's id in the emailId extra.
        assertEquals(id, signIntent.getIntExtra("emailId", -1));
        EMailSignActivity sign = open(EMailSignActivity.class, signIntent);
        sign.findViewById(R.id.linear_not_read).performClick();
        // Choosing not-read finishes the sign screen once the server has answered.
        TestServer.waitFor(sign::isFinishing);
        assertEquals("已标记为未读", ShadowToast.getTextOfLatestToast());
        assertFalse(copy(3, id).read);
        // coming back reloads the mail without marking it read again
        shadowOf(detail).receiveResult(signIntent, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        TestServer.waitFor(() -> true);
        assertFalse(copy(3, id).read);
    }

    @Test
    public void deletesAMailAfterConfirming() {
        int id = MailScreens.mail(2, 3, "要删除的邮件", false);
        EMailDetailActivity detail = openInInbox(id, "要删除的邮件");
        detail.findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the dialog leaves the mail undeleted.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(copy(3, id).deleted);

        detail.findViewById(R.id.tv_delete).performClick();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A confirmed delete finishes the detail with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(copy(3, id).deleted);
        // Only the recipient's copy is deleted, and the sender's stays.
        assertFalse(copy(2, id).deleted);
    }

    @Test
    public void movePicksAFolderAndReloadsTheMail() {
        int id = MailScreens.mail(2, 3, "要移动的邮件", false);
        EMailDetailActivity detail = openInInbox(id, "要移动的邮件");
        more(detail, R.id.tv_remove);
        Intent moveIntent = next(detail, EMailRemoveActivity.class);
        EMailRemoveActivity move = open(EMailRemoveActivity.class, moveIntent);
        // Choosing the deleted folder finishes the folder picker at once, before any waiting.
        move.findViewById(R.id.linear_deleted).performClick();
        assertTrue(move.isFinishing());
        shadowOf(detail).receiveResult(moveIntent, Activity.RESULT_OK, shadowOf(move).getResultIntent());
        TestServer.waitFor(() -> true);
        // the app moves nothing on the server: the choice is kept for the next move
        assertFalse(copy(3, id).deleted);
        more(detail, R.id.tv_remove);
        // The reopened picker receives type 6 after the deleted folder was chosen, so the previous
        // choice is passed along.
        assertEquals(6, next(detail, EMailRemoveActivity.class).getIntExtra("type", 0));
    }
}
