/*
 * Exercises the pages under the "mine" tab against the test server. It covers the tab's profile
 * and entries, replacing the avatar through pick and crop, saving the personal QR card, the about
 * and feature screens with the update check, and the privacy page opened from the login form. Taps
 * are checked through Shell.next, which waits for the started intent and asserts its class. When
 * the opened screen itself must be inspected, that returned intent is passed to
 * Robolectric.buildActivity. The avatar test puts the server user's head image back in a finally
 * block, so the change does not outlive the test.
 */
package com.galbeza.zhihuioa.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.base.MainActivity;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.activity.my.AboutUsActivity;
import com.galbeza.zhihuioa.ui.activity.my.DocumentActivity;
import com.galbeza.zhihuioa.ui.activity.my.NewFunctionActivity;
import com.galbeza.zhihuioa.ui.activity.my.PersonPageActivity;
import com.galbeza.zhihuioa.ui.activity.my.PersonQRActivity;
import com.galbeza.zhihuioa.ui.activity.my.PrivacyPolicyActivity;
import com.galbeza.zhihuioa.ui.activity.my.SettingActivity;
import com.galbeza.zhihuioa.ui.fragment.MineFragment;
import com.galbeza.zhihuioa.utils.FileUtil;

import java.io.File;
import java.nio.file.Files;

