// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Attendance: the day's clock slots and clocking in or off, the calendar marks, the
 * rules, and the statistics for a user (month, per status, one day), for the company per day and
 * per month, per department and per status, plus an administrator's correction of a clock slot.
 * Everything is counted from the clock records in OfficeStore, so a clock-in shows at once in the
 * statistics. A member of an attendance group has two slots on each workday: clock-in (ordinalNo 1,
 * late after clockIn) and clock-off (ordinalNo 2, early before clockOff); a past workday without a
 * record in a slot lacks that clock ("缺卡"), without any record it is absence ("旷工").
 * Status numbers of the per-status lists (attendanceStatus): 1 出勤 2 迟到 3 早退 4 旷工 5 缺卡 6 休息
 * 7 加班 8 请假 9 外勤 10 出差 (StatisticsPersonNumDetailActivity, StatisticsEveryDayFragment).
 */
public final class AttendanceApi {
    private AttendanceApi() {
    }

    public static void register(Routes routes) {
        routes.add("attendance/getUserAttendanceClock", AttendanceApi::dayClock);
        routes.add("clockRecord/getMonthDayClockStatus", AttendanceApi::monthMarks);
        routes.add("attendance/submitAttendanceClock", AttendanceApi::submit);
        routes.add("attendanceGroup/getAttendanceGroupContent", AttendanceApi::rules);
        routes.add("attendance/getUserStatisticsDetail", AttendanceApi::userMonth);
        routes.add("attendanceClock/getUserAttendances", AttendanceApi::userByStatus);
        routes.add("attendance/getPersonalStatistic", AttendanceApi::userDay);
        routes.add("attendanceClock/getUserAttendanceStatistic", AttendanceApi::userSummary);
        routes.add("attendanceClock/getUserDayAttendanceStatistic", AttendanceApi::userDaySummary);
        routes.add("attendance/getCompanyStatisticsByAdmin", AttendanceApi::companyDayByDepartment);
        routes.add("attendanceClock/getCompanyAttendanceUserCount", AttendanceApi::companyCount);
        routes.add("attendance/getCompanyMonthStatisticsByAdmin", AttendanceApi::companyMonth);
        routes.add("attendanceClock/getDepartmentAttendances", AttendanceApi::companyMonthByDepartment);
        routes.add("attendance/getCompanyMonthDetailByAdmin", AttendanceApi::companyByStatus);
        routes.add("attendance/getDepartStatisticsByAdmin", AttendanceApi::departmentDay);
        routes.add("attendance/updateUserAttendanceClock", AttendanceApi::correct);
        routes.add("attendanceClock/updateAttendanceClock", AttendanceApi::correct);
    }

    // ----------------------------------------------------------------- evaluation

    /** One slot of one day: the record that counts (the last valid one) and its result. */
    static final class Slot {
        int ordinalNo;
        String scheduled;
        OfficeStore.ClockRecord rec;
        /** 0 nothing (yet), 1 normal, 2 late, 3 early, 4 lack. */
        int result;
        int minutes;
    }

    static final class Day {
        LocalDate date;
        OfficeStore.AttendanceGroup group;
        /** Before the group's since day: counts for nothing. */
        boolean outside;
        boolean workday;
        boolean past;
        Slot in;
        Slot off;
        boolean absent;
        boolean attended;
        double workHour;
        int out;
        int records;

        Slot slot(int ordinalNo) {
            return ordinalNo == 1 ? in : off;
        }
    }

    static Day evaluate(OfficeStore os, OfficeStore.AttendanceGroup g, int userId, LocalDate date) {
        LocalDate today = LocalDate.now();
        LocalDateTime now = LocalDateTime.now();
        Day d = new Day();
        d.date = date;
        d.group = g;
        d.outside = g.since != null && date.toString().compareTo(g.since) < 0;
        d.workday = !d.outside && OfficeStore.isWorkday(g, date);
        d.past = date.isBefore(today);
        d.in = new Slot();
        d.in.ordinalNo = 1;
        d.in.scheduled = g.clockIn;
        d.off = new Slot();
        d.off.ordinalNo = 2;
        d.off.scheduled = g.clockOff;
        String day = date.toString();
        for (OfficeStore.ClockRecord r : os.clockRecords) {
            if (r.userId == userId && r.date.equals(day) && r.valid) {
                Slot s = d.slot(r.ordinalNo);
                if (s != null && (s.rec == null || r.id > s.rec.id)) {
                    s.rec = r;
                }
            }
        }
        for (Slot s : new Slot[]{d.in, d.off}) {
            if (s.rec != null) {
                d.records++;
                if (s.rec.out) {
                    d.out++;
                }
                LocalTime at = OfficeStore.parseTime(s.rec.time).toLocalTime();
                LocalTime plan = LocalTime.parse(s.scheduled);
                s.result = s.rec.byAdmin && s.rec.status >= 2 && s.rec.status <= 5 ? Math.min(s.rec.status, 4) : 1;
                if (d.workday && !s.rec.byAdmin) {
                    if (s.ordinalNo == 1 && at.isAfter(plan.plusSeconds(59))) {
                        s.result = 2;
                        s.minutes = (int) ChronoUnit.MINUTES.between(plan, at);
                    } else if (s.ordinalNo == 2 && at.isBefore(plan)) {
                        s.result = 3;
                        s.minutes = (int) Math.max(1, ChronoUnit.MINUTES.between(at, plan));
                    }
                }
            } else if (d.workday) {
                if (d.past) {
                    s.result = 4;
                } else if (date.equals(today) && s.ordinalNo == 1 && now.toLocalTime().isAfter(LocalTime.parse(g.clockOff))) {
                    s.result = 4;
                }
            }
        }
        d.attended = d.in.rec != null || d.off.rec != null;
        d.absent = d.workday && d.past && !d.attended;
        if (d.in.rec != null && d.off.rec != null) {
            long minutes = ChronoUnit.MINUTES.between(OfficeStore.parseTime(d.in.rec.time), OfficeStore.parseTime(d.off.rec.time));
            d.workHour = Math.max(0, Math.round(minutes / 6.0) / 10.0);
        }
        return d;
    }

    /** The days from..to (to capped at today); empty when from is after today. */
    static List<Day> days(OfficeStore os, OfficeStore.AttendanceGroup g, int userId, LocalDate from, LocalDate to) {
        List<Day> out = new ArrayList<>();
        LocalDate end = to.isAfter(LocalDate.now()) ? LocalDate.now() : to;
        for (LocalDate d = from; !d.isAfter(end); d = d.plusDays(1)) {
            out.add(evaluate(os, g, userId, d));
        }
        return out;
    }

    /** What a range of days adds up to, for one user or (added together) for several. */
    static final class Tally {
        int users;
        int workdays;
        int attended;
        int late;
        int lateMinutes;
        int early;
        int earlyMinutes;
        int lack;
        int absent;
        int rest;
        int out;
        int records;
        double hourSum;
        int hourDays;
        int usersAttended;
        int usersLate;
        int usersEarly;
        int usersLack;
        int usersAbsent;
        int usersOut;

