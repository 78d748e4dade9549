// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The records of the schedule and meeting areas (ScheduleApi, MeetingApi): schedules, meetings
 * with their invitees' answers and operation records, and meeting attachments. Users come from
 * the main Store. One instance per Store (see of), read from seed-schedule.json beside seed.json;
 * seed times may be relative to the start day (PlanKit.seedTime). Callers lock the instance
 * (synchronized (cs)) around a read-modify-write.
 */
public class CalendarStore {
    public static final String SEED_NAME = "seed-schedule.json";

    /** Answer of an invitee: 0 not yet, 2 accepted (the app's lists count 2 as joined), 3 refused. */
    public static final int NOT_ANSWERED = 0;
    public static final int ACCEPTED = 2;
    public static final int REFUSED = 3;

    public static class ScheduleItem {
        public int id;
        public int userId;
        public String title;
        public String description;
        public String address;
        public String startTime;
        public String endTime;
        public int sendMethod;
        public int remindPeriodic;
        public boolean isAllDay;
        public String createTime;
    }

    public static class Attendee {
        public int userId;
        public int status;
        public String reason;

        Attendee() {
        }

        Attendee(int userId) {
            this.userId = userId;
        }
    }

    /** An operation on a meeting: type 0 published, 1 edited, 2 cancelled, 3 refused, 4 accepted. */
    public static class Record {
        public int userId;
        public int type;
        public String reason;
        public String time;
    }

    public static class Attachment {
        public int id;
        public int userId;
        public String fileName;
        public String filePath;
        public long fileSize;
        public String time;
        /** Seed only: the text stored at filePath. */
        public String text;
    }

    public static class Meeting {
        public int id;
        public int constitutorId;
        public String title;
        public String description;
        public String address;
        public String startTime;
        public String endTime;
        public int sendMethod;
        public int remindPeriodic;
        public String createTime;
        public List<Attendee> performers = new ArrayList<>();
        public List<Attendee> summary = new ArrayList<>();
        public List<Integer> attachmentIds = new ArrayList<>();
        public boolean cancelled;
        public boolean deleted;
        /** Invitees who deleted the meeting from their own list. */
        public List<Integer> hiddenFor = new ArrayList<>();
        public List<Record> records = new ArrayList<>();
    }

    static class Seed {
        List<ScheduleItem> schedules;
        List<Meeting> meetings;
        List<Attachment> attachments;
    }

    private static final Map<Store, CalendarStore> STORES = new WeakHashMap<>();

    final Store store;
    final List<ScheduleItem> schedules = new ArrayList<>();
    final List<Meeting> meetings = new ArrayList<>();
    final List<Attachment> attachments = new ArrayList<>();
    private int nextScheduleId = 1;
    private int nextMeetingId = 1;
    private int nextAttachmentId = 1;

    public static CalendarStore of(Store store) {
        synchronized (STORES) {
            CalendarStore cs = STORES.get(store);
            if (cs == null) {
                cs = new CalendarStore(store, readSeed(store));
                STORES.put(store, cs);
            }
            return cs;
        }
    }

