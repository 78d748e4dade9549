// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonObject;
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
 * The one task model behind both task APIs of the app: the "newTask" screens (TaskList: name,
 * directorId, statusList, lowerTaskExeList...) and the "workTask" screens (ScheduleList: title,
 * status 1-6, performerUsers, taskStages...) read the same records, rendered by TaskViews.
 * <p>
 * A task has a creator, a director (负责人) and executions ("exes"): an exe is one assignment
 * of work to users by a distributing user (puserId). Top exes (parentId 0) come from the create
 * call; an executor distributes part of the work further with a sub-exe. Each executor reports
 * a progress; at 100 the entry waits for acceptance (submitStatus 8) by the distributor, who
 * passes it (16) or sends it back (2). The task's progress is the mean of the top executors'
 * progress; its status follows from its state, the executors and the dates (see workStatus,
 * statusBits). Stages split the time range for the stage acceptance screen. Logs record every
 * operation. Task checks (考评 of a task) and user checks (monthly 考评 of a person) back the
 * assessment screens. Seeds come from seed-tasks.json beside seed.json; callers lock the instance.
 */
public class TaskStore {
    public static final String SEED_NAME = "seed-tasks.json";

    // Task.state
    public static final int AUTO = 0;
    public static final int SUSPENDED = 4;
    public static final int ACCEPTED = 16;
    public static final int CLOSED = 256;
    public static final int REJECTED = 512;

    // ExeUser.submitStatus
    public static final int NOT_STARTED = 1;
    public static final int RUNNING = 2;
    public static final int WAITING = 8;
    public static final int PASSED = 16;

    public static final String[] WORK_STATUS_NAMES = {"", "未开始", "执行中", "待验收", "已关闭", "已完成", "未完成"};

    public static class ExeUser {
        public int userId;
        public int progress;
        public int submitStatus = RUNNING;
        /** Standards the executor checked when submitting (Schedule.Standard shape). */
        public List<JsonObject> standards = new ArrayList<>();
    }

    public static class Exe {
        public int id;
        public int parentId;
        public int puserId;
        public String taskContent;
        public List<ExeUser> users = new ArrayList<>();
    }

    /** Acceptance of one executor in one stage: status 5 passed, 6 not passed. */
    public static class StageCheck {
        public int userId;
        public int status;
        public double rate;
        public String description;
        public String time;
    }

    public static class Stage {
        public int id;
        public int serial;
        public String startTime;
        public String endTime;
        /** Planned progress at the end of the stage. */
        public double progressRate;
        public List<StageCheck> checks = new ArrayList<>();
    }

    public static class TaskFile {
        public int id;
        public int userId;
        public String fileName;
        public String filePath;
        public long fileSize;
        public String time;
        /** Seed only: the text stored at filePath. */
        public String text;
    }

    /**
     * One log line. type 2 a progress report (before/after are the percentages), 3 any other
     * operation (log is the text after the user's name).
     */
    public static class Log {
        public int id;
        public int userId;
        public int type;
        public String log;
        public String before;
        public String after;
        public int exeId;
        public int stageId;
        public int total;
        public String time;
    }

    public static class TaskCheck {
        public int id;
        public int checkResult;
        public int checkUserId;
        public String checkTime;
    }

