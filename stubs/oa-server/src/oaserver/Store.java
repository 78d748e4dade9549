// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory data of one server run: the company, its departments, role groups, users and chat
 * groups read from seed.json, plus what the run adds (login tokens, uploaded files, chat records,
 * read marks). Every server instance owns a fresh Store, so tests do not see each other's data.
 * All methods are synchronized; lists handed out are copies.
 */
public class Store {

    /** The file beside the sources: stubs/oa-server/seed.json. */
    public static final String DEFAULT_SEED = "stubs/oa-server/seed.json";

    // ----------------------------------------------------------------- seed model

    public static class Company {
        public int id;
        public int no;
        public String name;
        public String phone;
        public String intro;
        public String logo;
    }

    public static class Department {
        public int id;
        public int pid;
        public int companyId;
        public int departmentNo;
        public int type;
        public String name;
        public String intro;
        public boolean isForbidden;
        public boolean isDelete;
    }

    public static class RoleGroup {
        public int id;
        public String name;
        public List<Role> roles = new ArrayList<>();
    }

    public static class Role {
        public int id;
        public String name;
        public String description;
        public int type;
        public List<Integer> userIds = new ArrayList<>();
    }

    public static class User {
        public int id;
        public String userName;
        public String password;
        public String realName;
        public String nickName;
        public String position;
        public int positionId;
        public int jobId;
        public String phone;
        public String email;
        public int sex;
        public int departmentId;
        public String headImageUrl;
        public String userNo;
        public String entryTime;
        /** 0 离职, 1 转正, 2 试用, 3 实习, 4 兼职 (bean comment). */
        public int workingState;
        public String extNumber;
        public String officeAddress;
        public String address;
        /** 0 普通成员, 1 管理员 (bean comment). */
        public int userType;
        public boolean isForbidden;
        public boolean isDelete;
        /** Attendance administrator (Constant.IS_ATTENDANCE_ADMIN = "isCompanyAdmin"). */
        public boolean isCompanyAdmin;
        public boolean isAttendanceUser;
        public List<String> authorityCodes = new ArrayList<>();
        /** The push device token the app sent at its last login. */
        public String deviceToken;
    }

    /** A chat group. type is this stand-in's own convention: 1 company, 2 department, 3 created by a user. */
    public static class Group {
        public int id;
        public int type;
        public String name;
        public String description;
        public String headImageUrl;
        public int createUserId;
        public int departmentId;
        public String createTime;
        public List<Integer> userIds = new ArrayList<>();
    }

    public static class AppVersion {
        public int id;
        public String name;
        public String version;
        public String appPath;
        public String content;
        public long appSize;
        public int forbiddened;
        public int seq;
        public String updateTime;
    }

    /** A file the seed puts under resource/: text or base64 content. */
    public static class SeedFile {
        public String path;
        public String contentType;
        public String text;
        public String base64;
    }

    static class Seed {
        Company company;
        List<Department> departments;
        List<RoleGroup> roleGroups;
        List<User> users;
        List<Group> groups;
        AppVersion version;
        List<SeedFile> files;
    }

    // ----------------------------------------------------------------- run-time model

    public static class StoredFile {
        public final String path;
        public final String contentType;
        public final byte[] data;
        public final long time;
        public final int ownerId;

        StoredFile(String path, String contentType, byte[] data, int ownerId) {
            this.path = path;
            this.contentType = contentType;
            this.data = data;
            this.time = System.currentTimeMillis();
            this.ownerId = ownerId;
        }
    }

    /**
     * One chat message. msgType is the conversation kind the app sends (1 person, 2 group);
     * contentType is what the app sends too (1 text, 2 picture, 4 voice, 6 left or dissolved group...).
     */
    public static class ChatRecord {
        public int id;
        public int msgType;
        public int contentType;
        public String content;
        public int senderId;
        public int receiverId;
        public int groupId;
        public long time;
        public String uuId;
        /** Person-to-person only: the receiver has read it. Group reads are kept per member. */
        public boolean read;
    }

    // ----------------------------------------------------------------- state

