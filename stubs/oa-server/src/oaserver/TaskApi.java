// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The newTask side of tasks: lists (newTask/listTasks,
 * newTask/getTaskList), the detail (newTask/getTask), create and edit (addTask, saveTask,
 * updateTask), delete (workTask/deleteWorkTasks), attachments (uploadTaskFile), the execution
 * tree (getProcessTreeData) and the caller's standards (getMyStandardRegByJob). Records are
 * TaskStore's; shapes are TaskViews'.
 */
final class TaskApi {
    private TaskApi() {
    }

    static void register(Routes routes) {
        routes.add("newTask/listTasks", TaskApi::listTasks);
        routes.add("newTask/getTaskList", TaskApi::childList);
        routes.add("newTask/getTask", TaskApi::getTask);
        routes.add("newTask/addTask", TaskApi::addTask);
        routes.add("newTask/saveTask", TaskApi::saveTask);
        routes.add("newTask/updateTask", TaskApi::updateTask);
        routes.add("newTask/uploadTaskFile", TaskApi::uploadFile);
        routes.add("newTask/getProcessTreeData", TaskApi::processTree);
        routes.add("newTask/getMyStandardRegByJob", TaskApi::myStandards);
        routes.add("workTask/deleteWorkTasks", TaskApi::delete);
    }

    // ----------------------------------------------------------------- lists

    /**
     * newTask/listTasks relation (queryType): 0 any, 1 I created, 2 I direct (负责), 3 I execute
     * (参与), 4 I declared (申报), 5 copied to me.
     */
    static boolean relation(TaskStore ts, TaskStore.Task t, int me, int queryType) {
        switch (queryType) {
            case 1:
                return t.createrId == me && t.declared == 0;
            case 2:
                return t.directorId == me;
            case 3:
                return TaskStore.isExecutor(t, me);
            case 4:
                return t.declared == 1 && t.createrId == me;
            case 5:
                return t.sendCopys.contains(me);
            default:
                return ts.involved(t, me);
        }
    }

