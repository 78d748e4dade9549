// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Schedules and the calendar: schedule/getDayCount, getScheduleList, getSchedule,
 * addSchedule, updateSchedule, deleteSchedules. Its register also adds the meeting and task areas
 * (MeetingApi, TaskApi, TaskWorkApi, TaskStatsApi, FlowDiagram), so OaServer needs one line for all of them.
 * Replies use bean.Schedule (data.scheduleList, data.schedule) and bean.Task (data.dayCounts).
 */
public final class ScheduleApi {
    private ScheduleApi() {
    }

    public static void register(Routes routes) {
        routes.add("schedule/getDayCount", ScheduleApi::dayCount);
        routes.add("schedule/getScheduleList", ScheduleApi::list);
        routes.add("schedule/getSchedule", ScheduleApi::get);
        routes.add("schedule/addSchedule", ScheduleApi::add);
        routes.add("schedule/updateSchedule", ScheduleApi::update);
        routes.add("schedule/deleteSchedules", ScheduleApi::delete);
        MeetingApi.register(routes);
        TaskApi.register(routes);
        TaskWorkApi.register(routes);
        TaskStatsApi.register(routes);
        FlowDiagram.register(routes);
    }

    /** A schedule as Schedule.ScheduleList (type 0). */
    static JsonObject view(Store store, CalendarStore.ScheduleItem s) {
        JsonObject o = new JsonObject();
        String owner = PlanKit.name(store, s.userId);
        o.addProperty("id", s.id);
        o.addProperty("type", 0);
        o.addProperty("title", s.title);
        o.addProperty("description", s.description == null ? "" : s.description);
        o.addProperty("address", s.address == null ? "" : s.address);
        o.addProperty("startTime", s.startTime);
        o.addProperty("endTime", s.endTime);
        o.addProperty("sendMethod", s.sendMethod);
        o.addProperty("remindPeriodic", s.remindPeriodic);
        o.addProperty("userId", s.userId);
        o.addProperty("constitutorId", s.userId);
        o.addProperty("constitutorName", owner);
        o.addProperty("performerUserNames", owner);
        o.addProperty("createTime", s.createTime);
        o.addProperty("createTimeFormatter", s.createTime);
        return o;
    }