        void add(Day d) {
            if (d.outside && !d.attended) {
                return;
            }
            if (d.workday) {
                workdays++;
            } else {
                rest++;
            }
            if (d.attended) {
                attended++;
            }
            if (d.absent) {
                absent++;
            } else {
                for (Slot s : new Slot[]{d.in, d.off}) {
                    if (s.result == 2) {
                        late++;
                        lateMinutes += s.minutes;
                    } else if (s.result == 3) {
                        early++;
                        earlyMinutes += s.minutes;
                    } else if (s.result == 4) {
                        lack++;
                    }
                }
            }
            out += d.out;
            records += d.records;
            if (d.workHour > 0) {
                hourSum += d.workHour;
                hourDays++;
            }
        }

        /** Adds another user's tally; the users* fields count users with at least one such day. */
        void addUser(Tally t) {
            users++;
            workdays += t.workdays;
            attended += t.attended;
            late += t.late;
            lateMinutes += t.lateMinutes;
            early += t.early;
            earlyMinutes += t.earlyMinutes;
            lack += t.lack;
            absent += t.absent;
            rest += t.rest;
            out += t.out;
            records += t.records;
            hourSum += t.hourSum;
            hourDays += t.hourDays;
            usersAttended += t.attended > 0 ? 1 : 0;
            usersLate += t.late > 0 ? 1 : 0;
            usersEarly += t.early > 0 ? 1 : 0;
            usersLack += t.lack > 0 ? 1 : 0;
            usersAbsent += t.absent > 0 ? 1 : 0;
            usersOut += t.out > 0 ? 1 : 0;
        }

        double avgHour() {
            return hourDays == 0 ? 0 : Math.round(hourSum / hourDays * 10) / 10.0;
        }
    }

    static Tally tally(List<Day> days) {
        Tally t = new Tally();
        for (Day d : days) {
            t.add(d);
        }
        return t;
    }

