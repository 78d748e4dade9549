// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Meetings: conference/getConferenceList, getConferenceCount, getConference,
 * addConference, updateConference, uploadAttachmentFile, updateConferenceUserStatus,
 * cancelConferences, deleteConferences. A meeting shows in the lists of its initiator, its
 * participants and its minute takers; an invitee's answer changes the invitee's entry (status,
 * reason) and adds an operation record, both shown in getConference. Replies use
 * bean.ScheduleMeeting (data.conferenceList, data.conference, items as Schedule.ScheduleList).
 */
final class MeetingApi {
    private MeetingApi() {
    }

    static void register(Routes routes) {
        routes.add("conference/getConferenceList", MeetingApi::list);
        routes.add("conference/getConferenceCount", MeetingApi::count);
        routes.add("conference/getConference", MeetingApi::get);
        routes.add("conference/addConference", MeetingApi::add);
        routes.add("conference/updateConference", MeetingApi::update);
        routes.add("conference/uploadAttachmentFile", MeetingApi::upload);
        routes.add("conference/updateConferenceUserStatus", MeetingApi::answer);
        routes.add("conference/cancelConferences", MeetingApi::cancel);
        routes.add("conference/deleteConferences", MeetingApi::delete);
    }

    /**
     * A meeting as Schedule.ScheduleList. status is the viewer's status in lists (3, 4, 2, 5, 7,
     * 6, 8: MeetingActivity's tabs) and the meeting's own status (2-5) in the detail.
     */
    static JsonObject view(CalendarStore cs, CalendarStore.Meeting m, int viewer, boolean detail) {
        Store store = cs.store;
        long now = System.currentTimeMillis();
        int own = CalendarStore.meetingStatus(m, now);
        int mine = CalendarStore.viewerStatus(m, viewer, now);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("type", 1);
        o.addProperty("title", m.title);
        o.addProperty("description", m.description == null ? "" : m.description);
        o.addProperty("address", m.address == null ? "" : m.address);
        o.addProperty("startTime", m.startTime);
        o.addProperty("endTime", m.endTime);
        o.addProperty("conferenceTimeString", timeString(m));
        o.addProperty("createTime", m.createTime);
        o.addProperty("createTimeFormatter", m.createTime);
        o.addProperty("sendMethod", m.sendMethod);
        o.addProperty("remindPeriodic", m.remindPeriodic);
        o.addProperty("constitutorId", m.constitutorId);
        o.addProperty("constitutorName", PlanKit.name(store, m.constitutorId));
        o.addProperty("headUmageUrl", PlanKit.head(store, m.constitutorId));
        o.addProperty("userId", m.constitutorId);
        o.addProperty("status", detail ? (m.deleted ? 8 : own) : mine);
        o.addProperty("statusMeet", mine);
        List<Integer> performerIds = new ArrayList<>();
        JsonArray performers = new JsonArray();
        for (CalendarStore.Attendee a : m.performers) {
            performerIds.add(a.userId);
            performers.add(attendee(store, m, a, false));
        }
        List<Integer> summaryIds = new ArrayList<>();
        JsonArray summary = new JsonArray();
        for (CalendarStore.Attendee a : m.summary) {
            summaryIds.add(a.userId);
            summary.add(attendee(store, m, a, true));
        }
        List<Integer> all = new ArrayList<>(performerIds);
        for (Integer id : summaryIds) {
            if (!all.contains(id)) {
                all.add(id);
            }
        }
        o.add("performerUsers", performers);
        o.add("summaryUsers", summary);
        o.addProperty("performerUserNames", PlanKit.names(store, performerIds));
        o.addProperty("summaryUserNames", PlanKit.names(store, summaryIds));
        o.addProperty("conferenceUserNames", PlanKit.names(store, all));
        JsonArray files = new JsonArray();
        for (Integer id : m.attachmentIds) {
            CalendarStore.Attachment a = cs.attachment(id);
            if (a != null) {
                files.add(fileView(store, a));
            }
        }
        o.add("conferenceAttachments", files);
        o.addProperty("oldAttachmentIds", PlanKit.joinInts(m.attachmentIds));
        if (detail) {
            JsonArray records = new JsonArray();
            for (int i = m.records.size() - 1; i >= 0; i--) {
                CalendarStore.Record r = m.records.get(i);
                JsonObject ro = new JsonObject();
                ro.addProperty("userId", r.userId);
                ro.addProperty("realName", PlanKit.name(store, r.userId));
                ro.addProperty("type", r.type);
                ro.addProperty("status", r.type);
                ro.addProperty("logType", i == m.records.size() - 1 ? 2 : 1);
                ro.addProperty("reason", r.reason == null ? "" : r.reason);
                ro.addProperty("time", r.time);
                records.add(ro);
            }
            o.add("submitRecords", records);
        }
        return o;
    }

