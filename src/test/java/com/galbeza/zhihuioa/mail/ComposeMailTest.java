/*
 * Composes mail in PublishMailActivity and covers three things: sending with net-disk and local
 * attachments and reading the mail as the recipient, the field checks that block sending while a
 * draft needs any one field, and the storage permission gate before local files are listed.
 * compose logs in, opens the mailbox from the intent tapMailEntry returns, and taps the new-mail
 * button. Draft totals are read straight from the server store through MailApi.counts, so the
 * tests compare counts before and after rather than fixed numbers.
 */
package com.galbeza.zhihuioa.mail;

import static com.galbeza.zhihuioa.mail.MailScreens.next;
import static com.galbeza.zhihuioa.mail.MailScreens.open;
import static com.galbeza.zhihuioa.mail.MailScreens.rows;
import static com.galbeza.zhihuioa.mail.MailScreens.tap;
import static com.galbeza.zhihuioa.mail.MailScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Switch;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.ConstractChatFileActivity;
import com.galbeza.zhihuioa.ui.activity.office.EMailDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.InboxMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeEMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.PublishMailActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oaserver.MailApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Writing and sending a mail, or saving a draft; attaching a file from the device's storage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough that every row of a folder is laid out
public class ComposeMailTest {

    private static PublishMailActivity compose(String user, String password, File... localFiles) {
        // Any local files are passed on to tapMailEntry, and the compose screen is the next screen
        // the create button starts.
        OfficeEMailActivity mailbox = open(OfficeEMailActivity.class, MailScreens.tapMailEntry(user, password, localFiles));
        tap(mailbox, R.id.img_create_mail);
        return open(PublishMailActivity.class, next(mailbox, PublishMailActivity.class));
    }

    @Test
    public void sendsAMailWithALocalAttachmentThatTheRecipientReads() throws Exception {
        // The permission is granted up front, so attaching local files does not stop at the system
        // permission screen as it does in the last test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both files go into external storage's Documents folder, where the local picker is then
        // asked for them by name.
        File doc = new File(Environment.getExternalStorageDirectory(), "Documents/会议纪要.txt");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "周一例会纪要".getBytes(StandardCharsets.UTF_8));
        File budget = new File(doc.getParentFile(), "预算表.txt");
        Files.write(budget.toPath(), "预算".getBytes(StandardCharsets.UTF_8));

        PublishMailActivity write = compose("lina", "lina123", doc, budget);
        ((EditText) write.findViewById(R.id.et_theme)).setText("例会纪要");
        ((EditText) write.findViewById(R.id.et_content)).setText("纪要见附件。");
        MailScreens.pickPerson(write, R.id.linear_addressee, "王强");
        // After a person is picked, the receiver label still reads only its fixed prefix.
        assertEquals("收件人：", text(write, R.id.tv_receiver));
        // The net-disk picks span levels: one top-level file, then a folder and a file inside it.
        MailScreens.pickNetFiles(write, "活动照片.png", "行政资料", "会议室使用登记.txt");
        MailScreens.pickLocalFile(write, "会议纪要.txt");
        MailScreens.pickLocalFile(write, "预算表.txt");
        tap(write, R.id.linear_classify);
        TestServer.waitFor(write::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(doc.exists() && budget.exists()); // the user's own files stay

        InboxMailActivity inbox = MailScreens.folder("wangqiang", "wq123456", R.id.linear_in_box);
        EMailDetailActivity mail = MailScreens.read(inbox, "例会纪要");
        assertEquals("李娜", text(mail, R.id.tv_addresser));
        assertTrue(text(mail, R.id.tv_content).contains("纪要见附件。"));
        // The recipient sees the attachments in pick order: the net-disk files first, then the
        // local files in the order they were attached.
        assertEquals("[活动照片.png, 会议室使用登记.txt, 会议纪要.txt, 预算表.txt]", rows(mail, R.id.recyclerView, R.id.tv_fileName).toString());
    }

    @Test
    public void sendingNeedsThemeContentAndReceiverWhileADraftNeedsAnything() {
        PublishMailActivity write = compose("lina", "lina123");
        // User 2's draft total is read before anything is saved.
        int drafts = MailApi.counts(TestServer.get().store(), 2).get("draftsCount").getAsInt();
        // Saving a draft with every field empty is refused with a toast.
        tap(write, R.id.btn_save);
        assertEquals("请至少填一项内容", ShadowToast.getTextOfLatestToast());
        // Each send attempt toasts the first missing field, in the order theme, content, receiver.
        // Theme and content are filled after their own toasts, and no receiver is ever picked, so
        // all three sends fail.
        String[] missing = {"请输入主题", "请输入内容", "请选择收件人"};
        int[] fields = {R.id.et_theme, R.id.et_content};
        for (int i = 0; i < missing.length; i++) {
            tap(write, R.id.linear_classify);
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                ((EditText) write.findViewById(fields[i])).setText("周报草稿");
            }
        }
        assertFalse(write.isFinishing());
        // None of the refused sends created a draft.
        assertEquals(drafts, MailApi.counts(TestServer.get().store(), 2).get("draftsCount").getAsInt());

        ((Switch) write.findViewById(R.id.switch_yes)).setChecked(true);
        // The switch's label follows its checked state.
        assertEquals("是", text(write, R.id.tv_yes));
        // With theme and content filled, the draft is saved and the total grows by one.
        tap(write, R.id.btn_save);
        TestServer.waitFor(write::isFinishing);
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());
        assertEquals(drafts + 1, MailApi.counts(TestServer.get().store(), 2).get("draftsCount").getAsInt());
    }

    @Test
    public void localFilesWaitForTheStoragePermission() {
        PublishMailActivity write = compose("wangqiang", "wq123456");
        // Without the storage permission, the attachment row asks for it instead of opening the
        // picker.
        tap(write, R.id.linear_upload_attachment);
        ShadowActivity.PermissionsRequest asked = shadowOf(write).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // the system's permission screen, not the picker, comes first
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(write).getNextStartedActivity().getAction());

        // Results are delivered directly: a denial toasts and starts nothing, and a later grant
        // starts ConstractChatFileActivity, the local file picker.
        write.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启SD卡读写权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(write).getNextStartedActivity());
        write.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        next(write, ConstractChatFileActivity.class);
    }
}
