// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The records of the office areas (AnnounceApi, ApprovalApi, AttendanceApi, MailApi, DiskApi):
 * announcements and their attachments, process definitions and running applications, the
 * attendance group and clock records, mails with each participant's mailbox state, net-disk files
 * and the document library. Users and departments stay in the main Store; file bytes are kept there
 * too (served by ResourceApi), records here only name their resource paths.
 * One instance per Store (see of), read from seed-office.json beside seed.json. Handlers lock the
 * instance (synchronized (os) {...}) for a whole request; inside they may call the Store, never
 * the other way round.
 * Seed times may be absolute ("2026-12-01 09:30") or relative to the day the server starts
 * ("-2d 09:30" = two days ago at 09:30); clock records name their day as workdaysAgo.
 */
public class OfficeStore {
    public static final String SEED_NAME = "seed-office.json";
    public static final String TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String MINUTE = "yyyy-MM-dd HH:mm";

    // ----------------------------------------------------------------- announcements

    public static class Announcement {
        public int id;
        public int userId;
        public String title;
        public String description;
        public String time;
        public List<Integer> attachmentIds = new ArrayList<>();
    }

    /** A file attached to an announcement; announcementId stays 0 until the announcement is published. */
    public static class AnnounceFile {
        public int id;
        public String fileName;
        public String filePath;
        public long fileSize;
        public int fileType;
        public String time;
        public int ownerId;
        public int announcementId;
    }

    // ----------------------------------------------------------------- net disk and document library

    /** A net-disk entry of userId; type 0 folder, 1 archive, 2 document, 3 picture, 4 video, 5 audio. */
    public static class DiskFile {
        public int id;
        public int pid;
        public int userId;
        public String fileName;
        public int type;
        public String filePath;
        public long fileSize;
        public String time;
    }

    /**
     * A document-library file. libraryType is the library the list asks for (2 standards, 1 other
     * regulations, 0 a file uploaded for an approval form); templateId the standard's kind (1
     * management, 2 post, 3 technical); verifyState 2 means reviewed; type the file kind as above.
     */
    public static class Doc {
        public int id;
        public String fileName;
        public String filePath;
        public long fileSize;
        public int type;
        public int libraryType;
        public int templateId;
        public int verifyState;
        public int userId;
        public String time;
        public String description;
    }

    // ----------------------------------------------------------------- mail

    public static class Mail {
        public int id;
        public int sendId;
        public List<Integer> to = new ArrayList<>();
        public List<Integer> cc = new ArrayList<>();
        public List<Integer> attachmentIds = new ArrayList<>();
        public String title;
        public String content;
        public String time;
        public boolean draft;
        public boolean forward;
    }

    public static class MailFile {
        public int id;
        public String fileName;
        public String filePath;
        public long fileSize;
        public String time;
        public int ownerId;
    }

    /** One participant's copy of a mail. kind: 4 inbox, 5 sent, 3 draft (the app's folder numbers). */
    public static class MailBox {
        public int mailId;
        public int userId;
        public int kind;
        public boolean read;
        public boolean star;
        public boolean deleted;
        public boolean purged;
    }

    // ----------------------------------------------------------------- attendance

    /**
     * The attendance group: its members clock in and off once a day on workDays (1 Monday .. 7
     * Sunday), from the day since on (days before it count for nothing).
     */
    public static class AttendanceGroup {
        public int id;
        public String since;
        /** Seed only: since as the n-th workday before today. */
        public Integer sinceWorkdaysAgo;
        public String name;
        public String clockIn;
        public String clockOff;
        public List<Integer> workDays = new ArrayList<>();
        public String address;
        public double gpsX;
        public double gpsY;
        public int effectiveDistance;
        public List<Integer> userIds = new ArrayList<>();
    }

    /**
     * One clock of userId on date: ordinalNo 1 is the clock-in, 2 the clock-off. A later clock of
     * the same slot (an update, or an administrator's correction) makes the earlier ones invalid.
     */
    public static class ClockRecord {
        public int id;
        public int userId;
        public int groupId;
        public String date;
        public int ordinalNo;
        public String time;
        public String address;
        public double gpsX;
        public double gpsY;
        public String photoPath;
        public String remark;
        public String deviceName;
        public boolean out;
        public boolean valid = true;
        public boolean byAdmin;
        /** An administrator's correction: the status chosen (attendanceStatus 1 出勤 2 迟到 3 早退 4 旷工 5 缺卡). */
        public int status;
    }

