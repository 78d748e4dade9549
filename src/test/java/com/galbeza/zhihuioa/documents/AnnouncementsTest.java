/*
 * Tests the office announcement screens: reading the list, a detail and its attachment, publishing
 * with net-disk and local attachments, returning to log-in on an expired token, and deleting from
 * the list and from the detail. It also checks that a user without the codes can neither publish
 * nor delete. Screens are opened from the intent that each tap starts, and a picker's answer is
 * carried back to its caller with returnTo. The static helpers announce and stored write to and
 * read the server's OfficeStore directly, always holding the store's monitor, and confirm presses
 * the positive button of the latest dialog.
 */
package com.galbeza.zhihuioa.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.ui.activity.ConstractChatFileActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeAnnounceActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeAnnounceDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeDropBoxActivity;
import com.galbeza.zhihuioa.ui.activity.office.PublishAnnounceActivity;
import com.galbeza.zhihuioa.ui.activity.office.SelectDropBoxMyFileActivity;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.x5web.FileDisplayActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oaserver.OfficeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest extends Screens {

    @Test
    public void readAnnouncementListDetailAndAttachment() throws Exception {
        // fromOffice yields the intent started by tapping the announce tile, and its target is
        // checked before the screen is opened.
        Intent open = fromOffice("wangqiang", "wq123456", R.id.linear_announce_notify);
        assertEquals(OfficeAnnounceActivity.class.getName(), open.getComponent().getClassName());
        Activity list = open(open);
        TestServer.waitFor(() -> texts(list, R.id.recyclerView, R.id.tv_announce_title).contains("关于元旦放假安排的通知"));

        tap(list, R.id.recyclerView, R.id.tv_announce_title, "关于元旦放假安排的通知");
        // Tapping a title starts the detail screen, whose content and author are set by the time
        // it is opened.
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(OfficeAnnounceDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = open(detailIntent);
        assertEquals("各位同事：元旦放假一天，具体安排见附件，请各部门做好值班安排。",
                ((TextView) detail.findViewById(R.id.tv_announce_content)).getText().toString());
        assertEquals("张伟", ((TextView) detail.findViewById(R.id.tv_announce_name)).getText().toString());

        // the attachment downloads, then opens in the file viewer
        tap(detail, R.id.recyclerView_appendix, R.id.tv_fileName, "元旦放假安排.txt");
        // Tapping the attachment downloads it and then starts the file viewer. Three seconds of
        // main-looper time let the viewer's delayed load run before the loaded HTML data is read.
        Intent show = next(detail);
        assertEquals(FileDisplayActivity.class.getName(), show.getComponent().getClassName());
        Activity viewer = open(show);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        WebView web = viewer.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("元旦放假安排：1月1日放假一天"));
        // the detail asks for nothing with an id it has not read yet
        assertFalse(ShadowToast.showedToast("该公告已被删除"));
    }

    @Test
    public void publishAnnouncementWithNetDiskAttachment() throws Exception {
        Activity list = open(fromOffice("admin", "admin123", R.id.linear_announce_notify));
        click(list, R.id.img_announce_add);
        Intent publishIntent = shadowOf(list).getNextStartedActivity();
        // Title and content are filled in first. The appendix flow then goes to the drop-box
        // chooser and from there to the user's net-disk files.
        PublishAnnounceActivity publish = open(publishIntent);
        ((EditText) publish.findViewById(R.id.et_title)).setText("网盘附件公告");
        ((EditText) publish.findViewById(R.id.et_content)).setText("报表见附件");

        click(publish, R.id.linear_appendix);
        Intent pickIntent = shadowOf(publish).getNextStartedActivity();
        OfficeDropBoxActivity pick = open(pickIntent);
        click(pick, R.id.linear_my_file);
        Intent myIntent = shadowOf(pick).getNextStartedActivity();
        SelectDropBoxMyFileActivity my = open(myIntent);
        TestServer.waitFor(() -> texts(my, R.id.recyclerView, R.id.tv_file_name).contains("第四季度报表.csv"));
        tap(my, R.id.recyclerView, R.id.tv_file_name, "第四季度报表.csv");
        click(my, R.id.tv_sure);
        // Each picker's result is handed back one level at a time: the file list to the chooser,
        // whose count then reads one file, and the chooser to the publish form.
        returnTo(pick, myIntent, my);
        assertEquals("已选择1个文件", ((TextView) pick.findViewById(R.id.tv_select_num)).getText().toString());
        click(pick, R.id.linear_classify);
        returnTo(publish, pickIntent, pick);

        click(publish, R.id.linear_classify);
        TestServer.waitFor(publish::isFinishing);
        OfficeStore os = OfficeStore.of(TestServer.get().store());
        // The store is read while holding its monitor, the same lock announce() takes when it
        // writes.
        synchronized (os) {
            OfficeStore.Announcement made = os.announcements.stream().filter(a -> a.title.equals("网盘附件公告")).findFirst().get();
            assertEquals(1, made.attachmentIds.size());
            // The single attachment id is looked up in announceFiles, where the stored entry keeps
            // the chosen file's name.
            assertEquals("第四季度报表.csv", os.announceFiles.get(made.attachmentIds.get(0)).fileName);
        }
    }

    @Test
    public void publishAsksForATitleThenUploadsLocalFilesBeforeNetDiskOnes() throws Exception {
        Activity list = open(fromOffice("admin", "admin123", R.id.linear_announce_notify));
        click(list, R.id.img_announce_add);
        PublishAnnounceActivity publish = open(shadowOf(list).getNextStartedActivity());
        ((EditText) publish.findViewById(R.id.et_content)).setText("纪要和标志见附件");
        // With content but no title, saving stops at the title toast and the form stays open,
        // before any attachment is chosen.
        click(publish, R.id.linear_classify);
        assertEquals(publish.getString(R.string.please_input_announce_title), ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        ((EditText) publish.findViewById(R.id.et_title)).setText("本地和网盘附件公告");

        click(publish, R.id.linear_appendix);
        Intent pickIntent = shadowOf(publish).getNextStartedActivity();
        OfficeDropBoxActivity pick = open(pickIntent);
        click(pick, R.id.linear_local_file);
        Intent localIntent = shadowOf(pick).getNextStartedActivity();
        assertEquals(ConstractChatFileActivity.class.getName(), localIntent.getComponent().getClassName());
        // Two real files are written in the app's files directory and wrapped as entries marked
        // isLocalFile. They are handed to the chooser as the "file" extra, in the shape the
        // local-file picker returns.
        File notes = new File(publish.getFilesDir(), "会议纪要.txt");
        Files.write(notes.toPath(), "会议纪要".getBytes(StandardCharsets.UTF_8));
        NetWorkDiskFile.NetWorkDiskFileList local = new NetWorkDiskFile.NetWorkDiskFileList();
        local.fileName = notes.getName();
        local.filePath = notes.getAbsolutePath();
        local.isLocalFile = true;
        File sheet = new File(publish.getFilesDir(), "签到表.txt");
        Files.write(sheet.toPath(), "签到".getBytes(StandardCharsets.UTF_8));
        NetWorkDiskFile.NetWorkDiskFileList local2 = new NetWorkDiskFile.NetWorkDiskFileList();
        local2.fileName = sheet.getName();
        local2.filePath = sheet.getAbsolutePath();
        local2.isLocalFile = true;
        ArrayList<NetWorkDiskFile.NetWorkDiskFileList> chosen = new ArrayList<>(Arrays.asList(local, local2));
        shadowOf(pick).receiveResult(localIntent, Activity.RESULT_OK, new Intent().putExtra("file", chosen));

        click(pick, R.id.linear_my_file);
        Intent myIntent = shadowOf(pick).getNextStartedActivity();
        SelectDropBoxMyFileActivity my = open(myIntent);
        TestServer.waitFor(() -> texts(my, R.id.recyclerView, R.id.tv_file_name).contains("公司标志.png"));
        tap(my, R.id.recyclerView, R.id.tv_file_name, "公司标志.png");
        // Two net-disk files are ticked in this order after the local ones were chosen. The stored
        // order is the net-disk files first, in tap order, then the local files in the order they
        // were passed.
        tap(my, R.id.recyclerView, R.id.tv_file_name, "第四季度报表.csv");
        click(my, R.id.tv_sure);
        returnTo(pick, myIntent, my);
        click(pick, R.id.linear_classify);
        returnTo(publish, pickIntent, pick);

        click(publish, R.id.linear_classify);
        TestServer.waitFor(publish::isFinishing);
        // The local source files still exist after publishing.
        assertTrue(notes.exists() && sheet.exists()); // the user's own files stay
        OfficeStore os = OfficeStore.of(TestServer.get().store());
        synchronized (os) {
            OfficeStore.Announcement made = os.announcements.stream().filter(a -> a.title.equals("本地和网盘附件公告")).findFirst().get();
            List<String> names = new ArrayList<>();
            for (int id : made.attachmentIds) {
                names.add(os.announceFiles.get(id).fileName);
            }
            assertEquals(Arrays.asList("公司标志.png", "第四季度报表.csv", "会议纪要.txt", "签到表.txt"), names);
        }
    }

    @Test
    public void expiredSessionGoesBackToLogIn() throws Exception {
        Intent open = fromOffice("wangqiang", "wq123456", R.id.linear_announce_notify);
        // The token is replaced after the intent is built but before the list opens, so the list's
        // first request is refused. The list then starts LoginActivity, shows login_exceed and
        // finishes.
        SharedPreferencesUtil.getInstance().putString("loginToken", "expired");
        Activity list = open(open);
        Intent login = next(list);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(list.getString(R.string.login_exceed), ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
    }

    /** An announcement written straight into the stand-in's store, newest of all. */
    static int announce(String title) {
        OfficeStore os = OfficeStore.of(TestServer.get().store());
        synchronized (os) {
            OfficeStore.Announcement a = new OfficeStore.Announcement();
            // The id comes from the store's nextId. Author is user 1, and the time is now, so the
            // item sorts newest. The description is the title with a fixed suffix.
            a.id = os.nextId();
            a.userId = 1;
            a.title = title;
            a.description = title + "的内容";
            a.time = OfficeStore.now();
            os.announcements.add(a);
            return a.id;
        }
    }

    static boolean stored(String title) {
        OfficeStore os = OfficeStore.of(TestServer.get().store());
        synchronized (os) {
            // True when any stored announcement has exactly this title.
            return os.announcements.stream().anyMatch(a -> a.title.equals(title));
        }
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void deleteAnnouncementsFromListAndDetail() throws Exception {
        // Two announcements are seeded, so deleting one can be checked against the other still
        // being stored.
        announce("待删除公告甲");
        announce("待删除公告乙");
        Activity list = open(fromOffice("lina", "lina123", R.id.linear_announce_notify));
        TestServer.waitFor(() -> texts(list, R.id.recyclerView, R.id.tv_announce_title).contains("待删除公告甲"));

        // long press in the list
        row(list, R.id.recyclerView, R.id.tv_announce_title, "待删除公告甲").performLongClick();
        confirm();
        TestServer.waitFor(() -> !texts(list, R.id.recyclerView, R.id.tv_announce_title).contains("待删除公告甲"));
        assertFalse(stored("待删除公告甲"));
        assertTrue(stored("待删除公告乙"));

        // the detail's menu
        tap(list, R.id.recyclerView, R.id.tv_announce_title, "待删除公告乙");
        Activity detail = open(shadowOf(list).getNextStartedActivity());
        // For this user the detail shows its menu button. The popup item with the
        // linear_create_group_chat id is the one that deletes here. After confirming, the detail
        // finishes with RESULT_OK.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_search).getVisibility());
        click(detail, R.id.linear_search);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.linear_create_group_chat).performClick();
        confirm();
        TestServer.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertFalse(stored("待删除公告乙"));
    }

    @Test
    public void publishAndDeleteStayClosedWithoutTheirCodes() throws Exception {
        announce("不可删除的公告");
        Activity list = open(fromOffice("zhaomin", "zm123456", R.id.linear_announce_notify));
        TestServer.waitFor(() -> texts(list, R.id.recyclerView, R.id.tv_announce_title).contains("不可删除的公告"));
        // This user gets no add button. A long press opens no dialog, so the shown-dialog count
        // stays the same, the detail hides its menu, and the announcement stays stored.
        assertEquals(View.GONE, list.findViewById(R.id.img_announce_add).getVisibility());
        int dialogs = ShadowDialog.getShownDialogs().size();
        row(list, R.id.recyclerView, R.id.tv_announce_title, "不可删除的公告").performLongClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        tap(list, R.id.recyclerView, R.id.tv_announce_title, "不可删除的公告");
        Activity detail = open(shadowOf(list).getNextStartedActivity());
        assertEquals(View.GONE, detail.findViewById(R.id.linear_search).getVisibility());
        assertTrue(stored("不可删除的公告"));
    }
}