    public static class Task {
        public int id;
        public int pid;
        public String name;
        public String content;
        /** 1 临时, 2 计划, 3 日常. */
        public int type = 1;
        /** 1 for a form task (任务表单). */
        public int taskOrder;
        /** 1 when the creator declared (申报) it to the director for approval. */
        public int declared;
        /** True once the approver agreed to the declaration (workTask/verityDeclareWorkTask). */
        public boolean approved;
        /** 参与考评, as the approver of a declaration chose. */
        public boolean performance;
        public int createrId;
        public int directorId;
        /** 1 now, 2 not yet, 3 at executeTime. */
        public int execute = 1;
        public String executeTime;
        /** "" none, "1" daily, "2" weekly, "3" monthly. */
        public String loop = "";
        /** 1 lowest .. 5 highest. */
        public int plevel = 3;
        public String sTime;
        public String eTime;
        public String createTime;
        public String lastUpdateTime;
        public String actualFinishTime;
        public int state = AUTO;
        public boolean delayed;
        public boolean deleted;
        /** A progress the director set by hand; -1 when the executors' mean applies. */
        public int progressOverride = -1;
        public List<Integer> sendCopys = new ArrayList<>();
        public List<TaskFile> files = new ArrayList<>();
        /** taskProcess as the app sent it (procdefId, processForm map, processAssigneeParam...), or null. */
        public JsonObject process;
        public List<JsonObject> standards = new ArrayList<>();
        public List<Exe> exes = new ArrayList<>();
        public List<Stage> stages = new ArrayList<>();
        public List<Log> logs = new ArrayList<>();
        public TaskCheck check;
    }

    /** The monthly assessment of a person (checkMonth "yyyy-MM"). */
    public static class UserCheck {
        public int id;
        public int userId;
        public String checkMonth;
        public int checkResult;
        public int checkUserId;
        public String checkTime;
    }

    /** A standard (岗位标准 by jobId, 部门职责 by departmentId) as Schedule.Standard. */
    public static class StandardDef {
        public int standardId;
        public int jobId;
        public int departmentId;
        public String ordertitle;
        public String content;
    }

    static class Seed {
        List<Task> tasks;
        List<UserCheck> userChecks;
        List<StandardDef> standards;
    }

    private static final Map<Store, TaskStore> STORES = new WeakHashMap<>();

    final Store store;
    final List<Task> tasks = new ArrayList<>();
    final List<UserCheck> userChecks = new ArrayList<>();
    final List<StandardDef> standards = new ArrayList<>();
    private int nextTaskId = 1;
    private int nextExeId = 1;
    private int nextStageId = 1;
    private int nextFileId = 1;
    private int nextLogId = 1;
    private int nextCheckId = 1;

