// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The messages tab and the main shell: the unread badges (message/getNotReadMessageCount), the
 * conversation list computed from the chat relay's records (message/getUserChatMessageList),
 * clearing a conversation (chatRecord/clearChatRecords), system notifications by category
 * (message/*), a friend chat's settings (userFriend/getUserFriend, userFriend/setInform),
 * reporting a chat (Report/reportChat) and the global search (search).
 */
public final class MessageApi {
    private MessageApi() {
    }

    public static void register(Routes routes) {
        routes.add("message/getNotReadMessageCount", MessageApi::getNotReadMessageCount);
        routes.add("message/getUserChatMessageList", MessageApi::getUserChatMessageList);
        routes.add("chatRecord/clearChatRecords", MessageApi::clearChatRecords);
        routes.add("message/getNotificationMessages", MessageApi::getNotificationMessages);
        routes.add("message/getMessageList", MessageApi::getMessageList);
        routes.add("message/setRead", MessageApi::setRead);
        routes.add("message/deleteMessage", MessageApi::deleteMessage);
        routes.add("message/deleteMessages", MessageApi::deleteMessages);
        routes.add("userFriend/getUserFriend", MessageApi::getUserFriend);
        routes.add("userFriend/setInform", MessageApi::setInform);
        routes.add("Report/reportChat", MessageApi::reportChat);
        routes.add("search", MessageApi::search);
    }

    // ----------------------------------------------------------------- unread counts

    /**
     * Computes one part of bean.NotReadMsgCount's data for a user (type is the request's type
     * field, 0 when absent). The parts other areas keep (mail, announcement, announcementList,
     * conference, workTask) are answered by the source those areas add with countSource; until
     * then they are zero.
     */
    public interface CountSource {
        JsonElement count(Store store, Store.User user, int type);
    }

    private static final Map<String, CountSource> COUNT_SOURCES = new LinkedHashMap<>();

    /** Lets an area answer one field of message/getNotReadMessageCount (e.g. "mail" with {notRead, draftsCount, total}). */
    public static void countSource(String field, CountSource source) {
        synchronized (COUNT_SOURCES) {
            COUNT_SOURCES.put(field, source);
        }
    }

    static JsonObject total(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("total", n);
        return o;
    }

    static int intOf(JsonObject data, String field, String member) {
        JsonElement e = data.get(field);
        if (e == null || !e.isJsonObject() || !e.getAsJsonObject().has(member)) {
            return 0;
        }
        return e.getAsJsonObject().get(member).getAsInt();
    }

    /**
     * POST message/getNotReadMessageCount ([type]): bean.NotReadMsgCount. message is the unread
     * notifications, chat the unread chat records (person and group), friendMessage the waiting
     * friend requests; total adds up every part (mail by its notRead).
     */
    static Object getNotReadMessageCount(Call call) {
        Store store = call.store();
        Store.User me = call.user();
        int type = call.intParam("type", 0);
        ContactStore cs = ContactStore.of(store);
        JsonObject data = new JsonObject();
        data.add("message", total(cs.unreadNotificationCount(me.id)));
        data.add("chat", total(store.unreadFor(me.id).size()));
        data.add("friendMessage", total(cs.pendingRequestCount(me.id)));
        JsonObject mail = new JsonObject();
        mail.addProperty("notRead", 0);
        mail.addProperty("draftsCount", 0);
        mail.addProperty("total", 0);
        data.add("mail", mail);
        data.add("announcement", total(0));
        data.add("conference", total(0));
        data.add("workTask", total(0));
        data.add("announcementList", new JsonArray());
        Map<String, CountSource> sources;
        synchronized (COUNT_SOURCES) {
            sources = new LinkedHashMap<>(COUNT_SOURCES);
        }
        for (Map.Entry<String, CountSource> e : sources.entrySet()) {
            JsonElement v = e.getValue().count(store, me, type);
            if (v != null) {
                data.add(e.getKey(), v);
            }
        }
        int sum = intOf(data, "message", "total") + intOf(data, "chat", "total")
                + intOf(data, "friendMessage", "total") + intOf(data, "mail", "notRead")
                + intOf(data, "announcement", "total") + intOf(data, "conference", "total")
                + intOf(data, "workTask", "total");
        data.addProperty("total", sum);
        return Json.ok(data);
    }

    // ----------------------------------------------------------------- conversations

    /** "14:05" today, "昨天 14:05", "03-12 14:05" this year, else "2023-03-12". */
    static String friendlyTime(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        String prefix = "";
        if (sameDay(then, today)) {
            pattern = "HH:mm";
        } else if (sameDay(then, yesterday)) {
            pattern = "HH:mm";
            prefix = "昨天 ";
        } else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "yyyy-MM-dd";
        }
        return prefix + new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    static String friendlyTime(String time) {
        long t = Json.parseTime(time);
        return t < 0 ? (time == null ? "" : time) : friendlyTime(t);
    }

    /** One conversation of the caller while the records are read. */
    static final class Conversation {
        final int type;
        final int id;
        Store.ChatRecord last;
        int unread;

        Conversation(int type, int id) {
            this.type = type;
            this.id = id;
        }
    }

    /**
     * POST message/getUserChatMessageList (pageNumber, pageCount): CommonContractP with data.list
     * (UserChat): one row per person or group the caller has messages with, left out when the
     * caller cleared it and nothing came since; pinned rows first, then the newest message first.
     */
    static Object getUserChatMessageList(Call call) {
        Store store = call.store();
        ContactStore cs = ContactStore.of(store);
        int me = call.user().id;
        Map<String, Conversation> byKey = new LinkedHashMap<>();
        for (Store.ChatRecord r : store.chatRecords()) {
            Conversation c;
            if (r.msgType == 2) {
                if (!store.isGroupMember(r.groupId, me) || r.id <= store.chatClearedUpTo(me, 0, r.groupId)) {
                    continue;
                }
                c = byKey.computeIfAbsent("g" + r.groupId, k -> new Conversation(2, r.groupId));
            } else {
                if (r.senderId != me && r.receiverId != me) {
                    continue;
                }
                int other = r.senderId == me ? r.receiverId : r.senderId;
                if (r.id <= store.chatClearedUpTo(me, other, 0) || store.user(other) == null) {
                    continue;
                }
                c = byKey.computeIfAbsent("u" + other, k -> new Conversation(1, other));
            }
            c.last = r;
            if (r.senderId != me && !store.isRead(r, me)) {
                c.unread++;
            }
        }
        List<Conversation> all = new ArrayList<>(byKey.values());
        all.sort((a, b) -> {
            boolean ta = cs.chatSetting(me, a.type == 1 ? a.id : 0, a.type == 2 ? a.id : 0).isTop;
            boolean tb = cs.chatSetting(me, b.type == 1 ? b.id : 0, b.type == 2 ? b.id : 0).isTop;
            if (ta != tb) {
                return ta ? -1 : 1;
            }
            return Long.compare(b.last.time, a.last.time) != 0 ? Long.compare(b.last.time, a.last.time) : b.last.id - a.last.id;
        });
        JsonArray list = new JsonArray();
        for (Conversation c : ContactStore.page(all, call.intParam("pageNumber", 1), call.intParam("pageCount", 0))) {
            JsonObject o = new JsonObject();
            Store.User sender = store.user(c.last.senderId);
            ContactStore.ChatSetting s;
            if (c.type == 2) {
                Store.Group g = store.group(c.id);
                if (g == null) {
                    continue; // dissolved while the list was being read
                }
                s = cs.chatSetting(me, 0, c.id);
                synchronized (store) {
                    o.addProperty("name", g.name);
                    o.addProperty("headImageUrl", g.headImageUrl == null ? "" : g.headImageUrl);
                    o.addProperty("groupUserCount", g.userIds.size());
                }
            } else {
                Store.User other = store.user(c.id);
                s = cs.chatSetting(me, c.id, 0);
                o.addProperty("name", other.realName);
                o.addProperty("headImageUrl", other.headImageUrl == null ? "" : other.headImageUrl);
                o.addProperty("groupUserCount", 0);
            }
            o.addProperty("id", c.id);
            o.addProperty("type", c.type);
            o.addProperty("notReadMessageCount", c.unread);
            o.addProperty("newMessageType", c.last.contentType);
            o.addProperty("newMessageContent", c.last.content);
            o.addProperty("newMessageSendId", String.valueOf(c.last.senderId));
            o.addProperty("newMessageSendName", sender == null ? "" : sender.realName);
            o.addProperty("newMessageTime", Json.time(c.last.time));
            o.addProperty("newMessageTimeString", friendlyTime(c.last.time));
            o.addProperty("isTop", s.isTop);
            o.addProperty("isNotDisturb", s.isNotDisturb);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", all.size());
        return Json.ok(data);
    }

    /**
     * POST chatRecord/clearChatRecords (receiverId | groupId): the caller's copy of the conversation
     * is emptied (history and conversation list) and its unread messages count as read; the other
     * side keeps its own.
     */
    static Object clearChatRecords(Call call) {
        Store store = call.store();
        int me = call.user().id;
        int groupId = call.intParam("groupId", 0);
        int receiverId = call.intParam("receiverId", 0);
        if (groupId == 0 && receiverId == 0) {
            throw ApiException.badRequest("缺少参数 receiverId 或 groupId");
        }
        store.clearChat(me, receiverId, groupId);
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "已清空聊天记录");
        return reply;
    }

    // ----------------------------------------------------------------- notifications

    /** The name each category goes by (MessageNotifyFAdapter's icons follow the same types). */
    static String categoryTitle(int type) {
        switch (type) {
            case 1:
                return "系统通知";
            case 2:
                return "会议通知";
            case 3:
                return "审批通知";
            case 4:
                return "通知公告";
            case 5:
                return "工作日志";
            case 6:
                return "邮件通知";
            case 7:
                return "任务通知";
            case 8:
                return "变更通知";
            case 9:
                return "管理通知";
            default:
                return "通知";
        }
    }

    /** A notification as MessageNotify.NotifyList. */
    static JsonObject notificationView(Call call, ContactStore.Notification n) {
        Store store = call.store();
        Store.User sender = n.senderId == 0 ? null : store.user(n.senderId);
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("companyId", store.company().id);
        o.addProperty("userId", n.userId);
        o.addProperty("contentId", n.contentId);
        o.addProperty("messageType", n.type);
        o.addProperty("type", n.type);
        o.addProperty("isRead", n.isRead);
        o.addProperty("time", n.time);
        o.addProperty("timeString", n.timeString == null ? "" : n.timeString);
        o.addProperty("address", n.address == null ? "" : n.address);
        o.addProperty("title", n.title == null ? categoryTitle(n.type) : n.title);
        o.addProperty("content", n.content);
        o.addProperty("realName", sender == null ? "系统" : sender.realName);
        o.addProperty("headImageUrl", sender == null || sender.headImageUrl == null ? "" : sender.headImageUrl);
        o.addProperty("personName", n.personName == null ? "" : n.personName);
        o.addProperty("createUserId", n.senderId);
        return o;
    }

    /**
     * POST message/getNotificationMessages: MessageNotify with data.list, one row per category the
     * caller has notifications in (its newest content and time, its unread count), newest first;
     * data.count is the unread total.
     */
    static Object getNotificationMessages(Call call) {
        ContactStore cs = ContactStore.of(call.store());
        int me = call.user().id;
        Map<Integer, JsonObject> rows = new LinkedHashMap<>();
        Map<Integer, Integer> unread = new LinkedHashMap<>();
        int count = 0;
        for (ContactStore.Notification n : cs.notificationsOf(me, 0)) {
            if (!rows.containsKey(n.type)) {
                JsonObject o = notificationView(call, n);
                // A system row whose newest notice is about a group carries that title: the
                // screen shows the group icon for "群通知".
                o.addProperty("title", n.type == 1 && "群通知".equals(n.title) ? n.title : categoryTitle(n.type));
                o.addProperty("timeString", friendlyTime(n.time));
                rows.put(n.type, o);
                unread.put(n.type, 0);
            }
            if (!n.isRead) {
                unread.put(n.type, unread.get(n.type) + 1);
                count++;
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : rows.entrySet()) {
            e.getValue().addProperty("notReadCount", unread.get(e.getKey()));
            list.add(e.getValue());
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", count);
        return Json.ok(data);
    }

    /** POST message/getMessageList (type, pageNumber, pageCount): the caller's notifications of one category, newest first. */
    static Object getMessageList(Call call) {
        int type = call.requireInt("type");
        List<ContactStore.Notification> all = ContactStore.of(call.store()).notificationsOf(call.user().id, type);
        JsonArray list = new JsonArray();
        for (ContactStore.Notification n : ContactStore.page(all, call.intParam("pageNumber", 1), call.intParam("pageCount", 0))) {
            list.add(notificationView(call, n));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", all.size());
        return Json.ok(data);
    }

    /** POST message/setRead (type): every notification of the category is read. */
    static Object setRead(Call call) {
        int n = ContactStore.of(call.store()).markNotificationsRead(call.user().id, call.requireInt("type"));
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "已读" + n + "条");
        return reply;
    }

    /** POST message/deleteMessage (type): deletes the caller's notifications of the category. */
    static Object deleteMessage(Call call) {
        int type = call.requireInt("type");
        if (type <= 0) {
            throw ApiException.badRequest("参数 type 无效");
        }
        ContactStore.of(call.store()).deleteNotifications(call.user().id, type, null);
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "删除成功");
        return reply;
    }

    /** POST message/deleteMessages (ids "[1, 2]"): deletes those notifications of the caller's. */
    static Object deleteMessages(Call call) {
        List<Integer> ids = ContactStore.ids(call.param("ids"));
        if (ids.isEmpty()) {
            throw ApiException.badRequest("请选择要删除的消息");
        }
        ContactStore.of(call.store()).deleteNotifications(call.user().id, 0, ids);
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "删除成功");
        return reply;
    }

    // ----------------------------------------------------------------- friend chat settings

    /** POST userFriend/getUserFriend (friendId): data.userFriend, the person with the caller's pin and mute of the chat. */
    static Object getUserFriend(Call call) {
        Store.User other = ContactStore.requireUser(call.store(), call.requireInt("friendId"));
        JsonObject data = new JsonObject();
        data.add("userFriend", ContactApi.personView(call, other));
        return Json.ok(data);
    }

    /** POST userFriend/setInform (friendId, type 1 pin | 2 mute, is). */
    static Object setInform(Call call) {
        Store.User other = ContactStore.requireUser(call.store(), call.requireInt("friendId"));
        int type = call.requireInt("type");
        if (type != 1 && type != 2) {
            throw ApiException.badRequest("参数 type 只能是 1 或 2");
        }
        boolean on = Boolean.parseBoolean(call.require("is").trim());
        ContactStore.of(call.store()).setChatSetting(call.user().id, other.id, 0, type, on);
        JsonObject reply = Json.ok();
        reply.addProperty("msg", type == 1 ? (on ? "已置顶" : "已取消置顶") : (on ? "已开启消息免打扰" : "已关闭消息免打扰"));
        return reply;
    }

    /** POST Report/reportChat (serviceId, type 1 person | 2 group, content). */
    static Object reportChat(Call call) {
        Store store = call.store();
        int serviceId = call.requireInt("serviceId");
        int type = call.requireInt("type");
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw ApiException.badRequest("请输入举报原因");
        }
        if (type == 1) {
            ContactStore.requireUser(store, serviceId);
        } else if (type == 2) {
            if (store.group(serviceId) == null) {
                throw ApiException.badRequest("该群已解散");
            }
        } else {
            throw ApiException.badRequest("参数 type 只能是 1 或 2");
        }
        ContactStore.of(store).report(call.user().id, serviceId, type, content.trim());
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "举报成功，我们会尽快处理");
        return reply;
    }

    // ----------------------------------------------------------------- search

    /** A result group of bean.Search: type tells the screen what a row opens. */
    static final class Hits {
        final int type;
        final String title;
        final List<JsonObject> rows = new ArrayList<>();

        Hits(int type, String title) {
            this.type = type;
            this.title = title;
        }

        void add(int id, String name, String fileUrl) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", name);
            o.addProperty("fileUrl", fileUrl == null ? "" : fileUrl);
            o.addProperty("type", type);
            rows.add(o);
        }
    }

    static boolean matches(String key, String... values) {
        for (String v : values) {
            if (v != null && v.toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** Rows shown per group on the "all" tab; "find more" pages through the rest. */
    static final int ALL_TAB_ROWS = 3;

    /**
     * POST search (searchKey, type[, pageNumber, pageCount]): bean.Search with data.resultDatas.
     * The type is the tab (0 all, 1 people and groups, 2 files, 3 logs, 4 departments,
     * 5 contacts); each result group's type is what its rows open (SearchAdapter): 5 colleagues
     * (profile), 4 friends (chat), 2 groups (group chat), 3 departments (organisation), 6 files
     * (the resource path in fileUrl). Groups without hits are left out.
     */
    static Object search(Call call) {
        Store store = call.store();
        ContactStore cs = ContactStore.of(store);
        int me = call.user().id;
        String key = call.param("searchKey") == null ? "" : call.param("searchKey").trim().toLowerCase(Locale.ROOT);
        int tab = call.intParam("type", 0);
        List<Hits> groups = new ArrayList<>();
        if (!key.isEmpty()) {
            if (tab == 0 || tab == 1 || tab == 5) {
                Hits h = new Hits(5, "同事");
                for (Store.User u : ContactStore.activeUsers(store)) {
                    if (matches(key, u.realName, u.userName, u.nickName, u.phone, u.position)) {
                        h.add(u.id, u.realName, u.headImageUrl);
                    }
                }
                groups.add(h);
            }
            if (tab == 0 || tab == 1) {
                Hits h = new Hits(4, "好友");
                for (ContactStore.Friend f : cs.friendsOf(me)) {
                    Store.User u = store.user(f.friendId);
                    if (ContactStore.isActive(u) && matches(key, u.realName, u.userName, u.nickName, u.phone, f.remark)) {
                        h.add(u.id, u.realName, u.headImageUrl);
                    }
                }
                groups.add(h);
                Hits g = new Hits(2, "群聊");
                for (Store.Group x : store.groups()) {
                    if (store.isGroupMember(x.id, me) && matches(key, x.name, x.description)) {
                        g.add(x.id, x.name, x.headImageUrl);
                    }
                }
                groups.add(g);
            }
            if (tab == 0 || tab == 4) {
                Hits h = new Hits(3, "部门");
                for (Store.Department d : store.departments()) {
                    if (!d.isDelete && matches(key, d.name, d.intro)) {
                        h.add(d.id, d.name, "");
                    }
                }
                groups.add(h);
            }
            if (tab == 0 || tab == 2) {
                Hits h = new Hits(6, "文件");
                int n = 0;
                for (Store.StoredFile f : store.files()) {
                    n++;
                    if (f.path.startsWith("chat/") || f.path.startsWith("head/")) {
                        continue;
                    }
                    String name = f.path.substring(f.path.lastIndexOf('/') + 1);
                    if (matches(key, name)) {
                        h.add(n, name, f.path);
                    }
                }
                groups.add(h);
            }
        }
        int pageNumber = call.intParam("pageNumber", 1);
        int pageCount = call.intParam("pageCount", tab == 0 ? ALL_TAB_ROWS : 0);
        JsonArray results = new JsonArray();
        for (Hits h : groups) {
            if (h.rows.isEmpty()) {
                continue;
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : ContactStore.page(h.rows, pageNumber, pageCount)) {
                list.add(row);
            }
            JsonObject r = new JsonObject();
            r.addProperty("title", h.title);
            r.addProperty("type", h.type);
            r.addProperty("total", h.rows.size());
            r.add("list", list);
            results.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("resultDatas", results);
        return Json.ok(data);
    }
}
