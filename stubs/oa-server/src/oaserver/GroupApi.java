// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Group chats (bean.GroupChat): the groups list of the address book, creating a group (from picked
 * people or face to face), a group's details and members, and the group settings screens (mute,
 * pin, rename, announcement, my nickname, invite, remove, leave, dissolve).
 * <p>
 * The groups themselves are the main Store's (the chat relay reads their members). The Store's
 * type is its own convention (1 company, 2 department, 3 made by a user); the app's GroupList.type
 * is told apart differently: 3 and 4 are the company-wide and department groups nobody may invite
 * to, leave or rename (ChatGroupMessageActivity, GroupUserActivity), so typeForApp maps 1 → 3,
 * 2 → 4 and a user's group → 1. A member's GroupUser.type is 2 for the owner, 1 for the others.
 */
public final class GroupApi {
    private GroupApi() {
    }

    public static void register(Routes routes) {
        routes.add("group/getGroups", GroupApi::getGroups);
        routes.add("group/createUsersGroup", GroupApi::createUsersGroup);
        routes.add("group/createGroupToFace", GroupApi::createGroupToFace);
        routes.add("group/faceIntoGroup", GroupApi::faceIntoGroup);
        routes.add("group/getGroup", GroupApi::getGroup);
        routes.add("group/getGroupUserList", GroupApi::getGroupUserList);
        routes.add("group/setInform", GroupApi::setInform);
        routes.add("group/addGroupUser", GroupApi::addGroupUser);
        routes.add("group/deleteGroupUsers", GroupApi::deleteGroupUsers);
        routes.add("group/deleteGroupsUser", GroupApi::deleteGroupsUser);
        routes.add("group/deleteGroup", GroupApi::deleteGroup);
        routes.add("group/updateGroupDescription", GroupApi::updateGroupDescription);
        routes.add("group/updateGroupUserName", GroupApi::updateGroupUserName);
    }

    static final int STORE_COMPANY = 1;
    static final int STORE_DEPARTMENT = 2;
    static final int STORE_USER = 3;

    /** The app's GroupList.type for a Store group type. */
    static int typeForApp(int storeType) {
        switch (storeType) {
            case STORE_COMPANY:
                return 3;
            case STORE_DEPARTMENT:
                return 4;
            default:
                return 1;
        }
    }

    /** Company and department groups: nobody invites to, leaves, renames or dissolves them. */
    static boolean isSystem(Store.Group g) {
        return g.type == STORE_COMPANY || g.type == STORE_DEPARTMENT;
    }

    // ----------------------------------------------------------------- views