import oaserver.OaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The "mine" tab, my avatar, my QR card, about, the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {

    @Test
    public void mineTabShowsMeAndItsEntries() {
        Shell.logIn("lina", "lina123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shell.click(main.findViewById(R.id.mine));
        View mine = null;
        // The loop keeps the view of the MineFragment found among the manager's fragments, and the
        // last one wins if there are several; if none is found, mine stays null and the next line
        // throws a NullPointerException rather than failing an assertion.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        assertEquals("李娜", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("行政主管", ((TextView) mine.findViewById(R.id.tv_position)).getText().toString());

        // The customer service entry opens a dialog, not an activity, so the dialog is fetched
        // with Shell.dialog; its call button must start a dial intent with the same number as a
        // tel: URI.
        Shell.click(mine.findViewById(R.id.customer_service));
        Dialog dialog = Shell.dialog();
        assertEquals("000-55501234", ((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString());
        Shell.click(dialog.findViewById(R.id.tv_call));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-55501234", dial.getDataString());

        // The entries are tapped on the same fragment view while the main activity stays in front;
        // Shell.next takes the started intents in order, so they are checked in tap order.
        Shell.click(mine.findViewById(R.id.setting));
        Shell.next(main, SettingActivity.class);
        Shell.click(mine.findViewById(R.id.document));
        Shell.next(main, DocumentActivity.class);
        Shell.click(mine.findViewById(R.id.linear_person));
        Shell.next(main, PersonPageActivity.class);
    }

    @Test
    public void changingMyAvatarUploadsTheCroppedPicture() throws Exception {
        Shell.logIn("lina", "lina123");
        // The permission is granted before the flow starts, so the test never has to answer a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The crop step hands out a file through FileProvider, so its static cache is cleared to
        // match this test's directories.
        Shell.freshFileProvider();
        Activity person = Robolectric.buildActivity(PersonPageActivity.class).setup().get();
        assertEquals("李娜", ((TextView) person.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("女", ((TextView) person.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("行政人事部", ((TextView) person.findViewById(R.id.tv_department)).getText().toString());
        try {
            Shell.click(person.findViewById(R.id.linear_head));
            // The tap shows a popup sheet; its second child is taken as the pick-from-gallery
            // choice, so reordering the sheet's items would break this index.
            ViewGroup sheet = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            Shell.click(sheet.getChildAt(1));
            ShadowActivity shadow = shadowOf(person);
            ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

            // A three-byte file in the cache directory is returned as the picked image; only its
            // URI matters, because it goes on into the crop request.
            File photo = new File(person.getCacheDir(), "me.jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // Receiving the pick result makes the page start a crop request for result; its
            // EXTRA_OUTPUT URI names the file the crop should write.
            ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
            byte[] cropped = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 9, 9};
            Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The test writes the crop output itself into the camera directory, under the file
            // name taken from the output URI, and then delivers RESULT_OK with no data so the page
            // uploads that file.
            File camera = new File(FileUtil.getCameraPath()).getParentFile();
            Files.write(new File(camera, output.getLastPathSegment()).toPath(), cropped);
            shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);

            Shell.toast("头像修改成功");
            // The server's new head image path must equal the one cached in preferences, and the
            // stored file's bytes must equal the written crop output, so the uploaded bytes match
            // the crop output exactly.
            String path = Shell.store().user(2).headImageUrl;
            assertEquals(path, Shell.prefs().getString(Constant.HEAD_IMG));
            assertArrayEquals(cropped, Shell.store().file(path).data);
        } finally {
            // Clearing the head image resets the server user even when an assertion above fails,
            // so later tests do not see this upload.
            Shell.store().user(2).headImageUrl = "";
        }
    }

    @Test
    public void myQrCardIsSavedToAFile() {
        Shell.logIn("wangqiang", "wq123456");
        Activity person = Robolectric.buildActivity(PersonPageActivity.class).setup().get();
        Shell.click(person.findViewById(R.id.linear_qr_code));
        // Shell.next checks the started intent and returns it; building PersonQRActivity from that
        // intent gives the screen the extras the person page sent, and the controller is kept so
        // the screen can be torn down later.
        org.robolectric.android.controller.ActivityController<PersonQRActivity> screen = Robolectric.buildActivity(PersonQRActivity.class, Shell.next(person, PersonQRActivity.class)).setup();
        Activity qr = screen.get();
        assertEquals("王强", ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        File dir = new File(FileUtil.getQPath());
        // The QR picture is written in the background, so the test waits until the png helper
        // finds a complete file before tapping save.
        TestServer.waitFor(() -> png(dir) != null);
        Shell.click(qr.findViewById(R.id.tv_save));
        assertEquals("图片已保存至" + png(dir).getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // the saved card stays when the screen is left
        screen.pause().stop().destroy();
        assertNotNull(png(dir));
    }

    @Test
    public void aboutShowsTheVersionFeaturesAndChecksForUpdates() {
        Shell.logIn("zhaomin", "zm123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shell.click(main.findViewById(R.id.assistant));
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, Shell.next(main, AboutUsActivity.class)).setup().get();
        assertEquals("智慧OA V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // With the version the server holds at this point, the update check on the about page must
        // end in the up-to-date toast rather than a download dialog.
        Shell.click(about.findViewById(R.id.linear_update));
        Shell.toast("已是最新版本");

        Shell.click(about.findViewById(R.id.linear_new_function));
        Activity features = Robolectric.buildActivity(NewFunctionActivity.class, Shell.next(about, NewFunctionActivity.class)).setup().get();
        assertEquals("关于赛特", ((TextView) features.findViewById(R.id.common_title)).getText().toString());
        assertTrue(((TextView) features.findViewById(R.id.tv_new_function1)).getText().length() > 0);
    }

    @Test
    public void privacyPolicyOpensFromTheLoginFormOnTheServersPage() {
        TestServer.get();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Shell.click(login.findViewById(R.id.tv_privacy));
        Activity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, Shell.next(login, PrivacyPolicyActivity.class)).setup().get();
        WebView web = privacy.findViewById(R.id.webView);
        // The page URL is built from OaServer.HOST and port 8110, so the expectation follows the
        // test server's address.
        assertEquals("http://" + OaServer.HOST + ":8110/privacy/#/", shadowOf(web).getLastLoadedUrl());
        // The back bar finishes the privacy screen instead of starting another one.
        Shell.click(privacy.findViewById(R.id.linear_back));
        assertTrue(privacy.isFinishing());
    }

    /** The QR picture written in the directory, once complete. */
    private static File png(File dir) {
        // listFiles gives null when the directory does not exist yet; the null check then returns
        // null, so a waiting caller simply polls again.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                try {
                    byte[] head = Files.readAllBytes(f.toPath());
                    // A file counts only when it is longer than 8 bytes and bytes 1 to 3 are the
                    // characters P, N and G, so a file still missing its header is skipped.
                    if (head.length > 8 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
                        return f;
                    }
                } catch (java.io.IOException e) {
                    // A read failure ends the scan with null for the whole directory, not just for
                    // that file, so a caller inside waitFor tries again on its next poll.
                    return null;
                }
            }
        }
        return null;
    }
}
