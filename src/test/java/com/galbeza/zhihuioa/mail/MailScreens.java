package com.galbeza.zhihuioa.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.liaotian.entity.ImageItem;
import com.galbeza.zhihuioa.ui.activity.ConstractChatFileActivity;
import com.galbeza.zhihuioa.ui.activity.office.EMailDetailActivity;
import com.galbeza.zhihuioa.ui.activity.office.InboxMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeDropBoxActivity;
import com.galbeza.zhihuioa.ui.activity.office.OfficeEMailActivity;
import com.galbeza.zhihuioa.ui.activity.office.SelectDropBoxMyFileActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonSureActivity;
import com.galbeza.zhihuioa.ui.activity.schedule.SelectPersonTypeActivity;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.view.recyclerview.EasyRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oaserver.OfficeStore;

import org.robolectric.Robolectric;

/** Steps the mail tests share: reaching the mailbox from the office tab, reading lists, following started screens. */
final class MailScreens {
    private MailScreens() {
    }

    /**
     * Logs in, opens the office tab and taps the mail entry; returns the intent the app started (null if none).
     * With local files named, the schedule tab is opened first: it reads the device's storage for the file pickers.
     */
    static Intent tapMailEntry(String user, String password, File... localFiles) {
        TestServer.logIn(user, password);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (localFiles.length > 0) {
            tap(main, R.id.schedule);
            TestServer.waitFor(() -> {
                for (File f : localFiles) {
                    if (!scanned(f)) {
                        return false;
                    }
                }
                return true;
            });
        }
        tap(main, R.id.office);
        Fragment office = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                office = f;
            }
        }
        assertNotNull(office);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the log-in screen started this one
        }
        office.getView().findViewById(R.id.layout_e_mail).performClick();
        TestServer.waitFor(() -> true);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The next screen the activity started, checked to be of the given class. */
    static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the views with the given id in the rows a list shows. */
    static List<String> rows(Activity activity, int listId, int textId) {
        View list = activity.findViewById(listId);
        RecyclerView rv = list instanceof EasyRecyclerView ? ((EasyRecyclerView) list).getRecyclerView() : (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View t = rv.getChildAt(i).findViewById(textId);
            if (t instanceof TextView) {
                texts.add(((TextView) t).getText().toString());
            }
        }
        return texts;
    }

    /** The row of a list that shows the text, for tapping it or a view in it. */
    static View row(Activity activity, int listId, int textId, String text) {
        View list = activity.findViewById(listId);
        RecyclerView rv = list instanceof EasyRecyclerView ? ((EasyRecyclerView) list).getRecyclerView() : (RecyclerView) list;
        List<String> texts = rows(activity, listId, textId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View t = rv.getChildAt(i).findViewById(textId);
            if (t instanceof TextView && ((TextView) t).getText().toString().equals(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts);
    }

    /** Logs in and opens a folder from the mailbox (entry: linear_in_box, linear_out_box ...). */
    static InboxMailActivity folder(String user, String password, int entry, File... localFiles) {
        OfficeEMailActivity mailbox = open(OfficeEMailActivity.class, tapMailEntry(user, password, localFiles));
        mailbox.findViewById(entry).performClick();
        return open(InboxMailActivity.class, next(mailbox, InboxMailActivity.class));
    }

    /** Opens a mail from a folder's list by its title, as a user taps it. */
    static EMailDetailActivity read(InboxMailActivity folder, String title) {
        TestServer.waitFor(() -> rows(folder, R.id.recyclerView, R.id.tv_title).contains(title));
        row(folder, R.id.recyclerView, R.id.tv_title, title).performClick();
        EMailDetailActivity detail = open(EMailDetailActivity.class, next(folder, EMailDetailActivity.class));
        TestServer.waitFor(() -> text(detail, R.id.tv_email_title).equals(title));
        return detail;
    }

    /** Puts a mail (or, with draft, a draft) straight into the stand-in's store, a fixture for the jobs that change one; answers its id. */
    static int mail(int from, int to, String title, boolean draft) {
        OfficeStore os = OfficeStore.of(TestServer.get().store());
        synchronized (os) {
            OfficeStore.Mail m = new OfficeStore.Mail();
            m.id = os.nextId();
            m.sendId = from;
            m.to.add(to);
            m.title = title;
            m.content = title + "的内容";
            m.time = OfficeStore.now();
            m.draft = draft;
            os.mails.add(m);
            os.box(m.id, from, draft ? 3 : 5).read = true;
            if (!draft) {
                os.box(m.id, to, 4);
            }
            return m.id;
        }
    }

    /** The newest mail in the store the user sent with this title. */
    static OfficeStore.Mail sent(int from, String title) {
        OfficeStore os = OfficeStore.of(TestServer.get().store());
        synchronized (os) {
            OfficeStore.Mail found = null;
            for (OfficeStore.Mail m : os.mails) {
                if (m.sendId == from && title.equals(m.title) && !m.draft) {
                    found = m;
                }
            }
            return found;
        }
    }

    /** The user's copy of a mail in the store. */
    static OfficeStore.MailBox copy(int userId, int mailId) {
        OfficeStore os = OfficeStore.of(TestServer.get().store());
        synchronized (os) {
            for (OfficeStore.MailBox b : os.mailBoxes) {
                if (b.userId == userId && b.mailId == mailId) {
                    return b;
                }
            }
        }
        return null;
    }

    private static boolean scanned(File f) {
        synchronized (FileUtil.class) {
            for (List<ImageItem> list : Arrays.asList(FileUtil.fileDatas, FileUtil.fileDatas2, FileUtil.fileDatas3,
                    FileUtil.fileDatas4, FileUtil.fileDatas5, FileUtil.fileDatasZip)) {
                for (ImageItem item : list) {
                    if (f.getAbsolutePath().equals(item.imagePath)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Taps a view, then lets the main looper run (bound views take one tap at a time). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestServer.waitFor(() -> true);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnTo(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        TestServer.waitFor(() -> true);
    }

    /** Picks one of the user's common contacts through the people picker the screen opened with this tap. */
    static void pickPerson(Activity screen, int entry, String name) {
        tap(screen, entry);
        Intent sureIntent = next(screen, SelectPersonSureActivity.class);
        SelectPersonSureActivity sure = open(SelectPersonSureActivity.class, sureIntent);
        tap(sure, R.id.linear_task_stage);
        Intent typeIntent = next(sure, SelectPersonTypeActivity.class);
        SelectPersonTypeActivity type = open(SelectPersonTypeActivity.class, typeIntent);
        TestServer.waitFor(() -> rows(type, R.id.recyclerView, R.id.tv_person_name).contains(name));
        row(type, R.id.recyclerView, R.id.tv_person_name, name).performClick();
        tap(type, R.id.tv_sure);
        returnTo(sure, typeIntent, type);
        tap(sure, R.id.linear_classify);
        returnTo(screen, sureIntent, sure);
    }

    /** Picks net-disk files through the attachment picker's "my files" page; a folder's name opens it. */
    static void pickNetFiles(Activity screen, String... names) {
        tap(screen, R.id.linear_appendix);
        Intent pickIntent = next(screen, OfficeDropBoxActivity.class);
        OfficeDropBoxActivity pick = open(OfficeDropBoxActivity.class, pickIntent);
        tap(pick, R.id.linear_my_file);
        Intent myIntent = next(pick, SelectDropBoxMyFileActivity.class);
        SelectDropBoxMyFileActivity my = open(SelectDropBoxMyFileActivity.class, myIntent);
        for (String name : names) {
            TestServer.waitFor(() -> rows(my, R.id.recyclerView, R.id.tv_file_name).contains(name));
            row(my, R.id.recyclerView, R.id.tv_file_name, name).performClick();
        }
        tap(my, R.id.tv_sure);
        returnTo(pick, myIntent, my);
        tap(pick, R.id.linear_classify);
        returnTo(screen, pickIntent, pick);
    }

    /** Picks a local document through the local-file picker (ConstractChatFileActivity) the screen opens. */
    static void pickLocalFile(Activity screen, String fileName) {
        tap(screen, R.id.linear_upload_attachment);
        Intent pickIntent = next(screen, ConstractChatFileActivity.class);
        ConstractChatFileActivity picker = open(ConstractChatFileActivity.class, pickIntent);
        tap(picker, R.id.activity_constract_chat_file_document);
        for (Fragment page : ((FragmentActivity) picker).getSupportFragmentManager().getFragments()) {
            ExpandableListView list = page.getView().findViewById(R.id.expandableListView);
            ExpandableListAdapter files = list.getExpandableListAdapter();
            for (int g = 0; g < files.getGroupCount(); g++) {
                for (int c = 0; c < files.getChildrenCount(g); c++) {
                    View item = files.getChildView(g, c, false, null, list);
                    if (fileName.equals(((TextView) item.findViewById(R.id.item_chat_expandlistview_child_musicName)).getText().toString())) {
                        item.findViewById(R.id.toggle_button).performClick();
                        page.getView().findViewById(R.id.tv_send).performClick();
                        returnTo(screen, pickIntent, picker);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("the picker does not show " + fileName);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String title(Activity activity) {
        return text(activity, R.id.common_title);
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
