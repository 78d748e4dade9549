/*
 * Holds static constants for the app: server base URLs, backend result codes, SharedPreferences
 * key names and permission function codes. It also has factory methods that return lists of fixed
 * data: approval categories, office app tiles and sample attendance statistics. Each method builds
 * a new ArrayList on every call, so a caller can change its list without affecting other callers.
 */
package com.galbeza.zhihuioa.base;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.ApprovalClass;
import com.galbeza.zhihuioa.bean.Statistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量类
 * 基本URL
 */
public class Constant {
    /**
     * This base ends in a path segment with no trailing slash, unlike API_BASE_URL below, so
     * relative paths need their own leading slash here.
     */
    public static final String API_BASE_URL_1 = "http://oa-server.example:8093/ws";
    /**
     * Ends with a slash, so relative endpoint paths can be appended directly; API_BASE_URL_RES
     * below is this same base plus resource/.
     */
    public static final String API_BASE_URL = "http://www.oa-server.example:8110/service20/";
    public static final String API_BASE_URL_H5 = "http://www.oa-server.example/bzhoa/appapple.html";
    public static final String API_BASE_URL_RES = "http://www.oa-server.example:8110/service20/resource/";
    public static final String API_BASE_URL_H5_PRIVACY = "http://www.oa-server.example:8110/privacy/#/";

    /**
     * No trailing slash, so image paths joined to it must begin with a slash.
     */
    public static final String IMG_BASE_URL = "http://statics.zhuishushenqi.com";

    public static final int SUCCESS = 200;   //后台success返回值
    public static final int SUCCESS_F = 400;   //后台fail返回值
    public static final int TOKEN_EXCEED = 403;   //登录超时

    //SharedPreferences key



    public static final String IS_CLICK_PRIVACY = "isClickPrivacy"; //是否点击了隐私政策

    /**
     * These strings are the stored SharedPreferences key names; renaming one makes values saved
     * under the old name unreadable.
     */
    public static final String LOGIN_TOKEN = "loginToken";

    public static final String COMPANY_ID = "companyId"; //公司id

    public static final String COMPANY_NAME = "companyName";
    public static final String IS_FIRST_LOGIN = "isFirstLogin"; //第一次登录

    public static final String JOB_ID = "jobId";

    public static final String ID = "id";

    public static final String PASSWORD = "password";

    public static final String USER_NAME = "userName";

    public static final String REAL_NAME = "realName";

    public static final String ENTRY_TIME = "entryTime";

    public static final String SEX = "sex";

    public static final String POSITION = "position";

    public static final String POSITION_ID = "positionId";


    public static final String PHONE = "phone";

    public static final String EMAIL = "email";

    public static final String DEPARTMENT_ID = "departmentId";

    /**
     * The key actually stored is isCompanyAdmin; code reads and writes it through this constant
     * name.
     */
    public static final String IS_ATTENDANCE_ADMIN = "isCompanyAdmin"; //是否考勤管理员
    public static final String IS_ATTENDANCE_USER = "isAttendanceUser"; //是否考勤人
    public static final String HEAD_IMG = "headImageUrl"; //头像

    public static final String OFFICE_ADDRESS = "officeAddress";  //办公地址
    public static final String USER_TYPE = "userType";  //用户类型

    public static final String WORKING_STATE = "workingState"; //工作状态
    public static final String EXT_NUMBER = "extNumber";       //短号
    public static final String DEPARTMENT_NAME = "departmentName";       //部门名称
    /**
     * Stored under authorityCodes; the function codes further down are the values kept in this
     * category.
     */
    public static final String AUTHORITY_CODES = "authorityCodes";       //权限
    public static final String USERNO = "userNo";       //工號


    public static final String SCAN_VERSION_MUSIC = "scanVersionMusic";    //是否扫码登录pc端

    public static final String IS_LOGIN = "isLogin";

    //是否推送消息
    public static final String IS_PUSH_MSG = "isPushMsg";

    public static final String DEVICE_TOKEN = "deviceToken";

    //文件首页是否重新加载

    public static final String CHAT_FILE_HOME_KEY = "isRestart";

    //查看文件类型

    public static final String CHAT_FILE_TYPE_KEY = "file_type";

