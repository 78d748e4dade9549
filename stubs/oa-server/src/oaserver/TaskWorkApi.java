// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Doing the work of a task (declarations, progress, handed-down work, stages and logs, the
 * calendar's task tab and the statistics' sub-task list): workTask/getWorkTaskList, getWorkTask, getMyWorkTaskCount,
 * setWorkTask, acceptanceWorkTask, verityDeclareWorkTask, updateWorkTaskProgressRate, getTaskLogs, getTaskLogList and
 * newTask/submitMyTask, saveLowerTask, handleLowerTask, updateLowerTask. An executor's report
 * changes their entry and the task's progress, which the creator then sees in newTask/getTask.
 */
final class TaskWorkApi {
    private TaskWorkApi() {
    }

    static void register(Routes routes) {
        routes.add("workTask/getWorkTaskList", TaskWorkApi::list);
        routes.add("workTask/getWorkTask", TaskWorkApi::get);
        routes.add("workTask/getMyWorkTaskCount", TaskWorkApi::myCount);
        routes.add("workTask/setWorkTask", TaskWorkApi::handle);
        routes.add("workTask/acceptanceWorkTask", TaskWorkApi::accept);
        routes.add("workTask/verityDeclareWorkTask", TaskWorkApi::verify);
        routes.add("workTask/updateWorkTaskProgressRate", TaskWorkApi::progress);
        routes.add("workTask/getTaskLogs", TaskWorkApi::logs);
        routes.add("workTask/getTaskLogList", TaskWorkApi::logList);
        routes.add("newTask/submitMyTask", TaskWorkApi::submit);
        routes.add("newTask/saveLowerTask", TaskWorkApi::distribute);
        routes.add("newTask/handleLowerTask", TaskWorkApi::check);
        routes.add("newTask/updateLowerTask", TaskWorkApi::updateLower);
    }

    /**
     * The workTask relation (type): 1 I execute, 2 copied to me, 3 I created, 4 I declared,
     * 5 declared to me; 0 any.
     */
    static boolean relation(TaskStore ts, TaskStore.Task t, int me, int type) {
        switch (type) {
            case 1:
                return t.declared == 0 && TaskStore.isExecutor(t, me);
            case 2:
                return t.sendCopys.contains(me);
            case 3:
                return t.declared == 0 && t.createrId == me;
            case 4:
                return t.declared == 1 && t.createrId == me;
            case 5:
                return t.declared == 1 && t.directorId == me;
            default:
                return ts.involved(t, me);
        }
    }