    public static TaskStore of(Store store) {
        synchronized (STORES) {
            TaskStore ts = STORES.get(store);
            if (ts == null) {
                ts = new TaskStore(store, readSeed(store));
                STORES.put(store, ts);
            }
            return ts;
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

    TaskStore(Store store, Seed seed) {
        this.store = store;
        if (seed == null) {
            return;
        }
        if (seed.standards != null) {
            standards.addAll(seed.standards);
        }
        if (seed.userChecks != null) {
            for (UserCheck c : seed.userChecks) {
                c.checkMonth = PlanKit.seedTime(c.checkMonth).substring(0, 7);
                c.checkTime = PlanKit.seedTime(c.checkTime);
                userChecks.add(c);
                nextCheckId = Math.max(nextCheckId, c.id + 1);
            }
        }
        if (seed.tasks != null) {
            for (Task t : seed.tasks) {
                t.sTime = PlanKit.seedTime(t.sTime);
                t.eTime = PlanKit.seedTime(t.eTime);
                t.executeTime = PlanKit.seedTime(t.executeTime);
                t.createTime = PlanKit.seedTime(t.createTime != null ? t.createTime : t.sTime);
                t.lastUpdateTime = PlanKit.seedTime(t.lastUpdateTime != null ? t.lastUpdateTime : t.createTime);
                t.actualFinishTime = PlanKit.seedTime(t.actualFinishTime);
                for (Exe e : t.exes) {
                    nextExeId = Math.max(nextExeId, e.id + 1);
                }
                for (Stage s : t.stages) {
                    s.startTime = PlanKit.seedTime(s.startTime);
                    s.endTime = PlanKit.seedTime(s.endTime);
                    for (StageCheck c : s.checks) {
                        c.time = PlanKit.seedTime(c.time);
                    }
                    nextStageId = Math.max(nextStageId, s.id + 1);
                }
                for (TaskFile f : t.files) {
                    f.time = PlanKit.seedTime(f.time);
                    byte[] data = (f.text == null ? "" : f.text).getBytes(StandardCharsets.UTF_8);
                    store.putFile(f.filePath, data, null, f.userId);
                    f.fileSize = data.length;
                    f.text = null;
                    nextFileId = Math.max(nextFileId, f.id + 1);
                }
                for (Log l : t.logs) {
                    l.time = PlanKit.seedTime(l.time);
                    nextLogId = Math.max(nextLogId, l.id + 1);
                }
                if (t.check != null) {
                    t.check.checkTime = PlanKit.seedTime(t.check.checkTime);
                    nextCheckId = Math.max(nextCheckId, t.check.id + 1);
                }
                tasks.add(t);
                nextTaskId = Math.max(nextTaskId, t.id + 1);
            }
        }
    }

    // ----------------------------------------------------------------- lookups and ids

    synchronized Task task(int id) {
        for (Task t : tasks) {
            if (t.id == id && !t.deleted) {
                return t;
            }
        }
        return null;
    }

    /** The live task or a refusal the app shows. */
    synchronized Task require(int id) {
        Task t = task(id);
        if (t == null) {
            throw ApiException.badRequest("任务不存在或已删除");
        }
        return t;
    }

    public synchronized Task add(Task t) {
        t.id = nextTaskId++;
        t.createTime = PlanKit.now();
        t.lastUpdateTime = t.createTime;
        tasks.add(t);
        return t;
    }

    synchronized Exe newExe(Task t, int parentId, int puserId, String content, List<Integer> userIds) {
        Exe e = new Exe();
        e.id = nextExeId++;
        e.parentId = parentId;
        e.puserId = puserId;
        e.taskContent = content == null ? "" : content;
        for (Integer id : userIds) {
            ExeUser u = new ExeUser();
            u.userId = id;
            u.submitStatus = RUNNING;
            e.users.add(u);
        }
        t.exes.add(e);
        return e;
    }

    synchronized Stage newStage(Task t, int serial, String start, String end, double planned) {
        Stage s = new Stage();
        s.id = nextStageId++;
        s.serial = serial;
        s.startTime = start;
        s.endTime = end;
        s.progressRate = planned;
        t.stages.add(s);
        return s;
    }

    synchronized TaskFile newFile(int userId, String name, String path, long size) {
        TaskFile f = new TaskFile();
        f.id = nextFileId++;
        f.userId = userId;
        f.fileName = name;
        f.filePath = path;
        f.fileSize = size;
        f.time = PlanKit.now();
        return f;
    }

    synchronized int nextCheckId() {
        return nextCheckId++;
    }

    synchronized Log log(Task t, int userId, int type, String text, String before, String after, int exeId) {
        Log l = new Log();
        l.id = nextLogId++;
        l.userId = userId;
        l.type = type;
        l.log = text;
        l.before = before;
        l.after = after;
        l.exeId = exeId;
        long now = System.currentTimeMillis();
        Stage s = stageAt(t, now);
        l.stageId = s == null ? 0 : s.id;
        l.time = PlanKit.format(now);
        l.total = progress(t);
        t.logs.add(l);
        t.lastUpdateTime = l.time;
        return l;
    }

    static Stage stageAt(Task t, long when) {
        Stage last = null;
        for (Stage s : t.stages) {
            long a = PlanKit.time(s.startTime);
            long b = PlanKit.time(s.endTime);
            if (a >= 0 && when < a) {
                return last != null ? last : s;
            }
            last = s;
            if (b < 0 || when <= b) {
                return s;
            }
        }
        return last;
    }

    Exe exe(Task t, int exeId) {
        for (Exe e : t.exes) {
            if (e.id == exeId) {
                return e;
            }
        }
        return null;
    }

    static ExeUser exeUser(Exe e, int userId) {
        for (ExeUser u : e.users) {
            if (u.userId == userId) {
                return u;
            }
        }
        return null;
    }

    /** The caller's own entry in the task: in a top exe first, else the first exe naming them. */
    static ExeUser myEntry(Task t, int userId) {
        for (Exe e : t.exes) {
            if (e.parentId == 0 && exeUser(e, userId) != null) {
                return exeUser(e, userId);
            }
        }
        for (Exe e : t.exes) {
            if (exeUser(e, userId) != null) {
                return exeUser(e, userId);
            }
        }
        return null;
    }

    static Exe exeOf(Task t, ExeUser u) {
        for (Exe e : t.exes) {
            if (e.users.contains(u)) {
                return e;
            }
        }
        return null;
    }

    // ----------------------------------------------------------------- people

    /** The top executors (users of exes with parentId 0), in order. */
    static List<ExeUser> topUsers(Task t) {
        List<ExeUser> out = new ArrayList<>();
        for (Exe e : t.exes) {
            if (e.parentId == 0) {
                out.addAll(e.users);
            }
        }
        return out;
    }

    static List<Integer> executorIds(Task t) {
        List<Integer> out = new ArrayList<>();
        for (ExeUser u : topUsers(t)) {
            if (!out.contains(u.userId)) {
                out.add(u.userId);
            }
        }
        return out;
    }

    static boolean isExecutor(Task t, int userId) {
        for (Exe e : t.exes) {
            if (exeUser(e, userId) != null) {
                return true;
            }
        }
        return false;
    }

    boolean involved(Task t, int userId) {
        return t.createrId == userId || t.directorId == userId || isExecutor(t, userId) || t.sendCopys.contains(userId);
    }

    /** The director or the creator may manage the task (edit, delete, accept, close). */
    static boolean manager(Task t, int userId) {
        return t.directorId == userId || t.createrId == userId;
    }

    synchronized List<Task> children(int pid) {
        List<Task> out = new ArrayList<>();
        for (Task t : tasks) {
            if (!t.deleted && t.pid == pid && pid != 0) {
                out.add(t);
            }
        }
        return out;
    }

    // ----------------------------------------------------------------- status

    static boolean waiting(Task t) {
        List<ExeUser> top = topUsers(t);
        if (top.isEmpty()) {
            return false;
        }
        boolean anyWaiting = false;
        for (ExeUser u : top) {
            if (u.submitStatus < WAITING) {
                return false;
            }
            anyWaiting |= u.submitStatus == WAITING;
        }
        return anyWaiting;
    }

    static boolean notStarted(Task t, long now) {
        if (t.declared == 1) {
            // a declaration waits for its approver (待审批) until it is agreed to, then runs
            return !t.approved;
        }
        if (t.execute == 2) {
            return true;
        }
        if (t.execute == 3) {
            long at = PlanKit.time(t.executeTime);
            if (at >= 0 && now < at) {
                return true;
            }
        }
        long s = PlanKit.time(t.sTime);
        if (s >= 0 && now < s) {
            for (ExeUser u : topUsers(t)) {
                if (u.progress > 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    static boolean overdue(Task t, long now) {
        long e = PlanKit.time(t.eTime);
        return e >= 0 && now > e;
    }

    /** Finished after the end time. */
    static boolean late(Task t) {
        long e = PlanKit.time(t.eTime);
        long f = PlanKit.time(t.actualFinishTime);
        return e >= 0 && f > e;
    }

    /**
     * The workTask status (ScheduleCalendarFragment's chips): 1 未开始, 2 执行中, 3 待验收,
     * 4 已关闭, 5 已完成, 6 未完成 (past its end time, or refused).
     */
    static int workStatus(Task t, long now) {
        switch (t.state) {
            case CLOSED:
                return 4;
            case ACCEPTED:
                return 5;
            case REJECTED:
                return 6;
            default:
                break;
        }
        if (t.state == SUSPENDED) {
            return 2;
        }
        if (waiting(t)) {
            return 3;
        }
        if (notStarted(t, now)) {
            return 1;
        }
        if (overdue(t, now)) {
            return 6;
        }
        return 2;
    }

    /**
     * The newTask status flags (ZhihuiOAApi.getTaskListNewG): 1 未开始, 2 进行中, 4 已挂起, 8 待验收,
     * 16 已验收, 32 超时 (finished late), 64 逾期, 128 延期, 256 关闭, 512 驳回. The first one
     * names the status; TaskDetailActivity shows statusList.get(0).
     */
    static List<Integer> statusBits(Task t, long now) {
        List<Integer> out = new ArrayList<>();
        switch (t.state) {
            case CLOSED:
                out.add(256);
                break;
            case ACCEPTED:
                out.add(16);
                if (late(t)) {
                    out.add(32);
                }
                break;
            case REJECTED:
                out.add(512);
                break;
            case SUSPENDED:
                out.add(4);
                break;
            default:
                if (waiting(t)) {
                    out.add(8);
                } else if (notStarted(t, now)) {
                    out.add(1);
                } else if (overdue(t, now)) {
                    out.add(64);
                    out.add(2);
                } else {
                    out.add(2);
                }
        }
        if (t.delayed) {
            out.add(128);
        }
        return out;
    }

    static String statusName(int bit) {
        switch (bit) {
            case 1:
                return "未开始";
            case 4:
                return "已挂起";
            case 8:
                return "待验收";
            case 16:
                return "已验收";
            case 32:
                return "超时";
            case 64:
                return "逾期";
            case 128:
                return "延期";
            case 256:
                return "关闭";
            case 512:
                return "驳回";
            default:
                return "进行中";
        }
    }

    /** 0 not declared, 1 待审核, 2 审核通过, 3 审核拒绝. */
    static int declareStatus(Task t) {
        if (t.declared != 1) {
            return 0;
        }
        if (t.state == ACCEPTED) {
            return 2;
        }
        if (t.state == REJECTED) {
            return 3;
        }
        return t.approved ? 2 : 1;
    }

    /** 0-100: 100 once accepted, the director's figure when set, else the top executors' mean. */
    static int progress(Task t) {
        if (t.state == ACCEPTED) {
            return 100;
        }
        if (t.progressOverride >= 0) {
            return t.progressOverride;
        }
        List<ExeUser> top = topUsers(t);
        if (top.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (ExeUser u : top) {
            sum += u.progress;
        }
        return Math.round(sum / (float) top.size());
    }

    /** After every executor passed, the task counts as accepted. */
    void settle(Task t) {
        if (t.state != AUTO) {
            return;
        }
        List<ExeUser> top = topUsers(t);
        if (top.isEmpty()) {
            return;
        }
        for (ExeUser u : top) {
            if (u.submitStatus != PASSED) {
                return;
            }
        }
        t.state = ACCEPTED;
        t.actualFinishTime = PlanKit.now();
    }

    /** Accepts the whole task now: every executor passed at 100. */
    static void finish(Task t) {
        for (Exe e : t.exes) {
            for (ExeUser u : e.users) {
                u.submitStatus = PASSED;
                u.progress = 100;
            }
        }
        t.state = ACCEPTED;
        t.actualFinishTime = PlanKit.now();
    }

    /** Sets an executor's progress (clamped 0-100); 100 makes the entry wait for acceptance. */
    static void report(Task t, ExeUser u, int progress) {
        u.progress = Math.max(0, Math.min(100, progress));
        if (u.submitStatus != PASSED) {
            u.submitStatus = u.progress >= 100 ? WAITING : RUNNING;
        }
        t.progressOverride = -1;
    }

    // ----------------------------------------------------------------- user checks

    public synchronized UserCheck userCheck(int userId, String month) {
        for (UserCheck c : userChecks) {
            if (c.userId == userId && c.checkMonth.equals(month)) {
                return c;
            }
        }
        return null;
    }
}
