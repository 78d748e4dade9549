// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The records of the address-book, messages and "mine" areas (ContactApi, MessageApi, MineApi,
 * PickerApi): friendships and friend requests, system notifications, per-user chat settings (top,
 * do-not-disturb), group member extras (nickname in the group, join time), external contacts and
 * their customer types, chat reports and face-to-face group codes. Users, departments, roles,
 * groups and chat records stay in the main Store; this class holds a reference to it.
 * One instance per Store (see of), read from seed-contacts.json beside seed.json.
 * All methods are synchronized; a method may then lock the Store, never the other way round.
 */
public class ContactStore {
    public static final String SEED_NAME = "seed-contacts.json";

    /** One side of a friendship: userId has friendId as a friend (both sides are kept). */
    public static class Friend {
        public int id;
        public int userId;
        public int friendId;
        public String source;
        public String remark;
        public String createTime;
    }

    /** A friend request from userId to friendId. status: 1 waiting, 2 accepted, 3 refused, 4 blacklisted. */
    public static class FriendRequest {
        public int id;
        public int userId;
        public int friendId;
        public int status;
        public String source;
        public String time;
    }

    /**
     * A system notification for userId. type is the category the app shows: 1 system/group, 2 meeting,
     * 3 approval, 4 announcement, 5 daily log, 6 mail, 7 task, 8 change, 9 management.
     * contentId names the record the notice is about (meeting or task id); timeString, address and
     * personName describe it (a meeting's time, place and participants).
     */
    public static class Notification {
        public int id;
        public int userId;
        public int type;
        public int contentId;
        public int senderId;
        public String title;
        public String content;
        public String address;
        public String timeString;
        public String personName;
        public String time;
        public boolean isRead;
    }

    /** An external contact (customer) kept by userId; isCompany makes it a company contact everyone sees. */
    public static class Linkman {
        public int id;
        public int userId;
        public String name;
        public String phone;
        public String company;
        public String position;
        public String address;
        public String mail;
        public String remark;
        public String headImageUrl;
        public boolean isCompany;
        public List<Integer> typeIds = new ArrayList<>();
        public String createTime;
    }

    /** A customer type; userId 0 is a company-wide type, otherwise the user who added it. */
    public static class LinkmanType {
        public int id;
        public int userId;
        public String name;
    }

    /** A report of a chat (type 1 person, 2 group; serviceId the person or group). */
    public static class Report {
        public int id;
        public int userId;
        public int serviceId;
        public int type;
        public String content;
        public String time;
    }

    /** A face-to-face code: people nearby who typed the same four digits within a few minutes. */
    public static class FaceCode {
        public int id;
        public String codeKey;
        public double gpsX;
        public double gpsY;
        public int userId;
        public long time;
        public List<Integer> userIds = new ArrayList<>();
        /** The group made from it once someone pressed "create"/"join", else 0. */
        public int groupId;
    }

    /** Per viewer and conversation: pinned and muted. */
    public static class ChatSetting {
        public boolean isTop;
        public boolean isNotDisturb;
    }

    /** Per group member: the nickname the member set in the group and the join time. */
    public static class MemberInfo {
        public String nickName;
        public String joinTime;
        public String source;
    }

    /** A chat message the seed puts into the main Store's records, minutesAgo before start. */
    static class SeedChat {
        int msgType;
        int contentType;
        String content;
        int senderId;
        int receiverId;
        int groupId;
        int minutesAgo;
        List<Integer> readBy;
    }

    static class Seed {
        List<Friend> friends;
        List<FriendRequest> friendRequests;
        List<Notification> notifications;
        List<LinkmanType> linkmanTypes;
        List<Linkman> linkmen;
        List<SeedChat> chats;
    }

    private static final Map<Store, ContactStore> STORES = new WeakHashMap<>();

    /** Weak, so that the WeakHashMap entry of a Store nobody uses any more can go. */
    private final WeakReference<Store> store;
    private final List<Friend> friends = new ArrayList<>();
    private final List<FriendRequest> requests = new ArrayList<>();
    private final List<Notification> notifications = new ArrayList<>();
    private final List<Linkman> linkmen = new ArrayList<>();
    private final List<LinkmanType> linkmanTypes = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<FaceCode> faceCodes = new ArrayList<>();
    /** "viewerId:u:otherId" or "viewerId:g:groupId". */
    private final Map<String, ChatSetting> chatSettings = new HashMap<>();
    /** "groupId:userId". */
    private final Map<String, MemberInfo> members = new HashMap<>();
    private int nextId = 1;