    /** A group as GroupChat.GroupList, with the viewer's own settings (pin, mute, nickname). */
    static JsonObject groupView(Call call, Store.Group g, int viewerId) {
        Store store = call.store();
        ContactStore cs = ContactStore.of(store);
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("id", g.id);
            o.addProperty("groupId", g.id);
            o.addProperty("type", typeForApp(g.type));
            o.addProperty("name", g.name);
            o.addProperty("userCount", g.userIds.size());
            o.addProperty("description", g.description == null ? "" : g.description);
            o.addProperty("createUserId", g.createUserId);
            o.addProperty("userId", g.createUserId);
            o.addProperty("departmentId", g.departmentId);
            o.addProperty("companyId", store.company().id);
            o.addProperty("createTime", g.createTime);
            o.addProperty("headImageUrl", g.headImageUrl == null ? "" : g.headImageUrl);
        }
        ContactStore.ChatSetting s = cs.chatSetting(viewerId, 0, g.id);
        o.addProperty("isTop", s.isTop);
        o.addProperty("isNotDisturb", s.isNotDisturb);
        String nick = cs.member(g.id, viewerId).nickName;
        o.addProperty("nickName", nick == null ? "" : nick);
        return o;
    }

    /** A member as GroupChat.GroupUser. */
    static JsonObject memberView(Call call, Store.Group g, Store.User u) {
        ContactStore cs = ContactStore.of(call.store());
        ContactStore.MemberInfo m = cs.member(g.id, u.id);
        ContactStore.ChatSetting s = cs.chatSetting(u.id, 0, g.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("groupId", g.id);
        o.addProperty("userId", u.id);
        o.addProperty("realName", u.realName);
        o.addProperty("name", m.nickName == null || m.nickName.isEmpty() ? u.realName : m.nickName);
        o.addProperty("headImageUrl", u.headImageUrl == null ? "" : u.headImageUrl);
        o.addProperty("type", u.id == g.createUserId ? 2 : 1);
        o.addProperty("createTime", m.joinTime != null ? m.joinTime : g.createTime);
        o.addProperty("source", m.source == null ? "" : m.source);
        o.addProperty("isTop", s.isTop);
        o.addProperty("isNotDisturb", s.isNotDisturb);
        return o;
    }

    /** The group, or code 400 when it is gone or the caller is not in it. */
    static Store.Group memberGroup(Call call, int groupId) {
        Store.Group g = call.store().group(groupId);
        if (g == null) {
            throw ApiException.badRequest("该群已解散");
        }
        if (!call.store().isGroupMember(groupId, call.user().id)) {
            throw ApiException.badRequest("你不是该群成员");
        }
        return g;
    }

    static Store.Group ownedGroup(Call call, int groupId) {
        Store.Group g = memberGroup(call, groupId);
        if (isSystem(g)) {
            throw ApiException.badRequest("公司群和部门群不能修改");
        }
        if (g.createUserId != call.user().id) {
            throw ApiException.badRequest("只有群主可以操作");
        }
        return g;
    }

    /** "张伟、李娜、王强等5人" from the first members. */
    static String nameFromMembers(Store store, List<Integer> userIds) {
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (int id : userIds) {
            Store.User u = store.user(id);
            if (u == null) {
                continue;
            }
            if (shown == 3) {
                sb.append("等").append(userIds.size()).append("人");
                break;
            }
            if (shown > 0) {
                sb.append("、");
            }
            sb.append(u.realName);
            shown++;
        }
        return sb.toString();
    }

    /** Creates a user's group of owner + the others, with the join time and source of each member. */
    static Store.Group newGroup(Call call, int ownerId, List<Integer> others, String source) {
        Store store = call.store();
        ContactStore cs = ContactStore.of(store);
        List<Integer> memberIds = new ArrayList<>();
        memberIds.add(ownerId);
        for (int id : others) {
            if (!memberIds.contains(id)) {
                memberIds.add(id);
            }
        }
        Store.Group g = new Store.Group();
        g.type = STORE_USER;
        g.name = nameFromMembers(store, memberIds);
        g.description = "";
        g.headImageUrl = "";
        g.createUserId = ownerId;
        g.createTime = ContactStore.now();
        g.userIds = memberIds;
        store.addGroup(g);
        for (int id : memberIds) {
            cs.joined(g.id, id, g.createTime, source);
        }
        return g;
    }

    /** Checks a list of people to add: each exists and works here. */
    static List<Integer> checkedUsers(Store store, String text) {
        List<Integer> ids = ContactStore.ids(text);
        for (int id : ids) {
            Store.User u = store.user(id);
            if (!ContactStore.isActive(u)) {
                throw ApiException.badRequest("用户不存在: " + id);
            }
        }
        return ids;
    }

    static void addMembers(Call call, Store.Group g, List<Integer> userIds, String source) {
        Store store = call.store();
        ContactStore cs = ContactStore.of(store);
        List<Integer> added = new ArrayList<>();
        synchronized (store) {
            for (int id : userIds) {
                if (!g.userIds.contains(id)) {
                    g.userIds.add(id);
                    added.add(id);
                }
            }
        }
        String time = ContactStore.now();
        for (int id : added) {
            cs.joined(g.id, id, time, source);
            if (id != call.user().id) {
                cs.notify(id, 1, g.id, call.user().id, "群通知",
                        call.user().realName + "邀请你加入了群聊「" + g.name + "」");
            }
        }
    }

    static void removeMember(Call call, Store.Group g, int userId) {
        Store store = call.store();
        synchronized (store) {
            g.userIds.remove(Integer.valueOf(userId));
        }
        ContactStore.of(store).forgetMember(g.id, userId);
    }

    static void dissolve(Call call, Store.Group g) {
        Store store = call.store();
        ContactStore cs = ContactStore.of(store);
        List<Integer> memberIds = store.groupMembers(g.id);
        store.removeGroup(g.id);
        for (int id : memberIds) {
            cs.forgetMember(g.id, id);
            if (id != call.user().id) {
                cs.notify(id, 1, g.id, call.user().id, "群通知", "群聊「" + g.name + "」已被群主解散");
            }
        }
    }

    // ----------------------------------------------------------------- handlers

    /**
     * POST group/getGroups: GroupChat with data.createGroups (user groups the caller owns),
     * joinGroups (user groups the caller is in), companyGroups and departmentGroups (the caller's).
     */
    static Object getGroups(Call call) {
        Store store = call.store();
        int me = call.user().id;
        JsonArray create = new JsonArray();
        JsonArray join = new JsonArray();
        JsonArray company = new JsonArray();
        JsonArray department = new JsonArray();
        for (Store.Group g : store.groups()) {
            if (!store.isGroupMember(g.id, me)) {
                continue;
            }
            JsonObject v = groupView(call, g, me);
            if (g.type == STORE_COMPANY) {
                company.add(v);
            } else if (g.type == STORE_DEPARTMENT) {
                department.add(v);
            } else if (g.createUserId == me) {
                create.add(v);
            } else {
                join.add(v);
            }
        }
        JsonObject data = new JsonObject();
        data.add("createGroups", create);
        data.add("joinGroups", join);
        data.add("companyGroups", company);
        data.add("departmentGroups", department);
        data.addProperty("total", create.size() + join.size() + company.size() + department.size());
        return Json.ok(data);
    }

    /** POST group/createUsersGroup (userIds "[2, 3]"): a new group of the caller and those people; data.group. */
    static Object createUsersGroup(Call call) {
        Store store = call.store();
        int me = call.user().id;
        List<Integer> ids = checkedUsers(store, call.param("userIds"));
        ids.remove(Integer.valueOf(me));
        if (ids.isEmpty()) {
            throw ApiException.badRequest("请选择群成员");
        }
        Store.Group g = newGroup(call, me, ids, "邀请");
        for (int id : ids) {
            ContactStore.of(store).notify(id, 1, g.id, me, "群通知",
                    call.user().realName + "邀请你加入了群聊「" + g.name + "」");
        }
        JsonObject data = new JsonObject();
        data.add("group", groupView(call, g, me));
        JsonObject reply = Json.ok(data);
        reply.addProperty("msg", "创建群聊成功");
        return reply;
    }

    /**
     * POST group/createGroupToFace (codeKey, gpsX longitude, gpsY latitude): data.groupFaceCode, the
     * open code the caller joined (id, userId = who opened it, groupFaceUsers = everyone in it).
     */
    static Object createGroupToFace(Call call) {
        Store store = call.store();
        String code = call.require("codeKey").trim();
        if (!code.matches("\\d{4}")) {
            throw ApiException.badRequest("请输入4位数字");
        }
        double x = doubleParam(call, "gpsX");
        double y = doubleParam(call, "gpsY");
        ContactStore.FaceCode f = ContactStore.of(store).enterFaceCode(call.user().id, code, x, y);
        JsonObject o = new JsonObject();
        JsonArray users = new JsonArray();
        synchronized (ContactStore.of(store)) {
            o.addProperty("id", f.id);
            o.addProperty("userId", f.userId);
            o.addProperty("name", code);
            o.addProperty("groupId", f.groupId);
            o.addProperty("createTime", Json.time(f.time));
            for (int id : f.userIds) {
                Store.User u = store.user(id);
                if (u == null) {
                    continue;
                }
                JsonObject gu = new JsonObject();
                gu.addProperty("id", u.id);
                gu.addProperty("userId", u.id);
                gu.addProperty("realName", u.realName);
                gu.addProperty("name", u.realName);
                gu.addProperty("headImageUrl", u.headImageUrl == null ? "" : u.headImageUrl);
                gu.addProperty("type", u.id == f.userId ? 2 : 1);
                users.add(gu);
            }
            o.addProperty("userCount", f.userIds.size());
        }
        o.add("groupFaceUsers", users);
        JsonObject data = new JsonObject();
        data.add("groupFaceCode", o);
        return Json.ok(data);
    }

    /**
     * POST group/faceIntoGroup (id of the face-to-face code): the first press makes the group of
     * everyone in the code (owned by who opened it); later presses join it. data.group.
     */
    static Object faceIntoGroup(Call call) {
        Store store = call.store();
        ContactStore cs = ContactStore.of(store);
        int me = call.user().id;
        ContactStore.FaceCode f = cs.faceCode(call.requireInt("id"));
        if (f == null) {
            throw ApiException.badRequest("面对面建群已过期，请重新输入");
        }
        Store.Group g;
        synchronized (cs) {
            if (!f.userIds.contains(me)) {
                throw ApiException.badRequest("请先输入相同的数字");
            }
            g = f.groupId == 0 ? null : store.group(f.groupId);
            if (g == null && f.userIds.size() < 2) {
                throw ApiException.badRequest("等待其他人输入相同的数字后再建群");
            }
            if (g == null) {
                List<Integer> others = new ArrayList<>(f.userIds);
                others.remove(Integer.valueOf(f.userId));
                g = newGroup(call, f.userId, others, "面对面建群");
                f.groupId = g.id;
            }
        }
        List<Integer> all;
        synchronized (cs) {
            all = new ArrayList<>(f.userIds);
        }
        List<Integer> missing = new ArrayList<>();
        for (int id : all) {
            if (!store.isGroupMember(g.id, id)) {
                missing.add(id);
            }
        }
        if (!missing.isEmpty()) {
            addMembers(call, g, missing, "面对面建群");
        }
        JsonObject data = new JsonObject();
        data.add("group", groupView(call, g, me));
        return Json.ok(data);
    }

    static double doubleParam(Call call, String name) {
        String v = call.param(name);
        if (v == null || v.trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("参数 " + name + " 不是数字: " + v);
        }
    }

    /** POST group/getGroup (id): data.group with the caller's pin, mute and nickname. */
    static Object getGroup(Call call) {
        Store.Group g = memberGroup(call, call.requireInt("id"));
        JsonObject data = new JsonObject();
        data.add("group", groupView(call, g, call.user().id));
        return Json.ok(data);
    }

    /**
     * POST group/getGroupUserList (groupId[, pageNumber, pageCount]): data.groupUserList, the owner
     * first then by join order, and data.total; data.groupUserType is the caller's own type.
     */
    static Object getGroupUserList(Call call) {
        Store store = call.store();
        Store.Group g = memberGroup(call, call.requireInt("groupId"));
        List<Store.User> users = new ArrayList<>();
        Store.User owner = null;
        for (int id : store.groupMembers(g.id)) {
            Store.User u = store.user(id);
            if (u == null) {
                continue;
            }
            if (u.id == g.createUserId) {
                owner = u;
            } else {
                users.add(u);
            }
        }
        if (owner != null) {
            users.add(0, owner);
        }
        int total = users.size();
        List<Store.User> page = ContactStore.page(users, call.intParam("pageNumber", 1), call.intParam("pageCount", 0));
        JsonArray list = new JsonArray();
        for (Store.User u : page) {
            list.add(memberView(call, g, u));
        }
        JsonObject data = new JsonObject();
        data.add("groupUserList", list);
        data.addProperty("total", total);
        data.addProperty("name", g.name);
        data.addProperty("groupUserType", call.user().id == g.createUserId ? 2 : 1);
        return Json.ok(data);
    }

    /** POST group/setInform (groupId, type 1 pin | 2 mute, is). */
    static Object setInform(Call call) {
        Store.Group g = memberGroup(call, call.requireInt("groupId"));
        int type = call.requireInt("type");
        if (type != 1 && type != 2) {
            throw ApiException.badRequest("参数 type 只能是 1 或 2");
        }
        boolean on = Boolean.parseBoolean(call.require("is").trim());
        ContactStore.of(call.store()).setChatSetting(call.user().id, 0, g.id, type, on);
        JsonObject reply = Json.ok();
        reply.addProperty("msg", type == 1 ? (on ? "已置顶" : "已取消置顶") : (on ? "已开启消息免打扰" : "已关闭消息免打扰"));
        return reply;
    }

    /** POST group/addGroupUser (groupId, userIds): any member invites people into a user's group. */
    static Object addGroupUser(Call call) {
        Store.Group g = memberGroup(call, call.requireInt("groupId"));
        if (isSystem(g)) {
            throw ApiException.badRequest("公司群和部门群不能邀请成员");
        }
        List<Integer> ids = checkedUsers(call.store(), call.param("userIds"));
        if (ids.isEmpty()) {
            throw ApiException.badRequest("请选择群成员");
        }
        addMembers(call, g, ids, "邀请");
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "邀请成功");
        return reply;
    }

    /** POST group/deleteGroupUsers (groupId, userIds): the owner removes members (not himself). */
    static Object deleteGroupUsers(Call call) {
        Store.Group g = ownedGroup(call, call.requireInt("groupId"));
        List<Integer> ids = ContactStore.ids(call.param("userIds"));
        ids.remove(Integer.valueOf(g.createUserId));
        if (ids.isEmpty()) {
            throw ApiException.badRequest("请选择要移除的成员");
        }
        for (int id : ids) {
            if (call.store().isGroupMember(g.id, id)) {
                removeMember(call, g, id);
                ContactStore.of(call.store()).notify(id, 1, g.id, call.user().id, "群通知",
                        "你已被移出群聊「" + g.name + "」");
            }
        }
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "已移除");
        return reply;
    }

    /** POST group/deleteGroupsUser (groupIds "[3]"): the caller leaves each group; an owner's leaving dissolves it. */
    static Object deleteGroupsUser(Call call) {
        List<Integer> ids = ContactStore.ids(call.param("groupIds"));
        if (ids.isEmpty()) {
            throw ApiException.badRequest("缺少参数 groupIds");
        }
        List<Store.Group> groups = new ArrayList<>();
        for (int id : ids) {
            Store.Group g = memberGroup(call, id);
            if (isSystem(g)) {
                throw ApiException.badRequest("公司群和部门群不能退出");
            }
            groups.add(g);
        }
        for (Store.Group g : groups) {
            if (g.createUserId == call.user().id) {
                dissolve(call, g);
            } else {
                removeMember(call, g, call.user().id);
            }
        }
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "已退出群聊");
        return reply;
    }

    /** POST group/deleteGroup (groupId): the owner dissolves the group. */
    static Object deleteGroup(Call call) {
        Store.Group g = ownedGroup(call, call.requireInt("groupId"));
        dissolve(call, g);
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "群聊已解散");
        return reply;
    }

    /** POST group/updateGroupDescription (groupId, name | description): the owner renames or sets the announcement. */
    static Object updateGroupDescription(Call call) {
        Store.Group g = ownedGroup(call, call.requireInt("groupId"));
        String name = call.param("name");
        String description = call.param("description");
        if (name == null && description == null) {
            throw ApiException.badRequest("缺少参数 name 或 description");
        }
        if (name != null && name.trim().isEmpty()) {
            throw ApiException.badRequest("群名称不能为空");
        }
        synchronized (call.store()) {
            if (name != null) {
                g.name = name.trim();
            }
            if (description != null) {
                g.description = description.trim();
            }
        }
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "修改成功");
        return reply;
    }

    /** POST group/updateGroupUserName (groupId, userId, name): the caller's nickname in the group. */
    static Object updateGroupUserName(Call call) {
        Store.Group g = memberGroup(call, call.requireInt("groupId"));
        int userId = call.intParam("userId", call.user().id);
        if (userId != call.user().id) {
            throw ApiException.badRequest("只能修改自己的群昵称");
        }
        String name = call.param("name");
        ContactStore.of(call.store()).setNickName(g.id, userId, name == null ? "" : name.trim());
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "修改成功");
        return reply;
    }
}