    static Seed readSeed(Store store) {
        Path p = PlanKit.seedFile(store, SEED_NAME);
        if (p == null) {
            return null;
        }
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            return Json.GSON.fromJson(r, Seed.class);
        } catch (IOException | JsonParseException e) {
            throw new IllegalStateException("bad seed " + p + ": " + e.getMessage(), e);
        }
    }

    CalendarStore(Store store, Seed seed) {
        this.store = store;
        if (seed == null) {
            return;
        }
        if (seed.schedules != null) {
            for (ScheduleItem s : seed.schedules) {
                s.startTime = PlanKit.seedTime(s.startTime);
                s.endTime = PlanKit.seedTime(s.endTime);
                s.createTime = PlanKit.seedTime(s.createTime != null ? s.createTime : s.startTime);
                schedules.add(s);
                nextScheduleId = Math.max(nextScheduleId, s.id + 1);
            }
        }
        if (seed.attachments != null) {
            for (Attachment a : seed.attachments) {
                a.time = PlanKit.seedTime(a.time);
                byte[] data = (a.text == null ? "" : a.text).getBytes(StandardCharsets.UTF_8);
                store.putFile(a.filePath, data, null, a.userId);
                a.fileSize = data.length;
                a.text = null;
                attachments.add(a);
                nextAttachmentId = Math.max(nextAttachmentId, a.id + 1);
            }
        }
        if (seed.meetings != null) {
            for (Meeting m : seed.meetings) {
                m.startTime = PlanKit.seedTime(m.startTime);
                m.endTime = PlanKit.seedTime(m.endTime);
                m.createTime = PlanKit.seedTime(m.createTime);
                for (Record r : m.records) {
                    r.time = PlanKit.seedTime(r.time);
                }
                meetings.add(m);
                nextMeetingId = Math.max(nextMeetingId, m.id + 1);
            }
        }
    }

    // ----------------------------------------------------------------- schedules

    synchronized ScheduleItem schedule(int id) {
        for (ScheduleItem s : schedules) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    synchronized ScheduleItem addSchedule(ScheduleItem s) {
        s.id = nextScheduleId++;
        s.createTime = PlanKit.now();
        schedules.add(s);
        return s;
    }

    // ----------------------------------------------------------------- meetings

    synchronized Meeting meeting(int id) {
        for (Meeting m : meetings) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    synchronized Meeting addMeeting(Meeting m) {
        m.id = nextMeetingId++;
        m.createTime = PlanKit.now();
        meetings.add(m);
        return m;
    }

    synchronized Attachment attachment(int id) {
        for (Attachment a : attachments) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    synchronized Attachment addAttachment(int userId, String fileName, String filePath, long size) {
        Attachment a = new Attachment();
        a.id = nextAttachmentId++;
        a.userId = userId;
        a.fileName = fileName;
        a.filePath = filePath;
        a.fileSize = size;
        a.time = PlanKit.now();
        attachments.add(a);
        return a;
    }

    /** The meeting's own state: 2 cancelled, 3 not started, 4 under way, 5 ended. */
    static int meetingStatus(Meeting m, long now) {
        if (m.cancelled) {
            return 2;
        }
        long s = PlanKit.time(m.startTime);
        long e = PlanKit.time(m.endTime);
        if (s >= 0 && now < s) {
            return 3;
        }
        if (e < 0 || now <= e) {
            return 4;
        }
        return 5;
    }

    static Attendee attendee(Meeting m, int userId) {
        for (Attendee a : m.performers) {
            if (a.userId == userId) {
                return a;
            }
        }
        for (Attendee a : m.summary) {
            if (a.userId == userId) {
                return a;
            }
        }
        return null;
    }

    /**
     * The meeting as one user sees it in lists and counts (MeetingActivity's status tabs):
     * 8 deleted, 2 cancelled, 5 ended, 7 refused by the viewer, 6 waiting for the viewer's answer,
     * else 3 not started or 4 under way.
     */
    static int viewerStatus(Meeting m, int userId, long now) {
        if (m.deleted) {
            return 8;
        }
        int st = meetingStatus(m, now);
        if (st == 2 || st == 5) {
            return st;
        }
        Attendee a = m.constitutorId == userId ? null : attendee(m, userId);
        if (a != null && a.status == REFUSED) {
            return 7;
        }
        if (a != null && a.status == NOT_ANSWERED) {
            return 6;
        }
        return st;
    }

    /** Relation kind: 0 any, 1 initiated by the user, 2 the user takes part, 3 the user writes the minutes. */
    static boolean related(Meeting m, int userId, int kind) {
        boolean own = m.constitutorId == userId;
        boolean performer = false;
        for (Attendee a : m.performers) {
            performer |= a.userId == userId;
        }
        boolean summary = false;
        for (Attendee a : m.summary) {
            summary |= a.userId == userId;
        }
        switch (kind) {
            case 1:
                return own;
            case 2:
                return performer;
            case 3:
                return summary;
            default:
                return own || performer || summary;
        }
    }

    /** Whether the meeting shows in the user's lists (deleted ones only to their initiator, under status 8). */
    static boolean visible(Meeting m, int userId) {
        if (m.hiddenFor.contains(userId)) {
            return false;
        }
        return !m.deleted || m.constitutorId == userId;
    }

    void record(Meeting m, int userId, int type, String reason) {
        Record r = new Record();
        r.userId = userId;
        r.type = type;
        r.reason = reason;
        r.time = PlanKit.now();
        m.records.add(r);
    }
}
