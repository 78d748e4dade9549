// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Task statistics and assessments, all computed from TaskStore's records:
 * workTask/getWorkTaskCount and getWorkTaskCountByStatus (tasks per status in a date range,
 * performance tasks = plan tasks, common = the others), newTask/countTaskStatusNum and
 * countTaskGroupByUser (a department's tasks of a month), the person assessment
 * (listUserChecks, saveManyUserCheck, countUserCheckGroupByDepartment, countUserCheckNum) and
 * the task assessment (listTaskChecks, saveManyTaskCheck) of form tasks.
 */
final class TaskStatsApi {
    private TaskStatsApi() {
    }

    static void register(Routes routes) {
        routes.add("workTask/getWorkTaskCount", TaskStatsApi::workTaskCount);
        routes.add("workTask/getWorkTaskCountByStatus", TaskStatsApi::byStatus);
        routes.add("newTask/countTaskStatusNum", TaskStatsApi::statusNum);
        routes.add("newTask/countTaskGroupByUser", TaskStatsApi::byUser);
        routes.add("newTask/listUserChecks", TaskStatsApi::userChecks);
        routes.add("newTask/listTaskChecks", TaskStatsApi::taskChecks);
        routes.add("newTask/saveManyUserCheck", TaskStatsApi::saveUserChecks);
        routes.add("newTask/saveManyTaskCheck", TaskStatsApi::saveTaskChecks);
        routes.add("newTask/countUserCheckGroupByDepartment", TaskStatsApi::checksByDepartment);
        routes.add("newTask/countUserCheckNum", TaskStatsApi::checkNum);
    }

    /** Plan tasks (type 2) count as performance tasks (绩效任务), the others as common ones. */
    static boolean performance(TaskStore.Task t) {
        return t.type == 2;
    }

    /** The user's own tasks for statistics: as creator, director or executor (not as a copy). */
    private static boolean own(TaskStore.Task t, int userId) {
        return t.createrId == userId || t.directorId == userId || TaskStore.isExecutor(t, userId);
    }

    private static List<TaskStore.Task> inRange(TaskStore ts, Call call) {
        int userId = call.intParam("userId", 0);
        if (userId <= 0) {
            userId = call.user().id;
        }
        int type = call.intParam("type", 0);
        long from = PlanKit.rangeStart(call.param("startTime"));
        long to = PlanKit.rangeEnd(call.param("endTime"));
        List<TaskStore.Task> out = new ArrayList<>();
        for (TaskStore.Task t : ts.tasks) {
            if (t.deleted || !own(t, userId)) {
                continue;
            }
            if ((type == 1 && !performance(t)) || (type == 2 && performance(t))) {
                continue;
            }
            if (!PlanKit.overlaps(PlanKit.time(t.sTime), PlanKit.time(t.eTime), from, to)) {
                continue;
            }
            out.add(t);
        }
        out.sort((a, b) -> Integer.compare(b.id, a.id));
        return out;
    }

    /**
     * POST workTask/getWorkTaskCount (startTime, endTime, userId, type 1 performance / 2 common):
     * one entry per status 1-6 (statusName, count, taskIds, workTasks). Both the WorkTaskCount
     * names (performenceTask...) and the CommonTaskCount names (commonTask...) are filled.
     */
    static Object workTaskCount(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        long now = System.currentTimeMillis();
        int type = call.intParam("type", 0);
        JsonArray groups = new JsonArray();
        int total;
        synchronized (ts) {
            List<TaskStore.Task> tasks = inRange(ts, call);
            total = tasks.size();
            for (int status = 1; status <= 6; status++) {
                List<Integer> ids = new ArrayList<>();
                StringBuilder titles = new StringBuilder();
                for (TaskStore.Task t : tasks) {
                    if (TaskStore.workStatus(t, now) == status) {
                        ids.add(t.id);
                        titles.append(titles.length() == 0 ? "" : ",").append(t.name);
                    }
                }
                JsonObject g = new JsonObject();
                g.addProperty("status", status);
                g.addProperty("statusName", TaskStore.WORK_STATUS_NAMES[status]);
                g.addProperty("count", ids.size());
                g.addProperty("taskIds", PlanKit.joinInts(ids));
                g.addProperty("workTasks", titles.toString());
                g.addProperty("type", type);
                groups.add(g);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("performenceTaskCount", total);
        data.add("performenceTask", groups);
        data.addProperty("commonTaskCount", total);
        data.add("commonTask", groups);
        return Json.ok(data);
    }

    /**
     * POST workTask/getWorkTaskCountByStatus (userId, startTime, endTime, type, status 0 all or
     * 1-6, pageNumber, pageCount): the tasks behind a chart slice. type 1 fills
     * performenceTaskList, else commonTaskList (TaskItemStatisticsActivity reads the one present),
     * with counts and mean progress rates.
     */
    static Object byStatus(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        long now = System.currentTimeMillis();
        int status = call.intParam("status", 0);
        boolean perf = call.intParam("type", 0) == 1;
        JsonArray list = new JsonArray();
        JsonObject rates = new JsonObject();
        int total;
        synchronized (ts) {
            List<TaskStore.Task> found = new ArrayList<>();
            for (TaskStore.Task t : inRange(ts, call)) {
                if (status <= 0 || TaskStore.workStatus(t, now) == status) {
                    found.add(t);
                }
            }
            total = found.size();
            double progress = 0;
            double accepted = 0;
            for (TaskStore.Task t : found) {
                progress += TaskStore.progress(t);
                accepted += t.state == TaskStore.ACCEPTED ? 100 : 0;
            }
            rates.addProperty("progressRate", total == 0 ? 0.0 : Math.round(progress / total * 10) / 10.0);
            rates.addProperty("actualProgressRate", total == 0 ? 0.0 : Math.round(progress / total * 10) / 10.0);
            rates.addProperty("acceptanceFinishProgressRate", total == 0 ? 0.0 : Math.round(accepted / total * 10) / 10.0);
            for (TaskStore.Task t : PlanKit.page(found, call.intParam("pageNumber", 1), call.intParam("pageCount", 0))) {
                list.add(TaskViews.work(ts, t, me));
            }
        }
        JsonObject data = new JsonObject();
        String prefix = perf ? "performence" : "common";
        data.add(prefix + "TaskList", list);
        data.addProperty(prefix + "TaskCount", total);
        data.add(prefix + "TaskProgressRate", rates);
        return Json.ok(data);
    }

    // ----------------------------------------------------------------- department reports

    /** [countNum, notaccepted, running, suspend, timeout, overdue, accepted] of the tasks. */
    private static int[] counts(List<TaskStore.Task> tasks, long now) {
        int[] c = new int[7];
        for (TaskStore.Task t : tasks) {
            c[0]++;
            List<Integer> bits = TaskStore.statusBits(t, now);
            int first = bits.get(0);
            if (first == 16) {
                c[TaskStore.late(t) ? 4 : 6]++;
            } else if (first == 8) {
                c[1]++;
            } else if (first == 4) {
                c[3]++;
            } else if (first == 64) {
                c[5]++;
            } else if (first == 1 || first == 2) {
                c[2]++;
            }
        }
        return c;
    }

    private static JsonObject countView(int[] c) {
        JsonObject o = new JsonObject();
        o.addProperty("countNum", c[0]);
        o.addProperty("notaccepted", c[1]);
        o.addProperty("running", c[2]);
        o.addProperty("suspend", c[3]);
        o.addProperty("timeout", c[4]);
        o.addProperty("overdue", c[5]);
        o.addProperty("accepted", c[6]);
        return o;
    }

    /** The tasks a user works on (as executor, or as director of a task without other executors). */
    private static boolean worksOn(TaskStore.Task t, int userId) {
        return TaskStore.isExecutor(t, userId) || (t.directorId == userId && TaskStore.executorIds(t).isEmpty());
    }

    private static List<TaskStore.Task> monthTasks(TaskStore ts, Call call) {
        String date = call.param("queryDate");
        long[] month = null;
        if (date != null && PlanKit.time(date) >= 0) {
            month = PlanKit.month(PlanKit.time(date));
        }
        boolean formsOnly = call.intParam("taskOrder", 0) == 1;
        List<TaskStore.Task> out = new ArrayList<>();
        for (TaskStore.Task t : ts.tasks) {
            if (t.deleted || (formsOnly && t.taskOrder != 1)) {
                continue;
            }
            if (month != null && !PlanKit.overlaps(PlanKit.time(t.sTime), PlanKit.time(t.eTime), month[0], month[1])) {
                continue;
            }
            out.add(t);
        }
        return out;
    }

    private static List<Store.User> departmentUsers(Store store, int departmentId) {
        List<Store.User> out = new ArrayList<>();
        List<Integer> tree = departmentId > 0 ? PlanKit.departmentTree(store, departmentId) : null;
        for (Store.User u : store.users()) {
            if (PlanKit.activeUser(store, u.id) && (tree == null || tree.contains(u.departmentId))) {
                out.add(u);
            }
        }
        return out;
    }

    /**
     * GET newTask/countTaskStatusNum (departmentId, queryDate "yyyy-MM-01" optional, taskOrder 1
     * form tasks / 0 all): data is one TaskStatistics.Form entry with the department's counts.
     */
    static Object statusNum(Call call) {
        Store store = call.store();
        TaskStore ts = TaskStore.of(store);
        List<Store.User> users = departmentUsers(store, call.intParam("departmentId", 0));
        JsonArray data = new JsonArray();
        synchronized (ts) {
            List<TaskStore.Task> found = new ArrayList<>();
            for (TaskStore.Task t : monthTasks(ts, call)) {
                for (Store.User u : users) {
                    if (worksOn(t, u.id)) {
                        found.add(t);
                        break;
                    }
                }
            }
            data.add(countView(counts(found, System.currentTimeMillis())));
        }
        return Json.ok(data);
    }

    /** GET newTask/countTaskGroupByUser (departmentId, queryDate, taskOrder): the counts of each member. */
    static Object byUser(Call call) {
        Store store = call.store();
        TaskStore ts = TaskStore.of(store);
        JsonArray data = new JsonArray();
        synchronized (ts) {
            List<TaskStore.Task> month = monthTasks(ts, call);
            for (Store.User u : departmentUsers(store, call.intParam("departmentId", 0))) {
                List<TaskStore.Task> mine = new ArrayList<>();
                for (TaskStore.Task t : month) {
                    if (worksOn(t, u.id)) {
                        mine.add(t);
                    }
                }
                JsonObject o = countView(counts(mine, System.currentTimeMillis()));
                o.addProperty("userId", u.id);
                o.addProperty("userName", u.realName);
                o.addProperty("headImg", u.headImageUrl == null ? "" : u.headImageUrl);
                data.add(o);
            }
        }
        return Json.ok(data);
    }

    // ----------------------------------------------------------------- assessments

    private static String monthOf(Call call) {
        long t = PlanKit.time(call.param("queryDate"));
        return PlanKit.format(t == -1 ? System.currentTimeMillis() : t, "yyyy-MM");
    }

    /** The form tasks a user works on that touch the month "yyyy-MM". */
    private static List<TaskStore.Task> formTasks(TaskStore ts, int userId, String month) {
        long[] range = PlanKit.month(PlanKit.time(month));
        List<TaskStore.Task> out = new ArrayList<>();
        for (TaskStore.Task t : ts.tasks) {
            if (!t.deleted && t.taskOrder == 1 && worksOn(t, userId)
                    && PlanKit.overlaps(PlanKit.time(t.sTime), PlanKit.time(t.eTime), range[0], range[1])) {
                out.add(t);
            }
        }
        return out;
    }

    private static JsonObject evaluate(Store store, Store.User u) {
        JsonObject o = new JsonObject();
        Store.Department d = store.department(u.departmentId);
        o.addProperty("userId", u.id);
        o.addProperty("userName", u.realName);
        o.addProperty("headImg", u.headImageUrl == null ? "" : u.headImageUrl);
        o.addProperty("departmentId", u.departmentId);
        o.addProperty("departmentName", d == null ? "" : d.name);
        return o;
    }

    /**
     * GET newTask/listUserChecks (checked 1 assessed / 0 not yet, queryDepartmentId,
     * queryUserId, queryDate "yyyy-MM-01"): the people with their assessment of that month and
     * the counts of their form tasks by result (excellent 1, qualified 2, unqualified 3, none).
     */
    static Object userChecks(Call call) {
        Store store = call.store();
        TaskStore ts = TaskStore.of(store);
        int checked = call.intParam("checked", 1);
        int userId = call.intParam("queryUserId", 0);
        String month = monthOf(call);
        JsonArray list = new JsonArray();
        synchronized (ts) {
            for (Store.User u : departmentUsers(store, call.intParam("queryDepartmentId", 0))) {
                if (userId > 0 && u.id != userId) {
                    continue;
                }
                TaskStore.UserCheck c = ts.userCheck(u.id, month);
                if ((checked == 1) != (c != null)) {
                    continue;
                }
                JsonObject o = evaluate(store, u);
                if (c != null) {
                    o.addProperty("checkId", c.id);
                    o.addProperty("checkResult", c.checkResult);
                    o.addProperty("checkTime", c.checkTime);
                    o.addProperty("checkUserName", PlanKit.name(store, c.checkUserId));
                }
                int[] n = new int[4];
                for (TaskStore.Task t : formTasks(ts, u.id, month)) {
                    n[t.check == null ? 0 : Math.max(1, Math.min(3, t.check.checkResult))]++;
                }
                o.addProperty("noCheckNum", n[0]);
                o.addProperty("excellentNum", n[1]);
                o.addProperty("qualifiedNum", n[2]);
                o.addProperty("unqualifiedNum", n[3]);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.add("list", list);
        return Json.ok(data);
    }

    /**
     * GET newTask/listTaskChecks (checked, queryUserId, queryDate): the person's form tasks of
     * the month, assessed or not, with the assessment.
     */
    static Object taskChecks(Call call) {
        Store store = call.store();
        TaskStore ts = TaskStore.of(store);
        int checked = call.intParam("checked", 1);
        Store.User u = store.user(call.requireInt("queryUserId"));
        if (u == null) {
            throw ApiException.badRequest("用户不存在");
        }
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        synchronized (ts) {
            for (TaskStore.Task t : formTasks(ts, u.id, monthOf(call))) {
                if ((checked == 1) != (t.check != null)) {
                    continue;
                }
                JsonObject o = evaluate(store, u);
                o.addProperty("taskId", t.id);
                o.addProperty("taskName", t.name);
                o.addProperty("taskPlan", t.content == null ? "" : t.content);
                o.addProperty("loop", t.loop == null ? "" : t.loop);
                JsonArray bits = new JsonArray();
                for (Integer b : TaskStore.statusBits(t, now)) {
                    bits.add(b);
                }
                o.add("taskStatusList", bits);
                if (t.check != null) {
                    o.addProperty("checkId", t.check.id);
                    o.addProperty("checkResult", t.check.checkResult);
                    o.addProperty("checkTime", t.check.checkTime);
                    o.addProperty("checkUserName", PlanKit.name(store, t.check.checkUserId));
                }
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.add("list", list);
        return Json.ok(data);
    }

    private static JsonArray entries(Call call) {
        if (call.rawBody == null) {
            throw ApiException.badRequest("缺少考评内容");
        }
        JsonElement e = PlanKit.parse(new String(call.rawBody, java.nio.charset.StandardCharsets.UTF_8));
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) {
            throw ApiException.badRequest("请选择要考评的对象");
        }
        return e.getAsJsonArray();
    }

    private static int result(JsonObject o) {
        int r = PlanKit.integer(o, 0, "checkResult");
        if (r < 1 || r > 3) {
            throw ApiException.badRequest("考评结果不正确");
        }
        return r;
    }

    /** POST newTask/saveManyUserCheck (JSON [{checkMonth, checkResult, userId, id}]): assesses people for the month. */
    static Object saveUserChecks(Call call) {
        Store store = call.store();
        TaskStore ts = TaskStore.of(store);
        int me = call.user().id;
        JsonArray a = entries(call);
        synchronized (ts) {
            for (JsonElement e : a) {
                JsonObject o = e.getAsJsonObject();
                int userId = PlanKit.integer(o, 0, "userId");
                if (!PlanKit.activeUser(store, userId)) {
                    throw ApiException.badRequest("用户不存在: " + userId);
                }
                if (userId == me) {
                    throw ApiException.badRequest("不能考评自己");
                }
                result(o);
                if (PlanKit.time(PlanKit.str(o, "checkMonth")) < 0) {
                    throw ApiException.badRequest("考评月份不正确");
                }
            }
            for (JsonElement e : a) {
                JsonObject o = e.getAsJsonObject();
                int userId = PlanKit.integer(o, 0, "userId");
                String month = PlanKit.format(PlanKit.time(PlanKit.str(o, "checkMonth")), "yyyy-MM");
                TaskStore.UserCheck c = ts.userCheck(userId, month);
                if (c == null) {
                    c = new TaskStore.UserCheck();
                    c.id = ts.nextCheckId();
                    c.userId = userId;
                    c.checkMonth = month;
                    ts.userChecks.add(c);
                }
                c.checkResult = result(o);
                c.checkUserId = me;
                c.checkTime = PlanKit.now();
            }
        }
        return PlanKit.message("考评成功");
    }

    /** POST newTask/saveManyTaskCheck (JSON [{checkResult, taskId, id}]): assesses form tasks. */
    static Object saveTaskChecks(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        JsonArray a = entries(call);
        synchronized (ts) {
            List<TaskStore.Task> targets = new ArrayList<>();
            for (JsonElement e : a) {
                JsonObject o = e.getAsJsonObject();
                result(o);
                targets.add(ts.require(PlanKit.integer(o, 0, "taskId")));
            }
            for (int i = 0; i < targets.size(); i++) {
                TaskStore.Task t = targets.get(i);
                if (t.check == null) {
                    t.check = new TaskStore.TaskCheck();
                    t.check.id = ts.nextCheckId();
                }
                t.check.checkResult = result(a.get(i).getAsJsonObject());
                t.check.checkUserId = me;
                t.check.checkTime = PlanKit.now();
                ts.log(t, me, 3, "考评了任务：" + new String[]{"", "优秀", "合格", "不合格"}[t.check.checkResult], null, null, 0);
            }
        }
        return PlanKit.message("考评成功");
    }

    /** GET newTask/countUserCheckGroupByDepartment (queryDate): per department its people and how many were assessed. */
    static Object checksByDepartment(Call call) {
        call.require("queryDate");
        Store store = call.store();
        TaskStore ts = TaskStore.of(store);
        String month = monthOf(call);
        JsonArray data = new JsonArray();
        synchronized (ts) {
            for (Store.Department d : store.departments()) {
                if (d.isDelete) {
                    continue;
                }
                int people = 0;
                int checked = 0;
                for (Store.User u : store.departmentUsers(d.id)) {
                    if (!PlanKit.activeUser(store, u.id)) {
                        continue;
                    }
                    people++;
                    checked += ts.userCheck(u.id, month) != null ? 1 : 0;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", d.id);
                o.addProperty("name", d.name);
                o.addProperty("departmentUserNum", people);
                o.addProperty("userCheckNum", checked);
                data.add(o);
            }
        }
        return Json.ok(data);
    }

    /** GET newTask/countUserCheckNum (queryDate): how many people of the company were assessed that month, and how many not. */
    static Object checkNum(Call call) {
        call.require("queryDate");
        Store store = call.store();
        TaskStore ts = TaskStore.of(store);
        String month = monthOf(call);
        int checked = 0;
        int not = 0;
        synchronized (ts) {
            for (Store.User u : departmentUsers(store, 0)) {
                if (ts.userCheck(u.id, month) != null) {
                    checked++;
                } else {
                    not++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("checkNum", checked);
        data.addProperty("noCheckNum", not);
        return Json.ok(data);
    }
}
