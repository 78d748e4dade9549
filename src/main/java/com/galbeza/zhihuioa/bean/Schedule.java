/*
 * Models schedule and task responses. data bundles one day's schedule entries, task lists, a
 * single task or schedule, conference attachments, process form rows and per-day counts.
 * ScheduleList describes a schedule item, meeting or task with its participants, progress
 * submissions, project stages and attachments. TaskList describes a task with its participants,
 * approval process, standards, evaluation, executor groups and change log. Only ConferenceUsers,
 * Participants and TaskList are static; every other nested class is non-static and holds a
 * reference to its enclosing Schedule.
 */
package com.galbeza.zhihuioa.bean;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Schedule extends Base implements Serializable {
    public ScheduleData data;

    /**
     * Being non-static, it keeps a reference to its enclosing Schedule, and Java serialization
     * writes that outer object too.
     */
    public class ScheduleData implements Serializable {
        public int total;
        public List<ScheduleList> scheduleList;  // 获取某一天的日程
        public List<TaskList> list;  // 任务列表
        public List<TaskList> taskList;  // 任务列表
        public List<OfficeAnnounce.AnnounceFile> conferenceAttachments;  // 会议纪要附件
        public TaskList task;
        public ScheduleList schedule;

        public ArrayList<ProcessForms> forms;
        /**
         * One DayCount per date, each pairing a date string with its count.
         */
        public List<DayCount> dayCounts;
        public int count;
    }

    /**
     * The overloads are chosen by argument type. new ConferenceUsers(7, true) sets isSummary, new
     * ConferenceUsers(7, 2) sets type to 2, and new ConferenceUsers(7) leaves them at false and 0.
     * id stays 0 in all three.
     */
    public static class ConferenceUsers implements Serializable {
        public int id;
        public int userId;
        public int type;
        public boolean isSummary;

        public ConferenceUsers(int userId) {
            this.userId = userId;
        }

        public ConferenceUsers(int userId, boolean isSummary) {
            this.userId = userId;
            this.isSummary = isSummary;
        }

        public ConferenceUsers(int userId, int type) {
            this.userId = userId;
            this.type = type;
        }
    }

    public class DayCount implements Serializable {  // 返回当月的日程的日期对应数据具体数量
        public String date;
        public int count;
    }

    /**
     * One class serves plain schedule items, meetings and tasks. type, and typeT for tasks, tell
     * which of the kind-specific fields below apply.
     */
    public class ScheduleList implements Serializable {
        public int id;
        public int type;  // 日程类型，0 普通日程，1 会议，2 任务
        public int typeT;  // 用于区分任务类型，0 普通任务，1 项目, 2 公司周报，3 岗位周报，4 流程 （非正常定义的任务类型）
        public int status;  // 当前状态
        public int statusMeet;
        public String startTime;
        public String endTime;
        public String title;
        public String description;
        public int sendMethod;  // 发送短信方式，0 不发送，1 提前5分钟，2 提前10分钟，3 提前30分钟，4 提前1小时，5 提前1天，6 提前2天
        public int userId;
        public int remindPeriodic;  // 是否是周期性任务，0 否，1 是
        public int emergencyDegree;  // 紧急程度，0 不紧急，1 正常，2 紧急，3 非常紧急
        public int contentId;  // 所属内容id
        public String createTime;
        public double progressRate;  // 完成进度
        public int constitutorId;
        public String constitutorName;
        public String address;  // 地点（会议地点）
        public String conferenceTimeString;
        public String conferenceUserNames;  // 全部参与人姓名
        public String recipientUserNames;  // 抄送部分
        public String summaryUserNames;  // 纪要部分

        public int pid;  // 上级id（任务）
        public int durationTime;  // 任务持续时间（天）
        public String startTimeFormatter;  // 任务开始时间
        public String createTimeFormatter;
        public String oldAttachmentIds;  // 编辑任务/会议时，原有的附件id
        public String performerUserNames;  // 任务执行部分
        public int declareStatus;  // 汇报任务的状态，0 未汇报，1 已汇报
        public String leftOverTime;  // 任务剩余时间
        public String declareTime;  // 已汇报时间
        public String elapseTime;  // 经过的时间
        public int elapseDay;  // 经过的天数
        public String hintTime;  // 提示时间
        public boolean isOverdue;  // true 已过期
        public boolean isPerformance;  // 任务的绩效考核，0 未考核
        public boolean isAcceptance;  // 任务的验收情况，0 未验收

        public int performerStage;  // 任务参与的阶段数量，app能执行任务才有，上级没有，可以为null，会议, =1 则跳转到会议详情
        public String declareDisposeTime;

        public double actualProgressRate;  // 修改任务进度后的进度
        public String actualFinishTime;  // 修改任务进度时的时间

        public String headUmageUrl;  // 任务创建人头像
        public String realName;  // 执行人姓名
        public String reason;
        public int lowerCount;  // 下一级任务数量

        /**
         * recipientUsers, summaryUsers and confirmUsers are declared as List while performerUsers
         * is ArrayList, so anything assigned to performerUsers must be an ArrayList.
         */
        public List<Participants> recipientUsers;
        public ArrayList<Participants> performerUsers;
        public List<Participants> summaryUsers;
        public List<Participants> confirmUsers;
        /**
         * Each record carries both the submitted rate and the resulting total rate as doubles.
         */
        public ArrayList<SubmitRecords> submitRecords;  // 任务跟进记录

        public ArrayList<TaskStages> taskStages;  // 项目任务 （返回所有任务信息）

        /**
         * Meeting attachments here use TaskFile, whereas ScheduleData.conferenceAttachments uses
         * OfficeAnnounce.AnnounceFile, so items cannot move between the two lists without
         * conversion.
         */
        public ArrayList<TaskFile> conferenceAttachments;
    }

    /**
     * Static, so it can be created without a Schedule. Both constructors set userId and userName,
     * the second also sets headImg, and every other field keeps its default.
     */
    public static class Participants implements Serializable {
        public int conferenceId;
        public String headImageUrl;
        public int id;
        public boolean isRead;
        public boolean isSummary;
        public String realName;
        public int scheduleId;
        public int status;
        public int taskId;
        public int type;
        public int userId;
        public String userName;
        public String headImg;

        public Participants(int userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        public Participants(int userId, String userName, String headImg) {
            this.userId = userId;
            this.userName = userName;
            this.headImg = headImg;
        }
    }

    /**
     * Static and Serializable, so tasks can be built and passed on their own. status is a single
     * String while statusList carries integer codes, and the two are set independently.
     */
    public static class TaskList implements Serializable {
        public String title;  // 主页展示任务用
        public String name;  // 修改后的名称（任务名）
        public String status;
        public int id;
        public String createrName;
        public String responsiblerName;
        public String responsiblerHeadImg;
        public int responsibler;  // 负责人
        public int pid;
        public int type;
        public int progress;
        public String sTime;
        public String eTime;  // 事件截止时间
        public int plevel;
        public String lastUpdateTime;
        public String pname;
        public int taskId;
        public int logType;
        public String log;
        public String headImg;
        public String createTime;
        public int userId;
        public String userName;
        public String contentAfter;
        public int execute;
        public String executeTime;
        public int taskOrder;
        public String taskPlan;  // 任务规划
        public String loop;  // 是否循环
        public String directorHeadImg;
        public int directorId;
        public String directorName;
        public int creater;
        public int createrId;
        public String remarks;
        public String content;
        public String createrHeadImg;
        public int notacceptedExeNum;
        public int myRunningExeNum;
        public int declared;  // 是否是我已下达  0 否

        // 0 进行中， 1 未开始， 2 已完成， 3 超期未完成, 4 待下达 ，5 已下达
        public List<Integer> statusList;

        public List<Participants> participants;
        public List<Participants> sendCopys;
        /**
         * Holds this task's approval process with its own form rows and standards.
         */
        public TaskProcess taskProcess;  //  任务审批的流程

        public String actualFinishTime;  // 修改后的任务验收时间
        public int fileNum;  // 任务附件数量
        public ArrayList<TaskFile> taskFiles;
        public String checkTime;
        public int checkResult;  // 验收结果
        public ArrayList<Standard> jobStandard;  // 岗位标准
        public ArrayList<Standard> departmentStandard;  // 部门标准
        public ArrayList<Standard> standard;

        /**
         * Reuses the evaluation type from TaskEvaluateBean rather than a class declared here.
         */
        public TaskEvaluateBean.TaskEvaluate taskCheck;  // 任务考评
        public ArrayList<WorkProgress> workProgress;  // 工作台进度
        public ArrayList<TaskProgress> taskProgresses;
        public int childrenTaskCount;  // 子任务数量

        /**
         * Both lists share LowerTaskExeList. Each entry lists its executors as TaskExeUsers, each
         * with its own log list and TaskProcess.
         */
        public ArrayList<LowerTaskExeList> lowerTaskExeList;
        public ArrayList<LowerTaskExeList> myTaskExeList;  // 我的下达和我汇报的任务

        /**
         * Change-log entries reuse TaskList itself rather than TaskLogs; each entry's values sit
         * in TaskList's own changeTime, contentBefore and contentAfter fields.
         */
        public ArrayList<TaskList> taskLogs;

        public String changeTime;
        public String contentBefore;

    }

    public class ProcessForm implements Serializable{  // 接收利用 fastjson 解析的 json 字符串，即可获得具体的值对象
        public ArrayList<ProcessForms> newEvent;
        public ArrayList<ProcessForms> historyEvent;
    }

    /**
     * Merges two row shapes. propertyId, propertyValue and propertyPath match history rows, while
     * id through type match editable form fields like OfficeApply.OfficeApplyForms, so a row may
     * leave one set unset.
     */
    public class ProcessForms implements Serializable {  // 接口中此类添加 Enum 类型的数据
        public String propertyId;
        public String propertyValue;
        public String propertyPath;  // assignee 办理人，comment 审批意见, 用于区分返回数据 （当前节点才有）

        public String id;
        public String name;
        public String value;
        public List<OfficeApply.FormsEnumValue> enumValue;
        public String datePattern;
        public boolean required;
        public boolean readable;
        public boolean writable;
        public String type;
    }

    /**
     * Holds only the property id and value pair, without the path or form-field fields.
     */
    public class ProcessFormT implements Serializable {
        public String propertyId;
        public String propertyValue;
    }

    public class TaskLogs implements Serializable {
        public String changeTime;
        public String contentAfter;
        public String contentBefore;
        public String headImg;
        public int taskId;
        public int userId;
        public String userName;
    }

    /**
     * fileSize is a String here, unlike the long used by NetWorkDiskFileList and
     * OfficeAnnounce.AnnounceFile, so code moving sizes between them must convert.
     */
    public class TaskFile implements Serializable {
        public String creatTime;
        public String fileName;
        public String filePath;
        public String fileSize;
        public String fileSizeString;
        public int fileType;
        public String headImg;
        public int id;
        public String time;
        public int userId;
        public String userName;
    }

    /**
     * fileStand starts as an empty list. checked is an int and check a boolean, kept as two
     * separate fields, and files is a String kept alongside the list.
     */
    public class Standard implements Serializable {
        public List<NetWorkDiskFile> fileStand = new ArrayList<>();

        public int standardId;
        public String content;
        public String ordertitle;
        public int checked;
        public boolean check;  // 是否是选中 / 是否有审批
        public int taskExeId;
        public boolean showCheck;
        public String files;
    }

    public class StatusList implements Serializable {
        public String type;
        public String name;
    }

    public class SendCocy implements Serializable {
        public int taskId;
        public int userId;
        public String userName;
        public int type;
        public String headImg;
    }

    /**
     * Declares no fields, so a taskProgresses list conveys only how many entries it has.
     */
    public class TaskProgress implements Serializable {

    }


    /**
     * Also has no fields, so workProgress entries carry no data.
     */
    public class WorkProgress implements Serializable {

    }

    /**
     * Keeps the assignee parameters as a raw fastjson JSONArray while its form rows are typed
     * ProcessForms. procdefId, proctaskId and procinstId are three separate id strings.
     */
    public class TaskProcess implements Serializable {
        public JSONArray processAssigneeParam;
        public ArrayList<ProcessForms> processForm;
        public String procdefId;
        public String proctaskId;
        public String procinstId;
        public ArrayList<Standard> standard;
        public int processCheck;
    }

    /**
     * Each entry carries its executors in taskExeUsers; declare, status and type are plain ints.
     */
    public class LowerTaskExeList implements Serializable {
        public int declare;
        public int id;
        public String taskContent;
        public int status;
        public String puserName;
        public ArrayList<TaskExeUsers> taskExeUsers;
        public int type;
    }

    public class TaskExeUsers implements Serializable {
        /**
         * Log entries reuse TaskList, like TaskList.taskLogs.
         */
        public List<TaskList> logList;
        public TaskProcess taskProcess;
        public int userId;
        public String userName;
        public String headImg;
        public int progress;  // 进度
        public int submitStatus;  // 是否能点进度
    }

    /**
     * Holds both the submitted and total progress rates as doubles, with the submitter's id and
     * name.
     */
    public class SubmitRecords implements Serializable {
        public int userId;
        public int type;
        public int status;
        public int logType;
        public String realName;
        public String reason;
        public String time;
        public double submitProgressRate;
        public double totalProgressRate;
    }

    // 项目周报阶段
    public class TaskStages implements Serializable {
        /**
         * Each stage keeps its planned, acceptance and actual progress as separate doubles with
         * their own times, and per-user detail in taskStageUsers.
         */
        public double progressRate;  // 计划进度
        public double acceptanceFinishProgressRate;  // 验收进度
        public String acceptanceFinishTime;
        public int stageSerial;  // 阶段
        public int year;
        public int month;
        public String startTime;
        public String endTime;
        public int id;
        public int taskId;
        public int status;
        public double actualProgressRate;  // 实际进度
        public String actualFinishTime;
        public List<TaskStageUsers> taskStageUsers;
    }

    /**
     * Links a user to one stage through taskStageId and taskId, carrying that user's own progress
     * figures and their latest log in newTaskLog.
     */
    public class TaskStageUsers implements Serializable {
        public int userId;
        public String realName;
        public String headImageUrl;
        public String description;  // 原因

        public int status;
        public double progressRate;  // 进度
        public String acceptanceFinishTime;
        public int taskId;  // 任务id
        public int taskStageId;  // 阶段task-stage表id
        public double acceptanceFinishProgressRate;
        public int id;
        public double actualProgressRate;  // 当前任务完成进度
        public String actualFinishTime;
        public NewTaskLog newTaskLog;
    }

    /**
     * Holds total, stage and previous-user progress rates side by side; status is an int kept
     * apart from the coded type.
     */
    public class NewTaskLog implements Serializable {
        public int id;
        public int taskStageId;  // 任务阶段表id
        public int taskId;
        public int type;  // 状态类型，1 未开始，2 完成，3 超期，4 验收不通过
        public int userId;
        public String realName;
        public String time;
        public String description;
        public double totalProgressRate;  // 总进度
        public int stageSerial;  // 阶段
        public double stageProgressRate;  // 阶段进度
        public double userProgressRate;  // 上次更新进度
        public String headImageUrl;
        public int status;
    }
}