    /** The area store of a main Store, created (and its seed read) on first use. */
    public static ContactStore of(Store store) {
        synchronized (STORES) {
            ContactStore cs = STORES.get(store);
            if (cs == null) {
                cs = new ContactStore(store, readSeed(store));
                STORES.put(store, cs);
            }
            return cs;
        }
    }

    private ContactStore(Store store, Seed seed) {
        this.store = new WeakReference<>(store);
        if (seed == null) {
            return;
        }
        if (seed.linkmanTypes != null) {
            linkmanTypes.addAll(seed.linkmanTypes);
        }
        if (seed.linkmen != null) {
            for (Linkman l : seed.linkmen) {
                if (l.typeIds == null) {
                    l.typeIds = new ArrayList<>();
                }
                linkmen.add(l);
            }
        }
        for (LinkmanType t : linkmanTypes) {
            nextId = Math.max(nextId, t.id + 1);
        }
        for (Linkman l : linkmen) {
            nextId = Math.max(nextId, l.id + 1);
        }
        if (seed.friends != null) {
            for (Friend f : seed.friends) {
                makeFriends(f.userId, f.friendId, f.source, f.createTime);
            }
        }
        if (seed.friendRequests != null) {
            for (FriendRequest r : seed.friendRequests) {
                r.id = nextId++;
                requests.add(r);
            }
        }
        if (seed.notifications != null) {
            for (Notification n : seed.notifications) {
                n.id = nextId++;
                notifications.add(n);
            }
        }
        if (seed.chats != null) {
            // Oldest first, so record ids grow with time as they do for live messages.
            List<SeedChat> chats = new ArrayList<>(seed.chats);
            chats.sort(Comparator.comparingInt((SeedChat c) -> c.minutesAgo).reversed());
            long now = System.currentTimeMillis();
            for (SeedChat c : chats) {
                Store.ChatRecord r = store.addChatRecord(c.msgType, c.contentType, c.content, c.senderId,
                        c.receiverId, c.groupId, null);
                synchronized (store) {
                    r.time = now - c.minutesAgo * 60_000L;
                }
                if (c.readBy != null) {
                    for (int reader : c.readBy) {
                        if (c.msgType == 2) {
                            store.markGroupRead(c.groupId, reader, r.id);
                        } else {
                            store.markRead(reader, Collections.singletonList(r.id));
                        }
                    }
                }
            }
        }
    }