    // ----------------------------------------------------------------- approvals

    public static class ProcGroup {
        public int id;
        public String name;
        public int type;
    }

    /** A form field: type string, long, double, date (datePattern), enum (enumValue), boolean or file. */
    public static class FormField {
        public String id;
        public String name;
        public String type;
        public String datePattern;
        public boolean required;
        public List<EnumValue> enumValue;
    }

    public static class EnumValue {
        public String key;
        public String value;
    }

    /**
     * An approver step. app 4: the candidates approve, nothing to choose; app 1: one of the
     * candidates (or, with none, anyone from the address book) is chosen; app 2: several are.
     * pickAtStart false: the approver of the step before chooses, when approving.
     */
    public static class Step {
        public String id;
        public String name;
        public int app;
        public List<Integer> candidates = new ArrayList<>();
        public Boolean pickAtStart;

        public boolean pickAtStart() {
            return pickAtStart == null || pickAtStart;
        }
    }

    /** onApprove "card": an approved application corrects the applicant's clock record (补卡). */
    public static class ProcDef {
        public String procDefId;
        public String modelId;
        public String procDefName;
        public int groupId;
        public List<FormField> forms = new ArrayList<>();
        public List<FormField> approveForm = new ArrayList<>();
        public List<Step> steps = new ArrayList<>();
        public List<Integer> ccUserIds = new ArrayList<>();
        public String onApprove;
    }

    /** result: agree, refuse or withdraw; vars: what the approver filled in (comment...). */
    public static class ProcEvent {
        public String taskId;
        public String stepId;
        public int userId;
        public String result;
        public String time;
        public Map<String, String> vars = new LinkedHashMap<>();
    }

    /** status: running, approved, refused or withdrawn; stepIndex and taskId name the open step while running. */
    public static class ProcInstance {
        public String id;
        public String procDefId;
        public int startUserId;
        public String startTime;
        public String endTime;
        public String status;
        public Map<String, String> vars = new LinkedHashMap<>();
        public Map<String, List<Integer>> assignees = new LinkedHashMap<>();
        public int stepIndex;
        public String taskId;
        public List<ProcEvent> events = new ArrayList<>();
        /** Seed only: when the applicant withdrew it. */
        public String withdrawn;
    }

    // ----------------------------------------------------------------- seed

    static class SeedClock {
        int userId;
        int workdaysAgo;
        int ordinalNo;
        String time;
        String address;
        boolean out;
        String remark;
    }

    static class SeedMailState {
        boolean read;
        boolean star;
        boolean deleted;
    }

    /** A seeded attachment: a file of "files" and the name it is shown under. */
    static class SeedAttachment {
        String path;
        String name;
    }

    static class SeedMail {
        int id;
        int sendId;
        List<Integer> to;
        List<Integer> cc;
        List<SeedAttachment> attachments;
        String title;
        String content;
        String time;
        boolean draft;
        boolean senderStar;
        Map<String, SeedMailState> states;
    }

    static class SeedAnnouncement {
        int id;
        int userId;
        String title;
        String description;
        String time;
        List<SeedAttachment> attachments;
    }

    static class Seed {
        List<Store.SeedFile> files;
        List<SeedAnnouncement> announcements;
        List<DiskFile> diskFiles;
        List<Doc> docs;
        List<SeedMail> mails;
        List<AttendanceGroup> attendanceGroups;
        List<SeedClock> clockRecords;
        List<ProcGroup> procGroups;
        List<ProcDef> procDefs;
        List<ProcInstance> procInstances;
    }

    // ----------------------------------------------------------------- state

    private static final Map<Store, OfficeStore> STORES = new WeakHashMap<>();

    public final Store store;
    public final List<Announcement> announcements = new ArrayList<>();
    public final Map<Integer, AnnounceFile> announceFiles = new LinkedHashMap<>();
    public final List<DiskFile> diskFiles = new ArrayList<>();
    public final List<Doc> docs = new ArrayList<>();
    public final List<Mail> mails = new ArrayList<>();
    public final Map<Integer, MailFile> mailFiles = new LinkedHashMap<>();
    public final List<MailBox> mailBoxes = new ArrayList<>();
    public final List<AttendanceGroup> attendanceGroups = new ArrayList<>();
    public final List<ClockRecord> clockRecords = new ArrayList<>();
    public final List<ProcGroup> procGroups = new ArrayList<>();
    public final List<ProcDef> procDefs = new ArrayList<>();
    public final List<ProcInstance> procInstances = new ArrayList<>();
    private int nextId = 1;
    private int nextInstance = 10001;
    private int nextTask = 20001;