    private static JsonObject attendee(Store store, CalendarStore.Meeting m, CalendarStore.Attendee a, boolean summary) {
        JsonObject p = PlanKit.person(store, a.userId, a.status, summary ? 2 : 1);
        p.addProperty("conferenceId", m.id);
        p.addProperty("isSummary", summary);
        p.addProperty("isRead", a.status != CalendarStore.NOT_ANSWERED);
        if (a.reason != null) {
            p.addProperty("reason", a.reason);
        }
        return p;
    }

    /** An attachment as Schedule.TaskFile (fileSize as text). */
    static JsonObject fileView(Store store, CalendarStore.Attachment a) {
        JsonObject f = new JsonObject();
        f.addProperty("id", a.id);
        f.addProperty("fileName", a.fileName);
        f.addProperty("filePath", a.filePath);
        f.addProperty("fileSize", String.valueOf(a.fileSize));
        f.addProperty("fileSizeString", TaskViews.sizeString(a.fileSize));
        f.addProperty("fileType", TaskViews.fileType(a.fileName));
        f.addProperty("time", a.time);
        f.addProperty("creatTime", a.time);
        f.addProperty("userId", a.userId);
        f.addProperty("userName", PlanKit.name(store, a.userId));
        f.addProperty("headImg", PlanKit.head(store, a.userId));
        return f;
    }

    private static String timeString(CalendarStore.Meeting m) {
        long s = PlanKit.time(m.startTime);
        long e = PlanKit.time(m.endTime);
        if (s < 0 || e < 0) {
            return m.startTime + " ~ " + m.endTime;
        }
        boolean sameDay = PlanKit.dayStart(s) == PlanKit.dayStart(e);
        return PlanKit.format(s, "yyyy-MM-dd HH:mm") + " ~ " + PlanKit.format(e, sameDay ? "HH:mm" : "yyyy-MM-dd HH:mm");
    }

