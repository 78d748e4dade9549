/*
 * Covers the compose screen in three uses: replying to and forwarding a read mail, and editing a
 * draft before sending it. Each path opens ReplyMailActivity from a button on the detail screen
 * and sends through the same tap-and-wait helper. The test then inspects the mail the server
 * stored, found by sender and title, for recipients, content, attachment ids and the recipients'
 * read flags. The forward also attaches a local file, so that test writes the file to external
 * storage before logging in, which lets the app's storage scan find it.
 */
package com.galbeza.zhihuioa.mail;

import static com.galbeza.zhihuioa.mail.MailScreens.copy;
import static com.galbeza.zhihuioa.mail.MailScreens.next;
import static com.galbeza.zhihuioa.mail.MailScreens.open;
import static com.galbeza.zhihuioa.mail.MailScreens.sent;
import static com.galbeza.zhihuioa.mail.MailScreens.tap;
import static com.galbeza.zhihuioa.mail.MailScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.widget.EditText;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.office.EMailDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.InboxMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.ReplyMailActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import oaserver.OfficeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Reply and forward from a mail; sending a draft after editing it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough that every row of a folder is laid out
public class ReplyMailTest {

    /**
     * Reply, forward and edit all start from a button on the detail screen; next() checks that the
     * started screen is the compose screen before it is built.
     */
    private static ReplyMailActivity answer(EMailDetailActivity detail, int button) {
        tap(detail, button);
        return open(ReplyMailActivity.class, next(detail, ReplyMailActivity.class));
    }

    /**
     * A send counts as done once the screen finishes, and the toast is read only after that, so it
     * holds the result of this send.
     */
    private static void send(ReplyMailActivity reply) {
        tap(reply, R.id.linear_classify);
        TestServer.waitFor(reply::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repliesToTheSenderAndForwardsWithTheAttachment() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file goes in external storage's Documents folder and is passed to folder(), which
        // waits until the app's storage scan lists it; without that wait the local-file picker
        // would not show it.
        File note = new File(Environment.getExternalStorageDirectory(), "Documents/转发说明.txt");
        note.getParentFile().mkdirs();
        Files.write(note.toPath(), "请查收".getBytes(StandardCharsets.UTF_8));
        InboxMailActivity inbox = MailScreens.folder("lina", "lina123", R.id.linear_in_box, note);
        EMailDetailActivity detail = MailScreens.read(inbox, "本周工作安排");

        ReplyMailActivity reply = answer(detail, R.id.tv_replay);
        assertEquals("回复", MailScreens.title(reply));
        assertEquals("回复：本周工作安排", text(reply, R.id.et_theme));
        ((EditText) reply.findViewById(R.id.et_content)).setText("收到，谢谢。");
        send(reply);
        // User 2 is the logged-in sender; sent() returns the newest non-draft mail with this
        // title.
        OfficeStore.Mail answered = sent(2, "回复：本周工作安排");
        // A reply goes only to the original sender, user 1.
        assertEquals(Arrays.asList(1), answered.to);
        assertTrue(answered.content.startsWith("收到，谢谢。"));
        assertTrue(answered.content.contains("------原始邮件------"));
        // The recipient's copy must start unread.
        assertTrue(answered.attachmentIds.isEmpty()); // a reply leaves the attachments behind
        assertFalse(copy(1, answered.id).read);

        ReplyMailActivity forward = answer(detail, R.id.tv_transmit);
        assertEquals("转发：本周工作安排", text(forward, R.id.et_theme));
        // Sending with no recipient chosen is refused with a toast, and the same screen is then
        // used to pick one.
        tap(forward, R.id.linear_classify);
        assertEquals("请选择收件人", ShadowToast.getTextOfLatestToast());
        MailScreens.pickPerson(forward, R.id.linear_addressee, "王强");
        MailScreens.pickLocalFile(forward, "转发说明.txt");
        send(forward);
        // The local file still exists after the upload, so attaching it neither moves nor deletes
        // it.
        assertTrue(note.exists());
        OfficeStore.Mail forwarded = sent(2, "转发：本周工作安排");
        assertEquals(Arrays.asList(3), forwarded.to);
        assertTrue(forwarded.forward);
        // The forward's attachment ids must begin with those of mail 301, in the same order, and
        // have exactly one more, the local file picked above.
        List<Integer> original = OfficeStore.of(TestServer.get().store()).mail(301).attachmentIds;
        assertEquals(original, forwarded.attachmentIds.subList(0, original.size()));
        assertEquals(original.size() + 1, forwarded.attachmentIds.size());
    }

    @Test
    public void editsAndSendsADraft() {
        int id = MailScreens.mail(2, 3, "待发的草稿", true);
        OfficeStore os = OfficeStore.of(TestServer.get().store());
        // The test keeps this object and asserts on it after sending, so it relies on the send
        // updating the stored mail in place.
        OfficeStore.Mail draft = os.mails.stream().filter(m -> m.id == id).findFirst().get();
        synchronized (os) {
            // The draft gets one attachment with user 2 as owner and multi-line content, both
            // added under the store's lock.
            draft.attachmentIds.add(os.newMailFile("mail/seed/旧合同.txt", "旧合同.txt", 2).id);
            draft.content = "第一行\n第二行";
        }
        InboxMailActivity drafts = MailScreens.folder("lina", "lina123", R.id.linear_rough_draft);
        EMailDetailActivity detail = MailScreens.read(drafts, "待发的草稿");
        // On a draft the reply button reads as edit, and it opens the compose screen filled with
        // the draft's content, line breaks included.
        assertEquals("编辑", text(detail, R.id.tv_replay));
        ReplyMailActivity edit = answer(detail, R.id.tv_replay);
        assertEquals("编辑", MailScreens.title(edit));
        assertEquals("第一行\n第二行", text(edit, R.id.et_content));
        // the attachment deleted while editing is not sent
        MailScreens.row(edit, R.id.recyclerView_appendix, R.id.tv_name, "旧合同.txt").findViewById(R.id.img_delete).performClick();
        send(edit);
        // The attachment removed in the editor is gone from the stored mail after sending.
        assertTrue(draft.attachmentIds.isEmpty());
        // The sender's copy turns to kind 5, the kind mail() gives a sender's copy of a sent mail,
        // and leaves the draft kind 3 it was seeded with.
        assertEquals(5, copy(2, id).kind);
        // The recipient now has an unread copy, which mail() does not create for a draft.
        assertFalse(copy(3, id).read);
    }
}
