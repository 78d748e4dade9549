package com.galbeza.zhihuioa.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.ui.activity.office.OfficeAnnounceActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeAnnounceDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeDropBoxActivity;
import com.galbeza.zhihuioa.ui.activity.office.PublishAnnounceActivity;
import com.galbeza.zhihuioa.ui.activity.office.SelectDropBoxMyFileActivity;
import com.galbeza.zhihuioa.x5web.FileDisplayActivity;

import java.time.Duration;

import oaserver.OfficeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest extends Screens {

    @Test
    public void readAnnouncementListDetailAndAttachment() throws Exception {
        Intent open = fromOffice("wangqiang", "wq123456", R.id.linear_announce_notify);
        assertEquals(OfficeAnnounceActivity.class.getName(), open.getComponent().getClassName());
        Activity list = open(open);
        TestServer.waitFor(() -> texts(list, R.id.recyclerView, R.id.tv_announce_title).contains("关于元旦放假安排的通知"));

        tap(list, R.id.recyclerView, R.id.tv_announce_title, "关于元旦放假安排的通知");
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(OfficeAnnounceDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = open(detailIntent);
        assertEquals("各位同事：元旦放假一天，具体安排见附件，请各部门做好值班安排。",
                ((TextView) detail.findViewById(R.id.tv_announce_content)).getText().toString());
        assertEquals("张伟", ((TextView) detail.findViewById(R.id.tv_announce_name)).getText().toString());

        // the attachment downloads, then opens in the file viewer
        tap(detail, R.id.recyclerView_appendix, R.id.tv_fileName, "元旦放假安排.txt");
        Intent show = next(detail);
        assertEquals(FileDisplayActivity.class.getName(), show.getComponent().getClassName());
        Activity viewer = open(show);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        WebView web = viewer.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("元旦放假安排：1月1日放假一天"));
    }

    @Test
    public void publishAnnouncementWithNetDiskAttachment() throws Exception {
        Activity list = open(fromOffice("admin", "admin123", R.id.linear_announce_notify));
        list.findViewById(R.id.img_announce_add).performClick();
        Intent publishIntent = shadowOf(list).getNextStartedActivity();
        PublishAnnounceActivity publish = open(publishIntent);
        ((EditText) publish.findViewById(R.id.et_title)).setText("网盘附件公告");
        ((EditText) publish.findViewById(R.id.et_content)).setText("报表见附件");

        publish.findViewById(R.id.linear_appendix).performClick();
        Intent pickIntent = shadowOf(publish).getNextStartedActivity();
        OfficeDropBoxActivity pick = open(pickIntent);
        pick.findViewById(R.id.linear_my_file).performClick();
        Intent myIntent = shadowOf(pick).getNextStartedActivity();
        SelectDropBoxMyFileActivity my = open(myIntent);
        TestServer.waitFor(() -> texts(my, R.id.recyclerView, R.id.tv_file_name).contains("第四季度报表.csv"));
        tap(my, R.id.recyclerView, R.id.tv_file_name, "第四季度报表.csv");
        my.findViewById(R.id.tv_sure).performClick();
        returnTo(pick, myIntent, my);
        assertEquals("已选择1个文件", ((TextView) pick.findViewById(R.id.tv_select_num)).getText().toString());
        pick.findViewById(R.id.linear_classify).performClick();
        returnTo(publish, pickIntent, pick);

        publish.findViewById(R.id.linear_classify).performClick();
        TestServer.waitFor(publish::isFinishing);
        OfficeStore os = OfficeStore.of(TestServer.get().store());
        synchronized (os) {
            OfficeStore.Announcement made = os.announcements.stream().filter(a -> a.title.equals("网盘附件公告")).findFirst().get();
            assertEquals(1, made.attachmentIds.size());
            assertEquals("第四季度报表.csv", os.announceFiles.get(made.attachmentIds.get(0)).fileName);
        }
    }
}
