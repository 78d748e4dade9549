// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * "Mine": changing the avatar (updateHeadImage), the QR business card (user/getUserCode) and the
 * privacy policy page the app shows in a WebView (Constant.API_BASE_URL_H5_PRIVACY, /privacy/).
 */
public final class MineApi {
    private MineApi() {
    }

    public static void register(Routes routes) {
        routes.add("updateHeadImage", MineApi::updateHeadImage);
        routes.add("user/getUserCode", MineApi::getUserCode);
    }

    /** Where the privacy policy page is served, outside /service20/. */
    public static final String PRIVACY_PATH = "/privacy/";

    /** The privacy policy page (PrivacyPolicyActivity), in the company's name. */
    static Reply privacyPage(Store store) {
        String company = store.company().name;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>隐私政策</title></head><body>"
                + "<h3>" + company + "隐私政策</h3>"
                + "<p>" + company + "移动办公仅收集办公所需的信息：账号、姓名、部门、职位、手机号、头像，"
                + "以及您在使用考勤打卡时的位置、上传的图片和文件、读取手机通讯录时的电话号码。</p>"
                + "<p>这些信息只用于本单位内部办公，不会提供给第三方。退出登录后本机的登录信息即被清除。</p>"
                + "</body></html>";
        return Reply.bytes("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Pixels per QR module of the business card. */
    static final int QR_SCALE = 8;

    /**
     * POST updateHeadImage (multipart part "imageFile"): stores the picture under
     * resource/head/&lt;userId&gt;/... and makes it the caller's avatar everywhere (profile, lists,
     * chat). bean.PersonPage with data.headImageUrl, the new path.
     */
    static Object updateHeadImage(Call call) {
        Store store = call.store();
        Store.User me = call.user();
        List<Call.Upload> uploads = call.uploads("imageFile");
        if (uploads.isEmpty()) {
            uploads = call.uploads();
        }
        if (uploads.isEmpty() || uploads.get(0).data.length == 0) {
            throw ApiException.badRequest("请选择头像图片");
        }
        Call.Upload u = uploads.get(0);
        String path = store.newUploadPath("head/" + me.id, u.fileName);
        path = store.putFile(path, u.data, u.contentType, me.id).path;
        synchronized (store) {
            me.headImageUrl = path;
        }
        JsonObject data = new JsonObject();
        data.addProperty("headImageUrl", path);
        JsonObject reply = Json.ok(data);
        reply.addProperty("msg", "头像修改成功");
        return reply;
    }

    /**
     * GET user/getUserCode?id=: a PNG QR code whose text is the person as JSON in the shape of
     * bean.Login.User (id, userId, realName, userName, headImageUrl, phone, position), which the
     * scanning screens parse to open the person's profile.
     */
    static Object getUserCode(Call call) throws IOException {
        int id = call.intParam("id", 0);
        Store.User u = id == 0 ? call.user() : ContactStore.requireUser(call.store(), id);
        JsonObject card = new JsonObject();
        card.addProperty("id", u.id);
        card.addProperty("userId", u.id);
        card.addProperty("realName", u.realName);
        card.addProperty("userName", u.userName);
        card.addProperty("headImageUrl", u.headImageUrl == null ? "" : u.headImageUrl);
        card.addProperty("phone", u.phone);
        card.addProperty("position", u.position);
        return Reply.bytes("image/png", MineQrCode.png(Json.GSON.toJson(card), QR_SCALE));
    }
}