    private final SecureRandom random = new SecureRandom();
    private Company company;
    private final Map<Integer, Department> departments = new LinkedHashMap<>();
    private final List<RoleGroup> roleGroups = new ArrayList<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private AppVersion version;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final List<ChatRecord> chatRecords = new ArrayList<>();
    /** "groupId:userId" → id of the last group record the member has read. */
    private final Map<String, Integer> groupReadMarks = new HashMap<>();
    private int nextChatId = 1;
    /** "viewerId:u:otherId" or "viewerId:g:groupId" → id of the last record the viewer cleared (chatRecord/clearChatRecords). */
    private final Map<String, Integer> chatClearMarks = new HashMap<>();
    private int nextGroupId = 1;
    /** The seed file this store was read from, or null; area classes read their seed-<area>.json beside it. */
    private Path seedPath;

    // ----------------------------------------------------------------- loading

    /** Reads the seed at the default place: system property oaserver.seed, else stubs/oa-server/seed.json or ./seed.json. */
    public static Store loadDefault() throws IOException {
        return load(defaultSeedPath());
    }

    public static Path defaultSeedPath() throws IOException {
        String prop = System.getProperty("oaserver.seed");
        if (prop != null && !prop.isEmpty()) {
            return Paths.get(prop);
        }
        for (String candidate : new String[]{DEFAULT_SEED, "seed.json", "../" + DEFAULT_SEED}) {
            Path p = Paths.get(candidate);
            if (Files.isRegularFile(p)) {
                return p;
            }
        }
        throw new IOException("seed.json not found: set -Doaserver.seed=<path> or run from the project root");
    }