    //退群时间
    public static final String CHAT_EXIT_TIME_KEY = "exit_time";


    //权限功能码
    public static final String NOTIFY_MESSAGE = "10200000"; //通知信息
    /**
     * Most codes are eight digits, with the module code ending in zeros and its sub-features
     * sharing the prefix. For example, COMPANY_CONTACT 10101000 and ADD_CONTACT 10101001 both fall
     * under ADDRESS_BOOK 10100000.
     */
    public static final String ADDRESS_BOOK = "10100000";// 通讯录
    public static final String COMPANY_CONTACT = "10101000"; //公司通讯录
    public static final String ADD_CONTACT = "10101001"; //增加通讯录
    public static final String ANNOUNCEMENT = "10500000"; //公告栏
    public static final String ADD_ANNOUNCEMENT = "10501001";  //增加公告
    public static final String DELETE_ANNOUNCEMENT = "10501002";  //删除公告
    public static final String SCHEDULE = "10300000";  //安排
    public static final String SCHEDULE_PUBLISH = "10301001";  //发布日程安排
    public static final String SCHEDULE_DELETE = "10301002";  //删除日程安排
    public static final String SCHEDULE_MODIFY = "10301003";  //修改日程安排
    public static final String MEETING = "10400000";  //会议
    public static final String MEETING_PUBLISH = "10401001";  //发布会议
    public static final String MEETING_DELETE = "10401002";  //删除会议
    public static final String MEETING_CANCEL = "10401003";   //取消会议
    /**
     * A six-digit code with a leading zero; it is kept as a String, so the zero survives.
     */
    public static final String MEETING_MODIFY = "010702";   //修改会议

    public static final String CLOCK = "10700000";   //闹钟
    /**
     * The prefix 1032 differs from the 1070 of the other clock codes, so matching on CLOCK's
     * prefix would not cover this code.
     */
    public static final String CLOCK_MANAGER_ALL_1 = "10320200";  //闹钟全部功能码
    public static final String CLOCK_MANAGER = "10702000";  //管理者闹钟
    public static final String CLOCK_MY = "10702001";  //闹钟本人
    public static final String CLOCK_MANAGER_ALL = "10702002";  //管理者所有
    public static final String TASK = "10900000";   //任务
    public static final String TASK_MANAGER = "10904000";   //管理者任务
    /**
     * The task publish, modify and delete codes are six-digit strings, unlike the eight-digit TASK
     * codes around them.
     */
    public static final String TASK_PUBLISH = "010801";   //发布任务
    public static final String TASK_MODIFY = "010802";   //修改任务
    public static final String TASK_DELETE = "010803";   //删除任务
    public static final String TASK_FORM = "10901000"; //考试
    public static final String TASK_FORM_MY = "10901001"; //考试我的
    public static final String TASK_FORM_CHECK = "10901002"; //考试审核
    /**
     * The code differs from TASK_FORM_CHECK (…003 against …002), even though both comments read
     * the same.
     */
    public static final String TASK_FORM_CHECK_MANAGER = "10901003"; //考试审核
    public static final String TASK_FORM_MANAGER = "10901004"; //考试管理
    public static final String TASK_CALENDAR = "10903000"; //日历
    public static final String MY_TASK = "10902000"; //我的任务

    public static final String E_MAIL = "10600000";  //邮箱
    /**
     * Module-level codes for approval, network disk and follow-up, each ending in zeros.
     */
    public static final String APPROVE = "11060000"; //审批
    public static final String DROPBOX = "11070000"; //网盘
    public static final String FLLOW_UP = "13400000"; //跟进


    /**
     * Ids run from 0 to 14 in insertion order, so each entry's id equals its list position. For
     * example, position 3 has id 3 and the work_overtime label. Id 0 is the "total" entry.
     */
    public static List<ApprovalClass> getApprovalClass(){
        List<ApprovalClass> list = new ArrayList<>();
        list.add(new ApprovalClass(0,R.string.total));
        list.add(new ApprovalClass(1,R.string.business_trip));
        list.add(new ApprovalClass(2,R.string.go_out));
        list.add(new ApprovalClass(3,R.string.work_overtime));
        list.add(new ApprovalClass(4,R.string.submit_expense_account));
        list.add(new ApprovalClass(5,R.string.purchase));
        list.add(new ApprovalClass(6,R.string.payment));
        list.add(new ApprovalClass(7,R.string.correction));
        list.add(new ApprovalClass(8,R.string.resignation));
        list.add(new ApprovalClass(9,R.string.change_shifts));
        list.add(new ApprovalClass(10,R.string.application_for_standby_fun));
        list.add(new ApprovalClass(11,R.string.goods_acquisition));
        list.add(new ApprovalClass(12,R.string.application_job_transfe));
        list.add(new ApprovalClass(13,R.string.application_for_seal));
        list.add(new ApprovalClass(14,R.string.application_card_replenishment));
        return list;
    }