    /** The members of attendance groups (active users), optionally only those in the given departments. */
    static List<Store.User> attendanceUsers(OfficeStore os, Set<Integer> departments) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : os.store.users()) {
            if (u.isDelete || u.isForbidden || os.groupOf(u.id) == null) {
                continue;
            }
            if (departments == null || departments.contains(u.departmentId)) {
                out.add(u);
            }
        }
        return out;
    }

    /** A department and all below it. */
    static Set<Integer> subtree(Store store, int departmentId) {
        Set<Integer> out = new LinkedHashSet<>();
        out.add(departmentId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Store.Department d : store.departments()) {
                if (out.contains(d.pid) && out.add(d.id)) {
                    grew = true;
                }
            }
        }
        return out;
    }

    /** Tally of several users over from..to. */
    static Tally tallyUsers(OfficeStore os, List<Store.User> users, LocalDate from, LocalDate to) {
        Tally all = new Tally();
        for (Store.User u : users) {
            all.addUser(tally(days(os, os.groupOf(u.id), u.id, from, to)));
        }
        return all;
    }

    // ----------------------------------------------------------------- request helpers

    static Store.User self(Call call) {
        return call.user();
    }

    /** The user a statistics call is about: userId when given (others only for administrators), else the caller. */
    static Store.User subject(Call call, int userId) {
        Store.User me = call.user();
        if (userId <= 0 || userId == me.id) {
            return me;
        }
        if (!OfficeStore.isAttendanceAdmin(me)) {
            throw ApiException.badRequest("没有查看他人考勤的权限");
        }
        Store.User u = call.store().user(userId);
        if (u == null || u.isDelete) {
            throw ApiException.badRequest("用户不存在: " + userId);
        }
        return u;
    }

    static void requireAdmin(Call call) {
        if (!OfficeStore.isAttendanceAdmin(call.user())) {
            throw ApiException.badRequest("没有考勤管理权限");
        }
    }

    static LocalDate date(Call call, String name) {
        LocalDate d = OfficeStore.parseDate(call.require(name));
        if (d == null) {
            throw ApiException.badRequest(name + " 应为 yyyy-MM-dd: " + call.param(name));
        }
        return d;
    }

    static LocalDate month(Call call, String name) {
        LocalDate d = OfficeStore.parseMonth(call.require(name));
        if (d == null) {
            throw ApiException.badRequest(name + " 应为 yyyy-MM: " + call.param(name));
        }
        return d;
    }

    /** year, month and (when not 0) day fields as a range: that day, or that month. */
    static LocalDate[] range(Call call) {
        int year = call.requireInt("year");
        int month = call.requireInt("month");
        int day = call.intParam("day", 0);
        try {
            if (day > 0) {
                LocalDate d = LocalDate.of(year, month, day);
                return new LocalDate[]{d, d};
            }
            LocalDate first = LocalDate.of(year, month, 1);
            return new LocalDate[]{first, first.plusMonths(1).minusDays(1)};
        } catch (RuntimeException e) {
            throw ApiException.badRequest("日期不正确: " + year + "-" + month + "-" + day);
        }
    }

    static LocalDate endOfMonth(LocalDate first) {
        return first.plusMonths(1).minusDays(1);
    }

    static String week(LocalDate d) {
        return new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}[d.getDayOfWeek().getValue() - 1];
    }

    static String hm(String time) {
        return time == null || time.length() < 16 ? "" : time.substring(11, 16);
    }

    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static double doubleParam(Call call, String name) {
        String v = call.param(name);
        try {
            return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("参数 " + name + " 不是数字: " + v);
        }
    }

    // ----------------------------------------------------------------- views

    static JsonObject attendanceUser(Store store, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("realName", u.realName);
        o.addProperty("departmentName", OfficeStore.departmentOf(store, u));
        o.addProperty("headImageUrl", u.headImageUrl == null ? "" : u.headImageUrl);
        o.addProperty("companyName", store.company().name);
        return o;
    }

    static JsonObject status(int type, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("name", name);
        return o;
    }

    static String slotName(Slot s) {
        switch (s.result) {
            case 1:
                return s.rec != null && s.rec.out ? "外勤" : "正常";
            case 2:
                return "迟到";
            case 3:
                return "早退";
            case 4:
                return "缺卡";
            default:
                return "未打卡";
        }
    }

    /** The group in the shape of AttendanceRules.AttendanceGroupContent. */
    static JsonObject groupView(OfficeStore.AttendanceGroup g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(g.id));
        o.addProperty("name", g.name);
        o.addProperty("userCount", String.valueOf(g.userIds.size()));
        JsonObject times = new JsonObject();
        JsonObject rule = new JsonObject();
        rule.addProperty("title", "考勤时间");
        JsonArray content = new JsonArray();
        content.add(workDaysText(g) + " " + g.clockIn + "-" + g.clockOff);
        rule.add("content", content);
        times.add("clockTime", rule);
        JsonObject elastic = new JsonObject();
        elastic.addProperty("title", "打卡规则");
        elastic.addProperty("content", g.clockIn + " 后打上班卡记迟到，" + g.clockOff + " 前打下班卡记早退");
        times.add("elasticRule", elastic);
        o.add("clockTime", times);
        JsonObject range = new JsonObject();
        range.addProperty("title", "考勤范围");
        range.addProperty("address", g.address);
        range.addProperty("content", g.address + " " + g.effectiveDistance + " 米内");
        range.addProperty("gpsX", g.gpsX);
        range.addProperty("gpsY", g.gpsY);
        range.addProperty("effectiveDistance", g.effectiveDistance);
        o.add("range", range);
        return o;
    }

    static String workDaysText(OfficeStore.AttendanceGroup g) {
        String[] names = {"一", "二", "三", "四", "五", "六", "日"};
        StringBuilder sb = new StringBuilder("周");
        for (int d : g.workDays) {
            if (sb.length() > 1) {
                sb.append("、");
            }
            sb.append(names[d - 1]);
        }
        return sb.toString();
    }

    static String ruleText(OfficeStore.AttendanceGroup g) {
        return g.name + "：" + workDaysText(g) + " 上班 " + g.clockIn + "，下班 " + g.clockOff;
    }

    /** AttendanceClock.ClockRecord. */
    static JsonObject recordView(OfficeStore os, OfficeStore.ClockRecord r, int result) {
        Store store = os.store;
        Store.User u = store.user(r.userId);
        OfficeStore.AttendanceGroup g = os.attendanceGroup(r.groupId);
        LocalDate day = LocalDate.parse(r.date);
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("groupId", r.groupId);
        o.addProperty("userId", r.userId);
        o.addProperty("clockType", r.ordinalNo);
        o.addProperty("clockResult", result);
        o.addProperty("clockGpsX", r.gpsX);
        o.addProperty("clockGpsY", r.gpsY);
        o.addProperty("clockTime", r.time);
        o.addProperty("clockAddress", r.address == null ? "" : r.address);
        if (r.photoPath != null) {
            o.addProperty("clockPhotoPath", r.photoPath);
        }
        o.addProperty("departmentName", OfficeStore.departmentOf(store, u));
        o.addProperty("realName", u == null ? "" : u.realName);
        o.addProperty("clockDeviceName", r.deviceName == null ? "" : r.deviceName);
        o.addProperty("attendanceDate", r.date);
        o.addProperty("attendanceDateWeek", week(day));
        o.addProperty("attendanceTime", g == null ? "" : r.ordinalNo == 1 ? g.clockIn : g.clockOff);
        o.addProperty("attendanceGroupName", g == null ? "" : g.name);
        o.addProperty("clockRemark", r.remark == null ? "" : r.remark);
        o.addProperty("abnormalClockReason", r.remark == null ? "" : r.remark);
        o.addProperty("ordinalNo", r.ordinalNo);
        o.addProperty("isClockOut", r.out);
        o.addProperty("companyId", store.company().id);
        o.addProperty("isValid", r.valid);
        return o;
    }

    /** CheckOn.UserAttendances for one slot of a day (the day's clock list of StatisticsClockActivity). */
    static JsonObject slotAttendance(OfficeStore os, Store.User u, Day d, Slot s) {
        JsonObject o = new JsonObject();
        OfficeStore.ClockRecord r = s.rec;
        o.addProperty("id", r == null ? 0 : r.id);
        o.addProperty("groupId", d.group.id);
        o.addProperty("userId", u.id);
        o.addProperty("realName", u.realName);
        o.addProperty("departmentName", OfficeStore.departmentOf(os.store, u));
        o.addProperty("clockTime", r == null ? "" : hm(r.time));
        o.addProperty("clockActualTime", r == null ? "" : hm(r.time));
        if (r != null && r.photoPath != null) {
            o.addProperty("clockPhotoPath", r.photoPath);
        }
        o.addProperty("clockAddress", r == null || r.address == null ? "" : r.address);
        o.addProperty("clockType", s.ordinalNo);
        o.addProperty("clockGpsX", r == null ? 0 : r.gpsX);
        o.addProperty("clockGpsY", r == null ? 0 : r.gpsY);
        o.addProperty("isValid", r != null);
        o.addProperty("clockResult", s.result);
        o.addProperty("minutes", s.minutes);
        o.addProperty("ordinalNo", s.ordinalNo);
        o.addProperty("workDayType", d.workday ? 1 : 0);
        o.addProperty("attendanceStatus", d.absent ? 4 : s.result == 4 ? 5 : s.result);
        // the app shows a slot updated by an administrator as 正常（管理员修改）; one corrected to another status shows that status
        o.addProperty("isUpdateByAdmin", r != null && r.byAdmin && s.result == 1);
        o.addProperty("isClockOut", r != null && r.out);
        o.addProperty("attendanceTime", s.scheduled);
        o.addProperty("attendanceTimeStr", s.scheduled);
        o.addProperty("clockRemark", r == null || r.remark == null ? "" : r.remark);
        o.addProperty("attendanceDate", d.date.toString());
        o.addProperty("attendanceDateWeek", week(d.date));
        return o;
    }

    /** CheckOn.CheckOnStatisticData from a tally (both the *Count and the *Day names). */
    static JsonObject statisticData(Tally t) {
        JsonObject o = new JsonObject();
        o.addProperty("allCount", t.users);
        o.addProperty("attendanceCount", t.attended);
        o.addProperty("attendanceDay", t.attended);
        o.addProperty("lateCount", t.late);
        o.addProperty("lateDay", t.late);
        o.addProperty("leaveEarlyCount", t.early);
        o.addProperty("leaveEarlyDay", t.early);
        o.addProperty("absenteeismCount", t.absent);
        o.addProperty("absenteeismDay", t.absent);
        o.addProperty("lackClockCount", t.lack);
        o.addProperty("lackClockDay", t.lack);
        o.addProperty("restCount", t.rest);
        o.addProperty("restDay", t.rest);
        o.addProperty("outAttendanceCount", t.out);
        o.addProperty("overtimeCount", 0);
        o.addProperty("overtimeHour", 0);
        o.addProperty("leaveCount", 0);
        o.addProperty("leaveHour", 0);
        o.addProperty("onBusinessCount", 0);
        return o;
    }

    /** StatisticsEveryDay.StatisticsDeparment of a department and the tally of its people. */
    static JsonObject departmentRow(Store store, Store.Department dep, Tally t) {
        JsonObject row = new JsonObject();
        JsonObject d = new JsonObject();
        d.addProperty("id", dep.id);
        d.addProperty("pid", dep.pid);
        d.addProperty("name", dep.name);
        d.addProperty("userCount", t.users);
        d.addProperty("type", dep.type);
        row.add("deparment", d);
        JsonObject s = new JsonObject();
        s.addProperty("id", dep.id);
        s.addProperty("pid", dep.pid);
        s.addProperty("name", dep.name);
        s.addProperty("supposedToCome", t.workdays);
        s.addProperty("actualClock", t.attended);
        s.addProperty("notClock", Math.max(0, t.workdays - t.attended));
        s.addProperty("absentClock", t.absent);
        s.addProperty("leaveClock", 0);
        s.addProperty("lateClock", t.late);
        s.addProperty("earlyClock", t.early);
        s.addProperty("outClock", t.out);
        s.addProperty("lackClock", t.lack);
        s.addProperty("userCount", t.users);
        row.add("statistics", s);
        return row;
    }

    // ----------------------------------------------------------------- the day of the clock screen

    /**
     * POST attendance/getUserAttendanceClock (attendanceDate yyyy-MM-dd): bean.AttendanceClock,
     * data.attendanceClockData: the caller's two slots of that day (isClock with clockType on the
     * one to clock now, status on the clocked or missed ones), the group, its places and the day's records.
     */
    static Object dayClock(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store store = call.store();
        Store.User me = call.user();
        LocalDate date = date(call, "attendanceDate");
        synchronized (os) {
            OfficeStore.AttendanceGroup g = os.groupOf(me.id);
            JsonObject c = new JsonObject();
            c.addProperty("isAttendance", g != null);
            c.add("user", Views.user(store, me));
            c.addProperty("companyName", store.company().name);
            c.addProperty("departmentName", OfficeStore.departmentOf(store, me));
            JsonArray slots = new JsonArray();
            JsonArray records = new JsonArray();
            if (g != null) {
                Day d = evaluate(os, g, me.id, date);
                c.addProperty("rule", ruleText(g));
                c.add("group", groupView(g));
                JsonArray places = new JsonArray();
                JsonObject place = new JsonObject();
                place.addProperty("address", g.address);
                place.addProperty("gpsX", g.gpsX);
                place.addProperty("gpsY", g.gpsY);
                places.add(place);
                c.add("addressAttendances", places);
                c.addProperty("workHour", (int) d.workHour);
                int corrections = 0;
                for (OfficeStore.ClockRecord r : os.clockRecords) {
                    if (r.userId == me.id && r.byAdmin && r.date.substring(0, 7).equals(date.toString().substring(0, 7))) {
                        corrections++;
                    }
                    if (r.userId == me.id && r.date.equals(date.toString())) {
                        records.add(recordView(os, r, r.valid && d.slot(r.ordinalNo) != null && d.slot(r.ordinalNo).rec == r
                                ? d.slot(r.ordinalNo).result : 0));
                    }
                }
                c.addProperty("clockCount", corrections);
                if (d.workday) {
                    boolean today = date.equals(LocalDate.now());
                    int clockNow = !today ? 0 : d.in.rec == null ? 1 : d.off.rec == null ? 2 : 0;
                    for (Slot s : new Slot[]{d.in, d.off}) {
                        slots.add(slotView(me, d, s, clockNow == s.ordinalNo));
                    }
                }
            }
            c.add("attendanceClock", slots);
            c.add("clockRecordList", records);
            JsonObject data = new JsonObject();
            data.add("attendanceClockData", c);
            return Json.ok(data);
        }
    }

    /** AttendanceClock.Attendance: one slot row of ClockAttendanceAdapter (type 1 clock-in, 2 clock-off). */
    static JsonObject slotView(Store.User me, Day d, Slot s, boolean clockNow) {
        JsonObject o = new JsonObject();
        o.addProperty("ordinalNo", s.ordinalNo);
        o.addProperty("type", s.ordinalNo);
        o.addProperty("isClock", clockNow);
        o.addProperty("attendanceDate", d.date.toString());
        o.addProperty("attendanceDay", d.date.getDayOfMonth());
        o.addProperty("attendanceTime", s.scheduled);
        o.addProperty("attendanceTimeStr", s.scheduled);
        o.addProperty("headImageUrl", me.headImageUrl == null ? "" : me.headImageUrl);
        if (clockNow) {
            LocalTime now = LocalTime.now();
            LocalTime plan = LocalTime.parse(s.scheduled);
            if (s.ordinalNo == 1) {
                o.add("clockType", now.isAfter(plan.plusSeconds(59)) ? status(2, "迟到打卡") : status(1, "上班打卡"));
            } else {
                o.add("clockType", now.isBefore(plan) ? status(3, "早退打卡") : status(1, "下班打卡"));
            }
            o.addProperty("isDistance", true);
        } else if (s.rec != null || s.result == 4) {
            if (d.absent) {
                o.add("status", status(5, "旷工"));
            } else if (s.result == 1 && s.rec.out) {
                o.add("status", status(6, "外勤"));
            } else {
                o.add("status", status(s.result, slotName(s)));
            }
        }
        OfficeStore.ClockRecord r = s.rec;
        JsonArray recs = new JsonArray();
        if (r != null) {
            o.addProperty("clockTime", r.time);
            o.addProperty("clockInAddress", r.address == null ? "" : r.address);
            o.addProperty("reson", r.remark == null ? "" : r.remark);
            o.addProperty("isDistance", !r.out);
            o.addProperty("isOutClock", r.out);
            JsonObject rec = new JsonObject();
            rec.addProperty("id", r.id);
            rec.addProperty("clockAddress", r.address == null ? "" : r.address);
            if (r.photoPath != null) {
                rec.addProperty("clockPhotoPath", r.photoPath);
            }
            rec.addProperty("abnormalClockReason", r.remark == null ? "" : r.remark);
            rec.addProperty("clockTime", r.time);
            rec.addProperty("isClockOut", r.out);
            rec.addProperty("ordinalNo", r.ordinalNo);
            rec.addProperty("clockType", r.ordinalNo);
            rec.addProperty("clockResult", s.result);
            rec.addProperty("isValid", r.valid);
            recs.add(rec);
        }
        o.add("clockRecord", recs);
        return o;
    }

    /**
     * POST clockRecord/getMonthDayClockStatus (startTime, endTime, "yyyy-M-d"): bean.ClockStatus, one
     * entry per finished workday of the caller in the range: clockstatus 1 all normal, 2 something missing or wrong.
     */
    static Object monthMarks(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        LocalDate from = date(call, "startTime");
        LocalDate to = date(call, "endTime");
        synchronized (os) {
            JsonArray out = new JsonArray();
            OfficeStore.AttendanceGroup g = os.groupOf(me.id);
            if (g != null) {
                for (Day d : days(os, g, me.id, from, to)) {
                    if (!d.workday || (!d.past && (d.in.rec == null || d.off.rec == null))) {
                        continue;
                    }
                    boolean ok = !d.absent && d.in.result == 1 && d.off.result == 1;
                    JsonObject o = new JsonObject();
                    o.addProperty("clockstatus", ok ? 1 : 2);
                    o.addProperty("attendance_date", d.date.toString());
                    out.add(o);
                }
            }
            return Json.ok(out);
        }
    }

    /**
     * POST attendance/submitAttendanceClock, multipart: nowTime, methodType, clockType (1 in, 2 off),
     * ordinalNo, address, gpsX (longitude), gpsY (latitude), clockReason (remark), clockDeviceName and
     * the photo part "attendanceFace". The server's clock decides the time; a place farther than the
     * group's effectiveDistance is a field clock ("外勤"). Clocking off again replaces the earlier clock-off.
     */
    static Object submit(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        int ordinal = call.intParam("ordinalNo", -1);
        if (ordinal != 1 && ordinal != 2) {
            ordinal = call.intParam("clockType", -1);
        }
        if (ordinal != 1 && ordinal != 2) {
            throw ApiException.badRequest("打卡类型不正确");
        }
        double lng = doubleParam(call, "gpsX");
        double lat = doubleParam(call, "gpsY");
        List<Call.Upload> photos = call.uploads("attendanceFace");
        if (photos.isEmpty()) {
            photos = call.uploads();
        }
        synchronized (os) {
            OfficeStore.AttendanceGroup g = os.groupOf(me.id);
            if (g == null) {
                throw ApiException.badRequest("您不在考勤组中，无需打卡");
            }
            LocalDate today = LocalDate.now();
            if (!OfficeStore.isWorkday(g, today)) {
                throw ApiException.badRequest("今天是休息日，无需打卡");
            }
            Day before = evaluate(os, g, me.id, today);
            if (ordinal == 1 && before.in.rec != null) {
                throw ApiException.badRequest("今天已打过上班卡");
            }
            OfficeStore.ClockRecord r = new OfficeStore.ClockRecord();
            r.id = os.nextId();
            r.userId = me.id;
            r.groupId = g.id;
            r.date = today.toString();
            r.ordinalNo = ordinal;
            r.time = OfficeStore.now();
            r.address = call.param("address");
            r.gpsX = lng;
            r.gpsY = lat;
            r.remark = call.param("clockReason");
            r.deviceName = call.param("clockDeviceName");
            r.out = (lng == 0 && lat == 0) || distance(lng, lat, g.gpsX, g.gpsY) > g.effectiveDistance;
            if (!photos.isEmpty()) {
                r.photoPath = os.keep("attendance/" + me.id, photos.get(0), me.id);
            }
            for (OfficeStore.ClockRecord old : os.clockRecords) {
                if (old.userId == me.id && old.date.equals(r.date) && old.ordinalNo == ordinal) {
                    old.valid = false;
                }
            }
            os.clockRecords.add(r);
            Slot s = evaluate(os, g, me.id, today).slot(ordinal);
            String msg = (ordinal == 1 ? (s.result == 2 ? "迟到打卡成功" : "上班打卡成功")
                    : (s.result == 3 ? "早退打卡成功" : "下班打卡成功")) + (r.out ? "（外勤）" : "");
            JsonObject reply = Json.ok();
            reply.addProperty("msg", msg);
            return reply;
        }
    }

    /** POST attendanceGroup/getAttendanceGroupContent (id): bean.AttendanceRules, data.attendanceGroupContent. */
    static Object rules(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        int id = call.intParam("id", 0);
        synchronized (os) {
            OfficeStore.AttendanceGroup g = id > 0 ? os.attendanceGroup(id) : os.groupOf(call.user().id);
            if (g == null) {
                throw ApiException.badRequest("考勤组不存在");
            }
            JsonObject data = new JsonObject();
            data.add("attendanceGroupContent", groupView(g));
            return Json.ok(data);
        }
    }

    // ----------------------------------------------------------------- one user

    /**
     * POST attendance/getUserStatisticsDetail (attendanceMonth "yyyy-MM", userId): bean.StatisticsMy,
     * the month of the caller (or of userId, for administrators): averages, counts and the days behind each.
     */
    static Object userMonth(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User u = subject(call, call.intParam("userId", 0));
        LocalDate first = month(call, "attendanceMonth");
        synchronized (os) {
            OfficeStore.AttendanceGroup g = os.groupOf(u.id);
            JsonObject data = new JsonObject();
            JsonArray hours = new JsonArray();
            JsonArray attended = new JsonArray();
            JsonArray rest = new JsonArray();
            JsonArray late = new JsonArray();
            JsonArray early = new JsonArray();
            JsonArray lack = new JsonArray();
            JsonArray absent = new JsonArray();
            JsonArray out = new JsonArray();
            Tally t = new Tally();
            if (g != null) {
                for (Day d : days(os, g, u.id, first, endOfMonth(first))) {
                    t.add(d);
                    String day = d.date.toString();
                    if (d.workHour > 0) {
                        JsonObject r = record(day);
                        r.addProperty("workHour", d.workHour);
                        hours.add(r);
                    }
                    if (d.attended) {
                        attended.add(record(day));
                    }
                    if (!d.workday && !d.outside) {
                        rest.add(record(day));
                    }
                    if (d.absent) {
                        absent.add(record(day));
                        continue;
                    }
                    for (Slot s : new Slot[]{d.in, d.off}) {
                        JsonObject r = record(day);
                        r.addProperty("minute", s.minutes);
                        r.addProperty("attendanceTime", day + " " + s.scheduled);
                        if (s.result == 2) {
                            late.add(r);
                        } else if (s.result == 3) {
                            early.add(r);
                        } else if (s.result == 4) {
                            lack.add(r);
                        }
                        if (s.rec != null && s.rec.out) {
                            JsonObject o = record(day);
                            o.addProperty("address", s.rec.address == null ? "" : s.rec.address);
                            out.add(o);
                        }
                    }
                }
            }
            JsonArray shifts = new JsonArray();
            if (g != null && t.attended > 0) {
                JsonObject shift = new JsonObject();
                shift.addProperty("workingShiftId", g.id);
                shift.addProperty("workingShiftName", g.name + " " + g.clockIn + "-" + g.clockOff);
                shift.addProperty("shiftCount", t.attended);
                shifts.add(shift);
            }
            data.addProperty("workHour", t.avgHour());
            data.addProperty("attendanceDay", t.attended);
            data.addProperty("attendanceShift", t.attended);
            data.addProperty("restDay", t.rest);
            data.addProperty("lateCount", t.late);
            data.addProperty("earlyCount", t.early);
            data.addProperty("lackCount", t.lack);
            data.addProperty("absentCount", t.absent);
            data.addProperty("outCount", t.out);
            data.addProperty("leaveHour", 0);
            data.addProperty("overtimeHour", 0);
            data.addProperty("onBusinessCount", 0);
            data.add("workHourRecord", hours);
            data.add("attendanceDayRecord", attended);
            data.add("attendanceShiftRecord", shifts);
            data.add("restDayRecord", rest);
            data.add("lateRecord", late);
            data.add("ealryRecord", early);
            data.add("lackRecord", lack);
            data.add("absentRecord", absent);
            data.add("outClockRecord", out);
            data.add("leaveRecords", new JsonArray());
            data.add("overtimeRecords", new JsonArray());
            data.add("onBusinessRecords", new JsonArray());
            return Json.ok(data);
        }
    }

    private static JsonObject record(String day) {
        JsonObject r = new JsonObject();
        r.addProperty("attendanceDate", day);
        return r;
    }

    /**
     * POST attendanceClock/getUserAttendances ([attendanceStatus], userId, year, month): bean.CheckOn,
     * data.userAttendances: the days (or clocks) of that month with that status, data.total their
     * number, data.user the person. Without attendanceStatus every day with its main status.
     */
    static Object userByStatus(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User u = subject(call, call.intParam("userId", 0));
        int wanted = call.intParam("attendanceStatus", -1);
        LocalDate[] range = range(call);
        synchronized (os) {
            OfficeStore.AttendanceGroup g = os.groupOf(u.id);
            JsonArray rows = new JsonArray();
            if (g != null) {
                for (Day d : days(os, g, u.id, range[0], range[1])) {
                    for (JsonObject row : statusRows(os, u, d)) {
                        if (wanted < 0 ? !row.has("main") : row.get("attendanceStatus").getAsInt() == wanted) {
                            row.remove("main");
                            rows.add(row);
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", rows.size());
            data.addProperty("count", rows.size());
            data.add("user", attendanceUser(call.store(), u));
            data.add("userAttendances", rows);
            return Json.ok(data);
        }
    }

    /**
     * The status rows of a day: one per status it has (attended, late, early, lack, field clock,
     * absent, rest); rows other than the day's main one carry a "main" marker for the caller to drop.
     */
    static List<JsonObject> statusRows(OfficeStore os, Store.User u, Day d) {
        List<JsonObject> rows = new ArrayList<>();
        int main;
        if (d.outside && !d.attended) {
            return rows;
        } else if (!d.workday && !d.attended) {
            main = 6;
        } else if (d.absent) {
            main = 4;
        } else if (d.in.result == 2) {
            main = 2;
        } else if (d.off.result == 3) {
            main = 3;
        } else if (d.in.result == 4 || d.off.result == 4) {
            main = 5;
        } else if (d.attended) {
            main = 1;
        } else {
            return rows;
        }
        String plan = d.group.clockIn + "-" + d.group.clockOff;
        String actual = (d.in.rec == null ? "--" : hm(d.in.rec.time)) + "-" + (d.off.rec == null ? "--" : hm(d.off.rec.time));
        if (d.attended) {
            rows.add(statusRow(os, u, d, 1, plan, actual, 0, main));
        }
        if (d.absent) {
            rows.add(statusRow(os, u, d, 4, plan, "", 0, main));
        }
        if (!d.workday && !d.attended) {
            rows.add(statusRow(os, u, d, 6, "", "", 0, main));
        }
        if (!d.absent) {
            for (Slot s : new Slot[]{d.in, d.off}) {
                String label = (s.ordinalNo == 1 ? "上班 " : "下班 ") + s.scheduled;
                if (s.result == 2) {
                    rows.add(statusRow(os, u, d, 2, label, hm(s.rec.time), s.minutes, main));
                } else if (s.result == 3) {
                    rows.add(statusRow(os, u, d, 3, label, hm(s.rec.time), s.minutes, main));
                } else if (s.result == 4) {
                    rows.add(statusRow(os, u, d, 5, label, "", 0, main));
                }
                if (s.rec != null && s.rec.out) {
                    rows.add(statusRow(os, u, d, 9, label, hm(s.rec.time), 0, main));
                }
            }
        }
        return rows;
    }

    private static JsonObject statusRow(OfficeStore os, Store.User u, Day d, int status, String clockTime,
                                        String actual, int minutes, int main) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("realName", u.realName);
        o.addProperty("departmentName", OfficeStore.departmentOf(os.store, u));
        o.addProperty("groupId", d.group.id);
        o.addProperty("attendanceDate", d.date.toString());
        o.addProperty("attendanceDateWeek", week(d.date));
        o.addProperty("time", d.date.toString());
        o.addProperty("clockTime", clockTime);
        o.addProperty("clockActualTime", actual);
        o.addProperty("minutes", minutes);
        o.addProperty("attendanceStatus", status);
        o.addProperty("workDayType", d.workday ? 1 : 0);
        if (status != main) {
            o.addProperty("main", false);
        }
        return o;
    }

    /**
     * POST attendance/getPersonalStatistic (attendanceDate, userId): bean.CheckOn with data.user and
     * data.personalStatistic: the day's clocks per slot (clockRecordList), their number, the rule and the hours.
     */
    static Object userDay(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User u = subject(call, call.intParam("userId", 0));
        LocalDate date = date(call, "attendanceDate");
        synchronized (os) {
            OfficeStore.AttendanceGroup g = os.groupOf(u.id);
            JsonObject stat = new JsonObject();
            JsonArray list = new JsonArray();
            stat.add("user", attendanceUser(call.store(), u));
            if (g != null) {
                Day d = evaluate(os, g, u.id, date);
                if (d.workday || d.attended) {
                    for (Slot s : new Slot[]{d.in, d.off}) {
                        list.add(slotAttendance(os, u, d, s));
                    }
                }
                stat.addProperty("clockCount", d.records);
                stat.addProperty("rule", ruleText(g));
                stat.addProperty("workHour", d.workHour);
                stat.addProperty("dateType", d.workday ? 1 : 2);
            }
            stat.add("clockRecordList", list);
            JsonObject data = new JsonObject();
            data.add("user", attendanceUser(call.store(), u));
            data.add("personalStatistic", stat);
            return Json.ok(data);
        }
    }

    /** POST attendanceClock/getUserAttendanceStatistic (userId, year, month[, day]): data.user and data.attendanceStatistic. */
    static Object userSummary(Call call) {
        Store.User u = subject(call, call.intParam("userId", 0));
        LocalDate[] range = range(call);
        return summary(call, u, range[0], range[1]);
    }

    /**
     * POST attendanceClock/getUserDayAttendanceStatistic (userId, attendanceDate): as above for that
     * day ("yyyy-MM-dd") or month ("yyyy-MM").
     */
    static Object userDaySummary(Call call) {
        Store.User u = subject(call, call.intParam("userId", 0));
        String text = call.require("attendanceDate");
        LocalDate day = text.trim().split("-").length >= 3 ? OfficeStore.parseDate(text) : null;
        if (day != null) {
            return summary(call, u, day, day);
        }
        LocalDate first = OfficeStore.parseMonth(text);
        if (first == null) {
            throw ApiException.badRequest("attendanceDate 应为 yyyy-MM-dd 或 yyyy-MM: " + text);
        }
        return summary(call, u, first, endOfMonth(first));
    }

    private static Object summary(Call call, Store.User u, LocalDate from, LocalDate to) {
        OfficeStore os = OfficeStore.of(call.store());
        synchronized (os) {
            List<Store.User> one = new ArrayList<>();
            if (os.groupOf(u.id) != null) {
                one.add(u);
            }
            Tally t = tallyUsers(os, one, from, to);
            JsonObject data = new JsonObject();
            data.add("user", attendanceUser(call.store(), u));
            data.add("attendanceStatistic", statisticData(t));
            return Json.ok(data);
        }
    }

    // ----------------------------------------------------------------- company (administrators)

    /**
     * POST attendance/getCompanyStatisticsByAdmin (attendanceDate "yyyy-M-d"): bean.StatisticsEveryDay,
     * one row per top department (its people and those of the departments below), plus dateType
     * (1 workday, 2 rest day) beside data.
     */
    static Object companyDayByDepartment(Call call) {
        requireAdmin(call);
        LocalDate day = date(call, "attendanceDate");
        return byDepartment(call, day, day, true);
    }

    /** POST attendanceClock/getDepartmentAttendances (year, month[, day]): the same rows for a month (or day). */
    static Object companyMonthByDepartment(Call call) {
        requireAdmin(call);
        LocalDate[] range = range(call);
        return byDepartment(call, range[0], range[1], false);
    }

    private static Object byDepartment(Call call, LocalDate from, LocalDate to, boolean withDateType) {
        OfficeStore os = OfficeStore.of(call.store());
        Store store = call.store();
        synchronized (os) {
            JsonArray rows = new JsonArray();
            for (Store.Department dep : store.departments()) {
                if (dep.pid != 0 || dep.isDelete) {
                    continue;
                }
                Tally t = tallyUsers(os, attendanceUsers(os, subtree(store, dep.id)), from, to);
                rows.add(departmentRow(store, dep, t));
            }
            JsonObject reply = Json.ok(rows);
            if (withDateType) {
                OfficeStore.AttendanceGroup g = os.attendanceGroups.isEmpty() ? null : os.attendanceGroups.get(0);
                reply.addProperty("dateType", OfficeStore.isWorkday(g, from) ? 1 : 2);
            }
            return reply;
        }
    }

    /**
     * POST attendanceClock/getCompanyAttendanceUserCount (year, month, day; day 0 the whole month):
     * bean.CheckOn, data.attendanceUserCount: the company's people and what their days add up to.
     */
    static Object companyCount(Call call) {
        requireAdmin(call);
        LocalDate[] range = range(call);
        OfficeStore os = OfficeStore.of(call.store());
        synchronized (os) {
            Tally t = tallyUsers(os, attendanceUsers(os, null), range[0], range[1]);
            JsonObject data = new JsonObject();
            JsonObject count = statisticData(t);
            data.add("attendanceUserCount", count);
            data.add("attendanceStatistic", count);
            return Json.ok(data);
        }
    }

    /**
     * POST attendance/getCompanyMonthStatisticsByAdmin (attendanceMonth "yyyy-M"): bean.StatisticsEveryMonth,
     * how many people attended, were late, left early, lacked a clock, were absent or clocked in the field.
     */
    static Object companyMonth(Call call) {
        requireAdmin(call);
        LocalDate first = month(call, "attendanceMonth");
        OfficeStore os = OfficeStore.of(call.store());
        Store store = call.store();
        synchronized (os) {
            Tally t = tallyUsers(os, attendanceUsers(os, null), first, endOfMonth(first));
            JsonObject o = new JsonObject();
            o.addProperty("id", store.company().id);
            o.addProperty("pid", 0);
            o.addProperty("name", store.company().name);
            o.addProperty("userCount", t.users);
            o.addProperty("allCount", t.users);
            o.addProperty("attendanceUserCount", t.usersAttended);
            o.addProperty("lateUserCount", t.usersLate);
            o.addProperty("earlyUserCount", t.usersEarly);
            o.addProperty("outUserCount", t.usersOut);
            o.addProperty("lackUserCount", t.usersLack);
            o.addProperty("absentUserCount", t.usersAbsent);
            o.addProperty("attendanceCount", t.attended);
            o.addProperty("restCount", t.users == 0 ? 0 : t.rest / t.users);
            o.addProperty("avgWorkHour", t.avgHour());
            o.addProperty("supposedToCome", t.workdays);
            o.addProperty("actualClock", t.attended);
            o.addProperty("notClock", Math.max(0, t.workdays - t.attended));
            o.addProperty("leaveClock", 0);
            o.addProperty("type", 0);
            return Json.ok(o);
        }
    }

    /**
     * POST attendance/getCompanyMonthDetailByAdmin (attendanceMonth "yyyy-M" or "yyyy-M-d", type):
     * bean.StatisticsMonthPerson, the people behind one figure of the month (or day). type follows
     * StatisticsPersonNumActivity (its status + 1): 1 work hours (the people who attended), 2 late, 3 early, 4 lack, 5 absent,
     * 6 field clock, 7 rest, 8 overtime, 9 leave, 10 field clock, 11 business trip.
     */
    static Object companyByStatus(Call call) {
        requireAdmin(call);
        String text = call.require("attendanceMonth");
        int type = call.requireInt("type");
        LocalDate from;
        LocalDate to;
        LocalDate day = text.trim().split("-").length >= 3 ? OfficeStore.parseDate(text) : null;
        if (day != null) {
            from = day;
            to = day;
        } else {
            from = month(call, "attendanceMonth");
            to = endOfMonth(from);
        }
        OfficeStore os = OfficeStore.of(call.store());
        Store store = call.store();
        synchronized (os) {
            JsonArray rows = new JsonArray();
            for (Store.User u : attendanceUsers(os, null)) {
                Tally t = tally(days(os, os.groupOf(u.id), u.id, from, to));
                int count;
                int minute = 0;
                switch (type) {
                    case 1:
                        count = t.attended;
                        break;
                    case 2:
                        count = t.late;
                        minute = t.lateMinutes;
                        break;
                    case 3:
                        count = t.early;
                        minute = t.earlyMinutes;
                        break;
                    case 4:
                        count = t.lack;
                        break;
                    case 5:
                        count = t.absent;
                        break;
                    case 6:
                    case 10:
                        count = t.out;
                        break;
                    case 7:
                        count = t.rest;
                        break;
                    default:
                        count = 0;
                }
                if (count == 0) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("userId", u.id);
                o.addProperty("realName", u.realName);
                o.addProperty("headImageUrl", u.headImageUrl == null ? "" : u.headImageUrl);
                o.addProperty("departmentId", u.departmentId);
                o.addProperty("departmentName", OfficeStore.departmentOf(store, u));
                o.addProperty("workHour", t.avgHour());
                o.addProperty("minute", minute);
                o.addProperty("count", count);
                o.addProperty("attendanceStatus", type);
                rows.add(o);
            }
            return Json.ok(rows);
        }
    }

    /**
     * POST attendance/getDepartStatisticsByAdmin (attendanceDate, departmentId): bean.StatisticsDepart,
     * the people of the department and those below it (as its counts) on that day with the state of each slot; day 0 ("yyyy-M-0", the
     * monthly statistics) gives each person's figures of that month instead.
     */
    static Object departmentDay(Call call) {
        requireAdmin(call);
        String asked = call.require("attendanceDate");
        String[] parts = asked.trim().split("-");
        LocalDate first = parts.length == 3 && parts[2].trim().equals("0") ? OfficeStore.parseMonth(asked) : null;
        LocalDate day = first != null ? first : date(call, "attendanceDate");
        int departmentId = call.requireInt("departmentId");
        OfficeStore os = OfficeStore.of(call.store());
        Store store = call.store();
        synchronized (os) {
            JsonArray rows = new JsonArray();
            for (Store.User u : attendanceUsers(os, subtree(store, departmentId))) {
                if (first != null) {
                    rows.add(departmentMonthRow(store, u, tally(days(os, os.groupOf(u.id), u.id, first, endOfMonth(first)))));
                    continue;
                }
                Day d = evaluate(os, os.groupOf(u.id), u.id, day);
                JsonArray statuses = new JsonArray();
                int main;
                if (d.outside && !d.attended) {
                    statuses.add(statusItem(0, "未考勤"));
                    main = 0;
                } else if (!d.workday && !d.attended) {
                    statuses.add(statusItem(6, "休息"));
                    main = 6;
                } else if (d.absent) {
                    main = 4;
                } else {
                    for (Slot s : new Slot[]{d.in, d.off}) {
                        String name = (s.ordinalNo == 1 ? "上班" : "下班") + slotName(s);
                        statuses.add(statusItem(s.result, name));
                    }
                    main = d.in.result == 2 ? 2 : d.off.result == 3 ? 3 : (d.in.result == 4 || d.off.result == 4) ? 5 : d.attended ? 1 : 0;
                }
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < statuses.size(); i++) {
                    if (i > 0) {
                        text.append(",");
                    }
                    text.append(statuses.get(i).getAsJsonObject().getAsJsonObject("statusType").get("name").getAsString());
                }
                JsonObject o = new JsonObject();
                o.addProperty("departmentName", OfficeStore.departmentOf(store, u));
                o.addProperty("userId", u.id);
                o.addProperty("headImageUrl", u.headImageUrl == null ? "" : u.headImageUrl);
                o.addProperty("realName", u.realName);
                o.addProperty("userName", u.realName);
                o.addProperty("status", d.absent ? "旷工" : text.toString());
                o.addProperty("count", d.records);
                o.addProperty("isAbsent", d.absent);
                o.addProperty("attendanceStatus", main);
                o.add("statusList", statuses);
                rows.add(o);
            }
            return Json.ok(rows);
        }
    }

    /** A person's row of getDepartStatisticsByAdmin for a month: one status item per figure that is not 0. */
    private static JsonObject departmentMonthRow(Store store, Store.User u, Tally t) {
        JsonArray statuses = new JsonArray();
        int[] counts = {t.attended, t.late, t.early, t.absent, t.lack, t.out};
        String[] names = {"出勤%d天", "迟到%d次", "早退%d次", "旷工%d天", "缺卡%d次", "外勤%d次"};
        int[] types = {1, 2, 3, 4, 5, 9};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0) {
                String name = String.format(names[i], counts[i]);
                statuses.add(statusItem(types[i], name));
                text.append(text.length() == 0 ? "" : ",").append(name);
            }
        }
        if (statuses.size() == 0) {
            statuses.add(statusItem(0, "未考勤"));
            text.append("未考勤");
        }
        JsonObject o = new JsonObject();
        o.addProperty("departmentName", OfficeStore.departmentOf(store, u));
        o.addProperty("userId", u.id);
        o.addProperty("headImageUrl", u.headImageUrl == null ? "" : u.headImageUrl);
        o.addProperty("realName", u.realName);
        o.addProperty("userName", u.realName);
        o.addProperty("status", text.toString());
        o.addProperty("count", t.records);
        o.addProperty("isAbsent", false);
        o.addProperty("attendanceStatus", 0);
        o.add("statusList", statuses);
        return o;
    }

    private static JsonObject statusItem(int type, String name) {
        JsonObject o = new JsonObject();
        o.add("statusType", status(type, name));
        return o;
    }

    /**
     * POST attendance/updateUserAttendanceClock (attendanceDate, userId, clockType, ordinalNo,
     * clockRemark) and attendanceClock/updateAttendanceClock (attendanceDate, attendanceStatus,
     * userId, clockType, clockStatusRemark): an administrator's correction; the slot counts as a
     * clock at its planned time with the status sent (attendanceStatus, normal when none is sent).
     */
    static Object correct(Call call) {
        requireAdmin(call);
        LocalDate day = date(call, "attendanceDate");
        int userId = call.requireInt("userId");
        int ordinal = call.intParam("ordinalNo", -1);
        if (ordinal != 1 && ordinal != 2) {
            ordinal = call.intParam("clockType", -1);
        }
        if (ordinal != 1 && ordinal != 2) {
            throw ApiException.badRequest("打卡类型不正确");
        }
        OfficeStore os = OfficeStore.of(call.store());
        synchronized (os) {
            String remark = call.param("clockRemark");
            correctSlot(os, userId, day, ordinal, remark != null ? remark : call.param("clockStatusRemark"), call.intParam("attendanceStatus", 1));
            JsonObject reply = Json.ok();
            reply.addProperty("msg", "修改成功");
            return reply;
        }
    }

    /** Makes a slot a clock of that status at its planned time (a correction, or an approved 补卡 application: 1 normal). Lock os first. */
    static void correctSlot(OfficeStore os, int userId, LocalDate day, int ordinal, String remark, int status) {
        OfficeStore.AttendanceGroup g = os.groupOf(userId);
        if (g == null) {
            throw ApiException.badRequest("该用户不在考勤组中");
        }
        if (day.isAfter(LocalDate.now())) {
            throw ApiException.badRequest("不能修改未来的考勤");
        }
        for (OfficeStore.ClockRecord old : os.clockRecords) {
            if (old.userId == userId && old.date.equals(day.toString()) && old.ordinalNo == ordinal) {
                old.valid = false;
            }
        }
        OfficeStore.ClockRecord r = new OfficeStore.ClockRecord();
        r.id = os.nextId();
        r.userId = userId;
        r.groupId = g.id;
        r.date = day.toString();
        r.ordinalNo = ordinal;
        r.time = day + " " + (ordinal == 1 ? g.clockIn : g.clockOff) + ":00";
        r.address = g.address;
        r.gpsX = g.gpsX;
        r.gpsY = g.gpsY;
        r.remark = remark;
        r.byAdmin = true;
        r.status = status;
        os.clockRecords.add(r);
    }
}