    public static Store load(Path seedFile) throws IOException {
        try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            Seed seed = Json.GSON.fromJson(r, Seed.class);
            if (seed == null) {
                throw new IOException("empty seed: " + seedFile);
            }
            Store store = new Store(seed);
            store.seedPath = seedFile;
            return store;
        } catch (JsonParseException e) {
            throw new IOException("bad seed " + seedFile + ": " + e.getMessage(), e);
        }
    }

    Store(Seed seed) {
        company = seed.company != null ? seed.company : new Company();
        if (seed.departments != null) {
            for (Department d : seed.departments) {
                d.companyId = company.id;
                departments.put(d.id, d);
            }
        }
        if (seed.roleGroups != null) {
            roleGroups.addAll(seed.roleGroups);
        }
        if (seed.users != null) {
            for (User u : seed.users) {
                if (u.authorityCodes == null) {
                    u.authorityCodes = new ArrayList<>();
                }
                users.put(u.id, u);
            }
        }
        if (seed.groups != null) {
            for (Group g : seed.groups) {
                groups.put(g.id, g);
            }
        }
        version = seed.version;
        if (seed.files != null) {
            for (SeedFile f : seed.files) {
                byte[] data = f.base64 != null ? Base64.getDecoder().decode(f.base64)
                        : (f.text != null ? f.text : "").getBytes(StandardCharsets.UTF_8);
                putFile(f.path, data, f.contentType, 0);
            }
        }
    }

    /** The seed file this store was read from (null when built otherwise). */
    public synchronized Path seedPath() {
        return seedPath;
    }

    // ----------------------------------------------------------------- company, departments, roles

    public synchronized Company company() {
        return company;
    }

    public synchronized Department department(int id) {
        return departments.get(id);
    }

    public synchronized List<Department> departments() {
        return new ArrayList<>(departments.values());
    }

    public synchronized List<RoleGroup> roleGroups() {
        return new ArrayList<>(roleGroups);
    }

    public synchronized AppVersion version() {
        return version;
    }

    /** Publishes a version of the app (version/getNewVersion answers it); its APK goes in with putFile. */
    public synchronized void setVersion(AppVersion version) {
        this.version = version;
    }

    // ----------------------------------------------------------------- users and tokens

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** The account a login names: its user name, or its phone number (the app's field is named for both). */
    public synchronized User userByAccount(String account) {
        if (account == null) {
            return null;
        }
        String a = account.trim();
        for (User u : users.values()) {
            if (a.equals(u.userName)) {
                return u;
            }
        }
        for (User u : users.values()) {
            if (a.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<User> departmentUsers(int departmentId) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u.departmentId == departmentId && !u.isDelete) {
                out.add(u);
            }
        }
        return out;
    }

    /** Issues a new random token for the user; earlier tokens of the user stay valid (other devices). */
    public synchronized String issueToken(User user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        tokens.put(token, user.id);
        return token;
    }

    /** The user a token belongs to, or null when the token is unknown, revoked, or its user is disabled. */
    public synchronized User userForToken(String token) {
        if (token == null) {
            return null;
        }
        Integer id = tokens.get(token);
        User u = id == null ? null : users.get(id);
        if (u == null || u.isForbidden || u.isDelete) {
            return null;
        }
        return u;
    }

    public synchronized void revokeToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    public synchronized void setPassword(User user, String password) {
        user.password = password;
    }

    public synchronized void setDeviceToken(User user, String deviceToken) {
        user.deviceToken = deviceToken;
    }

    // ----------------------------------------------------------------- chat groups

    public synchronized Group group(int id) {
        return groups.get(id);
    }

    public synchronized List<Group> groups() {
        return new ArrayList<>(groups.values());
    }

    public synchronized boolean isGroupMember(int groupId, int userId) {
        Group g = groups.get(groupId);
        return g != null && g.userIds.contains(userId);
    }

    /** Adds a group created at run time, giving it an id no group has had (a dissolved group's id is not reused). */
    public synchronized Group addGroup(Group g) {
        for (int k : groups.keySet()) {
            nextGroupId = Math.max(nextGroupId, k + 1);
        }
        g.id = nextGroupId++;
        groups.put(g.id, g);
        return g;
    }

    /** Removes a dissolved group; its chat records stay. */
    public synchronized boolean removeGroup(int id) {
        return groups.remove(id) != null;
    }

    /** The members of a group (empty when there is no such group). */
    public synchronized List<Integer> groupMembers(int groupId) {
        Group g = groups.get(groupId);
        return g == null ? Collections.<Integer>emptyList() : new ArrayList<>(g.userIds);
    }

    // ----------------------------------------------------------------- files under resource/

    public synchronized StoredFile putFile(String path, byte[] data, String contentType, int ownerId) {
        String p = normalizePath(path);
        if (p == null) {
            throw ApiException.badRequest("非法的文件路径");
        }
        String ct = contentType;
        if (ct == null || ct.isEmpty() || ct.startsWith("multipart/") || ct.startsWith("application/octet-stream")) {
            ct = guessContentType(p);
        }
        StoredFile f = new StoredFile(p, ct, data, ownerId);
        files.put(p, f);
        return f;
    }

    public synchronized StoredFile file(String path) {
        String p = normalizePath(path);
        return p == null ? null : files.get(p);
    }

    /** Every stored file, in the order stored. */
    public synchronized List<StoredFile> files() {
        return new ArrayList<>(files.values());
    }

    public synchronized boolean deleteFile(String path) {
        String p = normalizePath(path);
        return p != null && files.remove(p) != null;
    }

    /** A fresh path folder/<random>/<name> for an upload, so two uploads of one name do not clash. */
    public synchronized String newUploadPath(String folder, String fileName) {
        String name = fileName == null ? "" : fileName.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            name = "file";
        }
        String dir = folder == null ? "" : folder.replaceAll("^/+|/+$", "");
        String p;
        do {
            p = (dir.isEmpty() ? "" : dir + "/") + Integer.toHexString(random.nextInt() & 0x7fffffff) + "/" + name;
        } while (files.containsKey(p));
        return p;
    }

    /** Strips leading slashes and refuses empty, "." and ".." segments; null when the path is not acceptable. */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        String p = path.replace('\\', '/');
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.isEmpty() || p.endsWith("/")) {
            return null;
        }
        for (String seg : p.split("/")) {
            if (seg.isEmpty() || seg.equals(".") || seg.equals("..")) {
                return null;
            }
        }
        return p;
    }

    static String guessContentType(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".amr")) {
            return "audio/amr";
        }
        if (lower.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        String ct = URLConnection.guessContentTypeFromName(path);
        return ct != null ? ct : "application/octet-stream";
    }

    // ----------------------------------------------------------------- chat records

    /** Records a message and gives it the next id and the current time. */
    public synchronized ChatRecord addChatRecord(int msgType, int contentType, String content, int senderId,
                                                 int receiverId, int groupId, String uuId) {
        ChatRecord r = new ChatRecord();
        r.id = nextChatId++;
        r.msgType = msgType;
        r.contentType = contentType;
        r.content = content;
        r.senderId = senderId;
        r.receiverId = msgType == 2 ? 0 : receiverId;
        r.groupId = msgType == 2 ? groupId : 0;
        r.time = System.currentTimeMillis();
        r.uuId = uuId;
        chatRecords.add(r);
        if (msgType == 2) {
            markGroupRead(groupId, senderId, r.id);
        }
        return r;
    }

    public synchronized List<ChatRecord> chatRecords() {
        return new ArrayList<>(chatRecords);
    }

    /** The person-to-person conversation of two users, oldest first. */
    public synchronized List<ChatRecord> privateChat(int userA, int userB) {
        List<ChatRecord> out = new ArrayList<>();
        for (ChatRecord r : chatRecords) {
            if (r.msgType != 2 && ((r.senderId == userA && r.receiverId == userB)
                    || (r.senderId == userB && r.receiverId == userA))) {
                out.add(r);
            }
        }
        return out;
    }

    /** A group's conversation, oldest first. */
    public synchronized List<ChatRecord> groupChat(int groupId) {
        List<ChatRecord> out = new ArrayList<>();
        for (ChatRecord r : chatRecords) {
            if (r.msgType == 2 && r.groupId == groupId) {
                out.add(r);
            }
        }
        return out;
    }

    /** Marks person-to-person records read, only those whose receiver is the reader. */
    public synchronized int markRead(int readerId, List<Integer> ids) {
        int n = 0;
        for (ChatRecord r : chatRecords) {
            if (r.msgType != 2 && r.receiverId == readerId && !r.read && ids.contains(r.id)) {
                r.read = true;
                n++;
            }
        }
        return n;
    }

    public synchronized void markGroupRead(int groupId, int userId, int upToId) {
        String key = groupId + ":" + userId;
        Integer old = groupReadMarks.get(key);
        if (old == null || old < upToId) {
            groupReadMarks.put(key, upToId);
        }
    }

    /** Whether the viewer has read the record: the sender always has, a receiver once marked. */
    public synchronized boolean isRead(ChatRecord r, int viewerId) {
        if (r.senderId == viewerId) {
            return true;
        }
        if (r.msgType == 2) {
            Integer mark = groupReadMarks.get(r.groupId + ":" + viewerId);
            return mark != null && mark >= r.id;
        }
        return r.read;
    }

    /**
     * Clears a conversation for one viewer only (chatRecord/clearChatRecords): the records up to now
     * stop showing for the viewer (history and conversation list) and count as read.
     */
    public synchronized void clearChat(int viewerId, int otherUserId, int groupId) {
        List<ChatRecord> records = groupId != 0 ? groupChat(groupId) : privateChat(viewerId, otherUserId);
        if (records.isEmpty()) {
            return;
        }
        int last = records.get(records.size() - 1).id;
        chatClearMarks.put(viewerId + (groupId != 0 ? ":g:" + groupId : ":u:" + otherUserId), last);
        if (groupId != 0) {
            markGroupRead(groupId, viewerId, last);
        } else {
            for (ChatRecord r : records) {
                if (r.receiverId == viewerId) {
                    r.read = true;
                }
            }
        }
    }

    /** Id of the last record the viewer cleared in this conversation; records up to it are hidden from the viewer. 0 when never cleared. */
    public synchronized int chatClearedUpTo(int viewerId, int otherUserId, int groupId) {
        Integer m = chatClearMarks.get(viewerId + (groupId != 0 ? ":g:" + groupId : ":u:" + otherUserId));
        return m == null ? 0 : m;
    }

    /** Every record addressed to the user (directly or through a group) that the user has not read. */
    public synchronized List<ChatRecord> unreadFor(int userId) {
        List<ChatRecord> out = new ArrayList<>();
        for (ChatRecord r : chatRecords) {
            boolean addressed = r.msgType == 2 ? isGroupMember(r.groupId, userId) : r.receiverId == userId;
            if (addressed && r.senderId != userId && !isRead(r, userId)) {
                out.add(r);
            }
        }
        return out;
    }
}