    /**
     * POST workTask/getWorkTaskList (pid, type, status or declareStatus, pageNumber, pageCount):
     * with pid > 0 the sub-tasks of pid, else the caller's tasks of the relation type; status
     * 1-6 as TaskStore.workStatus, declareStatus 1-3. data.workTaskList (Schedule.ScheduleList,
     * also read as TaskItem.TaskDetailBean), data.count and data.total.
     */
    static Object list(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        int pid = call.intParam("pid", 0);
        int type = call.intParam("type", 0);
        int status = call.intParam("status", 0);
        int declareStatus = call.intParam("declareStatus", 0);
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        int total;
        synchronized (ts) {
            List<TaskStore.Task> found = new ArrayList<>();
            List<TaskStore.Task> pool = pid > 0 ? ts.children(pid) : ts.tasks;
            for (TaskStore.Task t : pool) {
                if (t.deleted || (pid <= 0 && !relation(ts, t, me, type))) {
                    continue;
                }
                if (status > 0 && TaskStore.workStatus(t, now) != status) {
                    continue;
                }
                if (declareStatus > 0 && TaskStore.declareStatus(t) != declareStatus) {
                    continue;
                }
                found.add(t);
            }
            found.sort((a, b) -> Integer.compare(b.id, a.id));
            total = found.size();
            for (TaskStore.Task t : PlanKit.page(found, call.intParam("pageNumber", 1), call.intParam("pageCount", 0))) {
                list.add(TaskViews.work(ts, t, me));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", total);
        data.addProperty("total", total);
        data.add("workTaskList", list);
        return Json.ok(data);
    }

    /** POST workTask/getWorkTask (id): data.workTask with its stages (TaskStageDetailActivity). */
    static Object get(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        synchronized (ts) {
            TaskStore.Task t = ts.require(call.requireInt("id"));
            JsonObject data = new JsonObject();
            data.add("workTask", TaskViews.work(ts, t, call.user().id));
            return Json.ok(data);
        }
    }

    /**
     * POST workTask/getMyWorkTaskCount: bean.MyTaskCount. myExe the tasks the caller executes,
     * myInit those the caller created, declareToMe those declared to the caller; closed tasks
     * are left out.
     */
    static Object myCount(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        long now = System.currentTimeMillis();
        int[] exe = new int[3];
        int[] init = new int[3];
        int[] declared = new int[4];
        synchronized (ts) {
            for (TaskStore.Task t : ts.tasks) {
                if (t.deleted || t.state == TaskStore.CLOSED) {
                    continue;
                }
                int st = TaskStore.workStatus(t, now);
                if (relation(ts, t, me, 1)) {
                    exe[0]++;
                    exe[1] += st == 2 ? 1 : 0;
                    exe[2] += st == 1 ? 1 : 0;
                }
                if (relation(ts, t, me, 3)) {
                    init[0]++;
                    init[1] += st == 2 ? 1 : 0;
                    init[2] += st == 5 ? 1 : 0;
                }
                if (relation(ts, t, me, 5)) {
                    int ds = TaskStore.declareStatus(t);
                    declared[0]++;
                    declared[1] += ds == 1 && st != 3 ? 1 : 0;
                    declared[2] += st == 3 ? 1 : 0;
                    declared[3] += ds == 2 ? 1 : 0;
                }
            }
        }
        JsonObject myExe = new JsonObject();
        myExe.addProperty("sum", exe[0]);
        myExe.addProperty("statusExe", exe[1]);
        myExe.addProperty("statusNoStart", exe[2]);
        JsonObject myInit = new JsonObject();
        myInit.addProperty("sum", init[0]);
        myInit.addProperty("statusExe", init[1]);
        myInit.addProperty("statusAccepted", init[2]);
        JsonObject toMe = new JsonObject();
        toMe.addProperty("sum", declared[0]);
        toMe.addProperty("statusExe", declared[1]);
        toMe.addProperty("statusVerify", declared[2]);
        toMe.addProperty("statusAccepted", declared[3]);
        JsonObject data = new JsonObject();
        data.add("myExe", myExe);
        data.add("myInit", myInit);
        data.add("declareToMe", toMe);
        return Json.ok(data);
    }

    /**
     * POST workTask/setWorkTask (id, type, reason): the director or creator handles the task:
     * 1 start it now, 2 postpone (延期), 3 suspend or resume, 4 and 5 end it (关闭). The reason
     * goes to the log.
     */
    static Object handle(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        int type = call.requireInt("type");
        String reason = call.param("reason");
        String msg;
        synchronized (ts) {
            TaskStore.Task t = ts.require(call.requireInt("id"));
            if (!TaskStore.manager(t, me)) {
                throw ApiException.badRequest("只有任务负责人或创建人可以处理任务");
            }
            if (t.state == TaskStore.CLOSED || t.state == TaskStore.ACCEPTED) {
                throw ApiException.badRequest("任务已结束");
            }
            String what;
            switch (type) {
                case 1:
                    t.execute = 1;
                    t.state = TaskStore.AUTO;
                    what = "开始了任务";
                    msg = "任务已开始";
                    break;
                case 2:
                    t.delayed = true;
                    what = "延期了任务";
                    msg = "任务已延期";
                    break;
                case 3:
                    t.state = t.state == TaskStore.SUSPENDED ? TaskStore.AUTO : TaskStore.SUSPENDED;
                    what = t.state == TaskStore.SUSPENDED ? "挂起了任务" : "恢复了任务";
                    msg = t.state == TaskStore.SUSPENDED ? "任务已挂起" : "任务已恢复";
                    break;
                case 4:
                case 5:
                    t.state = TaskStore.CLOSED;
                    t.actualFinishTime = PlanKit.now();
                    what = "终止了任务";
                    msg = "任务已终止";
                    break;
                default:
                    throw ApiException.badRequest("不支持的操作类型: " + type);
            }
            ts.log(t, me, 3, what + (reason == null || reason.isEmpty() ? "" : "，原因：" + reason), null, null, 0);
        }
        return PlanKit.message(msg);
    }

    /**
     * POST workTask/acceptanceWorkTask. With stageId and userId (TaskStageDetailActivity): the
     * director accepts that executor's stage at actualProgressRate, or refuses it when a
     * description is sent. Without: the director (for a declaration its participants, the
     * approvers) accepts the whole task, or refuses it with
     * status 6 and a reason (the executors go back to work at actualProgressRate; a declared
     * task is rejected).
     */
    static Object accept(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        int stageId = call.intParam("stageId", 0);
        double rate;
        try {
            rate = Double.parseDouble(call.param("actualProgressRate") == null ? "0" : call.param("actualProgressRate"));
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("进度不正确");
        }
        synchronized (ts) {
            TaskStore.Task t = ts.require(call.requireInt("id"));
            // a declaration is approved by its participants (审批人, TaskDeclareDetailActivity)
            if (t.declared == 1 && stageId == 0 ? !TaskStore.executorIds(t).contains(me) : !TaskStore.manager(t, me)) {
                throw ApiException.badRequest(t.declared == 1 && stageId == 0 ? "只有审批人可以验收申报" : "只有任务负责人或创建人可以验收");
            }
            if (stageId > 0) {
                TaskStore.Stage stage = null;
                for (TaskStore.Stage s : t.stages) {
                    if (s.id == stageId) {
                        stage = s;
                    }
                }
                if (stage == null) {
                    throw ApiException.badRequest("任务阶段不存在");
                }
                int userId = call.requireInt("userId");
                if (!TaskStore.executorIds(t).contains(userId)) {
                    throw ApiException.badRequest("该用户不是任务执行人");
                }
                String description = call.param("description");
                boolean refuse = description != null;
                stage.checks.removeIf(c -> c.userId == userId);
                TaskStore.StageCheck c = new TaskStore.StageCheck();
                c.userId = userId;
                c.status = refuse ? 6 : 5;
                c.rate = rate;
                c.description = description;
                c.time = PlanKit.now();
                stage.checks.add(c);
                ts.log(t, me, 3, (refuse ? "验收不通过" : "验收通过") + PlanKit.name(ts.store, userId)
                        + "第" + stage.serial + "阶段" + (refuse && !description.isEmpty() ? "，" + description : ""), null, null, 0);
                return PlanKit.message(refuse ? "已打回该阶段" : "阶段验收通过");
            }
            if (t.state != TaskStore.AUTO && t.state != TaskStore.SUSPENDED) {
                throw ApiException.badRequest("任务已结束");
            }
            if (call.intParam("status", 0) == 6) {
                String reason = call.param("reason");
                if (t.declared == 1) {
                    t.state = TaskStore.REJECTED;
                } else {
                    for (TaskStore.ExeUser u : TaskStore.topUsers(t)) {
                        if (u.submitStatus >= TaskStore.WAITING) {
                            u.submitStatus = TaskStore.RUNNING;
                        }
                        u.progress = (int) Math.max(0, Math.min(99, rate));
                    }
                    t.progressOverride = -1;
                }
                ts.log(t, me, 3, "验收不通过" + (reason == null || reason.isEmpty() ? "" : "，" + reason), null, null, 0);
                return PlanKit.message(t.declared == 1 ? "已拒绝申报" : "已打回任务");
            }
            TaskStore.finish(t);
            ts.log(t, me, 3, t.declared == 1 ? "审批通过了申报" : "验收通过了任务", null, null, 0);
        }
        return PlanKit.message("验收成功");
    }

    /**
     * POST workTask/verityDeclareWorkTask (JSON: id, startTime, endTime, declareStatus,
     * isPerformance, emergencyDegree, remindPeriodic, reason): the approver (a participant,
     * TaskDeclareDetailActivity) decides a waiting declaration. declareStatus 2 lets it run, 16
     * finishes it, 6 refuses it; the times, 考评 flag, urgency (plevel) and reminder period (loop)
     * are kept and the reason goes to the log.
     */
    static Object verify(Call call) {
        JsonObject b = PlanKit.body(call);
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        int status = PlanKit.integer(b, 0, "declareStatus");
        String reason = PlanKit.str(b, "reason");
        synchronized (ts) {
            TaskStore.Task t = ts.require(PlanKit.integer(b, 0, "id"));
            if (t.declared != 1 || !TaskStore.executorIds(t).contains(me)) {
                throw ApiException.badRequest("只有审批人可以审批申报");
            }
            if (TaskStore.declareStatus(t) != 1) {
                throw ApiException.badRequest("申报已审批");
            }
            if (status != 2 && status != 16 && status != 6) {
                throw ApiException.badRequest("不支持的审批结果: " + status);
            }
            long start = PlanKit.time(PlanKit.str(b, "startTime"));
            long end = PlanKit.time(PlanKit.str(b, "endTime"));
            if (start >= 0 && end > start) {
                t.sTime = PlanKit.format(start);
                t.eTime = PlanKit.format(end);
            }
            t.performance = "true".equals(PlanKit.str(b, "isPerformance"));
            int p = PlanKit.integer(b, t.plevel, "emergencyDegree");
            t.plevel = p >= 1 && p <= 5 ? p : t.plevel;
            int remind = PlanKit.integer(b, 0, "remindPeriodic");
            t.loop = remind >= 1 && remind <= 3 ? String.valueOf(remind) : "";
            String what;
            if (status == 6) {
                t.state = TaskStore.REJECTED;
                what = "拒绝了申报";
            } else {
                t.approved = true;
                what = "同意了申报";
                if (status == 16) {
                    TaskStore.finish(t);
                }
            }
            ts.log(t, me, 3, what + (reason == null || reason.isEmpty() ? "" : "，原因：" + reason), null, null, 0);
        }
        return PlanKit.message(status == 6 ? "已拒绝申报" : "审批成功");
    }

    /**
     * POST workTask/updateWorkTaskProgressRate (id, progressRate, originalProgress, description):
     * an executor reports their progress (100 waits for acceptance); the director or creator,
     * when not an executor, sets the task's progress.
     */
    static Object progress(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        String rateText = call.require("progressRate");
        int rate;
        try {
            rate = (int) Math.round(Double.parseDouble(rateText));
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("进度不正确");
        }
        if (rate < 0 || rate > 100) {
            throw ApiException.badRequest("进度须在0到100之间");
        }
        String description = call.param("description");
        synchronized (ts) {
            TaskStore.Task t = ts.require(call.requireInt("id"));
            if (t.state != TaskStore.AUTO) {
                throw ApiException.badRequest("任务当前不能提交进度");
            }
            TaskStore.ExeUser mine = TaskStore.myEntry(t, me);
            if (mine != null) {
                int old = mine.progress;
                TaskStore.report(t, mine, rate);
                ts.log(t, me, 2, description, String.valueOf(old), String.valueOf(rate), ts.exeOf(t, mine).id);
            } else if (TaskStore.manager(t, me)) {
                int old = TaskStore.progress(t);
                t.progressOverride = rate;
                ts.log(t, me, 2, description, String.valueOf(old), String.valueOf(rate), 0);
            } else {
                throw ApiException.badRequest("你不是该任务的执行人");
            }
        }
        return PlanKit.message("进度提交成功");
    }

    /**
     * POST newTask/submitMyTask (JSON or form: taskId, exeId, progress, remarks, taskContent,
     * userIds, standardRegVoList): the caller reports on their entry of execution exeId; userIds
     * hand part of it to others (a sub-execution with taskContent); standards ticked are kept.
     */
    static Object submit(Call call) {
        JsonObject b = PlanKit.body(call);
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        synchronized (ts) {
            TaskStore.Task t = ts.require(PlanKit.integer(b, 0, "taskId"));
            if (t.state != TaskStore.AUTO) {
                throw ApiException.badRequest("任务当前不能提交");
            }
            TaskStore.Exe e = ts.exe(t, PlanKit.integer(b, 0, "exeId"));
            TaskStore.ExeUser mine = e == null ? null : TaskStore.exeUser(e, me);
            if (mine == null) {
                throw ApiException.badRequest("你不是该任务的执行人");
            }
            String remarks = PlanKit.str(b, "remarks");
            List<Integer> users = PlanKit.userIds(PlanKit.array(b, "userIds"));
            users.remove(Integer.valueOf(me));
            if (!users.isEmpty()) {
                TaskApi.checkUsers(ts, users, "执行人");
                ts.newExe(t, e.id, me, PlanKit.str(b, "taskContent"), users);
                ts.log(t, me, 3, "分配了任务给" + PlanKit.names(ts.store, users), null, null, e.id);
            }
            JsonArray standards = PlanKit.array(b, "standardRegVoList");
            if (standards != null) {
                mine.standards = new ArrayList<>();
                for (JsonElement s : standards) {
                    if (s.isJsonObject()) {
                        mine.standards.add(s.getAsJsonObject());
                    }
                }
            }
            if (t.declared == 1 && !PlanKit.has(b, "progress")) {
                // a declared work plan is saved without a progress (TaskDeclarePlanActivity): it now waits for approval (待审批)
                mine.submitStatus = TaskStore.WAITING;
            }
            if (PlanKit.has(b, "progress")) {
                int old = mine.progress;
                TaskStore.report(t, mine, PlanKit.integer(b, 0, "progress"));
                ts.log(t, me, 2, remarks, String.valueOf(old), String.valueOf(mine.progress), e.id);
            } else if (users.isEmpty() && remarks != null && !remarks.isEmpty()) {
                ts.log(t, me, 3, "提交了工作计划：" + remarks, null, null, e.id);
            }
        }
        return PlanKit.message("提交成功");
    }

    /**
     * POST newTask/saveLowerTask (taskId, exePId, userIds "3,4", taskContent): the caller, an
     * executor of exePId, hands part of the work to the users (TaskDistributionActivity).
     */
    static Object distribute(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        List<Integer> users = PlanKit.ids(call.require("userIds"));
        users.remove(Integer.valueOf(me));
        if (users.isEmpty()) {
            throw ApiException.badRequest("请选择执行人");
        }
        synchronized (ts) {
            TaskStore.Task t = ts.require(call.requireInt("taskId"));
            TaskStore.Exe parent = ts.exe(t, call.requireInt("exePId"));
            if (parent == null || TaskStore.exeUser(parent, me) == null) {
                throw ApiException.badRequest("你不是该任务的执行人");
            }
            TaskApi.checkUsers(ts, users, "执行人");
            ts.newExe(t, parent.id, me, call.param("taskContent"), users);
            ts.log(t, me, 3, "分配了任务给" + PlanKit.names(ts.store, users), null, null, parent.id);
        }
        return PlanKit.message("分配成功");
    }

    /**
     * POST newTask/handleLowerTask (exeId, result 0 pass / 1 send back, remarks): the one who
     * handed out the execution (or the director) checks the entries waiting for acceptance.
     * When every top executor has passed, the task is accepted.
     */
    static Object check(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        int exeId = call.requireInt("exeId");
        boolean pass = call.intParam("result", 0) == 0;
        String remarks = call.param("remarks");
        synchronized (ts) {
            TaskStore.Task t = null;
            TaskStore.Exe e = null;
            for (TaskStore.Task c : ts.tasks) {
                if (!c.deleted && ts.exe(c, exeId) != null) {
                    t = c;
                    e = ts.exe(c, exeId);
                }
            }
            if (e == null) {
                throw ApiException.badRequest("任务执行记录不存在");
            }
            if (e.puserId != me && t.directorId != me) {
                throw ApiException.badRequest("无权验收该任务");
            }
            List<Integer> handled = new ArrayList<>();
            for (TaskStore.ExeUser u : e.users) {
                if (u.submitStatus == TaskStore.WAITING) {
                    u.submitStatus = pass ? TaskStore.PASSED : TaskStore.RUNNING;
                    if (!pass) {
                        u.progress = Math.min(u.progress, 99);
                    }
                    handled.add(u.userId);
                }
            }
            if (handled.isEmpty()) {
                throw ApiException.badRequest("没有待验收的内容");
            }
            ts.log(t, me, 3, (pass ? "验收通过了" : "打回了") + PlanKit.names(ts.store, handled) + "的任务"
                    + (remarks == null || remarks.isEmpty() ? "" : "，" + remarks), null, null, e.id);
            ts.settle(t);
        }
        return PlanKit.message(pass ? "验收通过" : "已打回");
    }

    /** POST newTask/updateLowerTask (exeId, taskContent): the one who handed out the execution edits its content. */
    static Object updateLower(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        int exeId = call.requireInt("exeId");
        String content = call.param("taskContent");
        if (content == null || content.trim().isEmpty()) {
            throw ApiException.badRequest("请输入任务内容");
        }
        synchronized (ts) {
            for (TaskStore.Task t : ts.tasks) {
                TaskStore.Exe e = t.deleted ? null : ts.exe(t, exeId);
                if (e != null) {
                    if (e.puserId != me && t.directorId != me) {
                        throw ApiException.badRequest("无权修改该任务内容");
                    }
                    e.taskContent = content.trim();
                    ts.log(t, me, 3, "修改了分配的任务内容", null, null, e.id);
                    return PlanKit.message("修改成功");
                }
            }
        }
        throw ApiException.badRequest("任务执行记录不存在");
    }

    // ----------------------------------------------------------------- logs

    /**
     * POST workTask/getTaskLogs (taskId; optional startTime, endTime days; taskStageId; userId):
     * bean.TaskLogs, the log grouped by month and day, newest first.
     */
    static Object logs(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        int stageId = call.intParam("taskStageId", 0);
        int userId = call.intParam("userId", 0);
        long from = PlanKit.rangeStart(call.param("startTime"));
        long to = PlanKit.rangeEnd(call.param("endTime"));
        Map<String, Map<String, JsonArray>> months = new LinkedHashMap<>();
        synchronized (ts) {
            TaskStore.Task t = ts.require(call.requireInt("taskId"));
            for (int i = t.logs.size() - 1; i >= 0; i--) {
                TaskStore.Log l = t.logs.get(i);
                long time = PlanKit.time(l.time);
                if ((from >= 0 && time < from) || (to >= 0 && time > to)) {
                    continue;
                }
                if ((stageId > 0 && l.stageId != stageId) || (userId > 0 && l.userId != userId)) {
                    continue;
                }
                months.computeIfAbsent(PlanKit.format(time, "yyyy-MM"), k -> new LinkedHashMap<>())
                        .computeIfAbsent(PlanKit.format(time, "MM-dd"), k -> new JsonArray())
                        .add(TaskViews.dayLog(ts.store, t, l));
            }
        }
        JsonArray taskLogs = new JsonArray();
        for (Map.Entry<String, Map<String, JsonArray>> m : months.entrySet()) {
            JsonArray days = new JsonArray();
            for (Map.Entry<String, JsonArray> d : m.getValue().entrySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("monthDay", d.getKey());
                day.add("dayLogs", d.getValue());
                days.add(day);
            }
            JsonObject month = new JsonObject();
            month.addProperty("yearMonth", m.getKey());
            month.add("monthDays", days);
            taskLogs.add(month);
        }
        JsonObject data = new JsonObject();
        data.add("taskLogs", taskLogs);
        return Json.ok(data);
    }

    /**
     * POST workTask/getTaskLogList (taskId; optional taskStageId, stageSerial, pageNumber,
     * pageCount): data.list of log lines as Schedule.TaskList, newest first.
     */
    static Object logList(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        int stageId = call.intParam("taskStageId", 0);
        JsonArray list = new JsonArray();
        int total;
        synchronized (ts) {
            TaskStore.Task t = ts.require(call.requireInt("taskId"));
            List<TaskStore.Log> found = new ArrayList<>();
            for (int i = t.logs.size() - 1; i >= 0; i--) {
                TaskStore.Log l = t.logs.get(i);
                if (stageId <= 0 || l.stageId == stageId) {
                    found.add(l);
                }
            }
            total = found.size();
            for (TaskStore.Log l : PlanKit.page(found, call.intParam("pageNumber", 1), call.intParam("pageCount", 0))) {
                list.add(TaskViews.log(ts.store, t, l));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.addProperty("count", total);
        data.add("list", list);
        return Json.ok(data);
    }
}
