// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The REST side of chat: the history the relay recorded (chatRecord/getChatRecordList) and the
 * upload of chat pictures and voices (chatRecord/uploadChatFile), whose paths the app then sends
 * over the socket as msgContent.
 */
public final class ChatApi {
    private ChatApi() {
    }

    public static void register(Routes routes) {
        routes.add("chatRecord/getChatRecordList", ChatApi::getChatRecordList);
        routes.add("chatRecord/uploadChatFile", ChatApi::uploadChatFile);
    }

    /**
     * POST chatRecord/getChatRecordList (receiverId | groupId, endTime, pageCount): bean.ChatMessage.
     * data.list holds up to pageCount records sent before endTime (the time of the oldest record
     * the screen shows; the current time on first load), oldest first, as the screen puts them
     * on top of its list. data.data is the size of the whole conversation.
     */
    static Object getChatRecordList(Call call) {
        Store store = call.store();
        Store.User me = call.user();
        int groupId = call.intParam("groupId", 0);
        int receiverId = call.intParam("receiverId", 0);
        List<Store.ChatRecord> all;
        if (groupId != 0) {
            if (store.group(groupId) == null) {
                throw ApiException.badRequest("该群已解散");
            }
            if (!store.isGroupMember(groupId, me.id)) {
                throw ApiException.badRequest("你不是该群成员");
            }
            all = store.groupChat(groupId);
        } else if (receiverId != 0) {
            all = store.privateChat(me.id, receiverId);
        } else {
            throw ApiException.badRequest("缺少参数 receiverId 或 groupId");
        }
        int pageCount = call.intParam("pageCount", 10);
        if (pageCount <= 0) {
            pageCount = 10;
        }
        long end = Json.parseTime(call.param("endTime"));
        // First load: the screen passes "now" at second precision; a message of this very second
        // must still be shown, so an end time not in the past means "no bound".
        boolean bounded = end >= 0 && end + 1000 <= System.currentTimeMillis();
        List<Store.ChatRecord> before = new ArrayList<>();
        int cleared = store.chatClearedUpTo(me.id, receiverId, groupId);
        for (Store.ChatRecord r : all) {
            if (r.id > cleared && (!bounded || r.time < end)) {
                before.add(r);
            }
        }
        List<Store.ChatRecord> page = before.subList(Math.max(0, before.size() - pageCount), before.size());
        JsonArray list = new JsonArray();
        for (Store.ChatRecord r : page) {
            list.add(Views.chatRecord(store, r, me.id));
        }
        JsonObject data = new JsonObject();
        data.addProperty("data", all.size());
        data.add("list", list);
        return Json.ok(data);
    }

    /** POST chatRecord/uploadChatFile (multipart parts "files"): bean.MsgPaths with data.filePaths. */
    static Object uploadChatFile(Call call) {
        Store store = call.store();
        Store.User me = call.user();
        List<Call.Upload> uploads = call.uploads("files");
        if (uploads.isEmpty()) {
            uploads = call.uploads();
        }
        if (uploads.isEmpty()) {
            throw ApiException.badRequest("没有上传文件");
        }
        List<String> paths = new ArrayList<>();
        for (Call.Upload u : uploads) {
            String path = store.newUploadPath("chat/" + me.id, u.fileName);
            paths.add(store.putFile(path, u.data, u.contentType, me.id).path);
        }
        return Json.ok(ResourceApi.filePaths(paths));
    }
}
