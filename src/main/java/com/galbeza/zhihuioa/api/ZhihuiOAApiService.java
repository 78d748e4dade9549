/*
 * Declares the client's HTTP API as a Retrofit service interface, so each method maps one endpoint
 * path, verb and parameter set to a typed reply bean. The endpoints cover login, attendance
 * statistics and clock-in, task planning and evaluation, work reports, schedules, OA approval
 * flows, mail, network disk and document library, contacts, notifications, search, version check,
 * announcements, conferences and instant messaging. Each method returns an RxJava 1 Observable, so
 * no request is sent until something subscribes, and the reply body is converted into the named
 * bean. The interface holds no state. Callers build any RequestBody or MultipartBody parts
 * themselves, and all paths except the @Url download resolve against the Retrofit base URL.
 */
package com.galbeza.zhihuioa.api;

import com.galbeza.zhihuioa.bean.AllOfficeApp;
import com.galbeza.zhihuioa.bean.ApplyFile;
import com.galbeza.zhihuioa.bean.Approval;
import com.galbeza.zhihuioa.bean.AttendanceClock;
import com.galbeza.zhihuioa.bean.AttendanceRules;
import com.galbeza.zhihuioa.bean.Base;
import com.galbeza.zhihuioa.bean.ChatMessage;
import com.galbeza.zhihuioa.bean.CheckOn;
import com.galbeza.zhihuioa.bean.ClockStatus;
import com.galbeza.zhihuioa.bean.CommonContractP;
import com.galbeza.zhihuioa.bean.CommonTaskCount;
import com.galbeza.zhihuioa.bean.ConferenceCount;
import com.galbeza.zhihuioa.bean.ContactInfoData;
import com.galbeza.zhihuioa.bean.CustomerTypes;
import com.galbeza.zhihuioa.bean.ExternalContacts;
import com.galbeza.zhihuioa.bean.GroupChat;
import com.galbeza.zhihuioa.bean.Login;
import com.galbeza.zhihuioa.bean.Mail;
import com.galbeza.zhihuioa.bean.MessageNotify;
import com.galbeza.zhihuioa.bean.MsgPaths;
import com.galbeza.zhihuioa.bean.MyTaskCount;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;
import com.galbeza.zhihuioa.bean.NewFriend;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.OfficeAnnounce;
import com.galbeza.zhihuioa.bean.OfficeApply;
import com.galbeza.zhihuioa.bean.OfficeApplyCreate;
import com.galbeza.zhihuioa.bean.OfficeApplyDetail;
import com.galbeza.zhihuioa.bean.Organization;
import com.galbeza.zhihuioa.bean.PersonPage;
import com.galbeza.zhihuioa.bean.PersonPart;
import com.galbeza.zhihuioa.bean.ProcessTree;
import com.galbeza.zhihuioa.bean.Schedule;
import com.galbeza.zhihuioa.bean.ScheduleMeeting;
import com.galbeza.zhihuioa.bean.Search;
import com.galbeza.zhihuioa.bean.StandardFile;
import com.galbeza.zhihuioa.bean.StatisticsDepart;
import com.galbeza.zhihuioa.bean.StatisticsEveryDay;
import com.galbeza.zhihuioa.bean.StatisticsEveryMonth;
import com.galbeza.zhihuioa.bean.StatisticsMonthPerson;
import com.galbeza.zhihuioa.bean.StatisticsMy;
import com.galbeza.zhihuioa.bean.Task;
import com.galbeza.zhihuioa.bean.TaskBean;
import com.galbeza.zhihuioa.bean.TaskEvaluateBean;
import com.galbeza.zhihuioa.bean.TaskItem;
import com.galbeza.zhihuioa.bean.TaskLogs;
import com.galbeza.zhihuioa.bean.TaskStandard;
import com.galbeza.zhihuioa.bean.TaskStatisticsAndItem;
import com.galbeza.zhihuioa.bean.TaskStatisticsCheck;
import com.galbeza.zhihuioa.bean.TaskStatisticsCheckUser;
import com.galbeza.zhihuioa.bean.TaskStatisticsForm;
import com.galbeza.zhihuioa.bean.UpdateTask;
import com.galbeza.zhihuioa.bean.UpdateVersion;
import com.galbeza.zhihuioa.bean.WorkTaskCount;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ZhihuiOAApiService {
    /*************************************************登录APP*************************************************/
    /**
     * 登录APP
     */
    @FormUrlEncoded
    @POST("login")
    Observable<Login> login(@Field("userName") String userName, @Field("password") String password,
                            @Field("devicetoken") String devicetoken);
    /**修改密码**/
    @FormUrlEncoded
    @POST("updatePassword")
    Observable<Base> changePassword(@Field("oldPassword") String oldPassword,
                                    @Field("newPassword") String newPassword);
    /**
     * 个人信息
     */
    @FormUrlEncoded
    @POST("user/getUser")
    Observable<Login> getUser(@Field("id") int id);
    /**
     * 下载二维码
     */
    @GET("user/getUserCode")
    @Streaming
    Observable<ResponseBody> QRdownload(@Query("id") int id);

    /**
     * 下载文件
     */
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);

    /***
     * 退出登录
     */
    @POST("logout")
    Observable<Base> exitLogin();

    /************************************************获取用户信息************************************************/
    /**
     * 获取年、月 用户统计
     */
    @FormUrlEncoded
    @POST("attendance/getUserStatisticsDetail")
    Observable<StatisticsMy> getUserStatistic(@Field("attendanceMonth") String attendanceMonth);

    /**
     * 获取某年某月的用户统计
     */
    @FormUrlEncoded
    @POST("attendance/getUserStatisticsDetail")
    Observable<StatisticsMy> getUserStatistic(@Field("year") int year, @Field("month") int month);

    /**
     * 获取某用户某年某月的统计
     */
    @FormUrlEncoded
    @POST("attendance/getUserStatisticsDetail")
    Observable<StatisticsMy> getUserStatistic(@Field("year") int year, @Field("month") int month,
                                              @Field("userId") int userId);

    /**
     * 获取用户某年某月的统计
     */
    @FormUrlEncoded
    @POST("attendanceClock/getUserAttendanceStatistic")
    Observable<CheckOn> getUserStatisticList(@Field("year") int year, @Field("month") int month);

    /**
     * 获取全公司年、月 用户统计
     */
    @FormUrlEncoded
    @POST("attendance/getUserStatisticsDetail")
    Observable<StatisticsMy> getUserStatistic(@Field("attendanceMonth") String attendanceMonth,
                                              @Field("userId") int userId);

    /**
     * 管理员获取今日统计
     */
    @FormUrlEncoded
    @POST("attendance/getCompanyStatisticsByAdmin")
    Observable<StatisticsEveryDay> getStatisticEveryDayDepartList(@Field("attendanceDate") String attendanceDate);
    /**
     * 管理员获取本月统计
     */
    @FormUrlEncoded
    @POST("attendance/getCompanyMonthStatisticsByAdmin")
    Observable<StatisticsEveryMonth> getStatisticEveryMonthList(@Field("attendanceMonth") String attendanceMonth);
    /**
     * 获取全公司某年某月各状态打卡人数统计
     */
    @FormUrlEncoded
    @POST("attendanceClock/getCompanyAttendanceUserCount")
    Observable<StatisticsEveryMonth> getStatisticEveryMonthList(@Field("year") int year,
                                                                @Field("month") int month);
    /**
     * 管理员获取某个部门今日统计
     */
    @FormUrlEncoded
    @POST("attendance/getDepartStatisticsByAdmin")
    Observable<StatisticsDepart> getStatisticsDepart(@Field("attendanceDate") String attendanceDate,
                                                     @Field("departmentId") int departmentId);
    /**
     * 管理员获取人员本月统计
     */
    @FormUrlEncoded
    @POST("attendance/getCompanyMonthDetailByAdmin")
    Observable<StatisticsMonthPerson> getStatisticPersonNumList(@Field("attendanceMonth") String attendanceMonth,
                                                                @Field("type") int type);

    /**
     * 获取用户今日统计
     */
    @FormUrlEncoded
    @POST("attendanceClock/getUserAttendanceClock")
    Observable<AttendanceClock> clockAttendance(@Field("attendanceDate") String attendanceDate);

    /**
     * 获取用户今日统计
     */
    @FormUrlEncoded
    @POST("attendance/getUserAttendanceClock")
    Observable<AttendanceClock> clockAttendance1(@Field("attendanceDate") String attendanceDate);
    /**
     * 打卡   拍照,打卡
     */
    @Multipart
    @POST("attendance/submitAttendanceClock")
    Observable<Base> submitAttendanceClock(
            @Part("clockDeviceName") RequestBody clockDeviceName,
            @Part("nowTime") RequestBody nowTime,
            @Part("methodType") RequestBody methodType,
            @Part("clockType") RequestBody clockType,
            @Part("ordinalNo") RequestBody ordinalNo,
            @Part("address") RequestBody address,
            @Part("gpsX") RequestBody gpsX,
            @Part("gpsY") RequestBody gpsY,
            @Part("clockReason") RequestBody clockReason,
            @Part MultipartBody.Part file);
    /**
     *   打卡（不带打卡原因）
     */
    @Multipart
    @POST("attendance/submitAttendanceClock")
    Observable<Base> submitAttendanceClock(
            @Part("clockDeviceName") RequestBody clockDeviceName,
            @Part("nowTime") RequestBody nowTime,
            @Part("methodType") RequestBody methodType,
            @Part("clockType") RequestBody clockType,
            @Part("ordinalNo") RequestBody ordinalNo,
            @Part("address") RequestBody address,
            @Part("gpsX") RequestBody gpsX,
            @Part("gpsY") RequestBody gpsY,
            @Part MultipartBody.Part file);


    /***
     * 获取全公司人员 打卡情况
     */
    @FormUrlEncoded
    @POST("attendanceClock/getCompanyAttendanceUser")
    Observable<CheckOn> getStatisticPersonNumList(@Field("attendanceStatus") int attendanceStatus,
                                                  @Field("year") int year,
                                                  @Field("month") int month);

    /***
     * 获取某人某年某月的打卡记录
     */
    @FormUrlEncoded
    @POST("attendanceClock/getUserAttendances")
    Observable<CheckOn> getStatisticPersonDetailList(@Field("userId") int userId,
                                                     @Field("year") int year,
                                                     @Field("month") int month);

    /***
     * 获取某人某年某月对应状态的打卡记录
     */
    @FormUrlEncoded
    @POST("attendanceClock/getUserAttendances")
    Observable<CheckOn> getStatisticPersonDetailList(@Field("attendanceStatus") int attendanceStatus,
                                                     @Field("userId") int userId,
                                                     @Field("year") int year,
                                                     @Field("month") int month);

    /***
     * 获取全公司对应日期下，各部门打卡记录统计(包括描述)。
     */
    @FormUrlEncoded
    @POST("attendanceClock/getDepartmentAttendances")
    Observable<StatisticsEveryDay> getStatisticEveryMonthDepartList(@Field("year") int year,
                                                                    @Field("month") int month);

    /***
     * 获取全公司某部门对应日期下，各状态打卡人数等统计。
     */
    @FormUrlEncoded
    @POST("attendanceClock/getUserAttendanceStatistic")
    Observable<CheckOn> getStatisticDepartPerson(@Field("userId") int userId,
                                                 @Field("year") int year,
                                                 @Field("month") int month
                                                 );
    /***
     * 获取全公司对应日期下，各部门打卡记录统计(包括描述)。
     */
    @FormUrlEncoded
    @POST("attendanceClock/getDepartmentAttendances")
    Observable<CheckOn> getStatisticEveryDayDepartList(@Field("year") int year,
                                                       @Field("month") int month,
                                                       @Field("day") int day);

    /***
     * 获取全公司对应日期下，各状态打卡人数统计。
     */
    @FormUrlEncoded
    @POST("attendanceClock/getCompanyAttendanceUserCount")
    Observable<CheckOn> getStatisticEveryDayList(@Field("year") int year,
                                                 @Field("month") int month,
                                                 @Field("day") int day);

    /***
     * 获取全公司某部门对应日期下，各状态打卡人数等统计。
     */
    @FormUrlEncoded
    @POST("attendanceClock/getUserAttendanceStatistic")
    Observable<CheckOn> getStatisticDepartPerson(@Field("userId") int userId,
                                                 @Field("year") int year,
                                                 @Field("month") int month,
                                                 @Field("day") int day
                                                 );

    /***
     * 获取全公司对应日期下，各状态打卡人数统计。
     */
    @FormUrlEncoded
    @POST("attendanceClock/getCompanyAttendanceUser")
    Observable<CheckOn> getStatisticPersonNumList(@Field("attendanceStatus") int attendanceStatus,
                                                  @Field("year") int year,
                                                  @Field("month") int month,
                                                  @Field("day") int day);

    /***
     * 获取当月日历中的异常数
     */
    @FormUrlEncoded
    @POST("clockRecord/getMonthDayClockStatus")
    Observable<ClockStatus> getClockStatus(@Field("startTime") String startTime,
                                           @Field("endTime") String endTime);

    /***
     * 管理员或人事修改该人对应日的考勤状态
     */
    @FormUrlEncoded
    @POST("attendanceClock/updateAttendanceClock")
    Observable<Base> getStatisticClockChange(@Field("attendanceDate") String attendanceDate,
                                             @Field("attendanceStatus") int attendanceStatus,
                                             @Field("userId") int userId,
                                             @Field("clockType") int clockType,
                                             @Field("clockStatusRemark") String clockStatusRemark);

    /***
     * 获取某人对应日期的状况列表(非公休补休节假日时间表)。
     */
    @FormUrlEncoded
    @POST("attendance/getPersonalStatistic")
    Observable<CheckOn> getStatisticClockList(@Field("attendanceDate") String attendanceDate,
                                              @Field("userId") int userId);

    /***
     * 获取某人对应日期的状况列表(非公休补休节假日时间表)。
     */
    @FormUrlEncoded
    @POST("attendanceClock/getUserDayAttendanceStatistic")
    Observable<CheckOn> getUserAttendanceStatistic(@Field("userId") int userId,
                                                   @Field("attendanceDate") String attendanceDate);

    /***
     * 列表中，补卡时间的记录修改接口。
     */
    @FormUrlEncoded
    @POST("attendance/updateUserAttendanceClock")
    Observable<Base> updateStatisticClockChange(@Field("attendanceDate") String attendanceDate,
                                                @Field("userId") int userId,
                                                @Field("clockType") int clockType,
                                                @Field("ordinalNo") int ordinalNo,
                                                @Field("clockRemark") String clockRemark);

    /***************************************************任务审批***************************************/
    /**
     * 获取待办任务列表
     * @param taskType           ：任务类型
     * @param queryType          ：查询方式（0：所有月(列表显示)；1：所有天(日历显示)；2：日（按天查询）；3：月（按月查询））
     * @param queryStartTime     ：查询开始时间（类型：string，格式：2018-01-01 特殊情况：所有天：2018-01）（选填）
     * @param queryEndTime       ：查询结束时间（类型：string，格式：2018-01-01 特殊情况：所有月：2018-01）（选填）
     * @return
     */
    @GET("newTask/listTasks")
    Observable<Schedule> getTaskList(@Query("taskType") int taskType,
                                       @Query("queryType") int queryType,
                                       @Query("queryStartTime") String queryStartTime,
                                       @Query("queryEndTime") String queryEndTime,
                                       @Query("pageNumber") int pageNumber,
                                       @Query("pageCount") int pageCount);


    /**
     * 获取待办任务列表(新版)
     * @param taskType           ：任务类型
     * @param queryType          ：查询方式（0：所有天（日历显示）；1;2：日（按天查询）；3：月（按月查询）
     * @param pageNumber
     * @param pageCount
     * @return
     */
    @FormUrlEncoded
    @POST("newTask/listTasks")
    Observable<Schedule> getTaskListNew(@Field("taskType") int taskType,
                                     @Field("queryType") int queryType,
                                    @Field("pageNumber") int pageNumber,
                                    @Field("pageCount") int pageCount);

    /**
     * 获取待办任务列表(新版)
     * @param parMap
     * @return
     */
    @FormUrlEncoded
    @POST("newTask/getTaskList")
    Observable<Schedule> getTaskListNew(@Field("parMap") String parMap);

    /**
     * 获取待办任务列表(新版)
     * @param params
     * @return
     */
    @POST("newTask/getTaskList")
    Observable<Schedule> getTaskListNew(@Body RequestBody params);
    /**
     * 获取待办任务列表
     * @param taskType
     * @param queryType
     * @param pageNumber
     * @param pageCount
     * @return
     */
    @GET("newTask/listTasks")
    Observable<Schedule> getTaskListNewG(@Query("taskType") int taskType,
                                         @Query("queryType") int queryType,
                                         @Query("pageNumber") int pageNumber,
                                         @Query("pageCount") int pageCount);
    /**
     * 任务重要紧急筛选
     * @param taskType
     * @param queryType
     * @param pageNumber
     * @param pageCount
     * @param plevel
     * @param name
     * @param status
     * @param order
     * @return
     */
    @GET("newTask/listTasks")
    Observable<Schedule> getTaskListNewG(@Query("taskType") int taskType,
                                         @Query("queryType") int queryType,
                                         @Query("pageNumber") int pageNumber,
                                         @Query("pageCount") int pageCount,
                                         @Query("plevelList") ArrayList<Integer>plevel,
                                         @Query("name") String name,
                                         @Query("statusList") ArrayList<Integer> status,
                                         @Query("sortList") ArrayList<String> order);

    /**
     * 获取月历中有待办列表的日
     * @param taskType           ：任务类型
     * @param queryType          ：查询方式（0：所有天（日历显示））
     * @param pageNumber
     * @param pageCount
     * @return
     */
    @GET("newTask/listTasks")
    Observable<Schedule> getTaskMonthList(@Query("taskType") int taskType,
                                                  @Query("queryType") int queryType,
                                                  @Query("monthTime") String monthTime,
                                                  @Query("pageNumber") int pageNumber,
                                                  @Query("pageCount") int pageCount);
    /**
     * 获取当天待办任务列表
     * @param taskType           ：任务类型
     * @param queryType          ：查询方式（0：所有天（日历显示））
     * @param pageNumber
     * @param pageCount
     * @return
     */
    @GET("newTask/listTasks")
    Observable<Schedule> getTaskDayList(@Query("taskType") int taskType,
                                            @Query("queryType") int queryType,
                                                @Query("dayTime") String dayTime,
                                            @Query("pageNumber") int pageNumber,
                                            @Query("pageCount") int pageCount);
    /**
     * 获取当前所有任务列表
     * @param taskOrder           ：查询以我为起点（0：起点，1:执行者，2：全部）
     * @param taskType            ：查询任务类型（0：全部，1：日计划，2：周计划,3:月计划）
     * @param queryType             ：//0,1,2:所有列表
     *
     * @return
     */
    @GET("newTask/listTasks")
    Observable<Schedule> getTaskDayList
            (@Query("taskOrder") int taskOrder,
             @Query("taskType")int taskType,
             @Query("queryType")int queryType);
    /**
     * 获取当前所有统计
     * @return
     */
    @FormUrlEncoded
    @POST("schedule/getDayCount")
    Observable<Task> getAllDayCount(@Field("startTime") String startTime,
                                    @Field("endTime") String endTime);
    /**
     * 获取当前所有排期表
     * @return
     */
    @FormUrlEncoded
    @POST("schedule/getScheduleList")
    Observable<Schedule> getScheduleList(@Field("startTime") String startTime,
                                         @Field("endTime") String endTime,
                                         @Field("pageNumber") int pageNumber,
                                         @Field("pageCount") int pageCount);
    /**
     * 根据任务ID获取任务详情
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("newTask/getTaskById")
    Observable<TaskBean> getTaskDetail(@Field("taskId") int id);
    /**
     * 根据任务ID获取任务详情
     *
     * @param id
     * @return
     */
    @GET("newTask/getTask")
    Observable<UpdateTask> getTaskDetailG(@Query("taskId") int id);
    /**
     * 根据任务ID获取任务详情
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("newTask/getTask")
    Observable<UpdateTask> getTaskDetailJ(@Field("taskId") int id);

    /**
     * 根据任务ID获取任务详情
     *
     * @param id
     * @return
     */
    @GET("newTask/getTask")
    Observable<TaskBean> getTaskDetailA(@Query("taskId") int id);


    /**
     * 提交进度
     *
     * @param taskId
     * @param exePId
     * @param progress
     * @param remarks
     * @return
     */
    @FormUrlEncoded
    @POST("newTask/submitMyTask")
    Observable<Base> submitProgress(@Field("taskId") int taskId,
                                    @Field("exeId") int exePId,
                                    @Field("progress") int progress,
                                    @Field("remarks") String remarks);
    /**
     * 提交进度
     *
     * @param params
     * @return
     */
    @POST("newTask/submitMyTask")
    Observable<Base> submitProgress(@Body RequestBody params);

    /**
     * 处理下级任务
     *
     * @param exePId
     * @param result
     * @param remarks
     * @return
     */
    @FormUrlEncoded
    @POST("newTask/handleLowerTask")
    Observable<Base> checkedTask(@Field("exeId") int exePId,
                                @Field("result") int result,
                                @Field("remarks") String remarks);

    /**
     * 处理下级任务
     *
     * @param exePId
     * @param result
     * @return
     */
    @FormUrlEncoded
    @POST("newTask/handleLowerTask")
    Observable<Base> checkedTask(@Field("exeId") int exePId,
                                @Field("result") int result
    );
    /**
     * 任务转派
     *
     * @param taskId
     * @return
     */
    @FormUrlEncoded
    @POST("newTask/saveLowerTask")
    Observable<Base> distributionTask(@Field("taskId") int taskId,
                                      @Field("exePId") int exePId,
                                      @Field("userIds") String userIds,
                                      @Field("taskContent") String taskContent

    );
    /**
     * 修改下级任务内容
     *
     * @param taskId
     * @return
     */
    @FormUrlEncoded
    @POST("newTask/updateLowerTask")
    Observable<Base> uodateLowContent(@Field("exeId") int taskId,
                                      @Field("taskContent") String taskContent
    );


    /**
     * 上传任务附件
     *
     * @param part
     * @return
     */
    @Multipart
    @POST("newTask/uploadTaskFile")
    Observable<NetWorkDiskFile> uploadAppendixFiles(@Part List<MultipartBody.Part> part);

    /**
     * 从网盘上传任务附件
     *
     * @param part
     * @return
     */
    @FormUrlEncoded
    @POST("newTask/uploadTaskFile")
    Observable<NetWorkDiskFile> uploadAppendixFiles(@Field("isNetDisk") int isNetDisk,
                                                    @Field("netDiskFileIds") String part);

    /**
     * 创建待办任务
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("newTask/addTask")
    Observable<Base> createTask(@Field("taskBean") String data);

    /**
     * 创建待办任务（带参数）
     *
     * @param params
     * @return
     */
    @POST("newTask/addTask")
    Observable<Base> createTask(@Body RequestBody params);
    /**
     * 修改待办任务（带参数）
     *
     * @param params
     * @return
     */
    @POST("newTask/updateTask")
    Observable<Base> updateTask(@Body RequestBody params);
    /**
     * 修改待办任务（带参数）
     *
     * @param params
     * @return
     */
    @POST("newTask/updateTask")
    Observable<OfficeApply> updateTaskC(@Body RequestBody params);
    /**
     * 保存待办任务（带参数）
     *
     * @param params
     * @return
     */
    @POST("newTask/saveTask")
    Observable<Base> saveTask(@Body RequestBody params);
    /**
     * 修改待办任务
     *
     * @param isScheduling
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("newTask/updateTask")
    Observable<Base> updateTask(@Field("taskId") int id,
                                @Field("content") String isScheduling);
    /**
     * 获取工作标准
     *
     * @return
     */
    @GET("newTask/getMyStandardRegByJob")
    Observable<TaskStandard> getMyStandard();

    /**
     * 获取进度
     *
     * @param id
     * @return
     */
    @GET("newTask/getProcessTreeData")
    Observable<ProcessTree> getProcessTree(@Query("taskId") int id);

    /**
     * 提交人员考评
     *
     * @param params
     * @return
     */
    @POST("newTask/saveManyUserCheck")
    Observable<Base> checkPerson(@Body RequestBody params);

    /**
     * 提交任务考评
     *
     * @param params
     * @return
     */
    @POST("newTask/saveManyTaskCheck")
    Observable<Base> checkPersonForm(@Body RequestBody params);
    /**
     * 我的考评转派
     *
     * @param checked
     * @return
     */

    @GET("newTask/listUserChecks")
    Observable<TaskEvaluateBean> getEvaluateList(@Query("checked") int checked,
                                                 @Query("queryDate") String queryDate);

    /**
     * 考评转派中的查看人员列表
     *
     * @param checked
     * @param departmentId
     * @return
     */
    @GET("newTask/listUserChecks")
    Observable<TaskEvaluateBean> getEvaluateList(@Query("checked") int checked,
                                                 @Query("queryDepartmentId") int departmentId,
                                                 @Query("queryDate") String queryDate);

    /**
     * 考评转派中的查看人员列表
     *
     * @param checked
     * @param userId
     * @return
     */
    @GET("newTask/listUserChecks")
    Observable<TaskEvaluateBean> getEvaluateList(@Query("checked") int checked,
                                                 @Query("queryDepartmentId") int departmentId,
                                                 @Query("queryUserId") int userId,
                                                 @Query("queryDate") String queryDate);




    /**
     * 我的待考评中的查看人员列表
     *
     * @param checked
     * @return
     */
    @GET("newTask/listTaskChecks")
    Observable<TaskEvaluateBean> getEvaluatePersonList(@Query("checked") int checked,
                                                       @Query("queryUserId") int userId,
                                                       @Query("queryDate") String queryDate);
    /**
     * 当日全员考评状况
     *
     * @param queryDate
     * @return
     */
    @GET("newTask/countUserCheckGroupByDepartment")
    Observable<TaskStatisticsCheck> getTaskCheckList(@Query("queryDate") String queryDate);
    /**
     * 当日考评汇总状况
     *
     * @param queryDate
     * @return
     */
    @GET("newTask/countUserCheckNum")
    Observable<TaskStatisticsCheckUser> getTaskCheckUserList(@Query("queryDate") String queryDate);
    /**
     * 当日各个表单的状态
     *
     * @param departmentId
     * @return
     */
    @GET("newTask/countTaskStatusNum")
    Observable<TaskStatisticsForm> getTaskStatusCountList(@Query("departmentId") int departmentId,
                                                          @Query("queryDate") String queryDate,
                                                          @Query("taskOrder") int taskOrder);
    /**
     * 当日各个表单的状态
     *
     * @param departmentId
     * @return
     */
    @GET("newTask/countTaskStatusNum")
    Observable<TaskStatisticsForm> getTaskStatusCountList(@Query("departmentId") int departmentId,
                                                          @Query("taskOrder") int taskOrder);
    /**
     * 个人师徐各个表单的状态
     *
     * @param departmentId
     * @return
     */
    @GET("newTask/countTaskGroupByUser")
    Observable<TaskStatisticsForm> getTaskStatusUserList(@Query("departmentId") int departmentId,
                                                         @Query("queryDate") String queryDate,
                                                         @Query("taskOrder") int taskOrder);
    /**
     * 个人师徐各个表单的状态
     *
     * @param departmentId
     * @return
     */
    @GET("newTask/countTaskGroupByUser")
    Observable<TaskStatisticsForm> getTaskStatusUserList(@Query("departmentId") int departmentId,
                                                         @Query("taskOrder") int taskOrder);

    /*************************************************工作汇报*****************************************/
    /**
     * 获取工作计划总数
     *
     * @param startTime:开始时间
     * @param endTime:结束时间
     * @param type:类型
     * @param pageNumber:第x页
     * @param pageCount:显示条数
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getWorkTaskCount")
    Observable<WorkTaskCount> getWorkTaskCount(@Field("startTime") String startTime,
                                               @Field("endTime") String endTime,
                                               @Field("userId") int userId,
                                               @Field("type") int type,
                                               @Field("pageNumber") int pageNumber,
                                               @Field("pageCount") int pageCount);

    /**
     * 获取报告总数
     *
     * @param startTime:开始时间
     * @param endTime:结束时间
     * @param type:类型
     * @param pageNumber:第x页
     * @param pageCount:显示条数
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getWorkTaskCount")
    Observable<CommonTaskCount> getCommonTaskCount(@Field("startTime") String startTime,
                                                   @Field("endTime") String endTime,
                                                   @Field("userId") int userId,
                                                   @Field("type") int type,
                                                   @Field("pageNumber") int pageNumber,
                                                   @Field("pageCount") int pageCount);
    /**
     * 获取任务日志
     * @param taskId:任务ID
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getTaskLogs")
    Observable<TaskLogs> getTaskLogs(@Field("taskId") int taskId);

    /**
     * 获取任务日志
     *
     * @param taskId:任务ID
     * @param stageId:阶段进度ID
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getTaskLogs")
    Observable<TaskLogs> getTaskLogs(@Field("taskId") int taskId,
                                     @Field("taskStageId") int stageId);


    /**
     * 获取任务日志
     *
     * @param taskId:任务ID
     * @param stageId:阶段进度ID
     * @param userId:用户ID
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getTaskLogs")
    Observable<TaskLogs> getTaskLogs(@Field("taskId") int taskId,
                                     @Field("taskStageId") int stageId,
                                     @Field("userId") int userId);

    /**
     * 获取任务日志
     *
     * @param taskId:任务ID
     * @param startTime:开始时间
     * @param endTime:结束时间
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getTaskLogs")
    Observable<TaskLogs> getTaskLogs(@Field("taskId") int taskId,
                                     @Field("startTime") String startTime,
                                     @Field("endTime") String endTime);


    /**
     * 获取任务日志
     *
     * @param taskId:任务ID
     * @param startTime:开始时间
     * @param endTime:结束时间
     * @param stageId:阶段进度ID
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getTaskLogs")
    Observable<TaskLogs> getTaskLogs(@Field("taskId") int taskId,
                                     @Field("startTime") String startTime,
                                     @Field("endTime") String endTime,
                                     @Field("taskStageId") int stageId);


    /**
     * 获取任务日志
     *
     * @param taskId:任务ID
     * @param startTime:开始时间
     * @param endTime:结束时间
     * @param stageId:阶段进度ID
     * @param userId:用户ID
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getTaskLogs")
    Observable<TaskLogs> getTaskLogs(@Field("taskId") int taskId,
                                     @Field("startTime") String startTime,
                                     @Field("endTime") String endTime,
                                     @Field("taskStageId") int stageId,
                                     @Field("userId") int userId);

    /**
     * 获取任务日志
     *
     * @param taskId:任务ID
     * @param userId:用户ID
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getTaskLogs")
    Observable<TaskLogs> getTaskLogsU(@Field("taskId") int taskId,
                                     @Field("userId") int userId);

    /**
     * 获取任务日志
     *
     * @param taskId:任务ID
     * @param startTime:开始时间
     * @param endTime:结束时间
     * @param userId:用户ID
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getTaskLogs")
    Observable<TaskLogs> getTaskLogsU(@Field("taskId") int taskId,
                                     @Field("startTime") String startTime,
                                     @Field("endTime") String endTime,
                                      @Field("userId") int userId);


    /**
     * 获取任务日志
     *
     * @param taskId:任务ID
     * @param stageId:阶段进度ID
     * @param serialNo:序号
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getTaskLogList")
    Observable<Schedule> getTaskLogList(@Field("taskId") int taskId,
                                        @Field("taskStageId") int stageId,
                                        @Field("stageSerial") int serialNo);

    /**
     * 获取任务日志
     *
     * @param taskId:任务ID
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getTaskLogList")
    Observable<Schedule> getTaskLogList(@Field("taskId") int taskId);

    /**
     * 获取任务阶段日志列表
     *
     * @param taskId
     * @param pageNumber
     * @param pageCount
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getTaskLogList")
    Observable<Schedule> getTaskLogListN(@Field("taskId") int taskId,
                                         @Field("pageNumber") int pageNumber,
                                         @Field("pageCount") int pageCount);
    /**
     * 获取工作状态
     *
     * @param startTime:开始时间
     * @param endTime:结束时间
     * @param type:类型
     * @param status:状态
     * @param pageNumber
     * @param pageCount
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getWorkTaskCountByStatus")
    Observable<TaskStatisticsAndItem> getTaskStatisticsAndItems(@Field("userId") int userId,
                                                                @Field("startTime") String startTime,
                                                                @Field("endTime") String endTime,
                                                                @Field("type") int type,
                                                                @Field("status") int status,
                                                                @Field("pageNumber") int pageNumber,
                                                                @Field("pageCount") int pageCount);

    /**
     * 新建工作任务的工作阶段
     *
     * @param parentId
     * @param workType
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getWorkTaskList")
    Observable<TaskItem> getTaskList(@Field("pid") int parentId,
                                     @Field("type") int workType,
                                     @Field("pageNumber") int pageNumber,
                                     @Field("pageCount") int pageCount);

    /**
     * 获取任务状态列表
     *
     * @param parentId :父ID
     * @param workType :工作类型
     * @param status   :状态
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getWorkTaskList")
    Observable<Task> getTaskList(@Field("pid") int parentId,
                                 @Field("type") int workType,
                                 @Field("status") int status,
                                 @Field("declareStatus") int declareStatus,
                                 @Field("pageNumber") int pageNumber,
                                 @Field("pageCount") int pageCount);

    /**
     * 获取我的任务数量
     *
     * @return
     */
    @POST("workTask/getMyWorkTaskCount")
    Observable<MyTaskCount> getTaskCount();

    /**
     * 获取我的排期表
     *
     * @param parentId :父ID
     * @param workType :工作类型
     * @param status   :状态
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getWorkTaskList")
    Observable<Task> getWorkTaskList(@Field("pid") int parentId,
                                     @Field("type") int workType,
                                     @Field("status") int status,
                                     @Field("pageNumber") int pageNumber,
                                     @Field("pageCount") int pageCount);

    /**
     * 获取任务状态列表
     *
     * @param parentId :父ID
     * @param workType :工作类型
     * @param status   :状态
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getWorkTaskList")
    Observable<Task> getWorkTaskDList(@Field("pid") int parentId,
                                     @Field("type") int workType,
                                     @Field("declareStatus") int status,
                                     @Field("pageNumber") int pageNumber,
                                     @Field("pageCount") int pageCount);

    /**
     * 根据任务ID获取任务详情
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/getWorkTask")
    Observable<Task> getTask(@Field("id") int id);

    /**
     * 延误、中止、撤销
     *
     * @param delwithId
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/setWorkTask")
    Observable<Base> delwithTasks(@Field("id") int id,
                                  @Field("type") int delwithId,
                                  @Field("reason") String reason);

    /**
     * 删除任务策划
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/deleteWorkTasks")
    Observable<Base> deleteTasks(@Field("ids") String id);

    /**
     * 任务接收
     *
     * @param taskId
     * @param actualProgressRate
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/acceptanceWorkTask")
    Observable<Base> acceptTask(@Field("id") int taskId,
                                @Field("actualProgressRate") double actualProgressRate,
                                @Field("status") int status);

    /**
     * 项目验收
     *
     * @param taskId
     * @param actualProgressRate
     * @param status             (通过还是拒绝)
     * @param reason
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/acceptanceWorkTask")
    Observable<Base> refuseTask(@Field("id") int taskId,
                                @Field("status") int status,
                                @Field("actualProgressRate") double actualProgressRate,
                                @Field("reason") String reason);

    /**
     * 阶段验收
     *
     * @param taskId
     * @param stageId
     * @param userId
     * @param actualProgressRate
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/acceptanceWorkTask")
    Observable<Base> checkTaskStage(@Field("id") int taskId,
                                    @Field("stageId") int stageId,
                                    @Field("userId") int userId,
                                    @Field("actualProgressRate") double actualProgressRate);

    /**
     * 拒绝任务阶段
     *
     * @param taskId
     * @param stageId:阶段ID
     * @param userId
     * @param actualProgressRate
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/acceptanceWorkTask")
    Observable<Base> refuseTaskStage(@Field("id") int taskId,
                                     @Field("stageId") int stageId,
                                     @Field("userId") int userId,
                                     @Field("actualProgressRate") double actualProgressRate,
                                     @Field("description") String description);

    /**
     * 提交进度
     *
     * @param taskId
     * @param progressRate
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/updateWorkTaskProgressRate")
    Observable<Base> submitProgress(@Field("id") int taskId,
                                    @Field("progressRate") double progressRate);

    /**
     * 提交进度（带变更原因）
     *
     * @param taskId
     * @param progressRate
     * @param originalProgress
     * @param description
     * @return
     */
    @FormUrlEncoded
    @POST("workTask/updateWorkTaskProgressRate")
    Observable<Base> submitProgress(@Field("id") int taskId,
                                    @Field("progressRate") double progressRate,
                                    @Field("originalProgress") double originalProgress,
                                    @Field("description") String description);

    /**
     * 任务审批
     *
     * @param params
     * @return
     */
    @POST("workTask/verityDeclareWorkTask")
    Observable<Base> declareTask(@Body RequestBody params);

    // Has no HTTP method annotation
    Observable<Base> declareTask(@Field("id") int taskId,
                                 @Field("declareStatus") int status);


    /**
     * 新建工作计划
     *
     * @return
     */
    @POST("workTask/declareWorkTask")
    Observable<Base> declareWorkTask(@Body RequestBody params);

    /*******************************************日程安排***********************************************/
    /**
     * 日历通知详情
     */
    @FormUrlEncoded
    @POST("schedule/getSchedule")
    Observable<Schedule> getSchedule(@Field("id") int id);

    /**
     * 日历通知删除
     */
    @FormUrlEncoded
    @POST("schedule/deleteSchedules")
    Observable<Base> deleteSchedules(@Field("ids") String id);

    /**
     * 日历通知已读
     */
    @FormUrlEncoded
    @POST("schedule/setScheduleUserRead")
    Observable<Base> readSchedules(@Field("ids") String id);

    /**
     * 创建日程安排
     *
     * @return
     */
    @POST("schedule/addSchedule")
    Observable<Base> createSchedule(@Body RequestBody body);

    /**
     * 修改日程安排
     *
     * @return
     */
    @POST("schedule/updateSchedule")
    Observable<Base> updateSchedule(@Body RequestBody body);

    /********************************************OA审批**********************************************/

    /**
     * 获取审批模块列表
     *
     * @return
     */
    @POST("OAPro/getAllProcdef")
    Observable<AllOfficeApp> getApprovalAllTypeList();

    /**
     * 获取我的审批消息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("OAPro/getMyTaskList")
    Observable<Approval> getMyApprovalList(@Field("type") String type,
                                           @Field("pageNum") int pageNum,
                                           @Field("pageSize") int pageSize);

    /**
     * 获取我的审批消息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("OAPro/getMyTaskList")
    Observable<Approval> getMyApprovalList(@Field("type") String type,
                                           @Field("taskType") String taskType,
                                           @Field("userId") int userId,
                                           @Field("pageNum") int pageNum,
                                           @Field("pageSize") int pageSize);

    /**
     * 处理审批
     *
     * @return
     */
    @FormUrlEncoded
    @POST("OAPro/claimTask")
    Observable<Base> handleApproval(@Field("taskId") String procInstanceId);

    /**
     * 同意待办
     *
     * @return
     */
    @Multipart
    @POST("OAPro/fulfilTask")
    Observable<Base> agreeProcess(@Part("ischeck") RequestBody ischeck,
                                  @Part("taskId") RequestBody taskId,
                                  @Part("var") RequestBody var,
                                  @Part("assigneeParam") RequestBody assigneeParam);

    @Multipart
    @POST("OAPro/fulfilTask")
    Observable<OfficeApply> agreeProcess(@Part("ischeck") RequestBody ischeck,
                                         @Part("taskId") RequestBody taskId,
                                         @Part("var") RequestBody var
    );

    /*******新建审批页面****/
    @Multipart
    @POST("OAPro/startProcess")
    Observable<Base> startProcess(@Part("ischeck") RequestBody ischeck,
                                  @Part("procdefId") RequestBody procdefId,
                                  @Part("var") RequestBody var,
                                  @Part("assigneeParam") RequestBody assigneeParam);

    /**
     * Three-part startProcess posts ischeck, procdefId and var to OAPro/startProcess and reads the
     * reply as OfficeApply. The name startProcess is overloaded across two different paths, and
     * argument count decides which one runs. Two RequestBody arguments reach
     * OAPro/checkProcessAssignee. Three reach this method. Four, including assigneeParam, reach
     * OAPro/startProcess and return Base. Changing an overload's parameter count can therefore
     * silently send calls to a different endpoint.
     */
    @Multipart
    @POST("OAPro/startProcess")
    Observable<OfficeApply> startProcess(@Part("ischeck") RequestBody ischeck,
                                         @Part("procdefId") RequestBody procdefId,
                                         @Part("var") RequestBody var
    );

    /**
     * 任务申请-我发起的
     *
     * @return
     */
    @FormUrlEncoded
    @POST("OAPro/getMyTaskByStartUser")
    Observable<Approval> getSendApprovalList(@Field("pageNum") int pageNum,
                                             @Field("pageSize") int pageSize
    );

    /**
     * 任务申请-我发起的
     *
     * @return
     */
    @FormUrlEncoded
    @POST("OAPro/getMyTaskByStartUserwo")
    Observable<Approval> getSendApprovalList(@Field("type") String type,
                                             @Field("pageNum") int pageNum,
                                             @Field("pageSize") int pageSize
    );

    /**
     * OA流程撤回
     *
     * @param procinstId
     * @return
     */
    @FormUrlEncoded
    @POST("OAPro/stopPro")
    Observable<Base> cancleApproval(@Field("processInstId") String procinstId,
                                    @Field("status") int status);

    /**
     * 获取新建OA应用表单
     *
     * @param procdefId
     * @return
     */
    @FormUrlEncoded
    @POST("OAPro/getStartFormByProcDef")
    Observable<OfficeApply> getApplyProcess(@Field("procdefId") String procdefId);

    /**
     * OA流程详情（驳回回显）
     *
     * @param procdefId
     * @param procinstId
     * @return
     */
    @FormUrlEncoded
    @POST("OAPro/getStartFormByProcDef")
    Observable<OfficeApply> getApplyProcess(@Field("procdefId") String procdefId,
                                            @Field("processInstanceId") String procinstId);


    /**
     * 车辆申请
     *
     * @param procdefId
     * @return
     */
    @FormUrlEncoded
    @POST("OAPro/getStartFormByProcDef")
    Observable<Schedule> getApplyProcess1(@Field("procdefId") String procdefId);

    /**
     * 获取MAP
     *
     * @param procdefId
     * @return
     */
    @FormUrlEncoded
    @POST("OAPro/getStartFormByProcDef")
    Observable<OfficeApplyCreate> getApplyProcessCreate(@Field("procdefId") String procdefId);

    /**
     * OA流程详情
     *
     * @param procdefId
     * @param processInstanceId
     * @return
     */
    @FormUrlEncoded
    @POST("OAPro/getStartFormByProcDef")
    Observable<OfficeApplyCreate> getApplyProcessCreate(@Field("procdefId") String procdefId,
                                                        @Field("processInstanceId") String processInstanceId
    );

    /***新建页面****/
    @Multipart
    @POST("OAPro/checkProcessAssignee")
    Observable<OfficeApply> startProcess1(@Part("procdefId") RequestBody procdefId,
                                          @Part("procinstId") RequestBody procinstId,
                                          @Part("proctaskId") RequestBody proctaskId,
                                          @Part("var") RequestBody var);

    /**
     * Although named startProcess, this two-part overload posts to OAPro/checkProcessAssignee, the
     * same path as startProcess1. It sends only procdefId and var, without the procinstId and
     * proctaskId parts that startProcess1 includes. A call such as startProcess(defBody, varBody)
     * therefore never starts a process through OAPro/startProcess. It binds here because no other
     * startProcess overload takes exactly two RequestBody arguments.
     */
    @Multipart
    @POST("OAPro/checkProcessAssignee")
    Observable<OfficeApply> startProcess(@Part("procdefId") RequestBody procdefId,
                                         @Part("var") RequestBody var);

    /**
     * OA流程详情
     *
     * @param taskId
     * @return
     */
    @FormUrlEncoded
    @POST("OAPro/getTaskFormByProInstId")
    Observable<OfficeApplyDetail> getApplyProcessDetail(@Field("processInstanceId") String taskId);

    /**
     * OA流程详情
     *
     * @param taskId
     * @param processInstanceId
     * @return
     */
    @FormUrlEncoded
    @POST("OAPro/getTaskFormByProInstId")
    Observable<OfficeApplyDetail> getApplyProcessDetail(@Field("taskId") String taskId,
                                                        @Field("processInstanceId") String processInstanceId
    );

    /**
     * 考勤规则
     */
    @FormUrlEncoded
    @POST("attendanceGroup/getAttendanceGroupContent")
    Observable<AttendanceRules> getAttendanceRules(@Field("id") int id);

    /*************************************************邮件*************************************************/

    /**
     * 邮件已读，标星删除
     *
     * @param ids
     * @param type(0:标星,1:已读)
     * @return
     */
    @FormUrlEncoded
    @POST("mail/setRead")
    Observable<Base> setRead(@Field("ids") String ids,
                             @Field("type") int type);

    /**
     * 邮件已读，标星删除
     *
     * @param ids
     * @param type(0:标星,1:已读)
     * @return
     */
    @FormUrlEncoded
    @POST("mail/setStar")
    Observable<Base> setStar(@Field("ids") String ids,
                             @Field("type") int type);

    /**
     * 获取邮件列表
     */
    @FormUrlEncoded
    @POST("mail/getMailList")
    Observable<Mail> getMailStarList(@Field("type") int type,
                                     @Field("isStar") boolean isStar,
                                     @Field("pageNumber") int pageNumber,
                                     @Field("pageCount") int pageCount);

    /**
     * 获取邮件列表
     */
    @FormUrlEncoded
    @POST("mail/getMailList")
    Observable<Mail> getMailReadList(@Field("type") int type,
                                     @Field("isRead") boolean isRead,
                                     @Field("pageNumber") int pageNumber,
                                     @Field("pageCount") int pageCount);

    /**
     * 删除邮件
     *
     * @param ids
     * @return
     */
    @FormUrlEncoded
    @POST("mail/deleteMails")
    Observable<Base> deleteMails(@Field("ids") String ids);

    /**
     * 获取邮件列表
     */
    @FormUrlEncoded
    @POST("mail/getMailList")
    Observable<Mail> getMailList(@Field("type") int type,
                                 @Field("pageNumber") int pageNumber,
                                 @Field("pageCount") int pageCount);

    /**
     * 通过ID获取邮件内容
     */
    @FormUrlEncoded
    @POST("mail/getMail")
    Observable<Mail> getMail(@Field("id") int id);

    /**
     * 删除邮件附件
     */
    @FormUrlEncoded
    @POST("mail/deleteAttachments")
    Observable<Base> deleteAttachments(@Field("attachmentIds") String ids);

    /**
     * 我要写信，保存草稿
     */
    @POST("mail/saveDraft")
    Observable<Base> saveDraft(@Body RequestBody params);

    /**
     * 我要写信，发送邮件
     */
    @POST("mail/sendMail")
    Observable<Base> sendEMail(@Body RequestBody params);

    /**
     * 上传邮件附件
     *
     * @param part
     * @return
     */
    @Multipart
    @POST("mail/uploadAttachment")
    Observable<Mail> uploadAttachment(@Part List<MultipartBody.Part> part);

    /**
     * 从网盘上传邮件附件
     *
     * @param part
     * @return
     */
    @FormUrlEncoded
    @POST("mail/uploadAttachment")
    Observable<Mail> uploadAttachment(@Field("isNetDisk") int isNetDisk,
                                      @Field("netDiskFileIds") String part);

    /**
     * 上传附件
     *
     * @param part
     * @return
     */
    @Multipart
    @POST("docLibrary/add")
    Observable<ApplyFile> uploadFile(@Part MultipartBody.Part part);

    /*************************************************网盘、文档库*****************************************/
    /**
     * 获取网盘文件列表
     */
    @FormUrlEncoded
    @POST("networkDiskFile/getNetworkDiskFileList")
    Observable<NetWorkDiskFile> getAllMyFile(@Field("pid") int pid,
                                             @Field("userId") int userId);

    /**
     * 搜索网盘文件列表
     */
    @FormUrlEncoded
    @POST("networkDiskFile/getNetworkDiskFileList")
    Observable<NetWorkDiskFile> getAllMyFile(@Field("pid") int pid,
                                             @Field("userId") int userId,
                                             @Field("searchKey") String searchKey);

    /**
     * 按类型获取网盘文件列表
     */
    @FormUrlEncoded
    @POST("networkDiskFile/getNetworkDiskFileList")
    Observable<NetWorkDiskFile> getTypeMyFile(@Field("type") int type,
                                              @Field("userId") int userId);

    /**
     * 按类型搜索网盘文件列表
     */
    @FormUrlEncoded
    @POST("networkDiskFile/getNetworkDiskFileList")
    Observable<NetWorkDiskFile> getTypeMyFile(@Field("type") int type,
                                              @Field("userId") int userId,
                                              @Field("searchKey") String searchKey);

    /**
     * 获取文档库列表
     */
    @FormUrlEncoded
    @POST("docLibrary/getDocLibraryList")
    Observable<NetWorkDiskFile> getDocLibraryList(@Field("type") int type,
                                                  @Field("verifyState") int verifyState,
                                                  @Field("pageNumber") int pageNumber,
                                                  @Field("pageCount") int pageCount);

    /**
     * 获取文档库列表
     */
    @FormUrlEncoded
    @POST("docLibrary/getDocLibraryList")
    Observable<NetWorkDiskFile> getDocLibraryList(@Field("type") int type,
                                                  @Field("verifyState") int verifyState,
                                                  @Field("templateId") int templateId,
                                                  @Field("pageNumber") int pageNumber,
                                                  @Field("pageCount") int pageCount);

    /**
     * 搜索文档库列表
     */
    @FormUrlEncoded
    @POST("docLibrary/getDocLibraryList")
    Observable<NetWorkDiskFile> getDocLibraryList(@Field("type") int type,
                                                  @Field("verifyState") int verifyState,
                                                  @Field("templateId") int templateId,
                                                  @Field("fileName") String fileName,
                                                  @Field("pageNumber") int pageNumber,
                                                  @Field("pageCount") int pageCount);

    /**
     * 搜索文档库列表
     */
    @FormUrlEncoded
    @POST("docLibrary/getDocLibraryList")
    Observable<NetWorkDiskFile> getDocLibraryList(@Field("type") int type,
                                                  @Field("verifyState") int verifyState,
                                                  @Field("fileName") String fileName,
                                                  @Field("pageNumber") int pageNumber,
                                                  @Field("pageCount") int pageCount);

    /**
     * 获取标准文件列表
     */
    @FormUrlEncoded
    @POST("docLibrary/getDocLibraryList")
    Observable<StandardFile> getStandardFileList(@Field("type") int type,
                                                 @Field("pageNumber") int pageNumber,
                                                 @Field("pageCount") int pageCount);

    /*************************************************通讯录*****************************************/
    /**
     * 获取组织结构
     *
     * @return
     */
    @FormUrlEncoded
    @POST("department/getDepartments")
    Observable<Organization> getSelectPersonList(@Field("pid") int pid);

    /**
     * 我的联系人
     *
     * @return
     */
    @FormUrlEncoded
    @POST("linkman/getLinkmanList")
    Observable<ExternalContacts> getMyContactsList(@Field("pageNumber") int pageNumber,
                                                   @Field("pageCount") int pageCount);

    /**
     * 企业联系人
     *
     * @return
     */
    @FormUrlEncoded
    @POST("linkman/getLinkmanList")
    Observable<ExternalContacts> getCompanyContactsList(@Field("isCompany") boolean isCompany,
                                                        @Field("pageNumber") int pageNumber,
                                                        @Field("pageCount") int pageCount);

    /**
     * 获取用户信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("linkman/getLinkman")
    Observable<Login> getLinkman(@Field("id") int id);

    /**
     * 获取客户类型
     *
     * @return
     */
    @POST("linkman/getLinkmanTypeList")
    Observable<CustomerTypes> addContacts();

    /**
     * 新增客户类型
     *
     * @return
     */
    @FormUrlEncoded
    @POST("linkman/addLinkmanType")
    Observable<Base> addCustomerTypes(@Field("name") String name);

    /**
     * 新增联系人
     *
     * @return
     */
    @POST("linkman/addLinkman")
    Observable<Base> addContacts(@Body RequestBody params);

    /**
     * 手机联系人 上传
     *
     * @return
     */
    @FormUrlEncoded
    @POST("userFriend/getNotFriendsByPhones")
    Observable<ContactInfoData> uploadPhone(@Field("phones") String phones);

    /**
     * 手机联系人 下载
     *
     * @return
     */
    @FormUrlEncoded
    @POST("userFriend/getPhoneFriends")
    Observable<ContactInfoData> getPhone(@Field("phones") String phones);

    /**
     * 新朋友
     *
     * @return
     */
    @FormUrlEncoded
    @POST("friendMessage/getFriendMessageList")
    Observable<CommonContractP> getFriendNotifyList(@Field("pageNumber") int pageNumber,
                                                    @Field("pageCount") int pageCount);

    /**
     * 获取同事
     *
     * @return
     */
    @FormUrlEncoded
    @POST("department/getUsers")
    Observable<NewFriend> getDepartmentUsersList(@Field("departmentId") int departmentId,
                                                 @Field("pageNumber") int pageNumber,
                                                 @Field("pageCount") int pageCount);

    /**
     * 公共，通用，系统消息
     *
     * @return
     */
    @POST("userFriend/index")
    Observable<CommonContractP> getCommonList();

    /**
     * 公共，通用，系统消息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("userFriend/getUserFriendList")
    Observable<CommonContractP> getCommonList(@Field("type") int type);

    /**
     * 公共，通用，系统消息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("userFriend/getUserFriendList")
    Observable<CommonContractP> getCommonList(@Field("type") int type,
                                              @Field("pageNumber") int pageNumber,
                                              @Field("pageCount") int pageCount);

    /**
     * 验证、同意、拒绝好友
     *
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("friendMessage/updateFriendMessageStatus")
    Observable<Base> updateFriendStatus(@Field("userId") int userId,
                                        @Field("friendId") int friendId,
                                        @Field("status") int status);


    /**
     * 获取好友信息
     *
     * @param friendId
     * @return
     */
    @FormUrlEncoded
    @POST("userFriend/getUserFriend")
    Observable<CommonContractP> getUserFriend(@Field("friendId") int friendId);


    /**
     * 验证、同意、拒绝好友
     *
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("friendMessage/addFriendMessage")
    Observable<Base> addFriend(@Field("userId") int userId,
                               @Field("friendId") int friendId,
                               @Field("status") int status,
                               @Field("source") String source);

    /**
     * 获取当前用户的部分部门列表
     *
     * @return
     */
    @POST("department/getDepartmentList")
    Observable<Organization> getDepartmentList();

    /**
     * 获取当前用户的部分部门列表,任务管理用
     *
     * @return
     */
    @POST("role/getRoleGroups2")
    Observable<Organization> getRoleGroups();

    /**
     * 获取部门中的用户列表
     *
     * @param departmentId
     * @return
     */
    @FormUrlEncoded
    @POST("department/getDepartmentUsers")
    Observable<Organization> getDepartmentUsers(@Field("departmentId") int departmentId);


    /**
     * 获取角色中的用户列表
     *
     * @param roleId
     * @return
     */
    @FormUrlEncoded
    @POST("role/getRoleUsers")
    Observable<Organization> getRoleList(@Field("roleId") int roleId);

    /**
     * 获取部门中的用户列表
     *
     * @param departmentId
     * @return
     */
    @FormUrlEncoded
    @POST("department/getUsers")
    Observable<Organization> getUsers(@Field("departmentId") int departmentId);



    /***************************************消息通知*********************************************/

    /**
     * 消息通知 下载
     *
     * @return
     */
    @POST("message/getNotificationMessages")
    Observable<MessageNotify> getMessageNotifyFList();

    /**
     * 获取所有通知
     *
     * @return
     */
    @POST("message/getNotReadMessageCount")
    Observable<NotReadMsgCount> getNotReadMsgCount();

    /**
     * 获取某一类型通知总数
     *
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("message/getNotReadMessageCount")
    Observable<NotReadMsgCount> getNotReadMsgCount(@Field("type") int type);

    /**
     * 获取OA总数
     *
     * @return
     */
    @POST("OAPro/getMyTaskCount")
    Observable<NotReadMsgCount> getNotReadOAProCount();

    /**
     * 消息通知 下载
     *
     * @return
     */
    @FormUrlEncoded
    @POST("message/getMessageList")
    Observable<MessageNotify> getMessageNotifyList(@Field("type") int type,
                                                   @Field("pageNumber") int pageNumber,
                                                   @Field("pageCount") int pageCount);

    /**
     * 设置消息通知已读
     *
     * @return
     */
    @FormUrlEncoded
    @POST("message/setRead")
    Observable<Base> setNotifyRead(@Field("type") int type);

    /**
     * 删除消息通知
     *
     * @return
     */
    @FormUrlEncoded
    @POST("message/deleteMessage")
    Observable<Base> deleteNotify(@Field("type") int type);

    /**
     * 批量删除消息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("message/deleteMessages")
    Observable<Base> deleteMsg(@Field("ids") String ids);

    /**搜索
     * @return
     */
    @FormUrlEncoded
    @POST("search")
    Observable<Search> getSearchList(@Field("searchKey") String account,
                                     @Field("type") int Amax
    );
    /**搜索
     * @return
     */
    @FormUrlEncoded
    @POST("search")
    Observable<Search> getSearchList(@Field("searchKey") String account,
                                        @Field("type") int Amax,
                                        @Field("pageNumber") int pageNumber,
                                        @Field("pageCount") int pageCount

    );
    /*************************************AppUPDATE*********************************************/
    /**
     * 更新版本
     *
     * @return
     */
    @GET("version/getNewVersion")
    Observable<UpdateVersion> updateVersion();

    /*************************************官方公告*********************************************/
    /**
     * 公告列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("announcement/getAnnouncementList")
    Observable<OfficeAnnounce> getAnnouncement(@Field("searchKey") String searchKey,
                                               @Field("pageNumber") int pageNumber,
                                               @Field("pageCount") int pageCount);

    /**获取某个公告信息
     * @return
     */

    @FormUrlEncoded
    @POST("announcement/getAnnouncement")
    Observable<OfficeAnnounce> getAnnouncement(@Field("id") int id);

    /**删除某个公告信息
     * @return
     */
    @FormUrlEncoded
    @POST("announcement/deleteAnnouncements")
    Observable<Base> deleteAnnouncement(@Field("ids") String ids
    );

    /**上传公告附件
     * @return
     */
    @Multipart
    @POST("announcement/uploadAttachment")
    Observable<OfficeAnnounce> uploadAttachmentA(@Part List<MultipartBody.Part> part);

    @FormUrlEncoded
    @POST("announcement/uploadAttachment")
    Observable<OfficeAnnounce>  uploadAttachmentA(@Field("isNetDisk") int isNetDisk,
                                                  @Field("netDiskFileIds") String part);
    /**发送公告附件
     * @return
     */
    @Multipart
    @POST("announcement/addAnnouncement")
    Observable<Base> addAnnouncement(
            @Part("title") RequestBody title,
            @Part("description") RequestBody description,
            @Part MultipartBody.Part file);

    /**
     * This is the form-encoded counterpart of the multipart addAnnouncement above. Instead of a
     * file part it sends isNetDisk and a single int netDiskFileId, so one call references at most
     * one disk file. The plural attachment uploads instead take their ids as one netDiskFileIds
     * string. title and description travel as plain String fields here, while the multipart
     * version needs them pre-wrapped as RequestBody.
     */
    @FormUrlEncoded
    @POST("announcement/addAnnouncement")
    Observable<Base> addAnnouncement(
            @Field("title") String title,
            @Field("description") String description,
            @Field("isNetDisk") int isNetDisk,
            @Field("netDiskFileId") int netDiskFileId);

    @POST("announcement/addAnnouncementN")
    Observable<Base> sendAnnounce(@Body RequestBody params);

    /******************************会议*******************************/
    /**
     * 管理员获取会议通知列表
     */
    @FormUrlEncoded
    @POST("conference/getConferenceList")
    Observable<ScheduleMeeting> getMeetList(@Field("pageNumber") int pageNumber,
                                            @Field("pageCount") int pageCount);

    /**
     * 获取会议通知未读数量
     */
    @POST("conference/getConferenceCount")
    Observable<ConferenceCount> getMeetingCount();

    /**
     * 管理员对会议的全部状态筛选
     */
    @FormUrlEncoded
    @POST("conference/getConferenceList")
    Observable<ScheduleMeeting> getMeetStatusList(@Field("status") int status,
                                                  @Field("pageNumber") int pageNumber,
                                                  @Field("pageCount") int pageCount);

    /**
     * 管理员对会议的全部类型筛选
     */
    @FormUrlEncoded
    @POST("conference/getConferenceList")
    Observable<ScheduleMeeting> getMeetTypeList(@Field("type") int type,
                                                @Field("pageNumber") int pageNumber,
                                                @Field("pageCount") int pageCount);

    /**
     * 管理员对会议的全部状态类型组合筛选
     */
    @FormUrlEncoded
    @POST("conference/getConferenceList")
    Observable<ScheduleMeeting> getMeetList(@Field("type") int type,
                                            @Field("status") int status,
                                            @Field("pageNumber") int pageNumber,
                                            @Field("pageCount") int pageCount);

    /**
     * 新建会议
     */
    @POST("conference/addConference")
    Observable<Base> createMeet(@Body RequestBody params);

    /**
     * 会议详情
     */
    @FormUrlEncoded
    @POST("conference/getConference")
    Observable<ScheduleMeeting> getMeeting(@Field("id") int id);

    /**
     * 修改会议
     */
    @POST("conference/updateConference")
    Observable<Base> updateMeet(@Body RequestBody params);

    /**
     * 取消/开始会议
     */
    @FormUrlEncoded
    @POST("conference/cancelConferences")
    Observable<Base> cancelMeetings(@Field("conferenceIds") String ids);

    /**
     * 删除会议
     */
    @FormUrlEncoded
    @POST("conference/deleteConferences")
    Observable<Base> deleteMeetings(@Field("conferenceIds") String ids);

    /**
     * 同意会议
     */
    @FormUrlEncoded
    @POST("conference/updateConferenceUserStatus")
    Observable<Base> agreeMeeting(@Field("conferenceIds") String ids,
                                  @Field("status") int status);


    /**
     * 拒绝会议
     */
    @FormUrlEncoded
    @POST("conference/updateConferenceUserStatus")
    Observable<Base> refuseMeeting(@Field("conferenceIds") String ids,
                                   @Field("status") int status,
                                   @Field("reason") String reason);

    /**
     * 获取某一类型会议的数量
     */
    @FormUrlEncoded
    @POST("conference/getDayCount")
    Observable<Task> getScheduleCount(@Field("startTime") String startTime,
                                      @Field("endTime") String endTime);

    /***
     * 上传会议附件
     */
    @Multipart
    @POST("conference/uploadAttachmentFile")
    Observable<Schedule> uploadAttachmentM(@Part List<MultipartBody.Part> part);

    @FormUrlEncoded
    @POST("conference/uploadAttachmentFile")
    Observable<Schedule>  uploadAttachmentM(@Field("isNetDisk") int isNetDisk,
                                            @Field("netDiskFileIds") String part);


    /******************************IM*************************************/

    /**
     * 获取系统消息列表
     */
    @FormUrlEncoded
    @POST("userFriend/getMessageList")
    Observable<CommonContractP> getMessageNewsList(
            @Field("pageNumber") int pageNumber,
            @Field("pageCount") int pageCount);


    /**
     * 获取私人聊天消息列表
     */
    @FormUrlEncoded
    @POST("message/getUserChatMessageList")
    Observable<CommonContractP> getUserChatMessageNewsList(
            @Field("pageNumber") int pageNumber,
            @Field("pageCount") int pageCount);

    /**
     * 获取私人聊天记录列表
     */
    @FormUrlEncoded
    @POST("chatRecord/getChatRecordList")
    Observable<ChatMessage> getChatRecordList(
            @Field("receiverId") int id,
            @Field("endTime") String msgId,
            @Field("pageCount") int page);

    /**
     * 获取群聊天记录列表
     */
    @FormUrlEncoded
    @POST("chatRecord/getChatRecordList")
    Observable<ChatMessage> getChatRecordGroupList(
            @Field("groupId") int id,
            @Field("endTime") String msgId,
            @Field("pageCount") int page);

    /**
     * 获取没有已读的私人聊天记录列表
     */
    @FormUrlEncoded
    @POST("chatRecord/getNotReadChatRecordList")
    Observable<ChatMessage> getNotReadChatList(
            @Field("receiverId") int id);

    /**
     * 获取没有已读的群聊天记录列表
     */
    @FormUrlEncoded
    @POST("chatRecord/getNotReadChatRecordList")
    Observable<ChatMessage> getNotReadChatGroupList(
            @Field("groupId") int id);

    /**
     * 获取群列表
     */
    @POST("group/getGroupList")
    Observable<GroupChat> getGroupList();

    /**
     * 获取群组
     */
    @POST("group/getGroups")
    Observable<GroupChat> getGroups();

    /**
     * 设置消息免打扰
     */
    @FormUrlEncoded
    @POST("userFriend/setInform")
    Observable<Base> setFriendInform(
            @Field("friendId") int friendId,
            @Field("type") int type,
            @Field("is") boolean is);

    /**
     * 设置群消息免打扰
     */
    @FormUrlEncoded
    @POST("group/setInform")
    Observable<Base> setInform(
            @Field("groupId") int groupId,
            @Field("type") int type,
            @Field("is") boolean is);

    /**
     * 清空私人聊天记录
     */
    @FormUrlEncoded
    @POST("chatRecord/clearChatRecords")
    Observable<Base> clearFriendRecords(
            @Field("receiverId") int receiverId);

    /**
     * 清空群聊天记录
     */
    @FormUrlEncoded
    @POST("chatRecord/clearChatRecords")
    Observable<Base> clearGroupRecords(
            @Field("groupId") int groupId);

    /***
     * 删除群聊消息、
     */
    @FormUrlEncoded
    @POST("chatRecord/clearChatRecords")
    Observable<Base> deleteGroupMsg(@Field("groupId") int groupId);

    /***
     * 删除私人聊天消息
     */
    @FormUrlEncoded
    @POST("chatRecord/clearChatRecords")
    Observable<Base> deleteUserMsg(@Field("receiverId") int receiverId);

    /**
     * 删除好友
     */
    @FormUrlEncoded
    @POST("userFriend/deleteUserFriend")
    Observable<Base> deleteFriend(
            @Field("friendId") int friendId);

    /**
     * 拒绝好友
     */
    @FormUrlEncoded
    @POST("userFriend/deleteUserFriend")
    Observable<Base> refuseFriend(
            @Field("friendId") int friendId);


    /**
     * 删除或退出群聊
     */
    @FormUrlEncoded
    @POST("group/deleteGroup")
    Observable<Base> deleteGroup(
            @Field("groupId") int groupId);


    /**
     * 创建群聊
     */
    @FormUrlEncoded
    @POST("group/createUsersGroup")
    Observable<GroupChat> createGroup(
            @Field("userIds") String userIds);


    /**
     * 获取群聊的详情
     */
    @FormUrlEncoded
    @POST("group/getGroup")
    Observable<GroupChat> getGroup(@Field("id") int id);

    /**
     * 获取群聊的成员列表
     */
    @FormUrlEncoded
    @POST("group/getGroupUserList")
    Observable<GroupChat> getGroupUser(@Field("groupId") int groupId,
                                       @Field("pageNumber") int pageNumber,
                                       @Field("pageCount") int pageCount);


    /**
     * 获取群聊的成员列表
     */
    @FormUrlEncoded
    @POST("group/getGroupUserList")
    Observable<GroupChat> getGroupUser(@Field("groupId") int groupId);

    /**
     * 添加群聊的成员，被动
     */
    @FormUrlEncoded
    @POST("group/addGroupUser")
    Observable<Base> addGroupUser(@Field("groupId") int groupId,
                                  @Field("userIds") String userIds);

    /**
     * 提交群聊可以面对面链接地址，主动
     */
    @FormUrlEncoded
    @POST("group/createGroupToFace")
    Observable<GroupChat> getGroupToFace(@Field("codeKey") String codeKey,
                                         @Field("gpsX") double gpsX,
                                         @Field("gpsY") double gpsY);

    /**
     * 面对面获取群聊的信息，被动
     */
    @FormUrlEncoded
    @POST("group/faceIntoGroup")
    Observable<GroupChat> addGroupToFace(@Field("id") int id);

    /**
     * 获取群聊的角色列表
     */
    @FormUrlEncoded
    @POST("role/getRoleList")
    Observable<PersonPart> getGroupRoleList(@Field("groupId") int groupId);

    /***
     * 编辑昵称
     */
    @FormUrlEncoded
    @POST("group/updateGroupUserName")
    Observable<Base> modifyNickName(
            @Field("groupId") int groupId,
            @Field("userId") int userId,
            @Field("name") String name
    );


    /**
     * 删除自己
     */
    @FormUrlEncoded
    @POST("group/deleteGroupUsers")
    Observable<Base> deleteGroupUsers(@Field("groupId") int groupId,
                                      @Field("userIds") String userId
    );


    /***
     * 编辑群名称
     */

    @FormUrlEncoded
    @POST("group/updateGroupDescription")
    Observable<Base> modifyGroupName(
            @Field("groupId") int groupId,
            @Field("name") String name
    );

    /**
     * 编辑群描述
     */
    @FormUrlEncoded
    @POST("group/updateGroupDescription")
    Observable<Base> modifyGroupDescription(
            @Field("groupId") int groupId,
            @Field("description") String description
    );

    /**
     * 群主删除群自己, 其他删除
     */
    @FormUrlEncoded
    @POST("group/deleteGroupsUser")
    Observable<Base> exitGroup(
            @Field("groupIds") String ids
    );

    /**
     * 上传语音和拍照
     *
     * @param part
     * @return
     */
    @Multipart
    @POST("chatRecord/uploadChatFile")
    Observable<MsgPaths> uploadVoice(@Part List<MultipartBody.Part> part);

    /**
     * 上传头像
     *
     * @param file
     * @return
     */
    @Multipart
    @POST("updateHeadImage")
    Observable<PersonPage> uploadHead(@Part MultipartBody.Part file);


    /***
     * 上报
     */
    @FormUrlEncoded
    @POST("Report/reportChat")
    Observable<Base> reportChat(@Field("serviceId") int serviceId,
                                @Field("type") int type,
                                @Field("content") String content);

}
