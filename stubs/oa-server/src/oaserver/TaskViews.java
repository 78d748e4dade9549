// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Renders TaskStore records in the shapes the app's beans read: task (Schedule.TaskList, the
 * newTask screens), work (Schedule.ScheduleList, also TaskItem.TaskDetailBean and
 * TaskStatisticsAndItem.TaskDetailBean, the workTask screens), their executions, stages, logs and
 * files. Callers hold the TaskStore lock.
 */
final class TaskViews {
    private TaskViews() {
    }

    // ----------------------------------------------------------------- files

    /** NetWorkDiskFile.type / AnnounceFile.fileType: 1 archive, 2 document, 3 picture, 4 other. */
    static int fileType(String name) {
        String n = name == null ? "" : name.toLowerCase();
        if (n.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)$")) {
            return 3;
        }
        if (n.matches(".*\\.(zip|rar|7z|tar|gz)$")) {
            return 1;
        }
        if (n.matches(".*\\.(doc|docx|xls|xlsx|ppt|pptx|pdf|txt|wps)$")) {
            return 2;
        }
        return 4;
    }

    static String sizeString(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format("%.1fKB", size / 1024.0);
        }
        return String.format("%.1fMB", size / (1024.0 * 1024.0));
    }

    interface FileMaker<T> {
        T make(String name, String path, long size);
    }

    /**
     * Files picked from the caller's net disk (the app sends isNetDisk=1 and netDiskFileIds
     * "5,7"): the net-disk records of OfficeStore; ids that are not the caller's files are refused.
     */
    static <T> List<T> fromServerFiles(Store store, int userId, String entries, FileMaker<T> maker) {
        List<T> out = new ArrayList<>();
        OfficeStore os = OfficeStore.of(store);
        List<OfficeStore.DiskFile> files;
        synchronized (os) {
            files = os.ownDiskFiles(userId, PlanKit.ids(entries));
        }
        for (OfficeStore.DiskFile f : files) {
            Store.StoredFile stored = store.file(f.filePath);
            out.add(maker.make(f.fileName, f.filePath, stored != null ? stored.data.length : f.fileSize));
        }
        if (out.isEmpty()) {
            throw ApiException.badRequest("没有选择文件");
        }
        return out;
    }

    /** A task file as Schedule.TaskFile (fileSize as text). */
    static JsonObject file(Store store, TaskStore.TaskFile f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("fileName", f.fileName);
        o.addProperty("filePath", f.filePath);
        o.addProperty("fileSize", String.valueOf(f.fileSize));
        o.addProperty("fileSizeString", sizeString(f.fileSize));
        o.addProperty("fileType", fileType(f.fileName));
        o.addProperty("time", f.time);
        o.addProperty("creatTime", f.time);
        o.addProperty("userId", f.userId);
        o.addProperty("userName", PlanKit.name(store, f.userId));
        o.addProperty("headImg", PlanKit.head(store, f.userId));
        return o;
    }

    /** A task file as NetWorkDiskFile.NetWorkDiskFileList (fileSize as a number). */
    static JsonObject diskFile(Store store, TaskStore.TaskFile f, int taskId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("userId", f.userId);
        o.addProperty("taskId", taskId);
        o.addProperty("fileName", f.fileName);
        o.addProperty("filePath", f.filePath);
        o.addProperty("fileSize", f.fileSize);
        o.addProperty("fileSizeString", sizeString(f.fileSize));
        o.addProperty("type", fileType(f.fileName));
        o.addProperty("upUser", PlanKit.name(store, f.userId));
        o.addProperty("realName", PlanKit.name(store, f.userId));
        o.addProperty("headImageUrl", PlanKit.head(store, f.userId));
        o.addProperty("upTime", f.time);
        o.addProperty("upTimeString", f.time);
        o.addProperty("creatTime", f.time);
        return o;
    }

    // ----------------------------------------------------------------- newTask shape

    /**
     * A task as Schedule.TaskList for the viewer. full adds what only the detail screen reads:
     * the viewer's executions (myTaskExeList) and those the viewer handed out (lowerTaskExeList),
     * the counts that pick its buttons, the process, standards, check and logs.
     */
    static JsonObject task(TaskStore ts, TaskStore.Task t, int viewer, boolean full) {
        Store store = ts.store;
        long now = System.currentTimeMillis();
        List<Integer> bits = TaskStore.statusBits(t, now);
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("taskId", t.id);
        o.addProperty("pid", t.pid);
        TaskStore.Task parent = t.pid == 0 ? null : ts.task(t.pid);
        o.addProperty("pname", parent == null ? "" : parent.name);
        o.addProperty("name", t.name);
        o.addProperty("title", t.name);
        o.addProperty("content", t.content == null ? "" : t.content);
        o.addProperty("taskPlan", t.content == null ? "" : t.content);
        // a declaration is type 4 for its declarer, 5 for the others (the lists open its declare detail)
        o.addProperty("type", t.declared == 1 ? (t.createrId == viewer ? 4 : 5) : t.type);
        o.addProperty("taskOrder", t.taskOrder);
        o.addProperty("declared", t.declared);
        o.addProperty("declareStatus", TaskStore.declareStatus(t));
        o.addProperty("createrId", t.createrId);
        o.addProperty("creater", t.createrId);
        o.addProperty("createrName", PlanKit.name(store, t.createrId));
        o.addProperty("createrHeadImg", PlanKit.head(store, t.createrId));
        o.addProperty("directorId", t.directorId);
        o.addProperty("directorName", PlanKit.name(store, t.directorId));
        o.addProperty("directorHeadImg", PlanKit.head(store, t.directorId));
        o.addProperty("responsibler", t.directorId);
        o.addProperty("responsiblerName", PlanKit.name(store, t.directorId));
        o.addProperty("responsiblerHeadImg", PlanKit.head(store, t.directorId));
        o.addProperty("sTime", t.sTime);
        o.addProperty("eTime", t.eTime);
        o.addProperty("execute", t.execute);
        o.addProperty("executeTime", t.executeTime == null ? "" : t.executeTime);
        o.addProperty("loop", t.loop == null ? "" : t.loop);
        o.addProperty("plevel", t.plevel);
        o.addProperty("progress", TaskStore.progress(t));
        o.addProperty("status", TaskStore.statusName(bits.get(0)));
        JsonArray statusList = new JsonArray();
        for (Integer b : bits) {
            statusList.add(b);
        }
        o.add("statusList", statusList);
        o.addProperty("createTime", t.createTime);
        o.addProperty("lastUpdateTime", t.lastUpdateTime);
        o.addProperty("actualFinishTime", t.actualFinishTime == null ? "" : t.actualFinishTime);
        o.addProperty("fileNum", t.files.size());
        o.addProperty("childrenTaskCount", ts.children(t.id).size());
        JsonArray participants = new JsonArray();
        for (TaskStore.ExeUser u : TaskStore.topUsers(t)) {
            JsonObject p = PlanKit.person(store, u.userId, u.submitStatus, 1);
            p.addProperty("taskId", t.id);
            participants.add(p);
        }
        o.add("participants", participants);
        JsonArray copies = new JsonArray();
        for (Integer id : t.sendCopys) {
            JsonObject p = PlanKit.person(store, id, 0, 2);
            p.addProperty("taskId", t.id);
            copies.add(p);
        }
        o.add("sendCopys", copies);
        JsonArray files = new JsonArray();
        for (TaskStore.TaskFile f : t.files) {
            files.add(file(store, f));
        }
        o.add("taskFiles", files);
        if (t.check != null) {
            o.add("taskCheck", taskCheck(store, t));
            o.addProperty("checkTime", t.check.checkTime);
            o.addProperty("checkResult", t.check.checkResult);
        } else if (t.performance) {
            o.add("taskCheck", taskCheck(store, t));
        }
        if (!full) {
            return o;
        }
        // the detail reads taskProcess's fields without a null check: a task without a process has an empty one
        o.add("taskProcess", process(t));
        JsonArray standard = new JsonArray();
        for (JsonObject s : t.standards) {
            standard.add(s);
        }
        o.add("standard", standard);
        if (t.taskOrder == 1) {
            Store.User director = store.user(t.directorId);
            o.add("jobStandard", standards(ts, director == null ? -1 : director.jobId, -1));
            o.add("departmentStandard", standards(ts, -1, director == null ? -1 : director.departmentId));
        }
        JsonArray mine = new JsonArray();
        JsonArray lower = new JsonArray();
        int myRunning = 0;
        int notAccepted = 0;
        boolean handsOut = false;
        for (TaskStore.Exe e : t.exes) {
            handsOut |= e.puserId == viewer;
        }
        for (TaskStore.Exe e : t.exes) {
            TaskStore.ExeUser me = TaskStore.exeUser(e, viewer);
            if (me != null) {
                mine.add(exe(ts, t, e, 1));
                if (me.submitStatus < TaskStore.WAITING && t.state == TaskStore.AUTO) {
                    myRunning++;
                }
            }
            boolean lowerOfViewer = e.puserId == viewer
                    || (!handsOut && e.parentId == 0 && TaskStore.manager(t, viewer));
            if (lowerOfViewer) {
                lower.add(exe(ts, t, e, 2));
                for (TaskStore.ExeUser u : e.users) {
                    if (u.submitStatus == TaskStore.WAITING) {
                        notAccepted++;
                    }
                }
            }
        }
        if (t.declared == 1) {
            myRunning = t.directorId == viewer && TaskStore.declareStatus(t) == 1 ? 1 : 0;
        }
        o.add("myTaskExeList", mine);
        o.add("lowerTaskExeList", lower);
        o.addProperty("myRunningExeNum", myRunning);
        o.addProperty("notacceptedExeNum", notAccepted);
        JsonArray logs = new JsonArray();
        for (int i = t.logs.size() - 1; i >= 0; i--) {
            logs.add(log(store, t, t.logs.get(i)));
        }
        o.add("taskLogs", logs);
        return o;
    }

    /** An execution as Schedule.LowerTaskExeList; type 1 the viewer's own, 2 one the viewer handed out. */
    static JsonObject exe(TaskStore ts, TaskStore.Task t, TaskStore.Exe e, int type) {
        Store store = ts.store;
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("declare", t.declared);
        o.addProperty("taskContent", e.taskContent);
        o.addProperty("type", type);
        o.addProperty("puserId", e.puserId);
        o.addProperty("puserName", PlanKit.name(store, e.puserId));
        int status = TaskStore.PASSED;
        JsonArray users = new JsonArray();
        for (TaskStore.ExeUser u : e.users) {
            if (u.submitStatus == TaskStore.WAITING) {
                status = Math.min(status, TaskStore.WAITING);
            } else if (u.submitStatus != TaskStore.PASSED) {
                status = TaskStore.RUNNING;
            }
            JsonObject uo = new JsonObject();
            uo.addProperty("userId", u.userId);
            uo.addProperty("userName", PlanKit.name(store, u.userId));
            uo.addProperty("headImg", PlanKit.head(store, u.userId));
            uo.addProperty("progress", u.progress);
            uo.addProperty("submitStatus", u.submitStatus);
            JsonArray logList = new JsonArray();
            for (int i = t.logs.size() - 1; i >= 0; i--) {
                TaskStore.Log l = t.logs.get(i);
                if (l.exeId == e.id && l.userId == u.userId) {
                    logList.add(log(store, t, l));
                }
            }
            uo.add("logList", logList);
            if (t.process != null && PlanKit.str(t.process, "procdefId") != null) {
                JsonObject p = process(t);
                JsonArray std = new JsonArray();
                for (JsonObject s : u.standards.isEmpty() ? t.standards : u.standards) {
                    std.add(s);
                }
                p.add("standard", std);
                uo.add("taskProcess", p);
            }
            users.add(uo);
        }
        o.addProperty("status", e.users.isEmpty() ? TaskStore.RUNNING : status);
        o.add("taskExeUsers", users);
        return o;
    }

    /**
     * taskProcess as Schedule.TaskProcess: processForm is a list of {propertyId, propertyValue}
     * (the app sends it as a JSON map in a string), processAssigneeParam an array.
     */
    static JsonObject process(TaskStore.Task t) {
        JsonObject p = new JsonObject();
        JsonObject src = t.process != null ? t.process : new JsonObject();
        for (String k : new String[]{"procdefId", "proctaskId", "procinstId"}) {
            String v = PlanKit.str(src, k);
            p.addProperty(k, v == null ? "" : v);
        }
        p.addProperty("processCheck", PlanKit.integer(src, 0, "processCheck"));
        JsonArray form = new JsonArray();
        JsonElement raw = src.get("processForm");
        if (raw != null && raw.isJsonPrimitive()) {
            raw = PlanKit.parse(raw.getAsString());
        }
        if (raw != null && raw.isJsonArray()) {
            form = raw.getAsJsonArray();
        } else if (raw != null && raw.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : raw.getAsJsonObject().entrySet()) {
                JsonObject fo = new JsonObject();
                String v = f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString();
                fo.addProperty("propertyId", f.getKey());
                fo.addProperty("propertyValue", v);
                fo.addProperty("id", f.getKey());
                fo.addProperty("value", v);
                form.add(fo);
            }
        }
        p.add("processForm", form);
        JsonArray assignees = PlanKit.array(src, "processAssigneeParam");
        p.add("processAssigneeParam", assignees == null ? new JsonArray() : assignees);
        return p;
    }

    static JsonArray standards(TaskStore ts, int jobId, int departmentId) {
        JsonArray out = new JsonArray();
        for (TaskStore.StandardDef d : ts.standards) {
            if ((jobId >= 0 && d.jobId == jobId) || (departmentId >= 0 && d.departmentId == departmentId)) {
                out.add(standard(d));
            }
        }
        return out;
    }

    static JsonObject standard(TaskStore.StandardDef d) {
        JsonObject o = new JsonObject();
        o.addProperty("standardId", d.standardId);
        o.addProperty("ordertitle", d.ordertitle);
        o.addProperty("content", d.content);
        o.addProperty("checked", 0);
        o.addProperty("files", "");
        return o;
    }

    /** A log line as Schedule.TaskList (TaskOperationAdapter: type 2 progress, 3 other). */
    static JsonObject log(Store store, TaskStore.Task t, TaskStore.Log l) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("taskId", t.id);
        o.addProperty("userId", l.userId);
        o.addProperty("userName", PlanKit.name(store, l.userId));
        o.addProperty("headImg", PlanKit.head(store, l.userId));
        o.addProperty("type", l.type);
        o.addProperty("logType", 1);
        o.addProperty("declared", t.declared);
        o.addProperty("log", l.log == null ? "" : l.log);
        o.addProperty("contentBefore", l.before == null ? "" : l.before);
        o.addProperty("contentAfter", l.after == null ? "" : l.after);
        o.addProperty("createTime", l.time);
        o.addProperty("changeTime", l.time);
        o.addProperty("remarks", l.log == null ? "" : l.log);
        return o;
    }

    /** The task's check as TaskEvaluateBean.TaskEvaluate. */
    static JsonObject taskCheck(Store store, TaskStore.Task t) {
        JsonObject o = new JsonObject();
        o.addProperty("taskId", t.id);
        o.addProperty("taskName", t.name);
        o.addProperty("userId", t.directorId);
        o.addProperty("userName", PlanKit.name(store, t.directorId));
        if (t.check != null) {
            o.addProperty("checkId", t.check.id);
            o.addProperty("checkResult", t.check.checkResult);
            o.addProperty("checkTime", t.check.checkTime);
            o.addProperty("checkUserName", PlanKit.name(store, t.check.checkUserId));
        }
        return o;
    }

    // ----------------------------------------------------------------- workTask shape

    /** The status of one executor in the workTask numbering (1-6). */
    static int userWorkStatus(TaskStore.Task t, TaskStore.ExeUser u, long now) {
        if (t.state == TaskStore.CLOSED) {
            return 4;
        }
        if (u.submitStatus == TaskStore.PASSED || t.state == TaskStore.ACCEPTED) {
            return 5;
        }
        if (u.submitStatus == TaskStore.WAITING) {
            return 3;
        }
        if (TaskStore.notStarted(t, now)) {
            return 1;
        }
        if (TaskStore.overdue(t, now) || t.state == TaskStore.REJECTED) {
            return 6;
        }
        return 2;
    }

    /** A task as Schedule.ScheduleList / TaskItem.TaskDetailBean / TaskStatisticsAndItem.TaskDetailBean. */
    static JsonObject work(TaskStore ts, TaskStore.Task t, int viewer) {
        Store store = ts.store;
        long now = System.currentTimeMillis();
        int status = TaskStore.workStatus(t, now);
        int progress = TaskStore.progress(t);
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("pid", t.pid);
        o.addProperty("title", t.name);
        o.addProperty("description", t.content == null ? "" : t.content);
        o.addProperty("type", t.type);
        o.addProperty("taskType", t.type);
        o.addProperty("status", status);
        o.addProperty("startTime", t.sTime);
        o.addProperty("endTime", t.eTime);
        o.addProperty("startTimeFormatter", t.sTime);
        o.addProperty("createTime", t.createTime);
        o.addProperty("createTimeFormatter", t.createTime);
        o.addProperty("timeString", t.createTime);
        o.addProperty("progressRate", (double) progress);
        o.addProperty("actualProgressRate", (double) progress);
        o.addProperty("acceptanceFinishProgressRate", t.state == TaskStore.ACCEPTED ? 100.0 : 0.0);
        o.addProperty("actualFinishTime", t.actualFinishTime == null ? "" : t.actualFinishTime);
        o.addProperty("constitutorId", t.createrId);
        o.addProperty("constitutorName", PlanKit.name(store, t.createrId));
        o.addProperty("userId", t.createrId);
        o.addProperty("realName", PlanKit.name(store, t.directorId));
        o.addProperty("headUmageUrl", PlanKit.head(store, t.createrId));
        o.addProperty("headImageUrl", PlanKit.head(store, t.createrId));
        o.addProperty("emergencyDegree", Math.max(0, Math.min(3, t.plevel - 2)));
        o.addProperty("declareStatus", TaskStore.declareStatus(t));
        o.addProperty("isOverdue", TaskStore.overdue(t, now) && status != 4 && status != 5);
        o.addProperty("isAcceptance", status == 3 && TaskStore.manager(t, viewer));
        o.addProperty("isPerformance", TaskStatsApi.performance(t));
        long start = PlanKit.time(t.sTime);
        long end = PlanKit.time(t.eTime);
        o.addProperty("leftOverTime", status == 4 || status == 5 ? "" : PlanKit.leftOver(end, now));
        o.addProperty("leftOverTimeForApp", status == 4 || status == 5 ? "" : PlanKit.leftOver(end, now));
        int elapsed = start < 0 || now < start ? 0 : (int) ((now - start) / PlanKit.DAY);
        o.addProperty("elapseDay", elapsed);
        o.addProperty("elapseTime", "已进行" + elapsed + "天");
        o.addProperty("elapseTimeForApp", "已进行" + elapsed + "天");
        o.addProperty("lowerCount", ts.children(t.id).size());
        o.addProperty("durationTime", start < 0 || end < 0 ? 0 : (int) Math.max(1, (end - start + PlanKit.DAY - 1) / PlanKit.DAY));
        TaskStore.Stage current = TaskStore.stageAt(t, now);
        o.addProperty("performerStage", current != null && TaskStore.isExecutor(t, viewer) ? current.serial : 0);
        List<Integer> executorIds = new ArrayList<>();
        JsonArray performers = new JsonArray();
        for (TaskStore.ExeUser u : TaskStore.topUsers(t)) {
            if (executorIds.contains(u.userId)) {
                continue;
            }
            executorIds.add(u.userId);
            JsonObject p = PlanKit.person(store, u.userId, userWorkStatus(t, u, now), 1);
            p.addProperty("taskId", t.id);
            p.addProperty("isRead", true);
            performers.add(p);
        }
        o.add("performerUsers", performers);
        o.addProperty("performerUserNames", PlanKit.names(store, executorIds));
        JsonArray recipients = new JsonArray();
        for (Integer id : t.sendCopys) {
            JsonObject p = PlanKit.person(store, id, 0, 2);
            p.addProperty("taskId", t.id);
            recipients.add(p);
        }
        o.add("recipientUsers", recipients);
        o.addProperty("recipientUserNames", PlanKit.names(store, t.sendCopys));
        JsonArray stages = new JsonArray();
        for (TaskStore.Stage s : t.stages) {
            stages.add(stage(ts, t, s, now));
        }
        o.add("taskStages", stages);
        JsonArray records = new JsonArray();
        for (int i = t.logs.size() - 1; i >= 0; i--) {
            TaskStore.Log l = t.logs.get(i);
            JsonObject r = new JsonObject();
            r.addProperty("userId", l.userId);
            r.addProperty("realName", PlanKit.name(store, l.userId));
            r.addProperty("type", l.type);
            r.addProperty("status", l.type);
            r.addProperty("logType", 1);
            r.addProperty("reason", l.log == null ? "" : l.log);
            r.addProperty("time", l.time);
            r.addProperty("submitProgressRate", l.type == 2 ? parse(l.after) : 0.0);
            r.addProperty("totalProgressRate", (double) l.total);
            records.add(r);
        }
        o.add("submitRecords", records);
        return o;
    }

    private static double parse(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A stage as Schedule.TaskStages with one taskStageUsers entry per top executor. */
    static JsonObject stage(TaskStore ts, TaskStore.Task t, TaskStore.Stage s, long now) {
        Store store = ts.store;
        long start = PlanKit.time(s.startTime);
        long end = PlanKit.time(s.endTime);
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("taskId", t.id);
        o.addProperty("stageSerial", s.serial);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(start < 0 ? now : start);
        o.addProperty("year", c.get(java.util.Calendar.YEAR));
        o.addProperty("month", c.get(java.util.Calendar.MONTH) + 1);
        o.addProperty("startTime", s.startTime);
        o.addProperty("endTime", s.endTime);
        o.addProperty("progressRate", s.progressRate);
        JsonArray users = new JsonArray();
        double actual = 0;
        double accepted = 0;
        String acceptedTime = "";
        int n = 0;
        boolean allDone = true;
        boolean anyWaiting = false;
        List<Integer> seen = new ArrayList<>();
        for (TaskStore.ExeUser u : TaskStore.topUsers(t)) {
            if (seen.contains(u.userId)) {
                continue;
            }
            seen.add(u.userId);
            TaskStore.StageCheck check = null;
            for (TaskStore.StageCheck sc : s.checks) {
                if (sc.userId == u.userId) {
                    check = sc;
                }
            }
            int st;
            if (check != null) {
                st = check.status;
            } else if (u.submitStatus == TaskStore.PASSED) {
                st = 5;
            } else if (u.submitStatus == TaskStore.WAITING) {
                st = 3;
            } else if (start >= 0 && now < start) {
                st = 1;
            } else if (end >= 0 && now > end && u.progress < s.progressRate) {
                st = 6;
            } else {
                st = 2;
            }
            allDone &= st == 5;
            anyWaiting |= st == 3;
            JsonObject uo = new JsonObject();
            uo.addProperty("id", s.id * 1000 + u.userId);
            uo.addProperty("userId", u.userId);
            uo.addProperty("realName", PlanKit.name(store, u.userId));
            uo.addProperty("headImageUrl", PlanKit.head(store, u.userId));
            uo.addProperty("taskId", t.id);
            uo.addProperty("taskStageId", s.id);
            uo.addProperty("stageSerial", s.serial);
            uo.addProperty("status", st);
            uo.addProperty("progressRate", (double) u.progress);
            uo.addProperty("actualProgressRate", (double) u.progress);
            uo.addProperty("acceptanceFinishProgressRate", check == null ? 0.0 : check.rate);
            uo.addProperty("acceptanceFinishTime", check == null ? "" : check.time);
            TaskStore.Log last = null;
            for (TaskStore.Log l : t.logs) {
                if (l.userId == u.userId && l.stageId == s.id && l.type == 2) {
                    last = l;
                }
            }
            uo.addProperty("description", check != null && check.description != null ? check.description
                    : last != null && last.log != null ? last.log : "");
            if (last != null) {
                uo.add("newTaskLog", dayLog(store, t, last));
            }
            users.add(uo);
            actual += u.progress;
            accepted += check == null ? 0 : check.rate;
            if (check != null && check.time != null && check.time.compareTo(acceptedTime) > 0) {
                acceptedTime = check.time;
            }
            n++;
        }
        o.addProperty("actualProgressRate", n == 0 ? 0.0 : Math.round(actual / n * 10) / 10.0);
        o.addProperty("acceptanceFinishProgressRate", n == 0 ? 0.0 : Math.round(accepted / n * 10) / 10.0);
        o.addProperty("acceptanceFinishTime", acceptedTime);
        o.addProperty("actualFinishTime", allDone && n > 0 ? acceptedTime : "");
        int status;
        if (n > 0 && allDone) {
            status = 5;
        } else if (anyWaiting) {
            status = 3;
        } else if (start >= 0 && now < start) {
            status = 1;
        } else if (end >= 0 && now > end) {
            status = 6;
        } else {
            status = 2;
        }
        o.addProperty("status", status);
        o.add("taskStageUsers", users);
        return o;
    }

    /** A log line as TaskLogs.DayLogs / Schedule.NewTaskLog (type 1 in progress, 2 done, 4 refused). */
    static JsonObject dayLog(Store store, TaskStore.Task t, TaskStore.Log l) {
        JsonObject o = new JsonObject();
        int serial = 0;
        for (TaskStore.Stage s : t.stages) {
            if (s.id == l.stageId) {
                serial = s.serial;
            }
        }
        int after = (int) parse(l.after);
        int type = l.log != null && l.log.startsWith("验收不通过") ? 4 : l.type == 2 && after >= 100 ? 2 : 1;
        long time = PlanKit.time(l.time);
        o.addProperty("id", l.id);
        o.addProperty("taskId", t.id);
        o.addProperty("userId", l.userId);
        o.addProperty("realName", PlanKit.name(store, l.userId));
        o.addProperty("headImageUrl", PlanKit.head(store, l.userId));
        o.addProperty("taskStageId", l.stageId);
        o.addProperty("stageSerial", serial);
        o.addProperty("type", type);
        o.addProperty("status", type);
        o.addProperty("userProgressRate", l.type == 2 ? parse(l.after) : 0.0);
        o.addProperty("stageProgressRate", l.type == 2 ? parse(l.after) : 0.0);
        o.addProperty("totalProgressRate", (double) l.total);
        String text = l.type == 2
                ? "进度从" + l.before + "%到" + l.after + "%" + (l.log == null || l.log.isEmpty() ? "" : "，" + l.log)
                : l.log;
        o.addProperty("description", text == null ? "" : text);
        o.addProperty("content", text == null ? "" : text);
        o.addProperty("time", l.time);
        o.addProperty("timeString", time < 0 ? l.time : PlanKit.format(time, "HH:mm"));
        return o;
    }
}
