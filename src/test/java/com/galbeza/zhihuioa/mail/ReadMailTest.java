/*
 * Reads a seeded inbox mail end to end: its sender, recipients and body, the participants screen,
 * and its attachment, which the app downloads to a local file and hands to the file display screen
 * by path. Before logging in, the test adds a second mail whose attachment has the same file name
 * but other contents. It then opens both attachments, so it can show that each download yields its
 * own bytes and does not reuse a local file that only shares the name.
 */
package com.galbeza.zhihuioa.mail;

import static com.galbeza.zhihuioa.mail.MailScreens.next;
import static com.galbeza.zhihuioa.mail.MailScreens.open;
import static com.galbeza.zhihuioa.mail.MailScreens.row;
import static com.galbeza.zhihuioa.mail.MailScreens.rows;
import static com.galbeza.zhihuioa.mail.MailScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.office.EMailDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.EMailRecipientsActivity;
import com.galbeza.zhihuioa.ui.activity.office.InboxMailActivity;
import com.galbeza.zhihuioa.x5web.FileDisplayActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Reading a mail, its participants and its attachment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough that every row of a folder is laid out
public class ReadMailTest {

    @Test
    public void readsBodyParticipantsAndAttachment() throws Exception {
        // Storage permission is granted first so the attachment download to external storage can
        // go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // another mail carries another file of the same name
        int other = MailScreens.mail(3, 2, "下周工作安排", false);
        oaserver.OfficeStore os = oaserver.OfficeStore.of(TestServer.get().store());
        // The mail list and the files are changed under the office store's lock, the same lock
        // MailScreens takes around every store access.
        synchronized (os) {
            TestServer.get().store().putFile("mail/other/本周计划.txt", "另一份计划".getBytes("UTF-8"), "text/plain", 3);
            // Registers the stored file as a mail attachment owned by user 3 and adds its id to
            // the mail created above, which gives that mail a file with the same name.
            os.mails.stream().filter(m -> m.id == other).findFirst().get().attachmentIds.add(os.newMailFile("mail/other/本周计划.txt", "本周计划.txt", 3).id);
        }
        InboxMailActivity inbox = MailScreens.folder("lina", "lina123", R.id.linear_in_box);
        EMailDetailActivity detail = MailScreens.read(inbox, "本周工作安排");
        assertEquals("张伟", text(detail, R.id.tv_addresser));
        assertEquals("李娜,王强", text(detail, R.id.tv_addressee));
        assertTrue(text(detail, R.id.tv_content).contains("本周工作安排见附件"));
        assertEquals("[本周计划.txt]", rows(detail, R.id.recyclerView, R.id.tv_fileName).toString());

        detail.findViewById(R.id.linear_participants).performClick();
        EMailRecipientsActivity people = open(EMailRecipientsActivity.class, next(detail, EMailRecipientsActivity.class));
        // Each participant role has its own list, and rows() reads the person-name views of each
        // list separately.
        assertEquals("[张伟]", rows(people, R.id.recyclerView_send, R.id.tv_person_name).toString());
        assertEquals("[李娜, 王强]", rows(people, R.id.recyclerView_receiver, R.id.tv_person_name).toString());
        assertEquals("[赵敏]", rows(people, R.id.recyclerView_recipient, R.id.tv_person_name).toString());

        row(detail, R.id.recyclerView, R.id.tv_fileName, "本周计划.txt").findViewById(R.id.tv_scan).performClick();
        // The display screen starts only after the download, so the test waits until a started
        // activity can be peeked before next() consumes it.
        TestServer.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent display = next(detail, FileDisplayActivity.class);
        File local = new File(display.getStringExtra("path"));
        // The local file can exist before its bytes are written; waiting for a non-zero length
        // keeps the test from reading a partial file.
        TestServer.waitFor(() -> local.length() > 0);
        assertEquals("本周计划.txt", local.getName());
        assertTrue(new String(Files.readAllBytes(local.toPath()), "UTF-8").length() > 0);

        // The second mail is opened from the same inbox screen as the first, as a user would go
        // back and tap it.
        EMailDetailActivity second = MailScreens.read(inbox, "下周工作安排");
        row(second, R.id.recyclerView, R.id.tv_fileName, "本周计划.txt").findViewById(R.id.tv_scan).performClick();
        TestServer.waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        File secondLocal = new File(next(second, FileDisplayActivity.class).getStringExtra("path"));
        TestServer.waitFor(() -> secondLocal.length() > 0);
        // Exact contents show that the second download wrote its own file and did not reuse the
        // first file of the same name.
        assertEquals("另一份计划", new String(Files.readAllBytes(secondLocal.toPath()), "UTF-8"));
    }
}