    /**
     * The first argument here is a mipmap drawable id, not a numeric type id as in
     * getApprovalClass; this gives three icon-and-label tiles.
     */
    public static List<ApprovalClass> getOfficeApp(){
        List<ApprovalClass> list = new ArrayList<>();
        list.add(new ApprovalClass(R.mipmap.check_on_work,R.string.check_on_work));
        list.add(new ApprovalClass(R.mipmap.approval,R.string.approval));
        list.add(new ApprovalClass(R.mipmap.statistics,R.string.statistics));
        return list;
    }

    /**
     * Ten fixed sample entries, each with a label, display text including its unit, and a numeric
     * value. The number matches the text, for example 21.0 with 21天.
     */
    public static List<Statistics> getCheckOn(){
        List<Statistics> list = new ArrayList<>();
        list.add(new Statistics("出勤","21天",21.0));
        list.add(new Statistics("休息","9天",9.0));
        list.add(new Statistics("迟到","0次",0.0));
        list.add(new Statistics("早退","0次",0.0));
        list.add(new Statistics("缺卡","0次",0.0));
        list.add(new Statistics("旷工","0天",0.0));
        list.add(new Statistics("外勤","1次",1.0));
        list.add(new Statistics("加班","0小时",0.0));
        list.add(new Statistics("请假","0小时",0.0));
        list.add(new Statistics("出差","0天",0.0));
        return list;
    }

    /**
     * Seven fixed sample entries, built with the same label, text and value constructor as
     * getCheckOn.
     */
    public static List<Statistics> getCheckOnEveryDay(){
        List<Statistics> list = new ArrayList<>();
        list.add(new Statistics("全部用","21天",21.0));
        list.add(new Statistics("打卡人数","9天",9.0));
        list.add(new Statistics("迟到","0次",0.0));
        list.add(new Statistics("早退","0次",0.0));
        list.add(new Statistics("请假","0次",0.0));
        list.add(new Statistics("旷工","0天",0.0));
        list.add(new Statistics("出差","0天",0.0));
        return list;
    }

    /**
     * Two fixed labels, department and headcount.
     */
    public static List<String> getTypes(){
        List<String> list = new ArrayList<>();
        list.add("部门");
        list.add("人数");
        return list;
    }

    /**
     * Uses the three-string Statistics constructor: date text, weekday name and amount. It holds
     * sixteen consecutive days, each with the amount 1天.
     */
    public static List<Statistics> getCheckOnDetail(){
        List<Statistics> list = new ArrayList<>();
        list.add(new Statistics("2019-9-1","周天","1天"));
        list.add(new Statistics("2019-9-2","周一","1天"));
        list.add(new Statistics("2019-9-3","周二","1天"));
        list.add(new Statistics("2019-9-4","周三","1天"));
        list.add(new Statistics("2019-9-5","周四","1天"));
        list.add(new Statistics("2019-9-6","周五","1天"));
        list.add(new Statistics("2019-9-7","周六","1天"));
        list.add(new Statistics("2019-9-8","周天","1天"));
        list.add(new Statistics("2019-9-9","周一","1天"));
        list.add(new Statistics("2019-9-10","周二","1天"));
        list.add(new Statistics("2019-9-11","周三","1天"));
        list.add(new Statistics("2019-9-12","周四","1天"));
        list.add(new Statistics("2019-9-13","周五","1天"));
        list.add(new Statistics("2019-9-14","周六","1天"));
        list.add(new Statistics("2019-9-15","周天","1天"));
        list.add(new Statistics("2019-9-16","周一","1天"));
        return list;
    }
}
