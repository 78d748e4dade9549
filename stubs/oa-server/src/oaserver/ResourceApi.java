// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Files under /service20/resource/&lt;path&gt;?loginToken=...: heads, chat pictures and voices,
 * attachments, APKs. GET returns the stored bytes (Glide and the app's download call).
 * POST or PUT stores files: a multipart body stores each file part (under the path when it is a
 * single file, else under path/&lt;random&gt;/&lt;name&gt;), a raw body is stored at the path. Other handlers
 * keep their uploads with Store.putFile / Store.newUploadPath and answer the stored paths.
 */
public final class ResourceApi {
    public static final String PREFIX = "resource/";

    private ResourceApi() {
    }

    public static void register(Routes routes) {
        // open: the token is checked here so that a missing one answers HTTP 403 (an image
        // loader has no envelope to read).
        routes.prefix(PREFIX, true, ResourceApi::handle);
    }

    static Object handle(Call call) {
        Store store = call.store();
        Store.User user = store.userForToken(call.token());
        if (user == null) {
            return Reply.status(403, Json.reply(403, "登录已失效，请重新登录"));
        }
        String path = call.path.substring(PREFIX.length());
        switch (call.method) {
            case "GET":
            case "HEAD": {
                Store.StoredFile f = store.file(path);
                if (f == null) {
                    return Reply.status(404, Json.reply(404, "文件不存在: " + path));
                }
                return Reply.bytes(f.contentType, f.data);
            }
            case "POST":
            case "PUT":
                return Json.ok(filePaths(store(call, user, path)));
            case "DELETE":
                if (!store.deleteFile(path)) {
                    return Reply.status(404, Json.reply(404, "文件不存在: " + path));
                }
                return Json.ok();
            default:
                return Reply.status(405, Json.reply(405, "不支持的方法 " + call.method));
        }
    }

    private static List<String> store(Call call, Store.User user, String path) {
        Store store = call.store();
        List<String> stored = new ArrayList<>();
        List<Call.Upload> uploads = call.uploads();
        if (!uploads.isEmpty()) {
            boolean single = uploads.size() == 1 && Store.normalizePath(path) != null;
            for (Call.Upload u : uploads) {
                String target = single ? path : store.newUploadPath(path, u.fileName);
                stored.add(store.putFile(target, u.data, u.contentType, user.id).path);
            }
        } else if (call.rawBody != null) {
            stored.add(store.putFile(path, call.rawBody, call.rawContentType, user.id).path);
        } else {
            throw ApiException.badRequest("没有上传文件");
        }
        return stored;
    }

    /** The data of bean.MsgPaths: {filePaths: [...]}. */
    public static JsonObject filePaths(List<String> paths) {
        JsonArray a = new JsonArray();
        for (String p : paths) {
            a.add(p);
        }
        JsonObject data = new JsonObject();
        data.add("filePaths", a);
        return data;
    }
}
