// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The address book: frequent contacts, my friends and recommended people
 * (userFriend/index, userFriend/getUserFriendList), deleting a friend, friend requests
 * (friendMessage/*), matching the phone's contacts (userFriend/getPhoneFriends,
 * userFriend/getNotFriendsByPhones) and external contacts with their customer types
 * (linkman/*). Its register also registers the area's other handlers (MessageApi, GroupApi,
 * PickerApi, MineApi) and reads the area's seed (ContactStore).
 */
public final class ContactApi {
    private ContactApi() {
    }

    /** Called once from the OaServer constructor. */
    public static void register(Routes routes, Store store) {
        ContactStore.of(store);
        routes.add("userFriend/index", ContactApi::index);
        routes.add("userFriend/getUserFriendList", ContactApi::getUserFriendList);
        routes.add("userFriend/deleteUserFriend", ContactApi::deleteUserFriend);
        routes.add("userFriend/getPhoneFriends", ContactApi::getPhoneFriends);
        routes.add("userFriend/getNotFriendsByPhones", ContactApi::getNotFriendsByPhones);
        routes.add("friendMessage/getFriendMessageList", ContactApi::getFriendMessageList);
        routes.add("friendMessage/addFriendMessage", ContactApi::addFriendMessage);
        routes.add("friendMessage/updateFriendMessageStatus", ContactApi::updateFriendMessageStatus);
        routes.add("linkman/getLinkmanList", ContactApi::getLinkmanList);
        routes.add("linkman/getLinkman", ContactApi::getLinkman);
        routes.add("linkman/getLinkmanTypeList", ContactApi::getLinkmanTypeList);
        routes.add("linkman/addLinkmanType", ContactApi::addLinkmanType);
        routes.add("linkman/addLinkman", ContactApi::addLinkman);
        MessageApi.register(routes);
        GroupApi.register(routes);
        PickerApi.register(routes);
        MineApi.register(routes);
    }

    /** How many people the frequent-contacts list holds at most. */
    static final int FREQUENT_MAX = 20;

    // ----------------------------------------------------------------- views

    /**
     * A person as CommonContractP.UserFriend from the viewer's side: friendId is the person,
     * userId the viewer; id is the friendship's id when they are friends, else the person's id.
     */
    static JsonObject personView(Call call, Store.User other) {
        Store store = call.store();
        ContactStore cs = ContactStore.of(store);
        int me = call.user().id;
        ContactStore.Friend f = cs.friend(me, other.id);
        ContactStore.ChatSetting s = cs.chatSetting(me, other.id, 0);
        Store.Department d = store.department(other.departmentId);
        JsonObject o = new JsonObject();
        o.addProperty("id", f != null ? f.id : other.id);
        o.addProperty("userId", me);
        o.addProperty("friendId", other.id);
        o.addProperty("friendName", other.realName);
        o.addProperty("name", other.realName);
        o.addProperty("headImageUrl", other.headImageUrl == null ? "" : other.headImageUrl);
        o.addProperty("phone", other.phone);
        o.addProperty("email", other.email);
        o.addProperty("mail", other.email);
        o.addProperty("position", other.position);
        o.addProperty("departmentName", d == null ? "" : d.name);
        o.addProperty("company", store.company().name);
        o.addProperty("companyName", store.company().name);
        o.addProperty("isCompany", true);
        o.addProperty("isFriend", f != null);
        o.addProperty("source", f != null ? f.source : "");
        o.addProperty("remark", f != null && f.remark != null ? f.remark : "");
        o.addProperty("createTime", f != null ? f.createTime : "");
        o.addProperty("isTop", s.isTop);
        o.addProperty("isNotDisturb", s.isNotDisturb);
        o.addProperty("type", 1);
        return o;
    }

    /** Paged list reply: data.userFriendList and data.total. */
    static Object userFriendList(Call call, List<Store.User> people, Map<Integer, String> sources) {
        int total = people.size();
        List<Store.User> page = ContactStore.page(people, call.intParam("pageNumber", 1), call.intParam("pageCount", 0));
        JsonArray list = new JsonArray();
        for (Store.User u : page) {
            JsonObject v = personView(call, u);
            if (sources != null && sources.containsKey(u.id)) {
                v.addProperty("source", sources.get(u.id));
            }
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("userFriendList", list);
        data.addProperty("total", total);
        return Json.ok(data);
    }

    /** The caller's friends who still work here, in the order they became friends. */
    static List<Store.User> friends(Call call) {
        List<Store.User> out = new ArrayList<>();
        for (ContactStore.Friend f : ContactStore.of(call.store()).friendsOf(call.user().id)) {
            Store.User u = call.store().user(f.friendId);
            if (ContactStore.isActive(u)) {
                out.add(u);
            }
        }
        return out;
    }

    /**
     * Frequent contacts: the people the caller chatted with person to person, most recent first,
     * then the caller's other friends.
     */
    static List<Store.User> frequent(Call call) {
        Store store = call.store();
        int me = call.user().id;
        LinkedHashMap<Integer, Long> last = new LinkedHashMap<>();
        for (Store.ChatRecord r : store.chatRecords()) {
            if (r.msgType == 2 || (r.senderId != me && r.receiverId != me)) {
                continue;
            }
            int other = r.senderId == me ? r.receiverId : r.senderId;
            if (other != me) {
                last.put(other, Math.max(r.time, last.getOrDefault(other, 0L)));
            }
        }
        List<Integer> ids = new ArrayList<>(last.keySet());
        ids.sort((a, b) -> Long.compare(last.get(b), last.get(a)));
        List<Store.User> out = new ArrayList<>();
        for (int id : ids) {
            Store.User u = store.user(id);
            if (ContactStore.isActive(u)) {
                out.add(u);
            }
        }
        for (Store.User u : friends(call)) {
            if (!out.contains(u)) {
                out.add(u);
            }
        }
        return out.size() > FREQUENT_MAX ? new ArrayList<>(out.subList(0, FREQUENT_MAX)) : out;
    }

    /**
     * People the caller may know: colleagues who are neither friends nor already asked by the
     * caller; the source says how they are related.
     */
    static List<Store.User> recommended(Call call, Map<Integer, String> sources) {
        ContactStore cs = ContactStore.of(call.store());
        Store.User me = call.user();
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : ContactStore.activeUsers(call.store())) {
            if (u.id == me.id || cs.areFriends(me.id, u.id) || cs.pendingRequest(me.id, u.id) != null) {
                continue;
            }
            out.add(u);
            sources.put(u.id, u.departmentId == me.departmentId ? "同部门" : "同公司");
        }
        return out;
    }

    // ----------------------------------------------------------------- friends

    /** POST userFriend/index: CommonContractP with data.userFriends, the frequent contacts. */
    static Object index(Call call) {
        JsonArray list = new JsonArray();
        for (Store.User u : frequent(call)) {
            list.add(personView(call, u));
        }
        JsonObject data = new JsonObject();
        data.add("userFriends", list);
        data.addProperty("total", list.size());
        return Json.ok(data);
    }

    /**
     * POST userFriend/getUserFriendList (type[, pageNumber, pageCount]): data.userFriendList and
     * total. type 1 my friends, 2 recommended people, 3 frequent contacts.
     */
    static Object getUserFriendList(Call call) {
        int type = call.intParam("type", 1);
        switch (type) {
            case 1:
                return userFriendList(call, friends(call), null);
            case 2: {
                Map<Integer, String> sources = new LinkedHashMap<>();
                List<Store.User> people = recommended(call, sources);
                return userFriendList(call, people, sources);
            }
            case 3:
                return userFriendList(call, frequent(call), null);
            default:
                throw ApiException.badRequest("参数 type 只能是 1、2 或 3");
        }
    }

    /**
     * POST userFriend/deleteUserFriend (friendId): ends the friendship on both sides; a waiting
     * request from that person is refused too (the new-friends screen's refuse uses this path).
     */
    static Object deleteUserFriend(Call call) {
        ContactStore cs = ContactStore.of(call.store());
        int me = call.user().id;
        int friendId = call.requireInt("friendId");
        boolean removed = cs.unfriend(me, friendId);
        boolean refused = cs.answer(friendId, me, 3) != null;
        if (!removed && !refused) {
            throw ApiException.badRequest("对方不是你的好友");
        }
        JsonObject reply = Json.ok();
        reply.addProperty("msg", removed ? "已删除好友" : "已拒绝");
        return reply;
    }

    // ----------------------------------------------------------------- friend requests

    /** POST friendMessage/getFriendMessageList (pageNumber, pageCount): data.messageList, the requests sent to the caller, newest first. */
    static Object getFriendMessageList(Call call) {
        Store store = call.store();
        List<ContactStore.FriendRequest> all = ContactStore.of(store).requestsTo(call.user().id);
        List<ContactStore.FriendRequest> page = ContactStore.page(all, call.intParam("pageNumber", 1), call.intParam("pageCount", 0));
        JsonArray list = new JsonArray();
        for (ContactStore.FriendRequest r : page) {
            Store.User from = store.user(r.userId);
            JsonObject o = new JsonObject();
            o.addProperty("id", r.id);
            o.addProperty("userId", r.userId);
            o.addProperty("friendId", r.friendId);
            o.addProperty("friendName", from == null ? "" : from.realName);
            o.addProperty("name", from == null ? "" : from.realName);
            o.addProperty("headImageUrl", from == null || from.headImageUrl == null ? "" : from.headImageUrl);
            o.addProperty("position", from == null ? "" : from.position);
            o.addProperty("status", r.status);
            o.addProperty("source", r.source == null ? "" : r.source);
            o.addProperty("time", r.time);
            o.addProperty("createTime", r.time);
            o.addProperty("isFriend", ContactStore.of(store).areFriends(r.userId, r.friendId));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("messageList", list);
        data.addProperty("total", all.size());
        return Json.ok(data);
    }

    /**
     * POST friendMessage/addFriendMessage (userId the asker = the caller, friendId, status 1,
     * source): a friend request; when the other person had already asked, both become friends.
     */
    static Object addFriendMessage(Call call) {
        Store store = call.store();
        int me = call.user().id;
        int userId = call.intParam("userId", me);
        if (userId != me) {
            throw ApiException.badRequest("只能以自己的名义添加好友");
        }
        int friendId = call.requireInt("friendId");
        if (friendId == me) {
            throw ApiException.badRequest("不能添加自己为好友");
        }
        if (!ContactStore.isActive(store.user(friendId))) {
            throw ApiException.badRequest("用户不存在");
        }
        ContactStore cs = ContactStore.of(store);
        if (cs.areFriends(me, friendId)) {
            throw ApiException.badRequest("对方已经是你的好友");
        }
        int result = cs.request(me, friendId, call.param("source"));
        JsonObject reply = Json.ok();
        reply.addProperty("msg", result == 2 ? "已添加为好友" : "已发送好友申请，等待对方验证");
        return reply;
    }

    /**
     * POST friendMessage/updateFriendMessageStatus (userId the asker, friendId the caller, status
     * 2 accept | 3 refuse | 4 blacklist).
     */
    static Object updateFriendMessageStatus(Call call) {
        int me = call.user().id;
        int requester = call.requireInt("userId");
        int friendId = call.intParam("friendId", me);
        int status = call.requireInt("status");
        if (friendId != me) {
            throw ApiException.badRequest("只能处理发给自己的好友申请");
        }
        if (status < 2 || status > 4) {
            throw ApiException.badRequest("参数 status 只能是 2、3 或 4");
        }
        if (ContactStore.of(call.store()).answer(requester, me, status) == null) {
            throw ApiException.badRequest("该好友申请已处理");
        }
        JsonObject reply = Json.ok();
        reply.addProperty("msg", status == 2 ? "已添加为好友" : status == 3 ? "已拒绝" : "已加入黑名单");
        return reply;
    }

    // ----------------------------------------------------------------- phone contacts

    /** Digits of a phone number without a leading 86 country code (so "+86 138-0000-0001" is 13800000001). */
    static String normalizePhone(String phone) {
        if (phone == null) {
            return "";
        }
        String d = phone.replaceAll("\\D", "");
        if (d.length() == 13 && d.startsWith("86")) {
            d = d.substring(2);
        }
        return d;
    }

    /** The phones field: List.toString() of the numbers, whose items may end in a comma already. */
    static List<String> phones(Call call) {
        String text = call.param("phones");
        List<String> out = new ArrayList<>();
        if (text == null) {
            return out;
        }
        for (String p : text.replaceAll("[\\[\\]]", "").split(",")) {
            String n = normalizePhone(p);
            if (!n.isEmpty() && !out.contains(n)) {
                out.add(n);
            }
        }
        return out;
    }

    /**
     * A colleague found by phone as bean.ContactInfo: isUser is what the row's button reads as
     * "already added" (a friend, or asked by the caller); isFriend 1 for friends.
     */
    static JsonObject contactInfo(Call call, Store.User u, String phone) {
        ContactStore cs = ContactStore.of(call.store());
        int me = call.user().id;
        boolean friend = cs.areFriends(me, u.id);
        ContactStore.FriendRequest asked = cs.pendingRequest(me, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(u.id));
        o.addProperty("userId", String.valueOf(u.id));
        o.addProperty("friendId", u.id);
        o.addProperty("friendName", u.realName);
        o.addProperty("userName", u.realName);
        o.addProperty("phone", phone);
        o.addProperty("headImageUrl", u.headImageUrl == null ? "" : u.headImageUrl);
        o.addProperty("userAvatar", u.headImageUrl == null ? "" : u.headImageUrl);
        o.addProperty("userCompany", call.store().company().name);
        o.addProperty("userPosition", u.position);
        o.addProperty("isFriend", friend ? 1 : 0);
        o.addProperty("isUser", friend || asked != null);
        o.addProperty("status", friend ? 2 : asked != null ? 1 : 0);
        o.addProperty("userType", u.userType);
        o.addProperty("source", "手机联系人");
        o.addProperty("type", 1);
        return o;
    }

    /** The colleagues (other than the caller) whose phone is one of the numbers, with the number as sent. */
    static List<Store.User> usersByPhone(Call call, List<String> phones) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : ContactStore.activeUsers(call.store())) {
            if (u.id != call.user().id && phones.contains(normalizePhone(u.phone))) {
                out.add(u);
            }
        }
        return out;
    }

    /** POST userFriend/getPhoneFriends (phones): data.phoneFriends, the colleagues among the phone's contacts. */
    static Object getPhoneFriends(Call call) {
        JsonArray list = new JsonArray();
        for (Store.User u : usersByPhone(call, phones(call))) {
            list.add(contactInfo(call, u, normalizePhone(u.phone)));
        }
        JsonObject data = new JsonObject();
        data.add("phoneFriends", list);
        return Json.ok(data);
    }

    /** POST userFriend/getNotFriendsByPhones (phones): data.notFriends, those colleagues who are not yet friends. */
    static Object getNotFriendsByPhones(Call call) {
        ContactStore cs = ContactStore.of(call.store());
        JsonArray list = new JsonArray();
        for (Store.User u : usersByPhone(call, phones(call))) {
            if (!cs.areFriends(call.user().id, u.id)) {
                list.add(contactInfo(call, u, normalizePhone(u.phone)));
            }
        }
        JsonObject data = new JsonObject();
        data.add("notFriends", list);
        return Json.ok(data);
    }

    // ----------------------------------------------------------------- external contacts

    /** An external contact as ExternalContacts.ExternalList (and, for linkman/getLinkman, Login.User). */
    static JsonObject linkmanView(Call call, ContactStore.Linkman l) {
        ContactStore cs = ContactStore.of(call.store());
        JsonObject o = new JsonObject();
        JsonArray types = new JsonArray();
        synchronized (cs) {
            o.addProperty("id", l.id);
            o.addProperty("userId", l.userId);
            o.addProperty("name", l.name);
            o.addProperty("phone", l.phone);
            o.addProperty("company", l.company);
            o.addProperty("position", l.position);
            o.addProperty("address", l.address);
            o.addProperty("mail", l.mail);
            o.addProperty("remark", l.remark);
            o.addProperty("headImageUrl", l.headImageUrl == null ? "" : l.headImageUrl);
            o.addProperty("isCompany", l.isCompany);
            o.addProperty("companyId", call.store().company().id);
            o.addProperty("createTime", l.createTime);
            for (int id : l.typeIds) {
                ContactStore.LinkmanType t = cs.linkmanType(id);
                if (t != null) {
                    types.add(linkmanTypeView(t));
                }
            }
        }
        o.add("linkmanTypes", types);
        // A contact is a friend when a colleague with the same phone is the caller's friend.
        boolean friend = false;
        for (Store.User u : ContactStore.activeUsers(call.store())) {
            if (!normalizePhone(l.phone).isEmpty() && normalizePhone(u.phone).equals(normalizePhone(l.phone))
                    && cs.areFriends(call.user().id, u.id)) {
                friend = true;
            }
        }
        o.addProperty("isFriend", friend);
        return o;
    }

    static JsonObject linkmanTypeView(ContactStore.LinkmanType t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("name", t.name);
        o.addProperty("userId", t.userId);
        return o;
    }

    /** Whether the caller may see the contact: the caller's own, or a company contact. */
    static boolean visible(Call call, ContactStore.Linkman l) {
        return l.userId == call.user().id || l.isCompany;
    }

    /**
     * POST linkman/getLinkmanList (pageNumber, pageCount[, isCompany]): ExternalContacts with
     * data.list and data.count; the caller's own contacts, or with isCompany=true the company's.
     */
    static Object getLinkmanList(Call call) {
        boolean company = Boolean.parseBoolean(String.valueOf(call.param("isCompany")).trim());
        List<ContactStore.Linkman> all = new ArrayList<>();
        for (ContactStore.Linkman l : ContactStore.of(call.store()).linkmen()) {
            if (company ? l.isCompany : l.userId == call.user().id) {
                all.add(l);
            }
        }
        JsonArray list = new JsonArray();
        for (ContactStore.Linkman l : ContactStore.page(all, call.intParam("pageNumber", 1), call.intParam("pageCount", 0))) {
            list.add(linkmanView(call, l));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", all.size());
        return Json.ok(data);
    }

    /** POST linkman/getLinkman (id): Login with data.linkman. */
    static Object getLinkman(Call call) {
        ContactStore.Linkman l = ContactStore.of(call.store()).linkman(call.requireInt("id"));
        if (l == null || !visible(call, l)) {
            throw ApiException.badRequest("联系人不存在");
        }
        JsonObject data = new JsonObject();
        data.add("linkman", linkmanView(call, l));
        return Json.ok(data);
    }

    /** POST linkman/getLinkmanTypeList: CustomerTypes with data.list (the company's and the caller's types) and count. */
    static Object getLinkmanTypeList(Call call) {
        JsonArray list = new JsonArray();
        for (ContactStore.LinkmanType t : ContactStore.of(call.store()).linkmanTypesFor(call.user().id)) {
            list.add(linkmanTypeView(t));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", list.size());
        return Json.ok(data);
    }

    /** POST linkman/addLinkmanType (name): a customer type of the caller's. */
    static Object addLinkmanType(Call call) {
        String name = call.require("name").trim();
        ContactStore cs = ContactStore.of(call.store());
        synchronized (cs) {
            for (ContactStore.LinkmanType t : cs.linkmanTypesFor(call.user().id)) {
                if (t.name.equals(name)) {
                    throw ApiException.badRequest("该客户类型已存在");
                }
            }
            cs.addLinkmanType(call.user().id, name);
        }
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "添加成功");
        return reply;
    }

    /**
     * POST linkman/addLinkman, a JSON body: name, phone, company, position, address, mail, remark,
     * isCompany and linkmanTypes [{id}].
     */
    static Object addLinkman(Call call) {
        JsonObject body;
        try {
            String text = call.rawBody == null ? "" : new String(call.rawBody, StandardCharsets.UTF_8);
            JsonElement e = new JsonParser().parse(text);
            if (!e.isJsonObject()) {
                throw ApiException.badRequest("请求体不是 JSON 对象");
            }
            body = e.getAsJsonObject();
        } catch (JsonParseException e) {
            throw ApiException.badRequest("请求体不是 JSON: " + e.getMessage());
        }
        ContactStore cs = ContactStore.of(call.store());
        ContactStore.Linkman l = new ContactStore.Linkman();
        l.userId = call.user().id;
        l.name = text(body, "name");
        l.phone = text(body, "phone");
        l.company = text(body, "company");
        l.position = text(body, "position");
        l.address = text(body, "address");
        l.mail = text(body, "mail");
        l.remark = text(body, "remark");
        l.headImageUrl = "";
        l.isCompany = body.has("isCompany") && !body.get("isCompany").isJsonNull() && body.get("isCompany").getAsBoolean();
        if (l.name.isEmpty()) {
            throw ApiException.badRequest("请输入姓名");
        }
        if (l.phone.isEmpty()) {
            throw ApiException.badRequest("请输入手机号");
        }
        if (body.has("linkmanTypes") && body.get("linkmanTypes").isJsonArray()) {
            for (JsonElement t : body.getAsJsonArray("linkmanTypes")) {
                int id = t.isJsonObject() && t.getAsJsonObject().has("id") ? t.getAsJsonObject().get("id").getAsInt() : t.getAsInt();
                ContactStore.LinkmanType type = cs.linkmanType(id);
                if (type == null || (type.userId != 0 && type.userId != l.userId)) {
                    throw ApiException.badRequest("客户类型不存在: " + id);
                }
                if (!l.typeIds.contains(id)) {
                    l.typeIds.add(id);
                }
            }
        }
        cs.addLinkman(l);
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "添加成功");
        return reply;
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }
}