    /**
     * GET newTask/listTasks: the caller's tasks. taskType 0 all / 1 临时 / 2 计划 / 3 日常;
     * queryType as relation; optional name, plevelList, statusList (flags), sortList
     * (createTime, eTime, actualFinishTime), queryStartTime/queryEndTime, monthTime, dayTime,
     * taskOrder (1: form tasks only), pageNumber/pageCount. data.list of Schedule.TaskList.
     */
    static Object listTasks(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        int taskType = call.intParam("taskType", 0);
        int queryType = call.intParam("queryType", 0);
        String name = call.param("name");
        List<Integer> plevels = ints(call.params("plevelList"));
        List<Integer> statuses = ints(call.params("statusList"));
        List<String> sorts = new ArrayList<>(call.params("sortList"));
        long from = -1;
        long to = -1;
        if (call.param("queryStartTime") != null || call.param("queryEndTime") != null) {
            from = PlanKit.rangeStart(call.param("queryStartTime"));
            to = PlanKit.rangeEnd(call.param("queryEndTime"));
        }
        if (call.param("monthTime") != null) {
            long m = PlanKit.time(call.param("monthTime"));
            if (m >= 0) {
                long[] range = PlanKit.month(m);
                from = range[0];
                to = range[1];
            }
        }
        if (call.param("dayTime") != null) {
            long d = PlanKit.time(call.param("dayTime"));
            if (d >= 0) {
                from = PlanKit.dayStart(d);
                to = PlanKit.dayEnd(d);
            }
        }
        String order = call.param("taskOrder");
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        int total;
        synchronized (ts) {
            List<TaskStore.Task> found = new ArrayList<>();
            for (TaskStore.Task t : ts.tasks) {
                if (t.deleted || !relation(ts, t, me, queryType)) {
                    continue;
                }
                if (taskType != 0 && t.type != taskType) {
                    continue;
                }
                if (order != null && !order.isEmpty() && !order.equals(String.valueOf(t.taskOrder))) {
                    continue;
                }
                if (name != null && !name.trim().isEmpty() && (t.name == null || !t.name.contains(name.trim()))) {
                    continue;
                }
                if (!plevels.isEmpty() && !plevels.contains(t.plevel)) {
                    continue;
                }
                if (!statuses.isEmpty()) {
                    boolean hit = false;
                    for (Integer b : TaskStore.statusBits(t, now)) {
                        hit |= statuses.contains(b);
                    }
                    if (!hit) {
                        continue;
                    }
                }
                if ((from >= 0 || to >= 0) && !PlanKit.overlaps(PlanKit.time(t.sTime), PlanKit.time(t.eTime), from, to)) {
                    continue;
                }
                found.add(t);
            }
            found.sort(order(sorts));
            total = found.size();
            for (TaskStore.Task t : PlanKit.page(found, call.intParam("pageNumber", 1), call.intParam("pageCount", 0))) {
                list.add(TaskViews.task(ts, t, me, false));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.addProperty("count", total);
        data.add("list", list);
        return Json.ok(data);
    }

    private static Comparator<TaskStore.Task> order(List<String> sorts) {
        Comparator<TaskStore.Task> newest = (a, b) -> Integer.compare(b.id, a.id);
        if (sorts.contains("eTime")) {
            return Comparator.comparingLong((TaskStore.Task t) -> PlanKit.time(t.eTime)).thenComparing(newest);
        }
        if (sorts.contains("actualFinishTime")) {
            return Comparator.comparing((TaskStore.Task t) -> t.actualFinishTime == null ? "" : t.actualFinishTime)
                    .reversed().thenComparing(newest);
        }
        if (sorts.contains("createTime")) {
            return Comparator.comparing((TaskStore.Task t) -> t.createTime == null ? "" : t.createTime)
                    .reversed().thenComparing(newest);
        }
        return newest;
    }

    private static List<Integer> ints(List<String> values) {
        List<Integer> out = new ArrayList<>();
        for (String v : values) {
            out.addAll(PlanKit.ids(v));
        }
        return out;
    }

    /**
     * POST newTask/getTaskList (parMap: JSON {pid, type, taskType, pageNumber, pageCount}): the
     * sub-tasks of pid as data.taskList (TaskChildActivity).
     */
    static Object childList(Call call) {
        JsonObject b = PlanKit.body(call);
        if (PlanKit.has(b, "parMap")) {
            JsonElement p = b.get("parMap").isJsonObject() ? b.get("parMap") : PlanKit.parse(b.get("parMap").getAsString());
            if (p == null || !p.isJsonObject()) {
                throw ApiException.badRequest("参数 parMap 不正确");
            }
            b = p.getAsJsonObject();
        }
        int pid = PlanKit.integer(b, 0, "pid");
        if (pid <= 0) {
            throw ApiException.badRequest("缺少参数 pid");
        }
        int type = PlanKit.integer(b, 0, "taskType");
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        JsonArray list = new JsonArray();
        int total;
        synchronized (ts) {
            ts.require(pid);
            List<TaskStore.Task> found = new ArrayList<>();
            for (TaskStore.Task t : ts.children(pid)) {
                if (type == 0 || t.type == type) {
                    found.add(t);
                }
            }
            total = found.size();
            for (TaskStore.Task t : PlanKit.page(found, PlanKit.integer(b, 1, "pageNumber"), PlanKit.integer(b, 0, "pageCount"))) {
                list.add(TaskViews.task(ts, t, me, false));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.addProperty("count", total);
        data.add("taskList", list);
        data.add("list", list);
        return Json.ok(data);
    }

    /** GET newTask/getTask (taskId): data is the task (UpdateTask / TaskBean), as the viewer sees it. */
    static Object getTask(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        int id = call.requireInt("taskId");
        synchronized (ts) {
            TaskStore.Task t = ts.require(id);
            return Json.ok(TaskViews.task(ts, t, call.user().id, true));
        }
    }

    // ----------------------------------------------------------------- create and edit

    /**
     * POST newTask/addTask (JSON; CreateTaskActivity): name, content, responsibler (director),
     * sTime, eTime, declare, plevel, type, execute, executeTime, loop, pid (parent task),
     * participants (executors), sendCopys, taskFiles, procinstId (the process picked). The work-task form of the same call
     * (title, description, startTime, endTime, performerUsers, recipientUsers) is read too.
     */
    static Object addTask(Call call) {
        JsonObject b = PlanKit.body(call);
        TaskStore ts = TaskStore.of(call.store());
        synchronized (ts) {
            create(ts, call.user().id, b);
        }
        return PlanKit.message("任务创建成功");
    }

    /**
     * POST newTask/saveTask (JSON; CreateTaskActivity1, TaskDetailActivity, TaskAppendixActivity):
     * with id it saves that task (as updateTask), without it creates one; lowerTaskExeList
     * ({taskContent, taskExeUsers:[{userId}]}) gives the executions, taskProcess the approval
     * process.
     */
    static Object saveTask(Call call) {
        JsonObject b = PlanKit.body(call);
        TaskStore ts = TaskStore.of(call.store());
        int id = PlanKit.integer(b, 0, "id");
        synchronized (ts) {
            if (id > 0) {
                update(ts, call.user().id, ts.require(id), b);
                return PlanKit.message("保存成功");
            }
            create(ts, call.user().id, b);
        }
        return PlanKit.message("任务创建成功");
    }

    static TaskStore.Task create(TaskStore ts, int me, JsonObject b) {
        TaskStore.Task t = new TaskStore.Task();
        t.createrId = me;
        t.directorId = me;
        apply(ts, t, b, true);
        int pid = PlanKit.integer(b, 0, "pid");
        if (pid > 0) {
            ts.require(pid);
            t.pid = pid;
        }
        JsonArray lower = PlanKit.array(b, "lowerTaskExeList");
        boolean any = false;
        if (lower != null) {
            for (JsonElement e : lower) {
                if (!e.isJsonObject()) {
                    continue;
                }
                List<Integer> users = PlanKit.userIds(PlanKit.array(e.getAsJsonObject(), "taskExeUsers"));
                checkUsers(ts, users, "执行人");
                if (!users.isEmpty()) {
                    ts.newExe(t, 0, me, PlanKit.str(e.getAsJsonObject(), "taskContent"), users);
                    any = true;
                }
            }
        }
        List<Integer> executors = executorsOf(b);
        checkUsers(ts, executors, "执行人");
        if (!executors.isEmpty()) {
            ts.newExe(t, 0, me, t.content, executors);
            any = true;
        }
        if (!any) {
            List<Integer> one = new ArrayList<>();
            one.add(t.declared == 1 ? me : t.directorId);
            ts.newExe(t, 0, me, t.content, one);
        }
        ts.newStage(t, 1, t.sTime, t.eTime, 100);
        ts.add(t);
        ts.log(t, me, 3, t.declared == 1 ? "申报了任务" : "创建了任务", null, null, 0);
        return t;
    }

    private static List<Integer> executorsOf(JsonObject b) {
        List<Integer> out = new ArrayList<>();
        for (String key : new String[]{"participants", "performerUsers"}) {
            JsonArray a = PlanKit.array(b, key);
            if (a == null) {
                continue;
            }
            for (JsonElement e : a) {
                if (e.isJsonObject() && PlanKit.integer(e.getAsJsonObject(), 1, "type") == 2) {
                    continue;
                }
                JsonArray one = new JsonArray();
                one.add(e);
                for (Integer id : PlanKit.userIds(one)) {
                    if (!out.contains(id)) {
                        out.add(id);
                    }
                }
            }
        }
        return out;
    }

    static void checkUsers(TaskStore ts, List<Integer> ids, String what) {
        for (Integer id : ids) {
            if (!PlanKit.activeUser(ts.store, id)) {
                throw ApiException.badRequest(what + "不存在: " + id);
            }
        }
    }

    /** Copies the fields present in b; creating requires name and times. Returns the names of changed fields. */
    static List<String> apply(TaskStore ts, TaskStore.Task t, JsonObject b, boolean creating) {
        List<String> changed = new ArrayList<>();
        String name = PlanKit.str(b, "name", "title");
        if (name != null) {
            if (name.trim().isEmpty()) {
                throw ApiException.badRequest("请输入任务名称");
            }
            if (!name.trim().equals(t.name)) {
                changed.add("名称");
            }
            t.name = name.trim();
        } else if (creating) {
            throw ApiException.badRequest("请输入任务名称");
        }
        String content = PlanKit.str(b, "content", "description");
        if (content != null) {
            if (!content.equals(t.content == null ? "" : t.content)) {
                changed.add("描述");
            }
            t.content = content;
        }
        int director = PlanKit.integer(b, 0, "directorId", "responsibler");
        if (director > 0) {
            if (!PlanKit.activeUser(ts.store, director)) {
                throw ApiException.badRequest("负责人不存在: " + director);
            }
            if (director != t.directorId) {
                changed.add("负责人");
            }
            t.directorId = director;
        }
        String s = PlanKit.str(b, "sTime", "startTime");
        String e = PlanKit.str(b, "eTime", "endTime");
        long start = s == null ? PlanKit.time(t.sTime) : PlanKit.time(s);
        long end = e == null ? PlanKit.time(t.eTime) : PlanKit.time(e);
        if (creating || s != null || e != null) {
            if (start < 0) {
                throw ApiException.badRequest("请选择开始时间");
            }
            if (end < 0) {
                throw ApiException.badRequest("请选择结束时间");
            }
            if (end <= start) {
                throw ApiException.badRequest("开始时间不能大于结束时间");
            }
            String ns = PlanKit.format(start);
            String ne = PlanKit.format(end);
            if (!ns.equals(t.sTime) || !ne.equals(t.eTime)) {
                changed.add("时间");
                if (t.stages.size() == 1) {
                    t.stages.get(0).startTime = ns;
                    t.stages.get(0).endTime = ne;
                }
            }
            t.sTime = ns;
            t.eTime = ne;
        }
        if (PlanKit.has(b, "declared") || PlanKit.has(b, "declare")) {
            t.declared = PlanKit.integer(b, 0, "declared", "declare") == 1 ? 1 : 0;
        }
        if (PlanKit.has(b, "plevel")) {
            int p = PlanKit.integer(b, 3, "plevel");
            if (p < 1 || p > 5) {
                p = 3;
            }
            if (p != t.plevel) {
                changed.add("优先级");
            }
            t.plevel = p;
        }
        if (PlanKit.has(b, "type")) {
            int type = PlanKit.integer(b, 1, "type");
            t.type = type >= 1 && type <= 3 ? type : 1;
        }
        if (PlanKit.has(b, "taskOrder")) {
            t.taskOrder = PlanKit.integer(b, 0, "taskOrder") == 1 ? 1 : 0;
        }
        if (PlanKit.has(b, "execute")) {
            int ex = PlanKit.integer(b, 1, "execute");
            t.execute = ex >= 1 && ex <= 3 ? ex : 1;
        }
        if (PlanKit.has(b, "executeTime")) {
            long at = PlanKit.time(PlanKit.str(b, "executeTime"));
            t.executeTime = at < 0 ? "" : PlanKit.format(at);
        }
        if (PlanKit.has(b, "loop")) {
            String loop = PlanKit.str(b, "loop");
            t.loop = loop == null || loop.equals("0") ? "" : loop;
        }
        JsonArray copies = PlanKit.array(b, "sendCopys");
        if (copies == null) {
            copies = PlanKit.array(b, "recipientUsers");
        }
        if (copies != null) {
            List<Integer> ids = PlanKit.userIds(copies);
            checkUsers(ts, ids, "抄送人");
            if (!ids.equals(t.sendCopys)) {
                changed.add("抄送人");
            }
            t.sendCopys = ids;
        }
        JsonArray files = PlanKit.array(b, "taskFiles");
        if (files != null) {
            List<TaskStore.TaskFile> next = new ArrayList<>();
            for (JsonElement fe : files) {
                if (!fe.isJsonObject()) {
                    continue;
                }
                JsonObject f = fe.getAsJsonObject();
                int fid = PlanKit.integer(f, 0, "id");
                TaskStore.TaskFile kept = null;
                for (TaskStore.TaskFile old : t.files) {
                    if (fid > 0 && old.id == fid) {
                        kept = old;
                    }
                }
                if (kept == null) {
                    String path = PlanKit.str(f, "filePath");
                    if (path == null || path.isEmpty()) {
                        continue;
                    }
                    String fileName = PlanKit.str(f, "fileName");
                    if (fileName == null || fileName.isEmpty()) {
                        fileName = path.substring(path.lastIndexOf('/') + 1);
                    }
                    Store.StoredFile stored = ts.store.file(path);
                    long size = stored != null ? stored.data.length : (long) PlanKit.number(f, 0, "fileSize");
                    int owner = PlanKit.integer(f, 0, "userId");
                    kept = ts.newFile(owner > 0 ? owner : t.createrId, fileName, path, size);
                }
                next.add(kept);
            }
            if (next.size() != t.files.size() || !next.containsAll(t.files)) {
                changed.add("附件");
            }
            t.files = next;
        }
        String kept = t.process == null ? null : PlanKit.str(t.process, "proctaskId");
        String chosen = PlanKit.str(b, "procinstId");
        if (PlanKit.has(b, "taskProcess") && b.get("taskProcess").isJsonObject()) {
            t.process = b.get("taskProcess").getAsJsonObject().deepCopy();
        } else if (chosen != null && !chosen.trim().isEmpty() && (t.process == null || !chosen.equals(PlanKit.str(t.process, "procdefId")))) {
            // the create screen (newTask/addTask, updateTask) sends the process picked as procinstId
            t.process = new JsonObject();
            t.process.addProperty("procdefId", chosen);
        }
        if (t.process != null) {
            // a task started through a process gets its process task id (the flow chart's key), kept on later saves
            String procdef = PlanKit.str(t.process, "procdefId");
            String proctask = PlanKit.str(t.process, "proctaskId");
            if (procdef != null && !procdef.trim().isEmpty() && (proctask == null || proctask.trim().isEmpty())) {
                if (kept == null || kept.isEmpty()) {
                    OfficeStore os = OfficeStore.of(ts.store);
                    synchronized (os) {
                        kept = os.nextTaskId();
                    }
                }
                t.process.addProperty("proctaskId", kept);
            }
        }
        JsonArray standards = PlanKit.array(b, "standard");
        if (standards != null) {
            t.standards = new ArrayList<>();
            for (JsonElement se : standards) {
                if (se.isJsonObject()) {
                    t.standards.add(se.getAsJsonObject());
                }
            }
        }
        return changed;
    }

    /**
     * POST newTask/updateTask: a JSON task (often the detail sent back with a few fields changed:
     * sTime, eTime, content, plevel, sendCopys, taskFiles, or progress with remark from
     * SubmitProgressActivity), or the form (taskId, content). processCheck 1 asks whether the
     * approval process needs assignees chosen: answered code 400 with data.assigneeParam (the
     * process's assignee parameters, empty when none) as the app's updateTaskC expects.
     */
    static Object updateTask(Call call) {
        JsonObject b = PlanKit.body(call);
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        synchronized (ts) {
            TaskStore.Task t = ts.require(PlanKit.integer(b, 0, "id", "taskId"));
            if (PlanKit.integer(b, 0, "processCheck") == 1) {
                JsonObject data = new JsonObject();
                JsonArray assignees = t.process == null ? null : PlanKit.array(t.process, "processAssigneeParam");
                data.add("assigneeParam", assignees == null ? new JsonArray() : assignees);
                data.addProperty("msg", "请选择审批人");
                JsonObject reply = Json.reply(400, "请选择审批人");
                reply.add("data", data);
                return reply;
            }
            update(ts, me, t, b);
        }
        JsonObject data = new JsonObject();
        data.addProperty("msg", "修改成功");
        JsonObject reply = Json.ok(data);
        reply.addProperty("msg", "修改成功");
        return reply;
    }

    static void update(TaskStore ts, int me, TaskStore.Task t, JsonObject b) {
        boolean manager = TaskStore.manager(t, me);
        TaskStore.ExeUser mine = TaskStore.myEntry(t, me);
        if (!manager && (mine == null || !PlanKit.has(b, "progress"))) {
            throw ApiException.badRequest("无权修改该任务");
        }
        if (manager) {
            List<String> changed = apply(ts, t, b, false);
            List<Integer> executors = executorsOf(b);
            if (!executors.isEmpty() && !executors.equals(TaskStore.executorIds(t))) {
                checkUsers(ts, executors, "执行人");
                syncExecutors(ts, t, me, executors);
                changed.add("执行人");
            }
            if (!changed.isEmpty()) {
                ts.log(t, me, 3, "修改了任务" + String.join("、", changed), null, null, 0);
            }
        }
        if (PlanKit.has(b, "progress")) {
            int progress = Math.max(0, Math.min(100, PlanKit.integer(b, 0, "progress")));
            String remark = PlanKit.str(b, "remark", "remarks");
            int before = TaskStore.progress(t);
            if (manager && progress >= 100 && t.state == TaskStore.AUTO) {
                for (TaskStore.Exe e : t.exes) {
                    for (TaskStore.ExeUser u : e.users) {
                        u.progress = 100;
                        u.submitStatus = TaskStore.PASSED;
                    }
                }
                t.state = TaskStore.ACCEPTED;
                t.actualFinishTime = PlanKit.now();
                ts.log(t, me, 2, remark == null || remark.isEmpty() ? "完成了任务" : remark,
                        String.valueOf(before), "100", mine == null ? 0 : ts.exeOf(t, mine).id);
            } else if (mine != null && progress != mine.progress) {
                int old = mine.progress;
                TaskStore.report(t, mine, progress);
                ts.log(t, me, 2, remark, String.valueOf(old), String.valueOf(mine.progress), ts.exeOf(t, mine).id);
            } else if (mine == null && manager && progress != before && t.state == TaskStore.AUTO) {
                t.progressOverride = progress;
                ts.log(t, me, 2, remark, String.valueOf(before), String.valueOf(progress), 0);
            }
        }
    }

    /** Makes the top executors the given users: new ones join the first top exe, missing ones leave. */
    private static void syncExecutors(TaskStore ts, TaskStore.Task t, int me, List<Integer> ids) {
        TaskStore.Exe first = null;
        for (TaskStore.Exe e : t.exes) {
            if (e.parentId == 0) {
                if (first == null) {
                    first = e;
                }
                e.users.removeIf(u -> !ids.contains(u.userId));
            }
        }
        List<Integer> present = TaskStore.executorIds(t);
        List<Integer> missing = new ArrayList<>();
        for (Integer id : ids) {
            if (!present.contains(id)) {
                missing.add(id);
            }
        }
        if (first == null) {
            ts.newExe(t, 0, me, t.content, missing);
            return;
        }
        for (Integer id : missing) {
            TaskStore.ExeUser u = new TaskStore.ExeUser();
            u.userId = id;
            first.users.add(u);
        }
    }

    /** POST workTask/deleteWorkTasks (ids "[1]"): the director or creator deletes the task and its sub-tasks. */
    static Object delete(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        int me = call.user().id;
        List<Integer> ids = PlanKit.ids(call.require("ids"));
        synchronized (ts) {
            List<TaskStore.Task> targets = new ArrayList<>();
            for (Integer id : ids) {
                TaskStore.Task t = ts.require(id);
                if (!TaskStore.manager(t, me)) {
                    throw ApiException.badRequest("您没有删除任务权限");
                }
                targets.add(t);
            }
            for (int i = 0; i < targets.size(); i++) {
                TaskStore.Task t = targets.get(i);
                t.deleted = true;
                targets.addAll(ts.children(t.id));
            }
        }
        return PlanKit.message("删除成功");
    }

    // ----------------------------------------------------------------- files, tree, standards

    /**
     * POST newTask/uploadTaskFile: multipart parts "files" (or isNetDisk=1 with netDiskFileIds,
     * the caller's net-disk files). data.taskFileList as NetWorkDiskFile.NetWorkDiskFileList; the app then names
     * the files (fileName, filePath, fileSize) in taskFiles of saveTask/addTask.
     */
    static Object uploadFile(Call call) {
        Store store = call.store();
        int me = call.user().id;
        TaskStore ts = TaskStore.of(store);
        List<TaskStore.TaskFile> made = new ArrayList<>();
        List<Call.Upload> uploads = call.uploads("files");
        if (uploads.isEmpty()) {
            uploads = call.uploads();
        }
        if (!uploads.isEmpty()) {
            for (Call.Upload u : uploads) {
                String path = store.newUploadPath("task/" + me, u.fileName);
                store.putFile(path, u.data, u.contentType, me);
                made.add(ts.newFile(me, u.fileName, path, u.data.length));
            }
        } else if (call.param("netDiskFileIds") != null) {
            made.addAll(TaskViews.fromServerFiles(store, me, call.param("netDiskFileIds"),
                    (name, path, size) -> ts.newFile(me, name, path, size)));
        } else {
            throw ApiException.badRequest("没有上传文件");
        }
        JsonArray list = new JsonArray();
        for (TaskStore.TaskFile f : made) {
            list.add(TaskViews.diskFile(store, f, 0));
        }
        JsonObject data = new JsonObject();
        data.add("taskFileList", list);
        data.add("list", list);
        data.addProperty("total", made.size());
        return Json.ok(data);
    }

    /**
     * GET newTask/getProcessTreeData (taskId): the execution tree as ProcessTree: the director
     * at the root, the top executors below, and below each executor the people they handed
     * work to.
     */
    static Object processTree(Call call) {
        TaskStore ts = TaskStore.of(call.store());
        synchronized (ts) {
            TaskStore.Task t = ts.require(call.requireInt("taskId"));
            Store store = ts.store;
            JsonObject root = new JsonObject();
            root.addProperty("userId", t.directorId);
            root.addProperty("name", PlanKit.name(store, t.directorId));
            JsonArray status = new JsonArray();
            for (Integer bit : TaskStore.statusBits(t, System.currentTimeMillis())) {
                status.add(bit);
            }
            root.add("status", status);
            root.addProperty("content", t.content == null ? "" : t.content);
            root.addProperty("progress", TaskStore.progress(t));
            int waiting = 0;
            for (TaskStore.ExeUser u : TaskStore.topUsers(t)) {
                if (u.submitStatus == TaskStore.WAITING) {
                    waiting++;
                }
            }
            root.addProperty("waitaccepted", waiting);
            root.add("children", treeChildren(t, 0, -1, store));
            return Json.ok(root);
        }
    }

    private static JsonArray treeChildren(TaskStore.Task t, int parentExe, int puser, Store store) {
        JsonArray out = new JsonArray();
        for (TaskStore.Exe e : t.exes) {
            if (e.parentId != parentExe || (puser >= 0 && e.puserId != puser)) {
                continue;
            }
            for (TaskStore.ExeUser u : e.users) {
                JsonObject n = new JsonObject();
                n.addProperty("userId", u.userId);
                n.addProperty("name", PlanKit.name(store, u.userId));
                n.addProperty("status", u.submitStatus);
                n.addProperty("content", e.taskContent);
                n.addProperty("progress", u.progress);
                n.addProperty("exeId", e.id);
                n.addProperty("declared", t.declared);
                JsonArray below = treeChildren(t, e.id, u.userId, store);
                int waiting = 0;
                for (JsonElement c : below) {
                    if (c.getAsJsonObject().get("status").getAsInt() == TaskStore.WAITING) {
                        waiting++;
                    }
                }
                n.addProperty("waitaccepted", waiting);
                n.add("children", below);
                out.add(n);
            }
        }
        return out;
    }

    /** GET newTask/getMyStandardRegByJob: the standards of the caller's job and department (bean.TaskStandard). */
    static Object myStandards(Call call) {
        Store.User me = call.user();
        TaskStore ts = TaskStore.of(call.store());
        synchronized (ts) {
            return Json.ok(TaskViews.standards(ts, me.jobId, me.departmentId));
        }
    }
}