    /**
     * POST schedule/getDayCount (startTime, endTime: days, the end day often unpadded "2024-06-7"):
     * data.dayCounts, one {date "yyyy-MM-dd", count} per day of the range that has something for
     * the caller: own schedules, meetings the caller is part of (not cancelled) and tasks the
     * caller is part of, each counted on every day it spans.
     */
    static Object dayCount(Call call) {
        Store store = call.store();
        int me = call.user().id;
        long from = PlanKit.rangeStart(call.param("startTime"));
        long to = PlanKit.rangeEnd(call.param("endTime"));
        if (from < 0 || to < 0 || to < from) {
            throw ApiException.badRequest("时间范围不正确");
        }
        List<long[]> spans = new ArrayList<>();
        CalendarStore cs = CalendarStore.of(store);
        long now = System.currentTimeMillis();
        synchronized (cs) {
            for (CalendarStore.ScheduleItem s : cs.schedules) {
                if (s.userId == me) {
                    spans.add(new long[]{PlanKit.time(s.startTime), PlanKit.time(s.endTime)});
                }
            }
            for (CalendarStore.Meeting m : cs.meetings) {
                if (CalendarStore.visible(m, me) && !m.deleted && !m.cancelled && CalendarStore.related(m, me, 0)
                        && CalendarStore.viewerStatus(m, me, now) != 7) {
                    spans.add(new long[]{PlanKit.time(m.startTime), PlanKit.time(m.endTime)});
                }
            }
        }
        TaskStore ts = TaskStore.of(store);
        synchronized (ts) {
            for (TaskStore.Task t : ts.tasks) {
                if (!t.deleted && t.state != TaskStore.CLOSED && ts.involved(t, me)) {
                    spans.add(new long[]{PlanKit.time(t.sTime), PlanKit.time(t.eTime)});
                }
            }
        }
        JsonArray days = new JsonArray();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(PlanKit.dayStart(from));
        for (int guard = 0; c.getTimeInMillis() <= to && guard < 400; guard++) {
            long ds = c.getTimeInMillis();
            long de = PlanKit.dayEnd(ds);
            int count = 0;
            for (long[] span : spans) {
                if (PlanKit.overlaps(span[0], span[1], ds, de)) {
                    count++;
                }
            }
            if (count > 0) {
                JsonObject d = new JsonObject();
                d.addProperty("date", PlanKit.format(ds, "yyyy-MM-dd"));
                d.addProperty("count", count);
                days.add(d);
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject data = new JsonObject();
        data.add("dayCounts", days);
        return Json.ok(data);
    }

    /**
     * POST schedule/getScheduleList (startTime, endTime: days; pageNumber, pageCount): the
     * caller's schedules that touch the days, earliest first, as data.scheduleList.
     */
    static Object list(Call call) {
        Store store = call.store();
        int me = call.user().id;
        long from = PlanKit.rangeStart(call.param("startTime"));
        long to = PlanKit.rangeEnd(call.param("endTime"));
        CalendarStore cs = CalendarStore.of(store);
        List<CalendarStore.ScheduleItem> found = new ArrayList<>();
        synchronized (cs) {
            for (CalendarStore.ScheduleItem s : cs.schedules) {
                if (s.userId == me && PlanKit.overlaps(PlanKit.time(s.startTime), PlanKit.time(s.endTime), from, to)) {
                    found.add(s);
                }
            }
        }
        found.sort((a, b) -> Long.compare(PlanKit.time(a.startTime), PlanKit.time(b.startTime)));
        JsonArray list = new JsonArray();
        for (CalendarStore.ScheduleItem s : PlanKit.page(found, call.intParam("pageNumber", 1), call.intParam("pageCount", 0))) {
            list.add(view(store, s));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.addProperty("count", found.size());
        data.add("scheduleList", list);
        return Json.ok(data);
    }

    /** POST schedule/getSchedule (id): data.schedule. */
    static Object get(Call call) {
        Store store = call.store();
        CalendarStore cs = CalendarStore.of(store);
        CalendarStore.ScheduleItem s = cs.schedule(call.requireInt("id"));
        if (s == null) {
            throw ApiException.badRequest("日程不存在或已删除");
        }
        JsonObject data = new JsonObject();
        synchronized (cs) {
            data.add("schedule", view(store, s));
        }
        return Json.ok(data);
    }

    /** POST schedule/addSchedule (JSON: title, description, address, sendMethod, startTime, endTime, remindPeriodic, isAllDay). */
    static Object add(Call call) {
        JsonObject b = PlanKit.body(call);
        CalendarStore.ScheduleItem s = new CalendarStore.ScheduleItem();
        s.userId = call.user().id;
        fill(s, b);
        CalendarStore.of(call.store()).addSchedule(s);
        return PlanKit.message("日程创建成功");
    }

    /** POST schedule/updateSchedule (JSON: id and the fields of addSchedule): only its creator may. */
    static Object update(Call call) {
        JsonObject b = PlanKit.body(call);
        CalendarStore cs = CalendarStore.of(call.store());
        synchronized (cs) {
            CalendarStore.ScheduleItem s = cs.schedule(PlanKit.integer(b, 0, "id"));
            if (s == null) {
                throw ApiException.badRequest("日程不存在或已删除");
            }
            if (s.userId != call.user().id) {
                throw ApiException.badRequest("只能修改自己创建的日程");
            }
            CalendarStore.ScheduleItem copy = new CalendarStore.ScheduleItem();
            fill(copy, b);
            s.title = copy.title;
            s.description = copy.description;
            s.address = copy.address;
            s.sendMethod = copy.sendMethod;
            s.remindPeriodic = copy.remindPeriodic;
            s.isAllDay = copy.isAllDay;
            s.startTime = copy.startTime;
            s.endTime = copy.endTime;
        }
        return PlanKit.message("日程修改成功");
    }

    private static void fill(CalendarStore.ScheduleItem s, JsonObject b) {
        String title = PlanKit.str(b, "title");
        if (title == null || title.trim().isEmpty()) {
            throw ApiException.badRequest("请输入日程标题");
        }
        long start = PlanKit.time(PlanKit.str(b, "startTime"));
        long end = PlanKit.time(PlanKit.str(b, "endTime"));
        if (start < 0) {
            throw ApiException.badRequest("请选择开始时间");
        }
        if (end < 0) {
            throw ApiException.badRequest("请选择结束时间");
        }
        if (end < start) {
            throw ApiException.badRequest("结束时间不能早于开始时间");
        }
        s.title = title.trim();
        s.description = PlanKit.str(b, "description");
        s.address = PlanKit.str(b, "address");
        s.sendMethod = PlanKit.integer(b, 0, "sendMethod");
        s.remindPeriodic = PlanKit.integer(b, 0, "remindPeriodic");
        s.isAllDay = PlanKit.integer(b, 0, "isAllDay") == 1;
        s.startTime = PlanKit.format(start);
        s.endTime = PlanKit.format(end);
    }

    /** POST schedule/deleteSchedules (ids "[1, 2]"): the caller's own schedules only. */
    static Object delete(Call call) {
        List<Integer> ids = PlanKit.ids(call.require("ids"));
        CalendarStore cs = CalendarStore.of(call.store());
        int me = call.user().id;
        synchronized (cs) {
            for (Integer id : ids) {
                CalendarStore.ScheduleItem s = cs.schedule(id);
                if (s == null) {
                    throw ApiException.badRequest("日程不存在或已删除");
                }
                if (s.userId != me) {
                    throw ApiException.badRequest("只能删除自己创建的日程");
                }
            }
            cs.schedules.removeIf(s -> ids.contains(s.id));
        }
        return PlanKit.message("删除成功");
    }
}