    /**
     * POST conference/getConferenceList (type 0 all / 1 initiated / 2 taking part / 3 minutes,
     * status as the tabs: 3, 4, 2, 5, 7, 6, 8; both optional; pageNumber, pageCount): the
     * caller's meetings, latest start first.
     */
    static Object list(Call call) {
        CalendarStore cs = CalendarStore.of(call.store());
        int me = call.user().id;
        int type = call.intParam("type", 0);
        int status = call.intParam("status", 0);
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        int total;
        synchronized (cs) {
            List<CalendarStore.Meeting> found = new ArrayList<>();
            for (CalendarStore.Meeting m : cs.meetings) {
                if (!CalendarStore.visible(m, me) || !CalendarStore.related(m, me, type)) {
                    continue;
                }
                int st = CalendarStore.viewerStatus(m, me, now);
                if (status == 0 ? st == 8 : st != status) {
                    continue;
                }
                found.add(m);
            }
            found.sort((a, b) -> Long.compare(PlanKit.time(b.startTime), PlanKit.time(a.startTime)));
            total = found.size();
            for (CalendarStore.Meeting m : PlanKit.page(found, call.intParam("pageNumber", 1), call.intParam("pageCount", 0))) {
                list.add(view(cs, m, me, false));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", total);
        data.add("conferenceList", list);
        return Json.ok(data);
    }

    /** POST conference/getConferenceCount: data as ConferenceCount.ConferenceCountDetail. */
    static Object count(Call call) {
        CalendarStore cs = CalendarStore.of(call.store());
        int me = call.user().id;
        long now = System.currentTimeMillis();
        int[][] n = new int[4][9];
        synchronized (cs) {
            for (CalendarStore.Meeting m : cs.meetings) {
                if (!CalendarStore.visible(m, me)) {
                    continue;
                }
                int st = CalendarStore.viewerStatus(m, me, now);
                for (int kind = 0; kind < 4; kind++) {
                    if (CalendarStore.related(m, me, kind)) {
                        n[kind][st]++;
                    }
                }
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("constitutorUnderway", n[1][4]);
        counts.addProperty("constitutorNotStart", n[1][3]);
        counts.addProperty("performerWaitConfirmed", n[2][6]);
        counts.addProperty("performerUnderway", n[2][4]);
        counts.addProperty("performerNotStart", n[2][3]);
        counts.addProperty("sumaryWaitConfirmed", n[3][6]);
        counts.addProperty("sumaryUnderway", n[3][4]);
        counts.addProperty("sumaryNotStart", n[3][3]);
        counts.addProperty("allWaitConfirmed", n[0][6]);
        counts.addProperty("allUnderway", n[0][4]);
        counts.addProperty("allNotStart", n[0][3]);
        return Json.ok(counts);
    }

    /** POST conference/getConference (id): data.conference with its people, answers, attachments and records. */
    static Object get(Call call) {
        CalendarStore cs = CalendarStore.of(call.store());
        int me = call.user().id;
        JsonObject data = new JsonObject();
        synchronized (cs) {
            CalendarStore.Meeting m = cs.meeting(call.requireInt("id"));
            if (m == null || (m.deleted && m.constitutorId != me)) {
                throw ApiException.badRequest("会议不存在或已删除");
            }
            data.add("conference", view(cs, m, me, true));
        }
        return Json.ok(data);
    }

    /**
     * POST conference/addConference (JSON: title, description, address, sendMethod, startTime,
     * endTime, remindPeriodic, performerUserIds, summaryUserIds, conferenceAttachmentIds).
     */
    static Object add(Call call) {
        JsonObject b = PlanKit.body(call);
        CalendarStore cs = CalendarStore.of(call.store());
        synchronized (cs) {
            CalendarStore.Meeting m = new CalendarStore.Meeting();
            m.constitutorId = call.user().id;
            fill(cs, m, b, call.user().id);
            m.attachmentIds = attachments(cs, PlanKit.userIds(PlanKit.array(b, "conferenceAttachmentIds")));
            cs.addMeeting(m);
            cs.record(m, m.constitutorId, 0, null);
        }
        return PlanKit.message("会议创建成功");
    }

    /**
     * POST conference/updateConference (JSON: id and the fields of addConference;
     * conferenceAttachmentIds the new uploads, oldAttachmentIds "1,2" the kept ones): only the
     * initiator, before the meeting starts. Answers of invitees who stay are kept.
     */
    static Object update(Call call) {
        JsonObject b = PlanKit.body(call);
        CalendarStore cs = CalendarStore.of(call.store());
        int me = call.user().id;
        synchronized (cs) {
            CalendarStore.Meeting m = cs.meeting(PlanKit.integer(b, 0, "id"));
            if (m == null || m.deleted) {
                throw ApiException.badRequest("会议不存在或已删除");
            }
            if (m.constitutorId != me) {
                throw ApiException.badRequest("只有会议发起人可以修改会议");
            }
            if (CalendarStore.meetingStatus(m, System.currentTimeMillis()) != 3) {
                throw ApiException.badRequest("会议已开始、结束或取消，不能修改");
            }
            List<Integer> files = new ArrayList<>(PlanKit.userIds(PlanKit.array(b, "conferenceAttachmentIds")));
            for (Integer id : PlanKit.ids(PlanKit.str(b, "oldAttachmentIds"))) {
                if (!files.contains(id)) {
                    files.add(id);
                }
            }
            fill(cs, m, b, me);
            m.attachmentIds = attachments(cs, files);
            cs.record(m, me, 1, null);
        }
        return PlanKit.message("会议修改成功");
    }

    private static void fill(CalendarStore cs, CalendarStore.Meeting m, JsonObject b, int me) {
        String title = PlanKit.str(b, "title");
        if (title == null || title.trim().isEmpty()) {
            throw ApiException.badRequest("请输入会议标题");
        }
        long start = PlanKit.time(PlanKit.str(b, "startTime"));
        long end = PlanKit.time(PlanKit.str(b, "endTime"));
        if (start < 0 || end < 0) {
            throw ApiException.badRequest("请选择会议开始和结束时间");
        }
        if (end <= start) {
            throw ApiException.badRequest("结束时间必须晚于开始时间");
        }
        List<Integer> performers = PlanKit.userIds(PlanKit.array(b, "performerUserIds"));
        List<Integer> summary = PlanKit.userIds(PlanKit.array(b, "summaryUserIds"));
        performers.remove(Integer.valueOf(me));
        if (performers.isEmpty()) {
            throw ApiException.badRequest("请选择参会人");
        }
        for (Integer id : performers) {
            if (!PlanKit.activeUser(cs.store, id)) {
                throw ApiException.badRequest("参会人不存在: " + id);
            }
        }
        for (Integer id : summary) {
            if (!PlanKit.activeUser(cs.store, id)) {
                throw ApiException.badRequest("纪要人不存在: " + id);
            }
        }
        m.title = title.trim();
        m.description = PlanKit.str(b, "description");
        m.address = PlanKit.str(b, "address");
        m.sendMethod = PlanKit.integer(b, 0, "sendMethod");
        m.remindPeriodic = PlanKit.integer(b, 0, "remindPeriodic");
        m.startTime = PlanKit.format(start);
        m.endTime = PlanKit.format(end);
        m.performers = keep(m.performers, performers);
        m.summary = keep(m.summary, summary);
    }

    /** The new invitee list, keeping the answers of those already invited. */
    private static List<CalendarStore.Attendee> keep(List<CalendarStore.Attendee> old, List<Integer> ids) {
        List<CalendarStore.Attendee> out = new ArrayList<>();
        for (Integer id : ids) {
            CalendarStore.Attendee a = null;
            for (CalendarStore.Attendee o : old) {
                if (o.userId == id) {
                    a = o;
                }
            }
            out.add(a != null ? a : new CalendarStore.Attendee(id));
        }
        return out;
    }

    private static List<Integer> attachments(CalendarStore cs, List<Integer> ids) {
        List<Integer> out = new ArrayList<>();
        for (Integer id : ids) {
            if (cs.attachment(id) == null) {
                throw ApiException.badRequest("附件不存在: " + id);
            }
            if (!out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    /**
     * POST conference/uploadAttachmentFile: multipart parts "files", or isNetDisk=1 with
     * netDiskFileIds (the caller's net-disk files). Answers
     * data.conferenceAttachments as OfficeAnnounce.AnnounceFile, whose ids addConference takes.
     */
    static Object upload(Call call) {
        Store store = call.store();
        Store.User me = call.user();
        CalendarStore cs = CalendarStore.of(store);
        JsonArray out = new JsonArray();
        List<Call.Upload> uploads = call.uploads("files");
        if (uploads.isEmpty()) {
            uploads = call.uploads();
        }
        List<CalendarStore.Attachment> made = new ArrayList<>();
        if (!uploads.isEmpty()) {
            for (Call.Upload u : uploads) {
                String path = store.newUploadPath("conference/" + me.id, u.fileName);
                store.putFile(path, u.data, u.contentType, me.id);
                made.add(cs.addAttachment(me.id, u.fileName, path, u.data.length));
            }
        } else if (call.param("netDiskFileIds") != null) {
            made.addAll(TaskViews.fromServerFiles(store, me.id, call.param("netDiskFileIds"),
                    (name, path, size) -> cs.addAttachment(me.id, name, path, size)));
        } else {
            throw ApiException.badRequest("没有上传文件");
        }
        for (CalendarStore.Attachment a : made) {
            JsonObject f = new JsonObject();
            f.addProperty("id", a.id);
            f.addProperty("fileName", a.fileName);
            f.addProperty("filePath", a.filePath);
            f.addProperty("fileSize", a.fileSize);
            f.addProperty("fileSizeString", TaskViews.sizeString(a.fileSize));
            f.addProperty("fileType", TaskViews.fileType(a.fileName));
            f.addProperty("time", a.time);
            out.add(f);
        }
        JsonObject data = new JsonObject();
        data.add("conferenceAttachments", out);
        return Json.ok(data);
    }

    /**
     * POST conference/updateConferenceUserStatus (conferenceIds "[1]", status, reason when
     * refusing): the caller's answer as participant and minute taker. A reason field, or status
     * 3, means a refusal; else an acceptance.
     */
    static Object answer(Call call) {
        CalendarStore cs = CalendarStore.of(call.store());
        int me = call.user().id;
        boolean refuse = call.param("reason") != null || call.intParam("status", CalendarStore.ACCEPTED) == CalendarStore.REFUSED;
        String reason = call.param("reason");
        synchronized (cs) {
            List<CalendarStore.Meeting> targets = meetings(cs, call.require("conferenceIds"));
            for (CalendarStore.Meeting m : targets) {
                if (CalendarStore.attendee(m, me) == null) {
                    throw ApiException.badRequest("你不是该会议的参会人");
                }
                int st = CalendarStore.meetingStatus(m, System.currentTimeMillis());
                if (m.deleted || st == 2 || st == 5) {
                    throw ApiException.badRequest("会议已取消或已结束");
                }
            }
            for (CalendarStore.Meeting m : targets) {
                for (List<CalendarStore.Attendee> list : java.util.Arrays.asList(m.performers, m.summary)) {
                    for (CalendarStore.Attendee a : list) {
                        if (a.userId == me) {
                            a.status = refuse ? CalendarStore.REFUSED : CalendarStore.ACCEPTED;
                            a.reason = refuse ? reason : null;
                        }
                    }
                }
                cs.record(m, me, refuse ? 3 : 4, refuse ? reason : null);
            }
        }
        return PlanKit.message(refuse ? "已拒绝参加" : "已同意参加");
    }

    /** POST conference/cancelConferences (conferenceIds): the initiator, before the meeting ends. */
    static Object cancel(Call call) {
        CalendarStore cs = CalendarStore.of(call.store());
        int me = call.user().id;
        synchronized (cs) {
            List<CalendarStore.Meeting> targets = meetings(cs, call.require("conferenceIds"));
            for (CalendarStore.Meeting m : targets) {
                if (m.constitutorId != me) {
                    throw ApiException.badRequest("只有会议发起人可以取消会议");
                }
                int st = CalendarStore.meetingStatus(m, System.currentTimeMillis());
                if (st == 2 || st == 5 || m.deleted) {
                    throw ApiException.badRequest("会议已取消或已结束");
                }
            }
            for (CalendarStore.Meeting m : targets) {
                m.cancelled = true;
                cs.record(m, me, 2, null);
            }
        }
        return PlanKit.message("会议已取消");
    }

    /**
     * POST conference/deleteConferences (conferenceIds): the initiator deletes the meeting for
     * everyone (it stays in the initiator's "已删除" tab); an invitee removes it from their lists.
     */
    static Object delete(Call call) {
        CalendarStore cs = CalendarStore.of(call.store());
        int me = call.user().id;
        synchronized (cs) {
            List<CalendarStore.Meeting> targets = meetings(cs, call.require("conferenceIds"));
            for (CalendarStore.Meeting m : targets) {
                if (m.constitutorId != me && !CalendarStore.related(m, me, 0)) {
                    throw ApiException.badRequest("无权删除该会议");
                }
            }
            for (CalendarStore.Meeting m : targets) {
                if (m.constitutorId == me) {
                    m.deleted = true;
                } else if (!m.hiddenFor.contains(me)) {
                    m.hiddenFor.add(me);
                }
            }
        }
        return PlanKit.message("删除成功");
    }

    private static List<CalendarStore.Meeting> meetings(CalendarStore cs, String idsText) {
        List<CalendarStore.Meeting> out = new ArrayList<>();
        for (Integer id : PlanKit.ids(idsText)) {
            CalendarStore.Meeting m = cs.meeting(id);
            if (m == null) {
                throw ApiException.badRequest("会议不存在: " + id);
            }
            out.add(m);
        }
        if (out.isEmpty()) {
            throw ApiException.badRequest("缺少会议");
        }
        return out;
    }
}