    /**
     * Adds the office areas' paths (AnnounceApi, ApprovalApi, AttendanceApi, MailApi, DiskApi) and
     * their parts of message/getNotReadMessageCount (mail counts, the newest announcements).
     */
    public static void register(Routes routes) {
        AnnounceApi.register(routes);
        ApprovalApi.register(routes);
        AttendanceApi.register(routes);
        MailApi.register(routes);
        DiskApi.register(routes);
        MessageApi.countSource("mail", (store, user, type) -> MailApi.counts(store, user.id));
        MessageApi.countSource("announcementList", (store, user, type) -> AnnounceApi.latest(store, 5));
    }

    /** The office records of a Store, read from the seed on first use. */
    public static OfficeStore of(Store store) {
        synchronized (STORES) {
            OfficeStore os = STORES.get(store);
            if (os == null) {
                os = new OfficeStore(store, readSeed(store));
                STORES.put(store, os);
            }
            return os;
        }
    }

    /** seed-office.json beside the Store's seed, else beside -Doaserver.seed, else the usual places; none gives empty areas. */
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
        System.err.println("[oaserver] " + SEED_NAME + " not found; office areas start empty");
        return null;
    }

    private OfficeStore(Store store, Seed seed) {
        this.store = store;
        if (seed == null) {
            return;
        }
        if (seed.files != null) {
            for (Store.SeedFile f : seed.files) {
                byte[] data = f.base64 != null ? Base64.getDecoder().decode(f.base64)
                        : (f.text != null ? f.text : "").getBytes(StandardCharsets.UTF_8);
                store.putFile(f.path, data, f.contentType, 0);
            }
        }
        if (seed.announcements != null) {
            for (SeedAnnouncement s : seed.announcements) {
                Announcement a = new Announcement();
                a.id = s.id;
                a.userId = s.userId;
                a.title = s.title;
                a.description = s.description;
                a.time = seedTime(s.time);
                if (s.attachments != null) {
                    for (SeedAttachment at : s.attachments) {
                        AnnounceFile f = newAnnounceFile(at.path, at.name != null ? at.name : fileName(at.path), s.userId);
                        f.time = a.time;
                        f.announcementId = a.id;
                        a.attachmentIds.add(f.id);
                    }
                }
                announcements.add(a);
                nextId = Math.max(nextId, a.id + 1);
            }
        }
        if (seed.diskFiles != null) {
            for (DiskFile f : seed.diskFiles) {
                f.time = seedTime(f.time);
                f.fileSize = sizeOf(f.filePath);
                if (f.type == 0 && f.filePath != null) {
                    f.type = fileType(f.fileName);
                }
                diskFiles.add(f);
            }
        }
        if (seed.docs != null) {
            for (Doc d : seed.docs) {
                d.time = seedTime(d.time);
                d.fileSize = sizeOf(d.filePath);
                d.type = fileType(d.fileName);
                docs.add(d);
            }
        }
        if (seed.mails != null) {
            for (SeedMail s : seed.mails) {
                Mail m = new Mail();
                m.id = s.id;
                m.sendId = s.sendId;
                m.to = s.to != null ? s.to : new ArrayList<Integer>();
                m.cc = s.cc != null ? s.cc : new ArrayList<Integer>();
                m.title = s.title;
                m.content = s.content;
                m.time = seedTime(s.time);
                m.draft = s.draft;
                if (s.attachments != null) {
                    for (SeedAttachment at : s.attachments) {
                        MailFile f = newMailFile(at.path, at.name != null ? at.name : fileName(at.path), s.sendId);
                        f.time = m.time;
                        m.attachmentIds.add(f.id);
                    }
                }
                mails.add(m);
                nextId = Math.max(nextId, m.id + 1);
                MailBox own = box(m.id, m.sendId, m.draft ? 3 : 5);
                own.read = true;
                own.star = s.senderStar;
                if (!m.draft) {
                    for (int uid : recipientsOf(m)) {
                        MailBox b = box(m.id, uid, 4);
                        SeedMailState st = s.states == null ? null : s.states.get(String.valueOf(uid));
                        if (st != null) {
                            b.read = st.read;
                            b.star = st.star;
                            b.deleted = st.deleted;
                        }
                    }
                }
            }
        }
        if (seed.attendanceGroups != null) {
            for (AttendanceGroup g : seed.attendanceGroups) {
                if (g.sinceWorkdaysAgo != null) {
                    g.since = workdaysAgo(g, g.sinceWorkdaysAgo).toString();
                    g.sinceWorkdaysAgo = null;
                }
                attendanceGroups.add(g);
            }
        }
        if (seed.clockRecords != null) {
            for (SeedClock s : seed.clockRecords) {
                AttendanceGroup g = groupOf(s.userId);
                if (g == null) {
                    continue;
                }
                LocalDate day = workdaysAgo(g, s.workdaysAgo);
                ClockRecord r = new ClockRecord();
                r.id = nextId++;
                r.userId = s.userId;
                r.groupId = g.id;
                r.date = day.toString();
                r.ordinalNo = s.ordinalNo;
                r.time = day + " " + (s.time.length() == 5 ? s.time + ":00" : s.time);
                r.out = s.out;
                r.address = s.address != null ? s.address : g.address;
                r.gpsX = g.gpsX;
                r.gpsY = g.gpsY;
                r.remark = s.remark;
                r.deviceName = "Android";
                clockRecords.add(r);
            }
        }
        if (seed.procGroups != null) {
            procGroups.addAll(seed.procGroups);
        }
        if (seed.procDefs != null) {
            procDefs.addAll(seed.procDefs);
        }
        if (seed.procInstances != null) {
            for (ProcInstance p : seed.procInstances) {
                loadInstance(p);
            }
        }
    }

    /** Replays a seeded application: its events decide the status and the open step. */
    private void loadInstance(ProcInstance p) {
        ProcDef def = procDef(p.procDefId);
        if (def == null) {
            return;
        }
        p.startTime = seedTime(p.startTime);
        p.status = "running";
        p.stepIndex = 0;
        for (ProcEvent e : p.events) {
            e.time = seedTime(e.time);
            e.taskId = String.valueOf(nextTask++);
            if ("agree".equals(e.result)) {
                p.stepIndex++;
            } else if ("refuse".equals(e.result)) {
                p.status = "refused";
                p.endTime = e.time;
            }
        }
        if ("running".equals(p.status) && p.withdrawn != null) {
            ProcEvent w = new ProcEvent();
            w.result = "withdraw";
            w.userId = p.startUserId;
            w.time = seedTime(p.withdrawn);
            p.events.add(w);
            p.status = "withdrawn";
            p.endTime = w.time;
        }
        p.withdrawn = null;
        if ("running".equals(p.status) && p.stepIndex >= def.steps.size()) {
            p.status = "approved";
            p.endTime = p.events.isEmpty() ? p.startTime : p.events.get(p.events.size() - 1).time;
        }
        if ("running".equals(p.status)) {
            p.taskId = String.valueOf(nextTask++);
        }
        procInstances.add(p);
        nextInstance = Math.max(nextInstance, Integer.parseInt(p.id) + 1);
    }

    // ----------------------------------------------------------------- ids and times

    public int nextId() {
        return nextId++;
    }

    public String nextInstanceId() {
        return String.valueOf(nextInstance++);
    }

    public String nextTaskId() {
        return String.valueOf(nextTask++);
    }

    public static String now() {
        return format(System.currentTimeMillis(), TIME);
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss" cut to the minute, for lists that show a time. */
    public static String minute(String time) {
        return time == null || time.length() < 16 ? time : time.substring(0, 16);
    }

    /** An absolute "yyyy-MM-dd HH:mm[:ss]" or a relative "-Nd HH:mm[:ss]" as "yyyy-MM-dd HH:mm:ss". */
    static String seedTime(String spec) {
        if (spec == null || spec.trim().isEmpty()) {
            return now();
        }
        String s = spec.trim();
        String clock = "09:00:00";
        LocalDate day;
        if (s.startsWith("-") || s.startsWith("+")) {
            int d = s.indexOf('d');
            day = LocalDate.now().plusDays(Integer.parseInt(s.substring(0, d)));
            String rest = s.substring(d + 1).trim();
            if (!rest.isEmpty()) {
                clock = rest;
            }
        } else {
            day = LocalDate.parse(s.substring(0, 10));
            if (s.length() > 10) {
                clock = s.substring(11).trim();
            }
        }
        if (clock.length() == 5) {
            clock = clock + ":00";
        }
        return day + " " + clock;
    }

    /** Reads "yyyy-M-d" (padded or not); null when it is not a date. */
    public static LocalDate parseDate(String text) {
        if (text == null) {
            return null;
        }
        String[] p = text.trim().split("[- :]");
        if (p.length < 3) {
            return null;
        }
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Reads "yyyy-M" (also "yyyy-M-d", whose day is ignored) as the first day of that month; null otherwise. */
    public static LocalDate parseMonth(String text) {
        if (text == null) {
            return null;
        }
        String[] p = text.trim().split("[- ]");
        if (p.length < 2) {
            return null;
        }
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), 1);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static LocalDateTime parseTime(String time) {
        return LocalDateTime.parse(time, DateTimeFormatter.ofPattern(TIME));
    }

    // ----------------------------------------------------------------- request helpers

    /** Ids as the app sends them: "[1, 2]" (ArrayList.toString) or "1,2". */
    public static List<Integer> ids(String text) {
        List<Integer> out = new ArrayList<>();
        if (text == null) {
            return out;
        }
        for (String part : text.replace("[", "").replace("]", "").split(",")) {
            String t = part.trim();
            if (t.isEmpty()) {
                continue;
            }
            try {
                out.add((int) Double.parseDouble(t));
            } catch (NumberFormatException e) {
                throw ApiException.badRequest("id 不是数字: " + t);
            }
        }
        return out;
    }

    /** The JSON object a @Body call sends; an empty object when there is none. */
    public static JsonObject jsonBody(Call call) {
        if (call.rawBody == null || call.rawBody.length == 0) {
            return new JsonObject();
        }
        try {
            JsonElement e = new JsonParser().parse(new String(call.rawBody, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            throw ApiException.badRequest("请求体不是 JSON: " + e.getMessage());
        }
        throw ApiException.badRequest("请求体不是 JSON 对象");
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean()
                : "true".equalsIgnoreCase(e.getAsString()) || "1".equals(e.getAsString()));
    }

    /** The int list under key (numbers may come as 2 or 2.0). */
    public static List<Integer> intList(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive()) {
                    try {
                        out.add((int) Double.parseDouble(x.getAsString()));
                    } catch (NumberFormatException ignored) {
                        // not an id
                    }
                }
            }
        }
        return out;
    }

    /** One page (pageNumber from 1) of a list. */
    public static <T> List<T> page(List<T> all, int pageNumber, int pageCount) {
        if (pageCount <= 0) {
            return all;
        }
        int from = Math.max(0, (Math.max(1, pageNumber) - 1) * pageCount);
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(all.size(), from + pageCount));
    }

    public static boolean hasCode(Store.User u, String code) {
        return u.authorityCodes != null && u.authorityCodes.contains(code);
    }

    /** The attendance administrator: Constant.IS_ATTENDANCE_ADMIN or authority 10702002. */
    public static boolean isAttendanceAdmin(Store.User u) {
        return u.isCompanyAdmin || hasCode(u, "10702002");
    }

    public static String nameOf(Store store, int userId) {
        Store.User u = store.user(userId);
        return u == null ? "" : u.realName;
    }

    public static String headOf(Store store, int userId) {
        Store.User u = store.user(userId);
        return u == null || u.headImageUrl == null ? "" : u.headImageUrl;
    }

    public static String departmentOf(Store store, Store.User u) {
        Store.Department d = u == null ? null : store.department(u.departmentId);
        return d == null ? "" : d.name;
    }

    // ----------------------------------------------------------------- files

    public static String fileName(String path) {
        int slash = path == null ? -1 : path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    /** 1 archive, 2 document, 3 picture, 4 video, 5 audio (the net-disk tabs). */
    public static int fileType(String name) {
        String n = name == null ? "" : name.toLowerCase();
        int dot = n.lastIndexOf('.');
        String ext = dot < 0 ? "" : n.substring(dot + 1);
        switch (ext) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return 3;
            case "mp4":
            case "avi":
            case "mov":
            case "3gp":
            case "mkv":
                return 4;
            case "mp3":
            case "amr":
            case "wav":
            case "aac":
            case "m4a":
                return 5;
            case "zip":
            case "rar":
            case "7z":
            case "tar":
            case "gz":
                return 1;
            default:
                return 2;
        }
    }

    public static String sizeString(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format("%.1fKB", size / 1024.0);
        }
        return String.format("%.1fMB", size / (1024.0 * 1024));
    }

    public long sizeOf(String path) {
        Store.StoredFile f = path == null ? null : store.file(path);
        return f == null ? 0 : f.data.length;
    }

    /** Keeps an uploaded file under resource/&lt;folder&gt;/&lt;random&gt;/&lt;name&gt; and answers its path. */
    public String keep(String folder, Call.Upload u, int ownerId) {
        String path = store.newUploadPath(folder, u.fileName);
        return store.putFile(path, u.data, u.contentType, ownerId).path;
    }

    public AnnounceFile newAnnounceFile(String path, String name, int ownerId) {
        AnnounceFile f = new AnnounceFile();
        f.id = nextId++;
        f.fileName = name;
        f.filePath = path;
        f.fileSize = sizeOf(path);
        f.fileType = fileType(name);
        f.time = now();
        f.ownerId = ownerId;
        announceFiles.put(f.id, f);
        return f;
    }

    public MailFile newMailFile(String path, String name, int ownerId) {
        MailFile f = new MailFile();
        f.id = nextId++;
        f.fileName = name;
        f.filePath = path;
        f.fileSize = sizeOf(path);
        f.time = now();
        f.ownerId = ownerId;
        mailFiles.put(f.id, f);
        return f;
    }

    /** The caller's own net-disk files (not folders) named by ids, for "attach from the net disk". */
    public List<DiskFile> ownDiskFiles(int userId, List<Integer> ids) {
        List<DiskFile> out = new ArrayList<>();
        for (int id : ids) {
            DiskFile f = diskFile(id);
            if (f == null || f.userId != userId || f.type == 0) {
                throw ApiException.badRequest("网盘文件不存在: " + id);
            }
            out.add(f);
        }
        return out;
    }

    public DiskFile diskFile(int id) {
        for (DiskFile f : diskFiles) {
            if (f.id == id) {
                return f;
            }
        }
        return null;
    }

    public Doc doc(int id) {
        for (Doc d : docs) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    // ----------------------------------------------------------------- mail

    public MailBox box(int mailId, int userId, int kind) {
        MailBox b = new MailBox();
        b.mailId = mailId;
        b.userId = userId;
        b.kind = kind;
        mailBoxes.add(b);
        return b;
    }

    public Mail mail(int id) {
        for (Mail m : mails) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** Receivers and copy receivers, each once. */
    public static List<Integer> recipientsOf(Mail m) {
        List<Integer> out = new ArrayList<>();
        for (int id : m.to) {
            if (!out.contains(id)) {
                out.add(id);
            }
        }
        for (int id : m.cc) {
            if (!out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    // ----------------------------------------------------------------- attendance

    public AttendanceGroup groupOf(int userId) {
        for (AttendanceGroup g : attendanceGroups) {
            if (g.userIds.contains(userId)) {
                return g;
            }
        }
        return null;
    }

    public AttendanceGroup attendanceGroup(int id) {
        for (AttendanceGroup g : attendanceGroups) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    public static boolean isWorkday(AttendanceGroup g, LocalDate day) {
        DayOfWeek w = day.getDayOfWeek();
        return g != null && g.workDays.contains(w.getValue());
    }

    /** The n-th workday before today (n = 1: the last workday before today). */
    static LocalDate workdaysAgo(AttendanceGroup g, int n) {
        LocalDate d = LocalDate.now();
        int left = Math.max(0, n);
        if (left == 0) {
            return d;
        }
        for (int guard = 0; guard < 400 && left > 0; guard++) {
            d = d.minusDays(1);
            if (isWorkday(g, d)) {
                left--;
            }
        }
        return d;
    }

    // ----------------------------------------------------------------- approvals

    public ProcDef procDef(String id) {
        for (ProcDef d : procDefs) {
            if (d.procDefId.equals(id)) {
                return d;
            }
        }
        return null;
    }

    public ProcInstance instance(String id) {
        for (ProcInstance p : procInstances) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    public ProcInstance instanceByTask(String taskId) {
        for (ProcInstance p : procInstances) {
            if (taskId != null && taskId.equals(p.taskId)) {
                return p;
            }
        }
        return null;
    }

    public static JsonArray intArray(List<Integer> ids) {
        JsonArray a = new JsonArray();
        for (int id : ids) {
            a.add(id);
        }
        return a;
    }
}
