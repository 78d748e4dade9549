// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Turns store objects into the JSON the app's beans read (field names as in bean.Login.User,
 * Login.Department, Login.Company and liaotian.entity.MessageItem). Shared by every handler, so one
 * user looks the same in a login reply, a profile and a chat message. Passwords never leave.
 */
public final class Views {
    private Views() {
    }

    /** A user in the shape of bean.Login.User. */
    public static JsonObject user(Store store, Store.User u) {
        JsonObject o = new JsonObject();
        Store.Department d = store.department(u.departmentId);
        Store.Company c = store.company();
        o.addProperty("id", u.id);
        o.addProperty("userId", u.id);
        o.addProperty("userName", u.userName);
        o.addProperty("realName", u.realName);
        o.addProperty("name", u.realName);
        o.addProperty("nickName", u.nickName);
        o.addProperty("position", u.position);
        o.addProperty("positionId", u.positionId);
        o.addProperty("jobId", u.jobId);
        o.addProperty("phone", u.phone);
        o.addProperty("email", u.email);
        o.addProperty("mail", u.email);
        o.addProperty("sex", u.sex);
        o.addProperty("headImageUrl", u.headImageUrl == null ? "" : u.headImageUrl);
        o.addProperty("userNo", u.userNo);
        o.addProperty("entryTime", u.entryTime);
        o.addProperty("entryTimeFormatter", u.entryTime);
        o.addProperty("workingState", u.workingState);
        o.addProperty("extNumber", u.extNumber);
        o.addProperty("officeAddress", u.officeAddress);
        o.addProperty("address", u.address);
        o.addProperty("userType", u.userType);
        o.addProperty("isForbidden", u.isForbidden);
        o.addProperty("isDelete", u.isDelete);
        o.addProperty("departmentId", u.departmentId);
        o.addProperty("departmentName", d == null ? "" : d.name);
        o.addProperty("companyId", c.id);
        o.addProperty("companyName", c.name);
        o.addProperty("company", c.name);
        o.addProperty("isCompany", true);
        return o;
    }

    /** A department in the shape of bean.Login.Department, with its live member count. */
    public static JsonObject department(Store store, Store.Department d) {
        JsonObject o = new JsonObject();
        int count = store.departmentUsers(d.id).size();
        o.addProperty("id", d.id);
        o.addProperty("pid", d.pid);
        o.addProperty("name", d.name);
        o.addProperty("companyId", d.companyId);
        o.addProperty("departmentNo", d.departmentNo);
        o.addProperty("type", d.type);
        o.addProperty("intro", d.intro);
        o.addProperty("isForbidden", d.isForbidden);
        o.addProperty("isDelete", d.isDelete);
        o.addProperty("userCount", count);
        o.addProperty("existsUser", count > 0);
        return o;
    }

    /** The company in the shape of bean.Login.Company. */
    public static JsonObject company(Store.Company c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("no", c.no);
        o.addProperty("name", c.name);
        o.addProperty("phone", c.phone);
        o.addProperty("intro", c.intro);
        o.addProperty("logo", c.logo);
        return o;
    }

    public static JsonArray strings(Iterable<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    /**
     * A chat record as the app's MessageItem reads it, from a history list or from the socket.
     * The app reads several names for one value (content/msgContent, senderId/sendId,
     * headImgeUrl/sendHeadImage, realName/sendName, time/createtime), so all are given.
     * msgType and contentType keep the numbers the app sent.
     */
    public static JsonObject chatRecord(Store store, Store.ChatRecord r, int viewerId) {
        JsonObject o = new JsonObject();
        Store.User sender = store.user(r.senderId);
        String head = sender == null || sender.headImageUrl == null ? "" : sender.headImageUrl;
        String name = sender == null ? "" : sender.realName;
        String time = Json.time(r.time);
        boolean read = store.isRead(r, viewerId);
        o.addProperty("id", r.id);
        o.addProperty("msgId", r.id);
        o.addProperty("msgType", r.msgType);
        o.addProperty("contentType", r.contentType);
        o.addProperty("content", r.content);
        o.addProperty("msgContent", r.content);
        o.addProperty("senderId", r.senderId);
        o.addProperty("sendId", r.senderId);
        if (r.msgType == 2) {
            o.addProperty("groupId", r.groupId);
            o.addProperty("receiverId", viewerId);
        } else {
            o.addProperty("receiverId", r.receiverId);
        }
        o.addProperty("realName", name);
        o.addProperty("sendName", name);
        o.addProperty("headImgeUrl", head);
        o.addProperty("sendHeadImage", head);
        o.addProperty("time", time);
        o.addProperty("createtime", time);
        o.addProperty("isRead", read);
        o.addProperty("read", read);
        if (r.uuId != null) {
            o.addProperty("uuId", r.uuId);
        }
        return o;
    }
}