    /** seed-contacts.json beside the Store's seed, else beside -Doaserver.seed, else the usual places; none gives an empty area. */
    static Seed readSeed(Store store) {
        List<Path> candidates = new ArrayList<>();
        Path main = store.seedPath();
        if (main != null) {
            candidates.add(main.toAbsolutePath().resolveSibling(SEED_NAME));
        }
        String prop = System.getProperty("oaserver.seed");
        if (prop != null && !prop.isEmpty()) {
            candidates.add(Paths.get(prop).toAbsolutePath().resolveSibling(SEED_NAME));
        }
        candidates.add(Paths.get("stubs/oa-server/" + SEED_NAME));
        candidates.add(Paths.get(SEED_NAME));
        candidates.add(Paths.get("../stubs/oa-server/" + SEED_NAME));
        for (Path p : candidates) {
            if (Files.isRegularFile(p)) {
                try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                    return Json.GSON.fromJson(r, Seed.class);
                } catch (IOException | JsonParseException e) {
                    throw new IllegalStateException("bad seed " + p + ": " + e.getMessage(), e);
                }
            }
        }
        System.err.println("[oaserver] " + SEED_NAME + " not found; address book starts empty");
        return null;
    }

    /** The main Store (null only once nothing else holds it). */
    public Store store() {
        return store.get();
    }

    static String now() {
        return Json.time(System.currentTimeMillis());
    }

    // ----------------------------------------------------------------- friends

    /** Newest time first ("yyyy-MM-dd HH:mm:ss" text sorts like the time), then the newest id. */
    private static final Comparator<FriendRequest> REQUESTS_NEWEST_FIRST =
            Comparator.comparing((FriendRequest r) -> String.valueOf(r.time)).thenComparingInt(r -> r.id).reversed();
    private static final Comparator<Notification> NOTIFICATIONS_NEWEST_FIRST =
            Comparator.comparing((Notification n) -> String.valueOf(n.time)).thenComparingInt(n -> n.id).reversed();

    /** The friends of a user (the user's side of each friendship), oldest first. */
    public synchronized List<Friend> friendsOf(int userId) {
        List<Friend> out = new ArrayList<>();
        for (Friend f : friends) {
            if (f.userId == userId) {
                out.add(f);
            }
        }
        return out;
    }

    public synchronized Friend friend(int userId, int friendId) {
        for (Friend f : friends) {
            if (f.userId == userId && f.friendId == friendId) {
                return f;
            }
        }
        return null;
    }

    public synchronized boolean areFriends(int a, int b) {
        return friend(a, b) != null;
    }

    /** Makes a and b friends of each other (nothing changes when they already are). */
    public synchronized void makeFriends(int a, int b, String source, String time) {
        String t = time == null ? now() : time;
        if (friend(a, b) == null) {
            friends.add(newFriend(a, b, source, t));
        }
        if (friend(b, a) == null) {
            friends.add(newFriend(b, a, source, t));
        }
    }

    private Friend newFriend(int userId, int friendId, String source, String time) {
        Friend f = new Friend();
        f.id = nextId++;
        f.userId = userId;
        f.friendId = friendId;
        f.source = source == null ? "" : source;
        f.createTime = time;
        return f;
    }

    /** Ends the friendship on both sides; false when there was none. */
    public synchronized boolean unfriend(int a, int b) {
        return friends.removeIf(f -> (f.userId == a && f.friendId == b) || (f.userId == b && f.friendId == a));
    }

    // ----------------------------------------------------------------- friend requests

    /** Requests sent to a user, newest first. */
    public synchronized List<FriendRequest> requestsTo(int userId) {
        List<FriendRequest> out = new ArrayList<>();
        for (FriendRequest r : requests) {
            if (r.friendId == userId) {
                out.add(r);
            }
        }
        out.sort(REQUESTS_NEWEST_FIRST);
        return out;
    }

    /** The waiting request from one user to another, or null. */
    public synchronized FriendRequest pendingRequest(int from, int to) {
        for (FriendRequest r : requests) {
            if (r.userId == from && r.friendId == to && r.status == 1) {
                return r;
            }
        }
        return null;
    }

    public synchronized int pendingRequestCount(int userId) {
        int n = 0;
        for (FriendRequest r : requests) {
            if (r.friendId == userId && r.status == 1 && !areFriends(r.userId, userId)) {
                n++;
            }
        }
        return n;
    }

    /**
     * A request from one user to another. When the other has already asked, both become friends
     * at once and the answer is 2; otherwise the (new or renewed) waiting request gives 1.
     */
    public synchronized int request(int from, int to, String source) {
        FriendRequest theirs = pendingRequest(to, from);
        if (theirs != null) {
            theirs.status = 2;
            makeFriends(from, to, theirs.source, null);
            return 2;
        }
        FriendRequest mine = pendingRequest(from, to);
        if (mine == null) {
            mine = new FriendRequest();
            mine.id = nextId++;
            mine.userId = from;
            mine.friendId = to;
            mine.status = 1;
            requests.add(mine);
        }
        mine.source = source == null ? "" : source;
        mine.time = now();
        return 1;
    }

    /** Answers the waiting request from requester to target: 2 accepts (they become friends), 3 refuses, 4 blacklists. */
    public synchronized FriendRequest answer(int requester, int target, int status) {
        FriendRequest r = pendingRequest(requester, target);
        if (r == null) {
            return null;
        }
        r.status = status;
        if (status == 2) {
            makeFriends(requester, target, r.source, null);
        }
        return r;
    }

    // ----------------------------------------------------------------- chat settings and group members

    private static String chatKey(int viewerId, int otherUserId, int groupId) {
        return viewerId + (groupId != 0 ? ":g:" + groupId : ":u:" + otherUserId);
    }

    /** The viewer's settings of a conversation (a fresh default when never set). */
    public synchronized ChatSetting chatSetting(int viewerId, int otherUserId, int groupId) {
        ChatSetting s = chatSettings.get(chatKey(viewerId, otherUserId, groupId));
        return s == null ? new ChatSetting() : s;
    }

    /** type 1 pins the conversation (isTop), type 2 mutes it (isNotDisturb). */
    public synchronized ChatSetting setChatSetting(int viewerId, int otherUserId, int groupId, int type, boolean on) {
        ChatSetting s = chatSettings.computeIfAbsent(chatKey(viewerId, otherUserId, groupId), k -> new ChatSetting());
        if (type == 1) {
            s.isTop = on;
        } else {
            s.isNotDisturb = on;
        }
        return s;
    }

    public synchronized MemberInfo member(int groupId, int userId) {
        MemberInfo m = members.get(groupId + ":" + userId);
        return m == null ? new MemberInfo() : m;
    }

    /** Records a member's join time and how the member came in. */
    public synchronized void joined(int groupId, int userId, String joinTime, String source) {
        MemberInfo m = members.computeIfAbsent(groupId + ":" + userId, k -> new MemberInfo());
        m.joinTime = joinTime;
        m.source = source;
    }

    public synchronized void setNickName(int groupId, int userId, String nickName) {
        members.computeIfAbsent(groupId + ":" + userId, k -> new MemberInfo()).nickName = nickName;
    }

    public synchronized void forgetMember(int groupId, int userId) {
        members.remove(groupId + ":" + userId);
        chatSettings.remove(chatKey(userId, 0, groupId));
    }

    // ----------------------------------------------------------------- notifications

    /**
     * Adds a notification for a user and returns it, for any area whose event concerns the user
     * (a meeting invitation, an approval to handle...): ContactStore.of(store).notify(...).
     */
    public synchronized Notification notify(int userId, int type, int contentId, int senderId, String title, String content) {
        Notification n = new Notification();
        n.id = nextId++;
        n.userId = userId;
        n.type = type;
        n.contentId = contentId;
        n.senderId = senderId;
        n.title = title;
        n.content = content;
        n.time = now();
        notifications.add(n);
        return n;
    }

    /** A user's notifications, newest first; type 0 means every type. */
    public synchronized List<Notification> notificationsOf(int userId, int type) {
        List<Notification> out = new ArrayList<>();
        for (Notification n : notifications) {
            if (n.userId == userId && (type == 0 || n.type == type)) {
                out.add(n);
            }
        }
        out.sort(NOTIFICATIONS_NEWEST_FIRST);
        return out;
    }

    public synchronized int unreadNotificationCount(int userId) {
        int n = 0;
        for (Notification x : notifications) {
            if (x.userId == userId && !x.isRead) {
                n++;
            }
        }
        return n;
    }

    public synchronized int markNotificationsRead(int userId, int type) {
        int n = 0;
        for (Notification x : notifications) {
            if (x.userId == userId && x.type == type && !x.isRead) {
                x.isRead = true;
                n++;
            }
        }
        return n;
    }

    /** Deletes the user's notifications of one type (type > 0) or with the given ids; the count removed. */
    public synchronized int deleteNotifications(int userId, int type, List<Integer> ids) {
        int before = notifications.size();
        notifications.removeIf(x -> x.userId == userId && (type > 0 ? x.type == type : ids.contains(x.id)));
        return before - notifications.size();
    }

    // ----------------------------------------------------------------- external contacts

    public synchronized List<Linkman> linkmen() {
        List<Linkman> out = new ArrayList<>(linkmen);
        out.sort((x, y) -> y.id - x.id);
        return out;
    }

    public synchronized Linkman linkman(int id) {
        for (Linkman l : linkmen) {
            if (l.id == id) {
                return l;
            }
        }
        return null;
    }

    public synchronized Linkman addLinkman(Linkman l) {
        l.id = nextId++;
        l.createTime = now();
        linkmen.add(l);
        return l;
    }

    /** The customer types a user may pick: the company's and the user's own. */
    public synchronized List<LinkmanType> linkmanTypesFor(int userId) {
        List<LinkmanType> out = new ArrayList<>();
        for (LinkmanType t : linkmanTypes) {
            if (t.userId == 0 || t.userId == userId) {
                out.add(t);
            }
        }
        return out;
    }

    public synchronized LinkmanType linkmanType(int id) {
        for (LinkmanType t : linkmanTypes) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    public synchronized LinkmanType addLinkmanType(int userId, String name) {
        LinkmanType t = new LinkmanType();
        t.id = nextId++;
        t.userId = userId;
        t.name = name;
        linkmanTypes.add(t);
        return t;
    }

    // ----------------------------------------------------------------- reports

    public synchronized Report report(int userId, int serviceId, int type, String content) {
        Report r = new Report();
        r.id = nextId++;
        r.userId = userId;
        r.serviceId = serviceId;
        r.type = type;
        r.content = content;
        r.time = now();
        reports.add(r);
        return r;
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    // ----------------------------------------------------------------- face-to-face codes

    /** A code stays open this long after it was first typed. */
    public static final long FACE_CODE_MILLIS = 10 * 60_000L;
    /** Two people count as face to face within this distance. */
    public static final double FACE_DISTANCE_METERS = 1000;

    /**
     * Joins the open face-to-face code with the same digits near the given place, or opens a new
     * one whose owner is the user.
     */
    public synchronized FaceCode enterFaceCode(int userId, String codeKey, double gpsX, double gpsY) {
        long now = System.currentTimeMillis();
        faceCodes.removeIf(f -> now - f.time > FACE_CODE_MILLIS && f.groupId == 0);
        for (FaceCode f : faceCodes) {
            if (f.codeKey.equals(codeKey) && now - f.time <= FACE_CODE_MILLIS
                    && distanceMeters(f.gpsX, f.gpsY, gpsX, gpsY) <= FACE_DISTANCE_METERS) {
                if (!f.userIds.contains(userId)) {
                    f.userIds.add(userId);
                }
                return f;
            }
        }
        FaceCode f = new FaceCode();
        f.id = nextId++;
        f.codeKey = codeKey;
        f.gpsX = gpsX;
        f.gpsY = gpsY;
        f.userId = userId;
        f.time = now;
        f.userIds.add(userId);
        faceCodes.add(f);
        return f;
    }

    public synchronized FaceCode faceCode(int id) {
        for (FaceCode f : faceCodes) {
            if (f.id == id) {
                return f;
            }
        }
        return null;
    }

    /** Great-circle distance of two longitude/latitude points. */
    static double distanceMeters(double lng1, double lat1, double lng2, double lat2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ----------------------------------------------------------------- helpers shared by the area's handlers

    /**
     * Reads an id list as the app sends it: List.toString() ("[2, 3]"), or "2,3". Entries that are
     * not numbers answer code 400.
     */
    static List<Integer> ids(String text) {
        List<Integer> out = new ArrayList<>();
        if (text == null) {
            return out;
        }
        for (String part : text.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (part.isEmpty()) {
                continue;
            }
            try {
                int id = Integer.parseInt(part);
                if (!out.contains(id)) {
                    out.add(id);
                }
            } catch (NumberFormatException e) {
                throw ApiException.badRequest("不是有效的编号: " + part);
            }
        }
        return out;
    }

    /** Page pageNumber (from 1) of pageCount items; pageCount 0 or less means the whole list. */
    static <T> List<T> page(List<T> all, int pageNumber, int pageCount) {
        if (pageCount <= 0) {
            return all;
        }
        int from = Math.max(0, (Math.max(1, pageNumber) - 1) * pageCount);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageCount)));
    }

    /** Users who still work here (not deleted, not disabled, not resigned), in seed order. */
    static List<Store.User> activeUsers(Store store) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : store.users()) {
            if (isActive(u)) {
                out.add(u);
            }
        }
        return out;
    }

    static boolean isActive(Store.User u) {
        return u != null && !u.isDelete && !u.isForbidden && u.workingState != 0;
    }

    /** A user, or code 400 when there is no such (active) person. */
    static Store.User requireUser(Store store, int id) {
        Store.User u = store.user(id);
        if (u == null || u.isDelete) {
            throw ApiException.badRequest("用户不存在");
        }
        return u;
    }
}
