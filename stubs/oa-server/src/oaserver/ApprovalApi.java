// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Approvals, the "OAPro" paths. A process definition has a start form, an approval
 * form and approver steps; an application (OfficeStore.ProcInstance) waits at one step at a time,
 * whose task any of the step's assignees may complete. The flow as the app drives it:
 * getStartFormByProcDef → checkProcessAssignee (the steps whose approvers the applicant picks, as
 * assigneeParam) → startProcess (var = the form, assigneeParam with each step's myselected ids);
 * an approver: getTaskFormByProInstId → fulfilTask with ischeck 1 (answers code 400 with the next
 * step's assigneeParam, empty when there is nothing to choose) → fulfilTask with ischeck 0 and
 * var.agreeOrRefuse 1 (the task is done, the application moves on or is approved); refusing and
 * withdrawing is stopPro (status 2 refuse, 1 withdraw).
 * Lists (getMyTaskList type): 1 waiting for me, 2 handled by me, 4 copied to me; getMyTaskByStartUser
 * my applications. Item type: 3 waiting (the "我来处理" button), 1 mine (typeM 1 running, 2 ended), 2 others;
 * a copied item is 1 while it runs, 2 once ended, with typeM 2 (not the caller's to withdraw).
 */
public final class ApprovalApi {
    /** The flow chart page ApprovalProcessActivity opens (H5 host, port 80, procdefId... as query): see flowPage. */
    public static final String FLOW_PAGE_PATH = "/bzhoa/appapple.html";

    private ApprovalApi() {
    }

    public static void register(Routes routes) {
        routes.add("OAPro/getAllProcdef", ApprovalApi::definitions);
        routes.add("OAPro/getMyTaskCount", ApprovalApi::count);
        routes.add("OAPro/getMyTaskList", ApprovalApi::myTasks);
        routes.add("OAPro/getMyTaskByStartUser", ApprovalApi::started);
        routes.add("OAPro/getStartFormByProcDef", ApprovalApi::startForm);
        routes.add("OAPro/checkProcessAssignee", refusing(ApprovalApi::checkAssignee));
        routes.add("OAPro/startProcess", refusing(ApprovalApi::start));
        routes.add("OAPro/getTaskFormByProInstId", ApprovalApi::detail);
        routes.add("OAPro/fulfilTask", refusing(ApprovalApi::fulfil));
        routes.add("OAPro/stopPro", ApprovalApi::stop);
        routes.add("OAPro/claimTask", ApprovalApi::claim);
    }

    /**
     * On the paths that start or complete a task the app reads code 400 as "confirm the approvers"
     * (data.assigneeParam; a 400 to startProcess even counts as submitted), so a refusal there is
     * sent as code 500, whose msg the app shows.
     */
    private static Routes.Handler refusing(Routes.Handler handler) {
        return call -> {
            try {
                return handler.handle(call);
            } catch (ApiException e) {
                throw e.code == 400 ? new ApiException(500, e.getMessage()) : e;
            }
        };
    }

    // ----------------------------------------------------------------- lists

    /** POST OAPro/getAllProcdef: bean.AllOfficeApp, the definitions by group (AllOfficeAppActivity's tabs). */
    static Object definitions(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        synchronized (os) {
            JsonArray groups = new JsonArray();
            for (OfficeStore.ProcGroup g : os.procGroups) {
                JsonArray list = new JsonArray();
                for (OfficeStore.ProcDef d : os.procDefs) {
                    if (d.groupId == g.id) {
                        JsonObject o = new JsonObject();
                        o.addProperty("modelId", d.modelId);
                        o.addProperty("procDefId", d.procDefId);
                        o.addProperty("procDefName", d.procDefName);
                        o.addProperty("pic", "");
                        list.add(o);
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", g.id);
                o.addProperty("name", g.name);
                o.addProperty("type", g.type);
                o.add("list", list);
                groups.add(o);
            }
            return Json.ok(groups);
        }
    }

    /** POST OAPro/getMyTaskCount: bean.NotReadMsgCount, data.total = the tasks waiting for the caller. */
    static Object count(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        synchronized (os) {
            int n = 0;
            for (OfficeStore.ProcInstance p : os.procInstances) {
                if (isCandidate(os, p, me.id)) {
                    n++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", n);
            return Json.ok(data);
        }
    }

    /** How many tasks wait for the user (for other count replies). */
    public static int waitingCount(Store store, int userId) {
        OfficeStore os = OfficeStore.of(store);
        synchronized (os) {
            int n = 0;
            for (OfficeStore.ProcInstance p : os.procInstances) {
                if (isCandidate(os, p, userId)) {
                    n++;
                }
            }
            return n;
        }
    }

    /**
     * POST OAPro/getMyTaskList (type, taskType, userId, pageNum, pageSize): bean.Approval,
     * data.data newest first and data.total. type 1 (or none) waiting for me, 2 handled by me,
     * 4 copied to me; taskType filters by process name.
     */
    static Object myTasks(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        String type = call.param("type");
        String kind = type == null || type.trim().isEmpty() ? "1" : type.trim();
        String name = call.param("taskType");
        synchronized (os) {
            List<JsonObject> items = new ArrayList<>();
            for (OfficeStore.ProcInstance p : os.procInstances) {
                OfficeStore.ProcDef def = os.procDef(p.procDefId);
                if (name != null && !name.trim().isEmpty() && !def.procDefName.contains(name.trim())) {
                    continue;
                }
                switch (kind) {
                    case "1":
                        if (isCandidate(os, p, me.id)) {
                            JsonObject o = item(os, p, 3);
                            o.addProperty("taskId", p.taskId);
                            o.addProperty("taskName", currentStep(os, p).name);
                            items.add(o);
                        }
                        break;
                    case "2":
                        OfficeStore.ProcEvent mine = null;
                        for (OfficeStore.ProcEvent e : p.events) {
                            if (e.userId == me.id && !"withdraw".equals(e.result)) {
                                mine = e;
                            }
                        }
                        if (mine != null) {
                            JsonObject o = item(os, p, 2);
                            o.addProperty("taskId", mine.taskId);
                            o.addProperty("taskName", step(def, mine.stepId).name);
                            o.addProperty("sortTime", mine.time);
                            items.add(o);
                        }
                        break;
                    case "4":
                        if (def.ccUserIds.contains(me.id) && p.startUserId != me.id) {
                            JsonObject o = item(os, p, "running".equals(p.status) ? 1 : 2);
                            o.addProperty("typeM", 2);
                            items.add(o);
                        }
                        break;
                    default:
                        throw ApiException.badRequest("未知的列表类型: " + type);
                }
            }
            return page(call, items);
        }
    }

    /** POST OAPro/getMyTaskByStartUser (pageNum, pageSize): the caller's applications, newest first. */
    static Object started(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        synchronized (os) {
            List<JsonObject> items = new ArrayList<>();
            for (OfficeStore.ProcInstance p : os.procInstances) {
                if (p.startUserId == me.id) {
                    JsonObject o = item(os, p, 1);
                    o.addProperty("typeM", "running".equals(p.status) ? 1 : 2);
                    items.add(o);
                }
            }
            return page(call, items);
        }
    }

    private static Object page(Call call, List<JsonObject> items) {
        items.sort((a, b) -> {
            int c = b.get("sortTime").getAsString().compareTo(a.get("sortTime").getAsString());
            return c != 0 ? c : Integer.compare(Integer.parseInt(b.get("processInstanceId").getAsString()),
                    Integer.parseInt(a.get("processInstanceId").getAsString()));
        });
        JsonArray list = new JsonArray();
        for (JsonObject o : OfficeStore.page(items, call.intParam("pageNum", 1), call.intParam("pageSize", 10))) {
            o.remove("sortTime");
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", items.size());
        data.add("data", list);
        return Json.ok(data);
    }

    /** An application in the shape of Approval.ApprovalProcess; assignee names the open step's approvers. */
    static JsonObject item(OfficeStore os, OfficeStore.ProcInstance p, int type) {
        Store store = os.store;
        OfficeStore.ProcDef def = os.procDef(p.procDefId);
        JsonObject o = new JsonObject();
        o.addProperty("processInstanceId", p.id);
        o.addProperty("procdefId", p.procDefId);
        o.addProperty("proName", def.procDefName);
        o.addProperty("status", statusText(p));
        o.addProperty("assignee", "running".equals(p.status) ? names(store, p.assignees.get(currentStep(os, p).id)) : "");
        o.addProperty("startUserHead", OfficeStore.headOf(store, p.startUserId));
        o.addProperty("startUserName", OfficeStore.nameOf(store, p.startUserId));
        o.addProperty("startTime", OfficeStore.minute(p.startTime));
        if (p.endTime != null) {
            o.addProperty("endTime", OfficeStore.minute(p.endTime));
        }
        if ("running".equals(p.status)) {
            o.addProperty("taskId", p.taskId);
            o.addProperty("taskName", currentStep(os, p).name);
        }
        o.addProperty("type", type);
        o.addProperty("sortTime", p.startTime);
        return o;
    }

    // ----------------------------------------------------------------- starting

    /**
     * POST OAPro/getStartFormByProcDef (procdefId[, processInstanceId]): bean.OfficeApply, data.forms,
     * the start form; with one of the caller's applications its values are filled in (apply again).
     */
    static Object startForm(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        String defId = call.require("procdefId");
        String instanceId = call.param("processInstanceId");
        synchronized (os) {
            OfficeStore.ProcDef def = def(os, defId);
            Map<String, String> values = new LinkedHashMap<>();
            if (instanceId != null && !instanceId.trim().isEmpty()) {
                OfficeStore.ProcInstance p = os.instance(instanceId.trim());
                if (p == null || p.startUserId != me.id) {
                    throw ApiException.badRequest("申请不存在: " + instanceId);
                }
                values = p.vars;
            }
            JsonObject data = new JsonObject();
            data.add("forms", forms(os, def.forms, values));
            return Json.ok(data);
        }
    }

    /**
     * POST OAPro/checkProcessAssignee (multipart procdefId, var[, procinstId, proctaskId]):
     * bean.OfficeApply, data.assigneeParam: the steps whose approvers are set when applying (app 4:
     * fixed, shown only; otherwise the applicant picks from nodes, or from the address book when
     * nodes is empty).
     */
    static Object checkAssignee(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        String defId = call.require("procdefId");
        synchronized (os) {
            OfficeStore.ProcDef def = def(os, defId);
            JsonArray params = new JsonArray();
            for (int i = 0; i < def.steps.size(); i++) {
                OfficeStore.Step s = def.steps.get(i);
                if (i == 0 || s.pickAtStart()) {
                    params.add(param(os, s, i));
                }
            }
            JsonObject data = new JsonObject();
            data.add("assigneeParam", params);
            data.addProperty("msg", "请确认审批人");
            return Json.ok(data);
        }
    }

    /**
     * POST OAPro/startProcess (multipart ischeck, procdefId, var[, assigneeParam]): a new application
     * of the caller, waiting at its first step. var is the filled start form as JSON; assigneeParam
     * the checked steps with myselected. ischeck 1 only answers the steps to choose, as checkProcessAssignee.
     */
    static Object start(Call call) {
        if ("1".equals(call.param("ischeck"))) {
            return checkAssignee(call);
        }
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        String defId = call.require("procdefId");
        Map<String, String> vars = vars(call.param("var"));
        JsonArray picked = jsonArray(call.param("assigneeParam"));
        synchronized (os) {
            OfficeStore.ProcDef def = def(os, defId);
            checkForm(os, def, vars);
            OfficeStore.ProcInstance p = new OfficeStore.ProcInstance();
            for (int i = 0; i < def.steps.size(); i++) {
                OfficeStore.Step s = def.steps.get(i);
                if (i == 0 || s.pickAtStart()) {
                    p.assignees.put(s.id, chosen(os, s, picked));
                }
            }
            p.id = os.nextInstanceId();
            p.procDefId = def.procDefId;
            p.startUserId = me.id;
            p.startTime = OfficeStore.now();
            p.status = "running";
            p.vars = vars;
            p.stepIndex = 0;
            p.taskId = os.nextTaskId();
            os.procInstances.add(p);
            JsonObject data = new JsonObject();
            data.addProperty("processInstanceId", p.id);
            JsonObject reply = Json.ok(data);
            reply.addProperty("msg", "提交成功");
            return reply;
        }
    }

    // ----------------------------------------------------------------- detail and handling

    /**
     * POST OAPro/getTaskFormByProInstId (processInstanceId[, taskId]): bean.OfficeApplyDetail. status
     * 待审批 / 处理中 / 已通过 / 已拒绝 / 已撤销; historyEvent: the application (type 0, its form as
     * propertyId = label, propertyValue = value, propertyPath = a file's path), each approval and a
     * withdrawal (type 2), then the open step ("待审批") or "流程已完结"; newEvent: the open task with
     * its approval form when the caller is one of its approvers.
     */
    static Object detail(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        String id = call.require("processInstanceId");
        synchronized (os) {
            OfficeStore.ProcInstance p = os.instance(id.trim());
            if (p == null) {
                throw ApiException.badRequest("申请不存在: " + id);
            }
            OfficeStore.ProcDef def = os.procDef(p.procDefId);
            if (!mayView(os, p, def, me.id)) {
                throw ApiException.badRequest("没有查看该申请的权限");
            }
            Store store = os.store;
            JsonArray history = new JsonArray();
            JsonObject first = new JsonObject();
            first.addProperty("type", 0);
            first.addProperty("actName", "发起申请");
            first.addProperty("assignee", OfficeStore.nameOf(store, p.startUserId));
            first.addProperty("upTime", OfficeStore.minute(p.startTime));
            first.add("forms", formValues(os, def.forms, p.vars));
            history.add(first);
            for (OfficeStore.ProcEvent e : p.events) {
                JsonObject o = new JsonObject();
                if ("withdraw".equals(e.result)) {
                    o.addProperty("type", 2);
                    o.addProperty("actName", "撤销申请");
                    o.addProperty("assignee", OfficeStore.nameOf(store, e.userId));
                    o.addProperty("cancelName", OfficeStore.nameOf(store, e.userId));
                    o.addProperty("approvalStatus", "已撤销");
                } else {
                    o.addProperty("type", 0);
                    o.addProperty("actName", step(def, e.stepId).name);
                    o.addProperty("assignee", OfficeStore.nameOf(store, e.userId));
                    o.addProperty("approvalStatus", "agree".equals(e.result) ? "已同意" : "已拒绝");
                    o.add("forms", approvalValues(def, e.vars));
                }
                o.addProperty("upTime", OfficeStore.minute(e.time));
                o.addProperty("isMultiInstance", false);
                history.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", statusText(p));
            if ("running".equals(p.status)) {
                OfficeStore.Step s = currentStep(os, p);
                String taskId = call.param("taskId");
                if (isCandidate(os, p, me.id) && (taskId == null || taskId.trim().isEmpty() || taskId.trim().equals(p.taskId))) {
                    JsonObject next = new JsonObject();
                    next.addProperty("taskId", p.taskId);
                    next.addProperty("actName", s.name);
                    next.addProperty("assignee", names(store, p.assignees.get(s.id)));
                    next.add("forms", forms(os, def.approveForm, new LinkedHashMap<String, String>()));
                    data.add("newEvent", next);
                } else {
                    JsonObject o = new JsonObject();
                    o.addProperty("type", 0);
                    o.addProperty("actName", s.name);
                    o.addProperty("assignee", names(store, p.assignees.get(s.id)));
                    o.addProperty("approvalStatus", "待审批");
                    o.addProperty("isMultiInstance", p.assignees.get(s.id).size() > 1);
                    history.add(o);
                }
            } else if ("approved".equals(p.status)) {
                JsonObject end = new JsonObject();
                end.addProperty("type", 1);
                end.addProperty("actName", "流程已完结");
                end.addProperty("upTime", OfficeStore.minute(p.endTime));
                history.add(end);
            }
            data.add("historyEvent", history);
            return Json.ok(data);
        }
    }

    /**
     * The flow page of an application (processInstanceId), plain HTML: who applied and each step
     * handled (who, what, when), as getTaskFormByProInstId lists them, then where it waits now
     * (the open step and its approvers) or how it ended; null when there is no such application.
     */
    static String flowPage(Store store, String processInstanceId) {
        OfficeStore os = OfficeStore.of(store);
        synchronized (os) {
            OfficeStore.ProcInstance p = processInstanceId == null ? null : os.instance(processInstanceId.trim());
            if (p == null) {
                return null;
            }
            OfficeStore.ProcDef def = os.procDef(p.procDefId);
            StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>审批流程</title></head><body><h3>审批流程</h3>");
            sb.append("<p>").append(html(OfficeStore.nameOf(store, p.startUserId) + "提交的" + def.procDefName)).append("：").append(statusText(p)).append("</p><ol>");
            sb.append("<li>发起申请 ").append(html(OfficeStore.nameOf(store, p.startUserId))).append(" ").append(OfficeStore.minute(p.startTime)).append("</li>");
            for (OfficeStore.ProcEvent e : p.events) {
                boolean withdraw = "withdraw".equals(e.result);
                sb.append("<li>").append(html(withdraw ? "撤销申请" : step(def, e.stepId).name)).append(" ").append(html(OfficeStore.nameOf(store, e.userId)))
                        .append(" ").append(withdraw ? "已撤销" : "agree".equals(e.result) ? "已同意" : "已拒绝").append(" ").append(OfficeStore.minute(e.time)).append("</li>");
            }
            if ("running".equals(p.status)) {
                OfficeStore.Step s = currentStep(os, p);
                sb.append("<li>当前等待：").append(html(s.name)).append(" ").append(html(names(store, p.assignees.get(s.id)))).append(" 待审批</li>");
            } else if ("approved".equals(p.status)) {
                sb.append("<li>流程已完结 ").append(OfficeStore.minute(p.endTime)).append("</li>");
            }
            return sb.append("</ol></body></html>").toString();
        }
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * POST OAPro/fulfilTask (multipart ischeck, taskId, var[, assigneeParam]). ischeck 1: nothing
     * changes; code 400 with data.assigneeParam, the next step when its approvers are still to be
     * chosen (else empty), which the app shows and sends back. ischeck 0: var.agreeOrRefuse 1 agrees
     * (the form's other fields are the approval form, e.g. comment), anything else refuses.
     */
    static Object fulfil(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        String taskId = call.require("taskId").trim();
        Map<String, String> vars = vars(call.param("var"));
        JsonArray picked = jsonArray(call.param("assigneeParam"));
        boolean check = "1".equals(call.param("ischeck"));
        synchronized (os) {
            OfficeStore.ProcInstance p = os.instanceByTask(taskId);
            if (p == null || !"running".equals(p.status)) {
                throw ApiException.badRequest("该审批已处理或已撤销");
            }
            if (!isCandidate(os, p, me.id)) {
                throw ApiException.badRequest("您不是当前审批人");
            }
            OfficeStore.ProcDef def = os.procDef(p.procDefId);
            OfficeStore.Step next = p.stepIndex + 1 < def.steps.size() ? def.steps.get(p.stepIndex + 1) : null;
            if (check) {
                JsonArray params = new JsonArray();
                if (next != null && !p.assignees.containsKey(next.id)) {
                    params.add(param(os, next, p.stepIndex + 1));
                }
                JsonObject data = new JsonObject();
                data.add("assigneeParam", params);
                data.addProperty("msg", params.size() > 0 ? "请选择" + next.name + "的审批人" : "请确认");
                JsonObject reply = Json.reply(400, data.get("msg").getAsString());
                reply.add("data", data);
                return reply;
            }
            String choice = vars.get("agreeOrRefuse");
            boolean agree = choice == null || choice.trim().isEmpty() || "1".equals(choice.trim());
            OfficeStore.Step current = currentStep(os, p);
            if (agree) {
                Map<String, List<Integer>> add = new LinkedHashMap<>();
                for (int i = p.stepIndex + 1; i < def.steps.size(); i++) {
                    OfficeStore.Step s = def.steps.get(i);
                    if (!p.assignees.containsKey(s.id) && hasParam(picked, s.id)) {
                        add.put(s.id, chosen(os, s, picked));
                    }
                }
                if (next != null && !p.assignees.containsKey(next.id) && !add.containsKey(next.id)) {
                    if (next.app == 4) {
                        add.put(next.id, new ArrayList<>(next.candidates));
                    } else {
                        throw ApiException.badRequest("请选择" + next.name + "的审批人");
                    }
                }
                p.assignees.putAll(add);
            }
            OfficeStore.ProcEvent e = new OfficeStore.ProcEvent();
            e.taskId = p.taskId;
            e.stepId = current.id;
            e.userId = me.id;
            e.result = agree ? "agree" : "refuse";
            e.time = OfficeStore.now();
            for (Map.Entry<String, String> v : vars.entrySet()) {
                if (!"agreeOrRefuse".equals(v.getKey())) {
                    e.vars.put(v.getKey(), v.getValue());
                }
            }
            p.events.add(e);
            String msg;
            if (!agree) {
                end(p, "refused");
                msg = "已拒绝";
            } else if (next == null) {
                end(p, "approved");
                onApproved(os, def, p);
                msg = "审批通过";
            } else {
                p.stepIndex++;
                p.taskId = os.nextTaskId();
                msg = "已同意";
            }
            JsonObject reply = Json.ok(new JsonObject());
            reply.addProperty("msg", msg);
            return reply;
        }
    }

    /**
     * POST OAPro/stopPro (processInstId, status): status 1 the applicant withdraws a running
     * application, status 2 one of the open step's approvers refuses it.
     */
    static Object stop(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        String id = call.require("processInstId").trim();
        int status = call.requireInt("status");
        synchronized (os) {
            OfficeStore.ProcInstance p = os.instance(id);
            if (p == null) {
                throw ApiException.badRequest("申请不存在: " + id);
            }
            if (!"running".equals(p.status)) {
                throw ApiException.badRequest("该申请已" + statusText(p).replace("已", ""));
            }
            OfficeStore.ProcEvent e = new OfficeStore.ProcEvent();
            e.userId = me.id;
            e.time = OfficeStore.now();
            String msg;
            if (status == 1) {
                if (p.startUserId != me.id) {
                    throw ApiException.badRequest("只有申请人可以撤销");
                }
                e.result = "withdraw";
                p.events.add(e);
                end(p, "withdrawn");
                msg = "撤销成功";
            } else if (status == 2) {
                if (!isCandidate(os, p, me.id)) {
                    throw ApiException.badRequest("您不是当前审批人");
                }
                e.result = "refuse";
                e.taskId = p.taskId;
                e.stepId = currentStep(os, p).id;
                p.events.add(e);
                end(p, "refused");
                msg = "已拒绝";
            } else {
                throw ApiException.badRequest("status 应为 1（撤销）或 2（拒绝）");
            }
            JsonObject reply = Json.ok();
            reply.addProperty("msg", msg);
            return reply;
        }
    }

    /** POST OAPro/claimTask (taskId): one of several approvers takes the task; the others no longer see it. */
    static Object claim(Call call) {
        OfficeStore os = OfficeStore.of(call.store());
        Store.User me = call.user();
        String taskId = call.require("taskId").trim();
        synchronized (os) {
            OfficeStore.ProcInstance p = os.instanceByTask(taskId);
            if (p == null || !"running".equals(p.status)) {
                throw ApiException.badRequest("该审批已处理或已撤销");
            }
            if (!isCandidate(os, p, me.id)) {
                throw ApiException.badRequest("您不是当前审批人");
            }
            List<Integer> only = new ArrayList<>();
            only.add(me.id);
            p.assignees.put(currentStep(os, p).id, only);
            JsonObject reply = Json.ok();
            reply.addProperty("msg", "已认领");
            return reply;
        }
    }

    // ----------------------------------------------------------------- helpers

    private static void end(OfficeStore.ProcInstance p, String status) {
        p.status = status;
        p.endTime = OfficeStore.now();
        p.taskId = null;
    }

    /** onApprove "card": the applicant's clock slot (cardDate, cardType 1 in / 2 off) becomes a normal clock. */
    private static void onApproved(OfficeStore os, OfficeStore.ProcDef def, OfficeStore.ProcInstance p) {
        if (!"card".equals(def.onApprove)) {
            return;
        }
        LocalDate day = OfficeStore.parseDate(p.vars.get("cardDate"));
        int ordinal = "2".equals(p.vars.get("cardType")) ? 2 : 1;
        if (day != null) {
            try {
                AttendanceApi.correctSlot(os, p.startUserId, day, ordinal, "补卡：" + nvl(p.vars.get("reason")), 1);
            } catch (ApiException ignored) {
                // the applicant left the attendance group meanwhile: nothing to correct
            }
        }
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }

    static OfficeStore.ProcDef def(OfficeStore os, String id) {
        OfficeStore.ProcDef d = os.procDef(id.trim());
        if (d == null) {
            throw ApiException.badRequest("流程不存在: " + id);
        }
        return d;
    }

    static OfficeStore.Step step(OfficeStore.ProcDef def, String id) {
        for (OfficeStore.Step s : def.steps) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        OfficeStore.Step none = new OfficeStore.Step();
        none.id = id;
        none.name = "审批";
        return none;
    }

    static OfficeStore.Step currentStep(OfficeStore os, OfficeStore.ProcInstance p) {
        OfficeStore.ProcDef def = os.procDef(p.procDefId);
        return def.steps.get(Math.min(p.stepIndex, def.steps.size() - 1));
    }

    static boolean isCandidate(OfficeStore os, OfficeStore.ProcInstance p, int userId) {
        if (!"running".equals(p.status)) {
            return false;
        }
        List<Integer> who = p.assignees.get(currentStep(os, p).id);
        return who != null && who.contains(userId);
    }

    private static boolean mayView(OfficeStore os, OfficeStore.ProcInstance p, OfficeStore.ProcDef def, int userId) {
        if (p.startUserId == userId || def.ccUserIds.contains(userId)) {
            return true;
        }
        for (List<Integer> who : p.assignees.values()) {
            if (who.contains(userId)) {
                return true;
            }
        }
        for (OfficeStore.ProcEvent e : p.events) {
            if (e.userId == userId) {
                return true;
            }
        }
        return false;
    }

    static String statusText(OfficeStore.ProcInstance p) {
        switch (p.status) {
            case "approved":
                return "已通过";
            case "refused":
                return "已拒绝";
            case "withdrawn":
                return "已撤销";
            default:
                for (OfficeStore.ProcEvent e : p.events) {
                    if ("agree".equals(e.result)) {
                        return "处理中";
                    }
                }
                return "待审批";
        }
    }

    static String names(Store store, List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (int id : ids) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(OfficeStore.nameOf(store, id));
            }
        }
        return sb.toString();
    }

    /** OfficeApply.OfficeApplyAssigneeParam of a step: node is the step, nodes its candidates. */
    static JsonObject param(OfficeStore os, OfficeStore.Step s, int index) {
        JsonObject o = new JsonObject();
        o.addProperty("pid", s.id);
        o.addProperty("app", s.app);
        o.addProperty("type", 1);
        o.addProperty("range", s.candidates.isEmpty() ? 1 : 0);
        o.addProperty("condType", 0);
        JsonObject node = new JsonObject();
        node.addProperty("id", index + 1);
        node.addProperty("name", s.name);
        node.addProperty("checked", false);
        o.add("node", node);
        JsonArray nodes = new JsonArray();
        for (int uid : s.candidates) {
            JsonObject n = new JsonObject();
            n.addProperty("id", uid);
            n.addProperty("name", OfficeStore.nameOf(os.store, uid));
            n.addProperty("checked", s.app == 4);
            nodes.add(n);
        }
        o.add("nodes", nodes);
        o.add("myselected", new JsonArray());
        return o;
    }

    private static boolean hasParam(JsonArray picked, String stepId) {
        return findParam(picked, stepId) != null;
    }

    private static JsonObject findParam(JsonArray picked, String stepId) {
        if (picked != null) {
            for (JsonElement e : picked) {
                if (e.isJsonObject() && stepId.equals(OfficeStore.str(e.getAsJsonObject(), "pid"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The approvers of a step: its candidates for app 4, else the myselected ids the caller sent. */
    static List<Integer> chosen(OfficeStore os, OfficeStore.Step s, JsonArray picked) {
        if (s.app == 4) {
            return new ArrayList<>(s.candidates);
        }
        List<Integer> ids = OfficeStore.intList(findParam(picked, s.id), "myselected");
        List<Integer> out = new ArrayList<>();
        for (int id : ids) {
            if (!out.contains(id)) {
                out.add(id);
            }
        }
        if (out.isEmpty() && s.candidates.size() == 1) {
            out.add(s.candidates.get(0));
        }
        if (out.isEmpty()) {
            throw ApiException.badRequest("请选择" + s.name + "的审批人");
        }
        if (s.app == 1 && out.size() > 1) {
            throw ApiException.badRequest(s.name + "只能选择一位审批人");
        }
        for (int id : out) {
            Store.User u = os.store.user(id);
            if (u == null || u.isDelete || u.isForbidden) {
                throw ApiException.badRequest("审批人不存在: " + id);
            }
            if (!s.candidates.isEmpty() && !s.candidates.contains(id)) {
                throw ApiException.badRequest(u.realName + "不能审批" + s.name);
            }
        }
        return out;
    }

    /** The form's required fields are there, enum values are keys of the enum, file values name a stored file. */
    private static void checkForm(OfficeStore os, OfficeStore.ProcDef def, Map<String, String> vars) {
        for (OfficeStore.FormField f : def.forms) {
            String v = vars.get(f.id);
            if (v == null || v.trim().isEmpty()) {
                if (f.required) {
                    throw ApiException.badRequest("请填写" + f.name);
                }
                continue;
            }
            if ("enum".equals(f.type) && f.enumValue != null && enumLabel(f, v) == null) {
                throw ApiException.badRequest(f.name + "的取值不正确: " + v);
            }
            if ("file".equals(f.type) && fileDoc(os, v) == null) {
                throw ApiException.badRequest(f.name + "的文件不存在: " + v);
            }
            if (("long".equals(f.type) || "double".equals(f.type))) {
                try {
                    Double.parseDouble(v.trim());
                } catch (NumberFormatException e) {
                    throw ApiException.badRequest(f.name + "应为数字: " + v);
                }
            }
            if ("date".equals(f.type) && OfficeStore.parseDate(v) == null) {
                throw ApiException.badRequest(f.name + "应为日期: " + v);
            }
        }
        if ("card".equals(def.onApprove)) {
            LocalDate day = OfficeStore.parseDate(vars.get("cardDate"));
            if (day != null && day.isAfter(LocalDate.now())) {
                throw ApiException.badRequest("不能为未来的日期补卡");
            }
        }
    }

    private static OfficeStore.Doc fileDoc(OfficeStore os, String value) {
        try {
            return os.doc(Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String enumLabel(OfficeStore.FormField f, String key) {
        if (f.enumValue != null) {
            for (OfficeStore.EnumValue e : f.enumValue) {
                if (e.key.equals(key)) {
                    return e.value;
                }
            }
        }
        return null;
    }

    /** OfficeApply.OfficeApplyForms of a form, with values; a stored file's id comes with its name as enumValue. */
    static JsonArray forms(OfficeStore os, List<OfficeStore.FormField> fields, Map<String, String> values) {
        JsonArray a = new JsonArray();
        for (OfficeStore.FormField f : fields) {
            JsonObject o = new JsonObject();
            o.addProperty("id", f.id);
            o.addProperty("name", f.name);
            o.addProperty("type", f.type);
            if (f.datePattern != null) {
                o.addProperty("datePattern", f.datePattern);
            }
            String v = values.get(f.id);
            if (v != null) {
                o.addProperty("value", v);
            }
            o.addProperty("required", f.required);
            o.addProperty("readable", true);
            o.addProperty("writable", true);
            if (f.enumValue != null) {
                JsonArray ev = new JsonArray();
                for (OfficeStore.EnumValue e : f.enumValue) {
                    JsonObject x = new JsonObject();
                    x.addProperty("key", e.key);
                    x.addProperty("value", e.value);
                    ev.add(x);
                }
                o.add("enumValue", ev);
            } else if ("file".equals(f.type) && v != null && fileDoc(os, v) != null) {
                JsonObject x = new JsonObject();
                x.addProperty("key", v);
                x.addProperty("value", fileDoc(os, v).fileName);
                JsonArray ev = new JsonArray();
                ev.add(x);
                o.add("enumValue", ev);
            }
            a.add(o);
        }
        return a;
    }

    /** OfficeApplyDetail.ApplyHistoryEventForms of the start form: label, shown value, a file's path. */
    static JsonArray formValues(OfficeStore os, List<OfficeStore.FormField> fields, Map<String, String> values) {
        JsonArray a = new JsonArray();
        for (OfficeStore.FormField f : fields) {
            String v = values.get(f.id);
            if (v == null || v.trim().isEmpty()) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("propertyId", f.name);
            if ("enum".equals(f.type)) {
                String label = enumLabel(f, v);
                o.addProperty("propertyValue", label == null ? v : label);
            } else if ("boolean".equals(f.type)) {
                o.addProperty("propertyValue", "true".equalsIgnoreCase(v) ? "是" : "否");
            } else if ("file".equals(f.type)) {
                OfficeStore.Doc d = fileDoc(os, v);
                o.addProperty("propertyValue", d == null ? v : d.fileName);
                if (d != null) {
                    o.addProperty("propertyPath", d.filePath);
                }
            } else {
                o.addProperty("propertyValue", v);
            }
            a.add(o);
        }
        return a;
    }

    /** What an approver filled in, by the approval form's labels (propertyPath names the field). */
    static JsonArray approvalValues(OfficeStore.ProcDef def, Map<String, String> vars) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, String> v : vars.entrySet()) {
            if (v.getValue() == null || v.getValue().trim().isEmpty()) {
                continue;
            }
            String label = v.getKey();
            for (OfficeStore.FormField f : def.approveForm) {
                if (f.id.equals(v.getKey())) {
                    label = f.name;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("propertyId", label);
            o.addProperty("propertyValue", v.getValue());
            o.addProperty("propertyPath", v.getKey());
            a.add(o);
        }
        return a;
    }

    /** The var part: a JSON object of field id → value (values kept as text). */
    static Map<String, String> vars(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.trim().isEmpty()) {
            return out;
        }
        try {
            JsonElement e = new JsonParser().parse(text);
            if (!e.isJsonObject()) {
                throw ApiException.badRequest("var 应为 JSON 对象");
            }
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                JsonElement v = x.getValue();
                out.put(x.getKey(), v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            return out;
        } catch (JsonParseException e) {
            throw ApiException.badRequest("var 不是 JSON: " + e.getMessage());
        }
    }

    static JsonArray jsonArray(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement e = new JsonParser().parse(text);
            if (!e.isJsonArray()) {
                throw ApiException.badRequest("assigneeParam 应为 JSON 数组");
            }
            return e.getAsJsonArray();
        } catch (JsonParseException e) {
            throw ApiException.badRequest("assigneeParam 不是 JSON: " + e.getMessage());
        }
    }
}
