/*
 * Wraps a Retrofit-generated service for an office-automation backend and gives one Java method
 * per server operation, each returning an RxJava Observable for the caller to subscribe to. Most
 * methods pass their arguments straight through. The rest either pick one of several service
 * endpoints by checking sentinel values such as -1, 0 or empty strings, or build a JSON request
 * body from lists and maps before sending it. A single service proxy is created in the constructor
 * and reached through a lazily created static instance, so getInstance must run before any request
 * method.
 */
package com.galbeza.zhihuioa.api;

import android.text.TextUtils;
import android.util.Log;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * Keeps no per-request state. Its only state is the service proxy created once at construction.
 * Every request method builds its arguments or body locally and returns the service's Observable
 * without subscribing to it.
 */
public class ZhihuiOAApi {

  /**
   * Shared instance, set by the first getInstance call and null until then. It is public and
   * non-final, so code outside this class can read or replace it directly.
   */
  public static ZhihuiOAApi instance;
  /**
   * Retrofit proxy assigned once in the constructor. Every public method below delegates to it, so
   * no method works on an instance whose constructor did not finish.
   */
  private ZhihuiOAApiService oaApiService;

  /**
   * Builds the Retrofit client with a fixed base URL, the RxJava call adapter and the Gson
   * converter, then creates the service proxy. The supplied OkHttpClient is used for every call,
   * so any headers, cookies, interceptors or timeouts the caller configured on it apply to all
   * requests made here.
   */
  public ZhihuiOAApi(OkHttpClient client) {
    Retrofit retrofit = null;
    // Relative paths in the service annotations resolve against this base URL. Retrofit rejects a
    // base URL whose path does not end in a slash, so the trailing slash must stay if the base is
    // ever edited.
    retrofit = new Retrofit.Builder().baseUrl("http://oa-server.example:8110/service20/")
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build();
    // Gson turns each JSON response into the bean type declared on the matching service method.
    // The RxJava adapter makes each method return an Observable instead of a Call.
    oaApiService = retrofit.create(ZhihuiOAApiService.class);
  }

  /**
   * Creates the shared instance on the first call only. On later calls the client argument is
   * ignored and the existing instance, with the client from the first call, is returned.
   */
  public static ZhihuiOAApi getInstance(OkHttpClient client) {
    if (instance == null) {
      instance = new ZhihuiOAApi(client);
    }
    return instance;
  }

  /**
   * Forwards the mobile number, code and device token unchanged. Nothing is validated here, so
   * empty or null values reach the service call exactly as given.
   */
  public Observable<Login> getLogin(String mobile, String code, String deviceToken) {
    return oaApiService.login(mobile, code, deviceToken);
  }

  /**
   * Looks up a user by numeric id and decodes the result into the same Login bean that the login
   * call returns.
   */
  public Observable<Login> getUser(int id) {
    return oaApiService.getUser(id);
  }

  /**
   * Same Login bean as getUser, but reached through the service's linkman lookup for the given id.
   */
  public Observable<Login> getLinkman(int id) {
    return oaApiService.getLinkman(id);
  }

  /**
   * Sends no parameters of its own. The request carries only what the shared OkHttpClient adds to
   * every call.
   */
  public Observable<Base> getExitLogin() {
    return oaApiService.exitLogin();
  }

  /**
   * Paged announcement search. keyword, pageNumber and pageCount pass through unchanged, so
   * whether paging starts at zero or one is decided by the server.
   */
  public Observable<OfficeAnnounce> getAnnouncementList(String keyword, int pageNumber,
      int pageCount) {
    return oaApiService.getAnnouncement(keyword, pageNumber, pageCount);
  }

  /**
   * Single-announcement overload selected by an int id instead of the keyword and paging
   * arguments.
   */
  public Observable<OfficeAnnounce> getAnnouncement(int id) {
    return oaApiService.getAnnouncement(id);
  }

  /**
   * Builds the announcement JSON only from the parts that are present. A null or empty title or
   * content is left out rather than sent as an empty string, and the attachment id list is added
   * only when it has at least one element. With everything empty the body is just {}.
   */
  public Observable<Base> sendAnnounce(String title, String content, List<Integer> attachmentIds)
      throws JSONException {
    Map<String, Object> params = new HashMap<>();
    if (!TextUtils.isEmpty(title)) {
      params.put("title", title);
    }
    if (!TextUtils.isEmpty(content)) {
      // The content argument goes out under the key description, not content.
      params.put("description", content);
    }
    if (attachmentIds != null && attachmentIds.size() > 0) {
      params.put("announcementAttachmentIds", attachmentIds);
    }
    // The map is converted in one step. Key order in the body follows the HashMap's iteration
    // order, not the order of the put calls, so the server must read fields by name.
    String bodyJson = new JSONObject(params).toString();
    // Sent as a raw JSON body labelled UTF-8, so non-ASCII titles and descriptions keep their
    // characters.
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.sendAnnounce(body);
  }

  /**
   * Multipart variant. The caller prepares the title and content parts and the attachment part,
   * and nothing is encoded here.
   */
  public Observable<Base> addAnnouncement(RequestBody title, RequestBody content,
      MultipartBody.Part attachment) {
    return oaApiService.addAnnouncement(title, content, attachment);
  }

  /**
   * Form-style variant that sends title, content, the enabled flag and one attachment id as
   * separate service arguments rather than as a JSON body.
   */
  public Observable<Base> addAnnouncement(String title, String content, int isEnabled,
      int attachmentId) {
    return oaApiService.addAnnouncement(title, content, isEnabled, attachmentId);
  }

  /**
   * ArrayList.toString gives bracketed text with comma-and-space separators, so ids [3, 8] are
   * sent as the single string "[3, 8]". A null list throws NullPointerException before any request
   * is built.
   */
  public Observable<Base> deleteAnnouncement(ArrayList<Integer> ids) {
    return oaApiService.deleteAnnouncement(ids.toString());
  }

  /**
   * Filtered, paged task query. UI status labels are converted to numeric codes, while authorIds,
   * key and executors pass through untouched.
   */
  public Observable<Schedule> getTaskListNewG(int state, int isTime, int pageNumber,
      int pageCount, String key, ArrayList<Integer> authorIds, ArrayList<String> status,
      ArrayList<String> executors) throws JSONException {
    // Status labels are sent to the server as bit flags
    ArrayList<Integer> taskStatus = new ArrayList<>();
    // A null or empty status list leaves taskStatus empty, so an empty list is passed on instead
    // of null.
    if (status != null && status.size() > 0) {
      for (int i = 0; i < status.size(); i++) {
        // Each label must match one of ten fixed strings exactly. Any other text, including a null
        // or empty entry, is skipped without an error. The codes are powers of two from 1 to 512,
        // so ["进行中", "超时"] becomes [2, 32]. A label repeated in the input yields a repeated code.
        if (!TextUtils.isEmpty(status.get(i)) && status.get(i).equals("未开始")) {
          taskStatus.add(1);
        } else if (!TextUtils.isEmpty(status.get(i)) && status.get(i).equals("进行中")) {
          taskStatus.add(2);
        } else if (!TextUtils.isEmpty(status.get(i)) && status.get(i).equals("已挂起")) {
          taskStatus.add(4);
        } else if (!TextUtils.isEmpty(status.get(i)) && status.get(i).equals("待验收")) {
          taskStatus.add(8);
        } else if (!TextUtils.isEmpty(status.get(i)) && status.get(i).equals("已验收")) {
          taskStatus.add(16);
        } else if (!TextUtils.isEmpty(status.get(i)) && status.get(i).equals("超时")) {
          taskStatus.add(32);
        } else if (!TextUtils.isEmpty(status.get(i)) && status.get(i).equals("逾期")) {
          taskStatus.add(64);
        } else if (!TextUtils.isEmpty(status.get(i)) && status.get(i).equals("延期")) {
          taskStatus.add(128);
        } else if (!TextUtils.isEmpty(status.get(i)) && status.get(i).equals("关闭")) {
          taskStatus.add(256);
        } else if (!TextUtils.isEmpty(status.get(i)) && status.get(i).equals("驳回")) {
          taskStatus.add(512);
        }
      }
    }
    // The service takes authorIds before key, the reverse of their order in this method's
    // signature.
    return oaApiService.getTaskListNewG(state, isTime, pageNumber, pageCount, authorIds, key,
        taskStatus, executors);
  }

  /**
   * Unfiltered overload: only state, time flag and paging reach the server, with no status, author
   * or executor filter.
   */
  public Observable<Schedule> getTaskListNewG(int state, int isTime, int pageNumber, int pageCount)
      throws JSONException {
    return oaApiService.getTaskListNewG(state, isTime, pageNumber, pageCount);
  }

  /**
   * Non-paged overload that adds a sort type to state and time flag.
   */
  public Observable<Schedule> getTaskDayList(int state, int isTime, int sortType)
      throws JSONException {
    return oaApiService.getTaskDayList(state, isTime, sortType);
  }

  public Observable<Schedule> getTaskDayList(int state, int isTime, String key, int pageNumber,
      int pageCount) throws JSONException {
    // The service receives isTime first and state second, the reverse of this method's parameter
    // order. Callers pass values in this method's order, and the swap happens here.
    return oaApiService.getTaskDayList(isTime, state, key, pageNumber, pageCount);
  }

  public Observable<Schedule> getTaskMonthList(int state, int isTime, String key, int pageNumber,
      int pageCount) throws JSONException {
    // Month-scoped counterpart of the paged getTaskDayList overload above, with the same
    // isTime-before-state swap when calling the service.
    return oaApiService.getTaskMonthList(isTime, state, key, pageNumber, pageCount);
  }

  public Observable<Schedule> getTaskList(int state, int isTime, String startTime, String endTime,
      int pageNumber, int pageCount) throws JSONException {
    // Range query. As in the two methods above, isTime is handed to the service before state, and
    // startTime and endTime pass through as strings.
    return oaApiService.getTaskList(isTime, state, startTime, endTime, pageNumber, pageCount);
  }

  public Observable<Schedule> getTaskListNewP(int state, int isTime, int pageNumber,
      int pageCount) throws JSONException {
    // Passes the four values as separate service parameters. Compare getTaskListNewS, which packs
    // similar values into one JSON string.
    return oaApiService.getTaskListNew(state, isTime, pageNumber, pageCount);
  }

  public Observable<Schedule> getTaskListNewS(int state, int isTime, String startTime,
      String endTime, int pageNumber, int pageCount) throws JSONException {
    // Packs the filter into one JSON object and sends its text as a single string argument, not as
    // a request body. state is written as type and isTime as taskType, so state 2, isTime 1, page
    // 1 and count 20 produce type 2, taskType 1, pageNumber 1 and pageCount 20 plus the two times.
    // A null time is absent from the text, because org.json's put with a null value removes the
    // key.
    JSONObject json = new JSONObject();
    json.put("type", state);
    json.put("taskType", isTime);
    json.put("sTime", startTime);
    json.put("eTime", endTime);
    json.put("pageCount", pageCount);
    json.put("pageNumber", pageNumber);
    return oaApiService.getTaskListNew(json.toString());
  }

  public Observable<Schedule> getTaskChildListNewP(int pid, int state, int isTime, int pageNumber,
      int pageCount) throws JSONException {
    // Same string-argument form as getTaskListNewS, but scoped to the children of a parent task
    // through pid, and with no time range.
    JSONObject json = new JSONObject();
    json.put("pid", pid);
    json.put("type", state);
    json.put("taskType", isTime);
    json.put("pageCount", pageCount);
    json.put("pageNumber", pageNumber);
    return oaApiService.getTaskListNew(json.toString());
  }

  /**
   * Encodes the filter twice. The inner object is first turned into text, and that text becomes
   * the string value of parMap in an outer object, so the body reads like
   * {"parMap":"{\"type\":...}"}. The server has to parse parMap a second time.
   */
  public Observable<Schedule> getTaskListNew(int state, int isTime, int pageNumber, int pageCount)
      throws JSONException {
    JSONObject json = new JSONObject();
    json.put("type", state);
    json.put("taskType", isTime);
    json.put("pageCount", pageCount);
    json.put("pageNumber", pageNumber);
    Map<String, Object> params = new HashMap<>();
    params.put("parMap", json.toString());
    String bodyJson = new JSONObject(params).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    // Unlike getTaskListNewS and getTaskChildListNewP, this version sends a JSON request body
    // rather than a string argument.
    return oaApiService.getTaskListNew(body);
  }

  /**
   * Chooses the query using -1 as the "no filter" value. A departId of -1 uses the author query,
   * with authorId as given even if it is also -1. Otherwise an authorId of -1 uses the department
   * query. When neither is -1, the author query is used and departId is not sent. Example:
   * authorId -1 with departId 5 calls getWorkTaskDList with department 5.
   */
  public Observable<Task> getWorkTaskList(int userId, int taskType, int authorId, int departId,
      int pageNumber, int pageCount) {
    if (departId == -1) {
      return oaApiService.getWorkTaskList(userId, taskType, authorId, pageNumber, pageCount);
    } else if (authorId == -1) {
      return oaApiService.getWorkTaskDList(userId, taskType, departId, pageNumber, pageCount);
    }
    return oaApiService.getWorkTaskList(userId, taskType, authorId, pageNumber, pageCount);
  }

  /**
   * Paged mail list for one folder type. All three values pass through unchanged.
   */
  public Observable<Mail> getMailList(int folderType, int pageNumber, int pageCount) {
    return oaApiService.getMailList(folderType, pageNumber, pageCount);
  }

  /**
   * Filters a mail folder type by starred state. The boolean and the paging values go to the
   * service as given.
   */
  public Observable<Mail> getMailStarList(int type, boolean isStar, int pageNumber, int pageCount) {
    return oaApiService.getMailStarList(type, isStar, pageNumber, pageCount);
  }

  /**
   * Same as getMailStarList, but filters on read state instead of starred state.
   */
  public Observable<Mail> getMailReadList(int type, boolean isRead, int pageNumber, int pageCount) {
    return oaApiService.getMailReadList(type, isRead, pageNumber, pageCount);
  }

  /**
   * Full form of the common-contact list, with type and a start/count window.
   */
  public Observable<CommonContractP> getCommonList(int type, int start, int count) {
    return oaApiService.getCommonList(type, start, count);
  }

  /**
   * Type-only overload with no paging arguments.
   */
  public Observable<CommonContractP> getCommonList(int type) {
    return oaApiService.getCommonList(type);
  }

  /**
   * Sends no filter or paging arguments at all.
   */
  public Observable<CommonContractP> getCommonList() {
    return oaApiService.getCommonList();
  }

  /**
   * Paged list of friend notifications. page and count pass through as given.
   */
  public Observable<CommonContractP> getFriendNotifyList(int page, int count) {
    return oaApiService.getFriendNotifyList(page, count);
  }

  /**
   * Forwards chat id, new status and index. The index comes from the caller and is not checked
   * here.
   */
  public Observable<Base> updateFriendStatus(int chatId, int status, int index) {
    return oaApiService.updateFriendStatus(chatId, status, index);
  }

  public Observable<Base> refuseFriend(int chatId) {
    return oaApiService.refuseFriend(chatId);
  }

  /**
   * A null or empty remark is replaced by an empty string, so the service always gets a non-null
   * remark. Other values are sent unchanged.
   */
  public Observable<Base> addFriend(int chatId, int type, int index, String remark) {
    if (remark != null && !TextUtils.isEmpty(remark)) {
      return oaApiService.addFriend(chatId, type, index, remark);
    }
    return oaApiService.addFriend(chatId, type, index, "");
  }

  /**
   * Fetches the department tree with no arguments.
   */
  public Observable<Organization> getDepartmentList() {
    return oaApiService.getDepartmentList();
  }

  /**
   * Returns the organization data used for picking people, for the given id.
   */
  public Observable<Organization> getSelectPersonList(int id) {
    return oaApiService.getSelectPersonList(id);
  }

  /**
   * Paged member list of one department, decoded into the NewFriend bean rather than Organization.
   */
  public Observable<NewFriend> getDepartmentUsersList(int departmentId, int pageNumber,
      int pageCount) {
    return oaApiService.getDepartmentUsersList(departmentId, pageNumber, pageCount);
  }

  /**
   * Non-paged department member list, decoded into Organization like the other organization
   * lookups.
   */
  public Observable<Organization> getDepartmentUsers(int departmentId) {
    return oaApiService.getDepartmentUsers(departmentId);
  }

  public Observable<Organization> getUsers(int userId) {
    return oaApiService.getUsers(userId);
  }

  /**
   * Department attendance statistics for a date string and a status code, both sent unchanged.
   */
  public Observable<StatisticsDepart> getStatisticsDepart(String date, int status) {
    return oaApiService.getStatisticsDepart(date, status);
  }

  /**
   * Schedule list for a day and date string, with paging.
   */
  public Observable<Schedule> getScheduleList(String day, String date, int pageNumber,
      int pageCount) {
    return oaApiService.getScheduleList(day, date, pageNumber, pageCount);
  }

  /**
   * Forwards seven values, including separate page, start and count arguments. Their meaning is
   * decided by the service, not here.
   */
  public Observable<TaskStatisticsAndItem> getTaskStatisticsAndItems(int userId, String year,
      String month, int page, int start, int count, int status) {
    return oaApiService.getTaskStatisticsAndItems(userId, year, month, page, start, count, status);
  }

  /**
   * Paged task items for one user and a type, decoded into TaskItem.
   */
  public Observable<TaskItem> getTaskList(int userId, int type, int page, int count) {
    return oaApiService.getTaskList(userId, type, page, count);
  }

  /**
   * Uses 0 in startTime or endTime to mean "not given" and picks one of four endpoints. Both 0:
   * plain paged list. Only endTime set: getMeetStatusList. Only startTime set: getMeetTypeList.
   * Both set: the four-argument range query. Example: getMeetList(0, 2, 1, 10) calls
   * getMeetStatusList(2, 1, 10).
   */
  public Observable<ScheduleMeeting> getMeetList(int startTime, int endTime, int pageNumber,
      int pageCount) {
    if (startTime == 0) {
      if (endTime == 0) {
        return oaApiService.getMeetList(pageNumber, pageCount);
      } else {
        return oaApiService.getMeetStatusList(endTime, pageNumber, pageCount);
      }
    } else {
      if (endTime == 0) {
        return oaApiService.getMeetTypeList(startTime, pageNumber, pageCount);
      } else {
        return oaApiService.getMeetList(startTime, endTime, pageNumber, pageCount);
      }
    }
  }

  /**
   * Forwards an int time range, paging, user id and status unchanged to the task-list service
   * overload.
   */
  public Observable<Task> getTaskList(int startTime, int endTime, int pageNumber,
      int pageCount, int userId, int status) {
    return oaApiService.getTaskList(startTime, endTime, pageNumber, pageCount, userId, status);
  }

  /**
   * Calls the service's getAllDayCount with the year and month strings as given.
   */
  public Observable<Task> getScheduleCount(String year, String month) {
    return oaApiService.getAllDayCount(year, month);
  }

  /**
   * Builds a task-creation body. First come the flat fields, then optional arrays. Responsible
   * people become performerUsers entries with type 1, and participants become recipientUsers
   * entries with type 2, each as {userId, type}. stageContent maps a stage key to user-to-text
   * pairs and is written as nested objects. A null or empty list or map is left out entirely
   * rather than sent empty.
   */
  public Observable<Base> createTask(String title, String content, int sendMethod, String startTime,
      String endTime, boolean isSubmitDeliverables, int urgencyDegree, int reminderType,
      List<Schedule.ConferenceUsers> responsePeoples,
      List<Schedule.ConferenceUsers> participatePeoples,
      Map<String, Map<Integer, String>> stageContent) throws JSONException {
    JSONObject json = new JSONObject();
    json.put("title", title);
    json.put("description", content);
    json.put("sendMethod", sendMethod);
    json.put("startTime", startTime);
    json.put("endTime", endTime);
    // The body uses the server's key names: isSubmitDeliverables becomes isPerformance,
    // urgencyDegree becomes emergencyDegree and reminderType becomes remindPeriodic.
    json.put("isPerformance", isSubmitDeliverables);
    json.put("emergencyDegree", urgencyDegree);
    json.put("remindPeriodic", reminderType);
    if (responsePeoples != null && responsePeoples.size() > 0) {
      JSONArray dataArray = new JSONArray();
      // Each person contributes only the userId field of the bean. Names and other fields of
      // ConferenceUsers are not sent.
      for (int i = 0; i < responsePeoples.size(); i++) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", responsePeoples.get(i).userId);
        dataJson.put("type", 1);
        dataArray.put(dataJson);
      }
      json.put("performerUsers", dataArray);
    }
    if (participatePeoples != null && participatePeoples.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < participatePeoples.size(); i++) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", participatePeoples.get(i).userId);
        dataJson.put("type", 2);
        dataArray.put(dataJson);
      }
      json.put("recipientUsers", dataArray);
    }
    // Inner Integer keys are turned into strings because JSON object keys must be text, so {"a":
    // {5: "x"}} is sent as {"a":{"5":"x"}}. A null inner map throws NullPointerException when its
    // keySet is read.
    if (stageContent != null && !stageContent.isEmpty()) {
      JSONObject dataJson = new JSONObject();
      for (String key : stageContent.keySet()) {
        JSONObject object = new JSONObject();
        Map<Integer, String> map = stageContent.get(key);
        for (Integer key2 : map.keySet()) {
          object.put("" + key2, map.get(key2));
        }
        dataJson.put(key, object);
      }
      json.put("stageUserDescriptions", dataJson);
    }
    // The nested arrays and objects stay real JSON inside the org.json tree, so one toString
    // produces the whole body.
    String bodyJson = json.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    // Posted to the createTask endpoint, not the saveTask endpoint used by the overloads that take
    // pid and creatorId.
    return oaApiService.createTask(body);
  }

  /**
   * Multipart upload of file parts the caller already built. The response is read as a
   * NetWorkDiskFile listing.
   */
  public Observable<NetWorkDiskFile> uploadAppendixFiles(List<MultipartBody.Part> files) {
    return oaApiService.uploadAppendixFiles(files);
  }

  /**
   * Non-multipart overload that sends a type and a string instead of file parts.
   */
  public Observable<NetWorkDiskFile> uploadAppendixFiles(int type, String files) {
    return oaApiService.uploadAppendixFiles(type, files);
  }

  /**
   * Builds the save body used for both new and existing tasks. A pid of -1 means a new task and
   * leaves id out, and any other value is sent as id. Subtask groups come from taskTask by list
   * position. Each position can also take a content string from taskContents with the same integer
   * key. Copy recipients and files are added only when their lists are non-empty.
   */
  public Observable<Base> createTask(int pid, String title, String content, int creatorId,
      int responsibleId, String startTime, String endTime, int declared, int priorityLevel,
      int fileType, String fileIds, int fileId, String address, String day,
      ArrayList<ArrayList<Organization.Departments>> taskTask,
      HashMap<Integer, String> taskContents,
      List<Schedule.ConferenceUsers> copyUsers,
      List<NetWorkDiskFile.NetWorkDiskFileList> taskFiles, int taskOrder)
      throws JSONException {
    JSONObject json = new JSONObject();
    if (pid != -1) {
      json.put("id", pid);
    }
    json.put("name", title);

    // Null or empty content is turned into an empty string, so the content key is always present
    // in the saved body.
    if (!TextUtils.isEmpty(content)) {
      json.put("content", content);
    } else {
      json.put("content", "");
    }
    // The key spellings createrId, directorId, declared and plevel are the server's field names.
    // Changing them breaks the request.
    json.put("createrId", creatorId);
    json.put("directorId", responsibleId);
    json.put("sTime", startTime);
    json.put("eTime", endTime);
    json.put("declared", declared);
    json.put("plevel", priorityLevel);
    json.put("type", fileType);
    json.put("taskOrder", taskOrder);
    // The execution mode picked on the form, and its time for 定时执行
    json.put("execute", fileId);
    if (!TextUtils.isEmpty(address)) {
      // Times of up to 17 characters are taken to lack seconds and get ":00" added, while longer
      // ones pass unchanged. A 16-character yyyy-MM-dd HH:mm value gains ":00", and a 19-character
      // value that already has seconds is sent as is. A null or empty time leaves executeTime out
      // entirely.
      json.put("executeTime", address.length() > 17 ? address : address + ":00");
    }
    // A loop value of "0" is treated like no value: both send an empty loop string, so "0" itself
    // never reaches the server.
    if (!TextUtils.isEmpty(day) && !day.equals("0")) {
      json.put("loop", day);
    } else {
      json.put("loop", "");
    }
    if (copyUsers != null && copyUsers.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < copyUsers.size(); i++) {
        JSONObject dataJson = new JSONObject();
        // Copy recipients are sent as {userId} objects only, with no type field, unlike the
        // participant arrays of the older body layout.
        dataJson.put("userId", copyUsers.get(i).userId);
        dataArray.put(dataJson);
      }
      json.put("sendCopys", dataArray);
    }
    if (taskFiles != null && taskFiles.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < taskFiles.size(); i++) {
        JSONObject dataJson = new JSONObject();
        // Each file entry carries name, path and size only. This overload sends no per-file
        // userId, unlike the other save overloads.
        dataJson.put("fileName", taskFiles.get(i).fileName);
        dataJson.put("filePath", taskFiles.get(i).filePath);
        dataJson.put("fileSize", taskFiles.get(i).fileSize);
        dataArray.put(dataJson);
      }
      json.put("taskFiles", dataArray);
    }
    if (taskTask != null && taskTask.size() > 0) {
      JSONArray dataArray = new JSONArray();
      // Position i in taskTask is the group index. For each group, taskContents is scanned in full
      // for a key equal to i, so a content key with no matching position is ignored. Example: two
      // groups with taskContents {1: "B"} give [{taskExeUsers:[...]}, {taskContent:"B",
      // taskExeUsers:[...]}].
      for (int i = 0; i < taskTask.size(); i++) {
        JSONObject dataJson = new JSONObject();
        if (taskContents != null && !taskContents.isEmpty()) {
          for (Integer key : taskContents.keySet()) {
            if (i == key) {
              dataJson.put("taskContent", taskContents.get(key));
            }
          }
        }
        // taskExeUsers is always written, as an empty array when a group's user list is null or
        // empty, so every subtask entry has the key.
        JSONArray dataArray2 = new JSONArray();
        List<Organization.Departments> list = taskTask.get(i);
        if (list != null && list.size() > 0) {
          for (int j = 0; j < list.size(); j++) {
            JSONObject dataJson2 = new JSONObject();
            dataJson2.put("userId", list.get(j).userId);
            dataArray2.put(dataJson2);
          }
        }
        dataJson.put("taskExeUsers", dataArray2);
        dataArray.put(dataJson);
      }
      json.put("lowerTaskExeList", dataArray);
    }
    String bodyJson = json.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    // Posted to saveTask. That endpoint receives both new and existing tasks, told apart only by
    // whether id is present.
    return oaApiService.saveTask(body);
  }

  /**
   * Same save body as the positional overload, plus a taskProcess object for an attached workflow.
   * Subtask groups come from a map keyed by group number, so the order of lowerTaskExeList follows
   * the map's iteration order rather than insertion order.
   */
  public Observable<Base> createTask(int pid, String title, String content, int creatorId,
      int responsibleId, String startTime, String endTime, int declared, int priorityLevel,
      int fileType, int procdefId, String procdefKey, String day,
      String processDefId, HashMap<String, String> variables,
      com.alibaba.fastjson.JSONArray assigneeParam, int processCheck,
      HashMap<Integer, ArrayList<Organization.Departments>> taskTask,
      HashMap<Integer, String> taskContents,
      List<Schedule.ConferenceUsers> copyUsers,
      List<NetWorkDiskFile.NetWorkDiskFileList> taskFiles, int taskOrder)
      throws JSONException {
    JSONObject json = new JSONObject();
    if (pid != -1) {
      json.put("id", pid);
    }
    json.put("name", title);
    if (!TextUtils.isEmpty(content)) {
      json.put("content", content);
    } else {
      json.put("content", "");
    }
    json.put("createrId", creatorId);
    json.put("directorId", responsibleId);
    json.put("sTime", startTime);
    json.put("eTime", endTime);
    json.put("declared", declared);
    json.put("plevel", priorityLevel);
    json.put("type", fileType);
    json.put("taskOrder", taskOrder);
    // The execution mode picked on the form, and its time for 定时执行
    json.put("execute", procdefId);
    if (!TextUtils.isEmpty(procdefKey)) {
      // Uses the same 17-character rule as the positional overload: shorter execution times get
      // ":00" added, and an empty one is left out.
      json.put("executeTime", procdefKey.length() > 17 ? procdefKey : procdefKey + ":00");
    }
    if (!TextUtils.isEmpty(day) && !day.equals("0")) {
      json.put("loop", day);
    } else {
      json.put("loop", "");
    }
    if (copyUsers != null && copyUsers.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < copyUsers.size(); i++) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", copyUsers.get(i).userId);
        dataArray.put(dataJson);
      }
      json.put("sendCopys", dataArray);
    }
    if (taskFiles != null && taskFiles.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < taskFiles.size(); i++) {
        JSONObject dataJson = new JSONObject();
        // Here each file entry also records the userId from the file bean, in addition to name,
        // path and size.
        dataJson.put("userId", taskFiles.get(i).userId);
        dataJson.put("fileName", taskFiles.get(i).fileName);
        dataJson.put("filePath", taskFiles.get(i).filePath);
        dataJson.put("fileSize", taskFiles.get(i).fileSize);
        dataArray.put(dataJson);
      }
      json.put("taskFiles", dataArray);
    }
    if (taskTask != null && !taskTask.isEmpty()) {
      JSONArray dataArray = new JSONArray();
      for (Integer key : taskTask.keySet()) {
        JSONObject dataJson = new JSONObject();
        if (taskContents != null && !taskContents.isEmpty()) {
          for (Integer key2 : taskContents.keySet()) {
            if (key == key2) {
              dataJson.put("taskContent", taskContents.get(key2));
            }
          }
        }
        JSONArray dataArray2 = new JSONArray();
        // A key whose list is null or empty still yields a subtask entry, with an empty
        // taskExeUsers array.
        ArrayList<Organization.Departments> list = taskTask.get(key);
        if (list != null && list.size() > 0) {
          for (int j = 0; j < list.size(); j++) {
            JSONObject dataJson2 = new JSONObject();
            dataJson2.put("userId", list.get(j).userId);
            dataArray2.put(dataJson2);
          }
        }
        dataJson.put("taskExeUsers", dataArray2);
        dataArray.put(dataJson);
      }
      json.put("lowerTaskExeList", dataArray);
    }
    // The workflow definition id, form values and assignee list are packed under taskProcess.
    // processForm and processAssigneeParam are stored as JSON text inside string fields, not as
    // nested objects, so the server must parse them again. variables and assigneeParam must both
    // be non-null, because converting either one dereferences it.
    JSONObject object = new JSONObject();
    object.put("procdefId", processDefId);
    object.put("processForm", new JSONObject(variables).toString());
    object.put("processAssigneeParam", assigneeParam.toString());
    object.put("processCheck", processCheck);
    json.put("taskProcess", object);
    String bodyJson = json.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    // Sent through saveTask like the positional overload. The extra taskProcess object is the only
    // difference in the body layout.
    return oaApiService.saveTask(body);
  }

  /**
   * Shorter save variant. Subtask groups and workflow data arrive already built as fastjson
   * structures and are inserted without change. It writes no execute or executeTime fields.
   * lowerTaskExeList is omitted when the array is null or empty, and taskProcess is omitted when
   * processParam is null.
   */
  public Observable<Base> createTask(int pid, String title, String content, int creatorId,
      int responsibleId, String startTime, String endTime, int declared, int priorityLevel,
      int fileType, int procdefId, String procdefKey, String day,
      List<Schedule.ConferenceUsers> copyUsers,
      ArrayList<NetWorkDiskFile.NetWorkDiskFileList> taskFiles, int taskOrder,
      com.alibaba.fastjson.JSONArray lowerTaskExeList,
      com.alibaba.fastjson.JSONObject processParam)
      throws JSONException {
    JSONObject json = new JSONObject();
    if (pid != -1) {
      json.put("id", pid);
    }
    json.put("name", title);

    if (!TextUtils.isEmpty(content)) {
      json.put("content", content);
    } else {
      json.put("content", "");
    }
    json.put("createrId", creatorId);
    json.put("directorId", responsibleId);
    json.put("sTime", startTime);
    json.put("eTime", endTime);
    json.put("declared", declared);
    json.put("plevel", priorityLevel);
    json.put("type", fileType);
    json.put("taskOrder", taskOrder);
    // Same loop rule as the other save overloads: "0" and empty both become an empty string.
    if (!TextUtils.isEmpty(day) && !day.equals("0")) {
      json.put("loop", day);
    } else {
      json.put("loop", "");
    }
    if (copyUsers != null && copyUsers.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < copyUsers.size(); i++) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", copyUsers.get(i).userId);
        dataArray.put(dataJson);
      }
      json.put("sendCopys", dataArray);
    }
    // File entries are built the same way as in the workflow overload, including the per-file
    // userId.
    if (taskFiles != null && taskFiles.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < taskFiles.size(); i++) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", taskFiles.get(i).userId);
        dataJson.put("fileName", taskFiles.get(i).fileName);
        dataJson.put("filePath", taskFiles.get(i).filePath);
        dataJson.put("fileSize", taskFiles.get(i).fileSize);
        dataArray.put(dataJson);
      }
      json.put("taskFiles", dataArray);
    }
    if (lowerTaskExeList != null && lowerTaskExeList.size() > 0) {
      json.put("lowerTaskExeList", lowerTaskExeList);
    }
    if (processParam != null) {
      json.put("taskProcess", processParam);
    }
    String bodyJson = json.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.saveTask(body);
  }

  /**
   * Creation variant that posts to createTask rather than saveTask and uses a different key set:
   * pid instead of id, creater and responsibler, declare, and procinstId filled from fileIds.
   * Participants go out with type 1 under participants, and copy recipients with type 2 under
   * sendCopys.
   */
  public Observable<Base> createTask(int pid, String title, String content, int creatorId,
      int responsibleId, String startTime, String endTime, int declared, int priorityLevel,
      int fileType, String fileIds, int procdefId, String address, String day,
      List<Schedule.ConferenceUsers> participatePeoples,
      List<Schedule.ConferenceUsers> copyUsers,
      List<NetWorkDiskFile.NetWorkDiskFileList> taskFiles)
      throws JSONException {
    JSONObject json = new JSONObject();
    if (pid != -1) {
      json.put("pid", pid);
    }
    json.put("name", title);

    if (!TextUtils.isEmpty(content)) {
      json.put("content", content);
    } else {
      json.put("content", "");
    }
    json.put("creater", creatorId);
    json.put("responsibler", responsibleId);
    json.put("sTime", startTime);
    json.put("eTime", endTime);
    json.put("declare", declared);
    json.put("plevel", priorityLevel);
    json.put("type", fileType);
    json.put("procinstId", fileIds);
    json.put("execute", procdefId);
    // Times without seconds get ":00" appended
    if (!TextUtils.isEmpty(address)) {
      if (address.length() > 17) {
        json.put("executeTime", address);
      } else {
        json.put("executeTime", address + ":00");
      }
    } else {
      // Unlike the save overloads, an empty time is sent here as an empty executeTime string
      // instead of being left out.
      json.put("executeTime", "");
    }
    // loop is sent as given, without turning "0" into an empty string. A null day leaves the key
    // out, because org.json's put with a null value removes it.
    json.put("loop", day);
    if (participatePeoples != null && participatePeoples.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < participatePeoples.size(); i++) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", participatePeoples.get(i).userId);
        dataJson.put("type", 1);
        dataArray.put(dataJson);
      }
      json.put("participants", dataArray);
    }
    if (copyUsers != null && copyUsers.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < copyUsers.size(); i++) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", copyUsers.get(i).userId);
        dataJson.put("type", 2);
        dataArray.put(dataJson);
      }
      json.put("sendCopys", dataArray);
    }
    if (taskFiles != null && taskFiles.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < taskFiles.size(); i++) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", taskFiles.get(i).userId);
        dataJson.put("fileName", taskFiles.get(i).fileName);
        dataJson.put("filePath", taskFiles.get(i).filePath);
        dataJson.put("fileSize", taskFiles.get(i).fileSize);
        dataArray.put(dataJson);
      }
      json.put("taskFiles", dataArray);
    } else {
      // taskFiles is always present. With no files it is written as an empty array rather than
      // omitted.
      JSONArray dataArray = new JSONArray();
      json.put("taskFiles", dataArray);
    }
    String bodyJson = json.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.createTask(body);
  }

  /**
   * Update counterpart of the creation variant above, posted to updateTask with the task id under
   * id when pid is not -1. reminderId is written under declare and participantId under plevel.
   * executeTime is sent exactly as given, without seconds padding, and is left out when empty.
   */
  public Observable<Base> updateTask(int pid, String title, String content, int creatorId,
      int responsibleId, String startTime, String endTime, int reminderId, int participantId,
      int fileType, String fileIds, int procdefId, String address, String day,
      List<Schedule.ConferenceUsers> participatePeoples,
      List<Schedule.ConferenceUsers> copyUsers,
      List<NetWorkDiskFile.NetWorkDiskFileList> taskFiles)
      throws JSONException {
    JSONObject json = new JSONObject();
    if (pid != -1) {
      json.put("id", pid);
    }
    json.put("name", title);

    if (!TextUtils.isEmpty(content)) {
      json.put("content", content);
    } else {
      json.put("content", "");
    }
    json.put("creater", creatorId);
    json.put("responsibler", responsibleId);
    json.put("sTime", startTime);
    json.put("eTime", endTime);
    json.put("declare", reminderId);
    json.put("plevel", participantId);
    json.put("type", fileType);
    json.put("procinstId", fileIds);
    json.put("execute", procdefId);
    if (!TextUtils.isEmpty(address)) {
      json.put("executeTime", address);
    }
    // loop is passed through unchanged here, with the same null-removes-key behaviour as the
    // creation variant.
    json.put("loop", day);
    if (participatePeoples != null && participatePeoples.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < participatePeoples.size(); i++) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", participatePeoples.get(i).userId);
        dataJson.put("type", 1);
        dataArray.put(dataJson);
      }
      json.put("participants", dataArray);
    }
    if (copyUsers != null && copyUsers.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < copyUsers.size(); i++) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", copyUsers.get(i).userId);
        dataJson.put("type", 2);
        dataArray.put(dataJson);
      }
      json.put("sendCopys", dataArray);
    }
    if (taskFiles != null && taskFiles.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < taskFiles.size(); i++) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", taskFiles.get(i).userId);
        dataJson.put("fileName", taskFiles.get(i).fileName);
        dataJson.put("filePath", taskFiles.get(i).filePath);
        dataJson.put("fileSize", taskFiles.get(i).fileSize);
        dataArray.put(dataJson);
      }
      json.put("taskFiles", dataArray);
    } else {
      // With no files, taskFiles is still sent as an empty array, so the update body always states
      // the file list.
      JSONArray dataArray = new JSONArray();
      json.put("taskFiles", dataArray);
    }
    String bodyJson = json.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.updateTask(body);
  }

  /**
   * Builds a declaration body from a map. creatorId is written under sendMethod and reminderId
   * under constitutorId. Participants become recipientUsers entries of {userId, type 2}, and
   * without participants the key is absent.
   */
  public Observable<Base> declareTask(String title, String content, int creatorId, String startTime,
      String endTime, int reminderId, List<Schedule.ConferenceUsers> participatePeoples)
      throws JSONException {
    Map<String, Object> params = new HashMap<>();
    params.put("title", title);
    params.put("description", content);
    params.put("sendMethod", creatorId);
    params.put("startTime", startTime);
    params.put("endTime", endTime);
    params.put("constitutorId", reminderId);
    if (participatePeoples != null && participatePeoples.size() > 0) {
      List<Map<String, Object>> object = new ArrayList<>();
      for (int i = 0; i < participatePeoples.size(); i++) {
        Map<String, Object> userEntry = new HashMap<>();
        userEntry.put("userId", participatePeoples.get(i).userId);
        userEntry.put("type", 2);
        object.add(userEntry);
      }
      params.put("recipientUsers", object);
    }
    // The JSONObject map constructor wraps nested lists and maps, so recipientUsers comes out as a
    // JSON array of objects.
    String bodyJson = new JSONObject(params).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    // Posted to declareWorkTask. The third declareTask overload, which builds an org.json body,
    // goes to declareTask instead.
    return oaApiService.declareWorkTask(body);
  }

  /**
   * Same declaration body as the overload above, with the parent task id added under pid.
   */
  public Observable<Base> declareTask(int pid, String title, String content, int creatorId,
      String startTime, String endTime, int reminderId,
      List<Schedule.ConferenceUsers> participatePeoples)
      throws JSONException {
    Map<String, Object> params = new HashMap<>();
    params.put("pid", pid);
    params.put("title", title);
    params.put("description", content);
    params.put("sendMethod", creatorId);
    params.put("startTime", startTime);
    params.put("endTime", endTime);
    params.put("constitutorId", reminderId);
    if (participatePeoples != null && participatePeoples.size() > 0) {
      List<Map<String, Object>> object = new ArrayList<>();
      for (int i = 0; i < participatePeoples.size(); i++) {
        Map<String, Object> userEntry = new HashMap<>();
        userEntry.put("userId", participatePeoples.get(i).userId);
        userEntry.put("type", 2);
        object.add(userEntry);
      }
      params.put("recipientUsers", object);
    }
    String bodyJson = new JSONObject(params).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.declareWorkTask(body);
  }

  /**
   * Answers a declaration on an existing task by id. stateId is written as declareStatus, and
   * content is sent as reason only when non-empty. Stage descriptions use the same nested
   * string-keyed layout as the first createTask overload.
   */
  public Observable<Base> declareTask(int pid, String startTime, String endTime, int stateId,
      boolean isSubmitDeliverables, int urgencyDegree, int reminderType, String content,
      Map<String, Map<Integer, String>> stageContent) throws JSONException {
    JSONObject json = new JSONObject();
    json.put("id", pid);
    json.put("startTime", startTime);
    json.put("endTime", endTime);
    // The rest of the body reuses createTask's key names (isPerformance, emergencyDegree,
    // remindPeriodic), so the server reads the adjusted values under the same fields.
    json.put("declareStatus", stateId);
    json.put("isPerformance", isSubmitDeliverables);
    json.put("emergencyDegree", urgencyDegree);
    json.put("remindPeriodic", reminderType);
    if (!TextUtils.isEmpty(content)) {
      json.put("reason", content);
    }
    if (stageContent != null && !stageContent.isEmpty()) {
      JSONObject dataJson = new JSONObject();
      for (String key : stageContent.keySet()) {
        JSONObject object = new JSONObject();
        Map<Integer, String> map = stageContent.get(key);
        for (Integer key2 : map.keySet()) {
          object.put("" + key2, map.get(key2));
        }
        dataJson.put(key, object);
      }
      json.put("stageUserDescriptions", dataJson);
    }
    String bodyJson = json.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.declareTask(body);
  }

  /**
   * Creates a child task under pid through the createTask endpoint. It uses the same performer
   * (type 1), recipient (type 2) and stage-description layout as the first createTask overload.
   */
  public Observable<Base> distributeTask(int pid, String title, String content, int creatorId,
      String startTime, String endTime, boolean isSubmitDeliverables, int urgencyDegree,
      int reminderType,
      List<Schedule.ConferenceUsers> responsePeoples,
      List<Schedule.ConferenceUsers> participatePeoples,
      Map<String, Map<Integer, String>> stageContent) throws JSONException {
    JSONObject json = new JSONObject();
    json.put("pid", pid);
    json.put("title", title);
    json.put("description", content);
    json.put("sendMethod", creatorId);
    json.put("startTime", startTime);
    json.put("endTime", endTime);
    json.put("isPerformance", isSubmitDeliverables);
    json.put("emergencyDegree", urgencyDegree);
    json.put("remindPeriodic", reminderType);
    if (responsePeoples != null && responsePeoples.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < responsePeoples.size(); i++) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", responsePeoples.get(i).userId);
        dataJson.put("type", 1);
        dataArray.put(dataJson);
      }
      json.put("performerUsers", dataArray);
    }
    if (participatePeoples != null && participatePeoples.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < participatePeoples.size(); i++) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", participatePeoples.get(i).userId);
        dataJson.put("type", 2);
        dataArray.put(dataJson);
      }
      json.put("recipientUsers", dataArray);
    }
    if (stageContent != null && !stageContent.isEmpty()) {
      JSONObject dataJson = new JSONObject();
      for (String key : stageContent.keySet()) {
        JSONObject object = new JSONObject();
        Map<Integer, String> map = stageContent.get(key);
        for (Integer key2 : map.keySet()) {
          object.put("" + key2, map.get(key2));
        }
        dataJson.put(key, object);
      }
      json.put("stageUserDescriptions", dataJson);
    }
    String bodyJson = json.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.createTask(body);
  }

  /**
   * Map-based form of distributeTask without stage descriptions. The performer and recipient lists
   * are converted by the JSONObject map constructor.
   */
  public Observable<Base> distributeTask(int pid, String title, String content, int creatorId,
      String startTime, String endTime, boolean isSubmitDeliverables, int urgencyDegree,
      int reminderType,
      List<Schedule.ConferenceUsers> responsePeoples,
      List<Schedule.ConferenceUsers> participatePeoples)
      throws JSONException {
    Map<String, Object> params = new HashMap<>();
    params.put("pid", pid);
    params.put("title", title);
    params.put("description", content);
    params.put("sendMethod", creatorId);
    params.put("startTime", startTime);
    params.put("endTime", endTime);
    params.put("isPerformance", isSubmitDeliverables);
    params.put("emergencyDegree", urgencyDegree);
    params.put("remindPeriodic", reminderType);
    if (responsePeoples != null && responsePeoples.size() > 0) {
      List<Map<String, Object>> object = new ArrayList<>();
      for (int i = 0; i < responsePeoples.size(); i++) {
        Map<String, Object> userEntry = new HashMap<>();
        userEntry.put("userId", responsePeoples.get(i).userId);
        userEntry.put("type", 1);
        object.add(userEntry);
      }
      params.put("performerUsers", object);
    }
    if (participatePeoples != null && participatePeoples.size() > 0) {
      List<Map<String, Object>> object = new ArrayList<>();
      for (int i = 0; i < participatePeoples.size(); i++) {
        Map<String, Object> userEntry = new HashMap<>();
        userEntry.put("userId", participatePeoples.get(i).userId);
        userEntry.put("type", 2);
        object.add(userEntry);
      }
      params.put("recipientUsers", object);
    }
    String bodyJson = new JSONObject(params).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.createTask(body);
  }

  /**
   * Update counterpart of distributeTask. The same fields are sent, but the task is named by id
   * instead of pid, and the body goes to updateTask.
   */
  public Observable<Base> updateTask(int pid, String title, String content, int creatorId,
      String startTime, String endTime, boolean isSubmitDeliverables, int urgencyDegree,
      int reminderType,
      List<Schedule.ConferenceUsers> responsePeoples,
      List<Schedule.ConferenceUsers> participatePeoples,
      Map<String, Map<Integer, String>> stageContent)
      throws JSONException {
    JSONObject json = new JSONObject();
    json.put("id", pid);
    json.put("title", title);
    json.put("description", content);
    json.put("sendMethod", creatorId);
    json.put("startTime", startTime);
    json.put("endTime", endTime);
    json.put("isPerformance", isSubmitDeliverables);
    json.put("emergencyDegree", urgencyDegree);
    json.put("remindPeriodic", reminderType);
    if (responsePeoples != null && responsePeoples.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < responsePeoples.size(); i++) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", responsePeoples.get(i).userId);
        dataJson.put("type", 1);
        dataArray.put(dataJson);
      }
      json.put("performerUsers", dataArray);
    }
    if (participatePeoples != null && participatePeoples.size() > 0) {
      JSONArray dataArray = new JSONArray();
      for (int i = 0; i < participatePeoples.size(); i++) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", participatePeoples.get(i).userId);
        dataJson.put("type", 2);
        dataArray.put(dataJson);
      }
      json.put("recipientUsers", dataArray);
    }
    if (stageContent != null && !stageContent.isEmpty()) {
      JSONObject dataJson = new JSONObject();
      for (String key : stageContent.keySet()) {
        JSONObject object = new JSONObject();
        Map<Integer, String> map = stageContent.get(key);
        for (Integer key2 : map.keySet()) {
          object.put("" + key2, map.get(key2));
        }
        dataJson.put(key, object);
      }
      json.put("stageUserDescriptions", dataJson);
    }
    String bodyJson = json.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.updateTask(body);
  }

  /**
   * Same update body as above without stageContent, built from a map. Empty people lists leave
   * their keys out.
   */
  public Observable<Base> updateTask(int pid, String title, String content, int creatorId,
      String startTime, String endTime, boolean isSubmitDeliverables, int urgencyDegree,
      int reminderType,
      List<Schedule.ConferenceUsers> responsePeoples,
      List<Schedule.ConferenceUsers> participatePeoples)
      throws JSONException {
    Map<String, Object> params = new HashMap<>();
    params.put("id", pid);
    params.put("title", title);
    params.put("description", content);
    params.put("sendMethod", creatorId);
    params.put("startTime", startTime);
    params.put("endTime", endTime);
    params.put("isPerformance", isSubmitDeliverables);
    params.put("emergencyDegree", urgencyDegree);
    params.put("remindPeriodic", reminderType);
    if (responsePeoples != null && responsePeoples.size() > 0) {
      List<Map<String, Object>> object = new ArrayList<>();
      for (int i = 0; i < responsePeoples.size(); i++) {
        Map<String, Object> userEntry = new HashMap<>();
        userEntry.put("userId", responsePeoples.get(i).userId);
        userEntry.put("type", 1);
        object.add(userEntry);
      }
      params.put("performerUsers", object);
    }
    if (participatePeoples != null && participatePeoples.size() > 0) {
      List<Map<String, Object>> object = new ArrayList<>();
      for (int i = 0; i < participatePeoples.size(); i++) {
        Map<String, Object> userEntry = new HashMap<>();
        userEntry.put("userId", participatePeoples.get(i).userId);
        userEntry.put("type", 2);
        object.add(userEntry);
      }
      params.put("recipientUsers", object);
    }
    String bodyJson = new JSONObject(params).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.updateTask(body);
  }

  /**
   * Smallest update form: no deliverable, urgency or reminder fields, only the basic text, times
   * and the two people lists.
   */
  public Observable<Base> updateTask(int pid, String title, String content, int creatorId,
      String startTime, String endTime,
      List<Schedule.ConferenceUsers> responsePeoples,
      List<Schedule.ConferenceUsers> participatePeoples)
      throws JSONException {
    Map<String, Object> params = new HashMap<>();
    params.put("id", pid);
    params.put("title", title);
    params.put("description", content);
    params.put("sendMethod", creatorId);
    params.put("startTime", startTime);
    params.put("endTime", endTime);
    if (responsePeoples != null && responsePeoples.size() > 0) {
      List<Map<String, Object>> object = new ArrayList<>();
      for (int i = 0; i < responsePeoples.size(); i++) {
        Map<String, Object> userEntry = new HashMap<>();
        userEntry.put("userId", responsePeoples.get(i).userId);
        userEntry.put("type", 1);
        object.add(userEntry);
      }
      params.put("performerUsers", object);
    }
    if (participatePeoples != null && participatePeoples.size() > 0) {
      List<Map<String, Object>> object = new ArrayList<>();
      for (int i = 0; i < participatePeoples.size(); i++) {
        Map<String, Object> userEntry = new HashMap<>();
        userEntry.put("userId", participatePeoples.get(i).userId);
        userEntry.put("type", 2);
        object.add(userEntry);
      }
      params.put("recipientUsers", object);
    }
    String bodyJson = new JSONObject(params).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.updateTask(body);
  }

  /**
   * Meeting creation. Attendee and summary-taker lists are flattened to plain id arrays
   * (performerUserIds and summaryUserIds) rather than {userId, type} objects. Empty lists and an
   * empty attachment id list are left out of the body.
   */
  public Observable<Base> createMeet(String title, String content, String address, int creatorId,
      String startTime, String endTime,
      int reminderId, List<Schedule.ConferenceUsers> responsePeoples,
      List<Schedule.ConferenceUsers> scheduleUsers,
      List<Integer> meetFiles)
      throws JSONException {
    Map<String, Object> params = new HashMap<>();
    params.put("title", title);
    params.put("description", content);
    params.put("address", address);
    params.put("sendMethod", creatorId);
    params.put("startTime", startTime);
    params.put("endTime", endTime);
    params.put("remindPeriodic", reminderId);
    if (responsePeoples != null && responsePeoples.size() > 0) {
      List<Integer> object = new ArrayList<>();
      for (int i = 0; i < responsePeoples.size(); i++) {
        object.add(responsePeoples.get(i).userId);
      }
      params.put("performerUserIds", object);
    }
    if (scheduleUsers != null && scheduleUsers.size() > 0) {
      List<Integer> object = new ArrayList<>();
      for (int i = 0; i < scheduleUsers.size(); i++) {
        object.add(scheduleUsers.get(i).userId);
      }
      params.put("summaryUserIds", object);
    }
    if (meetFiles != null && meetFiles.size() > 0) {
      params.put("conferenceAttachmentIds", meetFiles);
    }
    String bodyJson = new JSONObject(params).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.createMeet(body);
  }

  /**
   * Unlike creation, the update always sends conferenceAttachmentIds and oldAttachmentIds, falling
   * back to an empty list and an empty string. The server therefore always gets an explicit value
   * for both. userId and userName are written as constitutorId and constitutorName.
   */
  public Observable<Base> updateMeet(int id, int userId, String userName, String title, String content,
      String address, int creatorId, String startTime, String endTime,
      int reminderId, List<Schedule.ConferenceUsers> responsePeoples,
      List<Schedule.ConferenceUsers> scheduleUsers,
      List<Integer> meetFiles, String delMeetFiles)
      throws JSONException {
    Map<String, Object> params = new HashMap<>();
    params.put("id", id);
    params.put("title", title);
    params.put("constitutorId", userId);
    params.put("constitutorName", userName);
    params.put("description", content);
    params.put("address", address);
    params.put("sendMethod", creatorId);
    params.put("startTime", startTime);
    params.put("endTime", endTime);
    params.put("remindPeriodic", reminderId);
    if (responsePeoples != null && responsePeoples.size() > 0) {
      List<Integer> object = new ArrayList<>();
      for (int i = 0; i < responsePeoples.size(); i++) {
        object.add(responsePeoples.get(i).userId);
      }
      params.put("performerUserIds", object);
    }
    if (scheduleUsers != null && scheduleUsers.size() > 0) {
      List<Integer> object = new ArrayList<>();
      for (int i = 0; i < scheduleUsers.size(); i++) {
        object.add(scheduleUsers.get(i).userId);
      }
      params.put("summaryUserIds", object);
    }
    if (meetFiles != null && meetFiles.size() > 0) {
      params.put("conferenceAttachmentIds", meetFiles);
    } else {
      params.put("conferenceAttachmentIds", new ArrayList<>());
    }
    // delMeetFiles is already a string, for example a joined id list prepared by the caller, and
    // is sent under oldAttachmentIds without being parsed here.
    if (delMeetFiles != null && !TextUtils.isEmpty(delMeetFiles)) {
      params.put("oldAttachmentIds", delMeetFiles);
    } else {
      params.put("oldAttachmentIds", "");
    }
    String bodyJson = new JSONObject(params).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.updateMeet(body);
  }

  /**
   * Schedule creation with the flat key layout used by meetings. isAllDay is sent as a JSON
   * boolean, and creatorId is written under sendMethod.
   */
  public Observable<Base> createSchedule(String title, String content, String address,
      int creatorId, String startTime, String endTime,
      int reminderId, boolean isAllDay)
      throws JSONException {
    Map<String, Object> params = new HashMap<>();
    params.put("title", title);
    params.put("description", content);
    params.put("address", address);
    params.put("sendMethod", creatorId);
    params.put("startTime", startTime);
    params.put("endTime", endTime);
    params.put("remindPeriodic", reminderId);
    params.put("isAllDay", isAllDay);
    String bodyJson = new JSONObject(params).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.createSchedule(body);
  }

  /**
   * Same body as createSchedule with the schedule id added, posted to updateSchedule.
   */
  public Observable<Base> updateSchedule(int id, String title, String content, String address,
      int creatorId, String startTime, String endTime,
      int reminderId, boolean isAllDay)
      throws JSONException {
    Map<String, Object> params = new HashMap<>();
    params.put("id", id);
    params.put("title", title);
    params.put("description", content);
    params.put("address", address);
    params.put("sendMethod", creatorId);
    params.put("startTime", startTime);
    params.put("endTime", endTime);
    params.put("remindPeriodic", reminderId);
    params.put("isAllDay", isAllDay);
    String bodyJson = new JSONObject(params).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.updateSchedule(body);
  }

  public Observable<Base> deleteNotify(int id) {
    return oaApiService.deleteNotify(id);
  }

  /**
   * Sends the id list in ArrayList.toString form, for example "[4, 9]", like the other bulk delete
   * and mark methods.
   */
  public Observable<Base> deleteMsg(ArrayList<Integer> ids) {
    return oaApiService.deleteMsg(ids.toString());
  }

  public Observable<Base> deleteUserMsg(int id) {
    return oaApiService.deleteUserMsg(id);
  }

  public Observable<Base> deleteGroupMsg(int id) {
    return oaApiService.deleteGroupMsg(id);
  }

  /**
   * Paged chat history for one user. The page number comes first, matching the service signature.
   */
  public Observable<CommonContractP> getUserChatMessageNewsList(int currentPageNumber,
      int userId) {
    return oaApiService.getUserChatMessageNewsList(currentPageNumber, userId);
  }

  public Observable<CommonContractP> getMessageNewsList(int pageNumber, int pageCount) {
    return oaApiService.getMessageNewsList(pageNumber, pageCount);
  }

  /**
   * Notification list for a given id, with paging passed through.
   */
  public Observable<MessageNotify> getMessageNotifyList(int id, int pageNumber, int pageCount) {
    return oaApiService.getMessageNotifyList(id, pageNumber, pageCount);
  }

  public Observable<Base> setNotifyRead(int id) {
    return oaApiService.setNotifyRead(id);
  }

  public Observable<MessageNotify> getMessageNotifyFList() {
    return oaApiService.getMessageNotifyFList();
  }

  public Observable<ExternalContacts> getMyContactsList(int pageNumber, int pageCount) {
    return oaApiService.getMyContactsList(pageNumber, pageCount);
  }

  /**
   * Contact list filtered by the isCompany flag, with paging.
   */
  public Observable<ExternalContacts> getCompanyContactsList(boolean isCompany, int pageNumber,
      int pageCount) {
    return oaApiService.getCompanyContactsList(isCompany, pageNumber, pageCount);
  }

  /**
   * Builds a contact body with this parameter-to-key mapping: region goes under address, homeSite
   * under mail and email under remark. Customer type ids are wrapped as [{id: ...}] under
   * linkmanTypes, and omitted when the list is empty.
   */
  public Observable<Base> addContacts(String name, String phone, String companyName, String title,
      String region, String homeSite, String email, boolean isCompany, List<Integer> customer)
      throws JSONException {
    Map<String, Object> params = new HashMap<>();
    params.put("name", name);
    params.put("phone", phone);
    params.put("company", companyName);
    params.put("position", title);
    params.put("address", region);
    params.put("mail", homeSite);
    params.put("remark", email);
    params.put("isCompany", isCompany);
    if (customer != null && customer.size() > 0) {
      List<Map<String, Object>> object = new ArrayList<>();
      for (int i = 0; i < customer.size(); i++) {
        Map<String, Object> typeEntry = new HashMap<>();
        typeEntry.put("id", customer.get(i));
        object.add(typeEntry);
      }
      params.put("linkmanTypes", object);
    }
    String bodyJson = new JSONObject(params).toString();
    // Writes the full request JSON to the error log under the tag json before sending.
    Log.e("json", bodyJson);
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.addContacts(body);
  }

  /**
   * Despite its name, calls the no-argument addContacts service method and reads the result as
   * CustomerTypes.
   */
  public Observable<CustomerTypes> getCustomerTypes() {
    return oaApiService.addContacts();
  }

  public Observable<Base> addCustomerTypes(String name) {
    return oaApiService.addCustomerTypes(name);
  }


  /**
   * Returns the raw response body without conversion. The caller has to read and close the stream,
   * as with any OkHttp ResponseBody.
   */
  public Observable<ResponseBody> download(String mail) {
    return oaApiService.download(mail);
  }

  /**
   * Raw-body download keyed by an int type, handled the same way as download.
   */
  public Observable<ResponseBody> QRdownload(int type) {
    return oaApiService.QRdownload(type);
  }

  public Observable<GroupChat> getGroupList() {
    return oaApiService.getGroupList();
  }

  public Observable<GroupChat> getGroups() {
    return oaApiService.getGroups();
  }

  /**
   * An id of -1 marks a new message and leaves id out, while any other id is sent. isMeet is
   * always sent as isStar. isForward appears only when isSend is true, so false is never sent
   * explicitly. name becomes the title and title becomes the content. Empty recipient lists and
   * attachment lists are omitted.
   */
  public Observable<Base> sendEMail(int id, String name, String title, boolean isMeet,
      List<Integer> mailUserId,
      List<Integer> mailUserIds,
      List<Integer> mailFileId, boolean isSend) throws JSONException {
    Map<String, Object> params = new HashMap<>();
    if (id != -1) {
      params.put("id", id);
    }
    if (!TextUtils.isEmpty(name)) {
      params.put("title", name);
    }
    if (!TextUtils.isEmpty(title)) {
      params.put("content", title);
    }
    params.put("isStar", isMeet);
    if (isSend) {
      params.put("isForward", isSend);
    }
    if (mailUserId != null && mailUserId.size() > 0) {
      params.put("receiverIds", mailUserId);
    }
    if (mailUserIds != null && mailUserIds.size() > 0) {
      params.put("recipientIds", mailUserIds);
    }
    if (mailFileId != null && mailFileId.size() > 0) {
      params.put("mailAttachmentIds", mailFileId);
    }
    String bodyJson = new JSONObject(params).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.sendEMail(body);
  }

  /**
   * Draft version of sendEMail. It has no id and no forward flag, so every call sends the draft
   * fields without naming an existing mail.
   */
  public Observable<Base> saveDraft(String name, String title, boolean isMeet,
      List<Integer> mailUserId,
      List<Integer> mailUserIds,
      List<Integer> mailFileId) throws JSONException {
    Map<String, Object> params = new HashMap<>();
    if (!TextUtils.isEmpty(name)) {
      params.put("title", name);
    }
    if (!TextUtils.isEmpty(title)) {
      params.put("content", title);
    }
    params.put("isStar", isMeet);
    if (mailUserId != null && mailUserId.size() > 0) {
      params.put("receiverIds", mailUserId);
    }
    if (mailUserIds != null && mailUserIds.size() > 0) {
      params.put("recipientIds", mailUserIds);
    }
    if (mailFileId != null && mailFileId.size() > 0) {
      params.put("mailAttachmentIds", mailFileId);
    }
    String bodyJson = new JSONObject(params).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.saveDraft(body);
  }

  /**
   * Multipart upload whose response is read as Schedule. The next overload sends an int and a
   * string instead.
   */
  public Observable<Schedule> uploadAttachmentM(List<MultipartBody.Part> files) {
    return oaApiService.uploadAttachmentM(files);
  }

  public Observable<Schedule> uploadAttachmentM(int file, String files) {
    return oaApiService.uploadAttachmentM(file, files);
  }

  /**
   * Announcement attachment upload, read as OfficeAnnounce. Its ids can then be passed to
   * sendAnnounce.
   */
  public Observable<OfficeAnnounce> uploadAttachmentA(List<MultipartBody.Part> files) {
    return oaApiService.uploadAttachmentA(files);
  }

  public Observable<OfficeAnnounce> uploadAttachmentA(int file, String files) {
    return oaApiService.uploadAttachmentA(file, files);
  }

  /**
   * Mail attachment upload, read as Mail. Its ids can then be passed to sendEMail or saveDraft.
   */
  public Observable<Mail> uploadAttachment(List<MultipartBody.Part> files) {
    return oaApiService.uploadAttachment(files);
  }

  public Observable<Mail> uploadAttachment(int file, String files) {
    return oaApiService.uploadAttachment(file, files);
  }

  /**
   * Sends the ids in ArrayList.toString form together with the read flag as an int.
   */
  public Observable<Base> setRead(ArrayList<Integer> ids, int read) {
    return oaApiService.setRead(ids.toString(), read);
  }

  /**
   * Same id-string form as setRead, with the star flag as an int.
   */
  public Observable<Base> setStar(ArrayList<Integer> ids, int star) {
    return oaApiService.setStar(ids.toString(), star);
  }

  public Observable<Base> deleteMails(ArrayList<Integer> ids) {
    return oaApiService.deleteMails(ids.toString());
  }

  public Observable<Mail> getMail(int id) {
    return oaApiService.getMail(id);
  }

  /**
   * Deletes attachments by the bracketed id string.
   */
  public Observable<Base> deleteAttachments(ArrayList<Integer> ids) {
    return oaApiService.deleteAttachments(ids.toString());
  }

  /**
   * Uploads a single multipart image part and reads the reply as PersonPage.
   */
  public Observable<PersonPage> uploadHead(MultipartBody.Part files) {
    return oaApiService.uploadHead(files);
  }

  /**
   * Member ids are sent in List.toString form, so [2, 5] becomes "[2, 5]". A null list throws
   * before the call.
   */
  public Observable<GroupChat> createGroup(List<Integer> groupUserId) {
    return oaApiService.createGroup(groupUserId.toString());
  }

  /**
   * Forwards a string user id and two double values unchanged. No conversion or checking happens
   * here.
   */
  public Observable<GroupChat> getGroupToFace(String userId, double account, double chatContent) {
    return oaApiService.getGroupToFace(userId, account, chatContent);
  }

  public Observable<GroupChat> addGroupToFace(int userId) {
    return oaApiService.addGroupToFace(userId);
  }

  /**
   * Adds members to a group. The ids are sent in bracketed toString form, as in createGroup.
   */
  public Observable<Base> addGroupUser(int groupId, List<Integer> groupUserId) {
    return oaApiService.addGroupUser(groupId, groupUserId.toString());
  }

  public Observable<GroupChat> getGroup(int groupId) {
    return oaApiService.getGroup(groupId);
  }

  /**
   * Paged member list for a group. The next overload fetches members without paging.
   */
  public Observable<GroupChat> getGroupUser(int groupId, int pageNumber, int pageCount) {
    return oaApiService.getGroupUser(groupId, pageNumber, pageCount);
  }

  public Observable<GroupChat> getGroupUser(int groupId) {
    return oaApiService.getGroupUser(groupId);
  }

  public Observable<Base> modifyNickName(int groupId, int userId, String nickname) {
    return oaApiService.modifyNickName(groupId, userId, nickname);
  }

  public Observable<Base> modifyGroupName(int groupId, String name) {
    return oaApiService.modifyGroupName(groupId, name);
  }

  public Observable<Base> modifyGroupDescription(int groupId, String description) {
    return oaApiService.modifyGroupDescription(groupId, description);
  }

  public Observable<Base> deleteGroup(int groupId) {
    return oaApiService.deleteGroup(groupId);
  }

  /**
   * Removes the listed members, sending their ids in the same bracketed string form.
   */
  public Observable<Base> deleteGroupUsers(int groupId, List<Integer> groupUserId) {
    return oaApiService.deleteGroupUsers(groupId, groupUserId.toString());
  }

  /**
   * Sends the group ids in List.toString form, so several groups can be handled in one request.
   */
  public Observable<Base> exitGroup(List<Integer> groupId) {
    return oaApiService.exitGroup(groupId.toString());
  }

  public Observable<CommonContractP> getUserFriend(int userId) {
    return oaApiService.getUserFriend(userId);
  }

  /**
   * Note the argument order: userId comes before groupId here, while setFriendInform takes groupId
   * first.
   */
  public Observable<Base> setInform(int userId, int groupId, boolean inform) {
    return oaApiService.setInform(userId, groupId, inform);
  }

  public Observable<Base> setFriendInform(int groupId, int userId, boolean inform) {
    return oaApiService.setFriendInform(groupId, userId, inform);
  }

  public Observable<Base> deleteFriend(int groupId) {
    return oaApiService.deleteFriend(groupId);
  }

  public Observable<Base> clearFriendRecords(int groupId) {
    return oaApiService.clearFriendRecords(groupId);
  }

  /**
   * Forwards group id, user id and free text unchanged.
   */
  public Observable<Base> reportChat(int groupId, int userId, String content) {
    return oaApiService.reportChat(groupId, userId, content);
  }

  public Observable<Base> clearGroupRecords(int groupId) {
    return oaApiService.clearGroupRecords(groupId);
  }

  /**
   * Forwards the query string to the service method clockAttendance1.
   */
  public Observable<AttendanceClock> clockAttendance(String clockQueryStaff) {
    return oaApiService.clockAttendance1(clockQueryStaff);
  }

  /**
   * Clock status for a time range given as two strings.
   */
  public Observable<ClockStatus> getClockStatus(String startTime, String endTime) {
    return oaApiService.getClockStatus(startTime, endTime);
  }

  public Observable<AttendanceRules> getAttendanceRules(int id) {
    return oaApiService.getAttendanceRules(id);
  }

  /**
   * Multipart clock-in. Every field arrives already wrapped as a RequestBody part, and the file as
   * a MultipartBody.Part. This overload carries one network identifier part, and the next one
   * carries a BSSID and a Wi-Fi name.
   */
  public Observable<Base> submitAttendanceClock(RequestBody longitude, RequestBody latitude,
      RequestBody address, RequestBody description, RequestBody city, RequestBody timeData,
      RequestBody signId, RequestBody networkWifiMac, MultipartBody.Part files) {
    return oaApiService
        .submitAttendanceClock(longitude, latitude, address, description, city, timeData, signId,
            networkWifiMac, files);
  }

  /**
   * Adds the Wi-Fi name as an extra part after the BSSID. The order of parts matches the service
   * method's parameters.
   */
  public Observable<Base> submitAttendanceClock(RequestBody longitude, RequestBody latitude,
      RequestBody address, RequestBody description, RequestBody city, RequestBody timeData,
      RequestBody signId, RequestBody networkBssid, RequestBody wifiName,
      MultipartBody.Part files) {
    return oaApiService
        .submitAttendanceClock(longitude, latitude, address, description, city, timeData, signId,
            networkBssid, wifiName, files);
  }

  public Observable<ProcessTree> getProcessTree(int userId) {
    return oaApiService.getProcessTree(userId);
  }

  /**
   * Bulk delete using the bracketed id string.
   */
  public Observable<Base> deleteTasks(ArrayList<Integer> ids) {
    return oaApiService.deleteTasks(ids.toString());
  }

  /**
   * Forwards task id, executor id and text for handling one task.
   */
  public Observable<Base> delwithTasks(int id, int exeId, String content) {
    return oaApiService.delwithTasks(id, exeId, content);
  }

  public Observable<Task> getTask(int pid) {
    return oaApiService.getTask(pid);
  }

  /**
   * Reads through the service method getTaskDetailA into TaskBean. The J and G variants below read
   * into UpdateTask.
   */
  public Observable<TaskBean> getTaskDetail(int pid) {
    return oaApiService.getTaskDetailA(pid);
  }

  public Observable<UpdateTask> getTaskDetailJ(int pid) {
    return oaApiService.getTaskDetailJ(pid);
  }

  public Observable<UpdateTask> getTaskDetailG(int pid) {
    return oaApiService.getTaskDetailG(pid);
  }

  /**
   * Forwards the task id and two paging values in the order the service expects.
   */
  public Observable<Schedule> getTaskLogListN(int pid, int pageNumber, int startNumber) {
    return oaApiService.getTaskLogListN(pid, pageNumber, startNumber);
  }

  /**
   * Chooses among eight service overloads. The time range is used when either startTime or endTime
   * is non-empty. A userId of 0 and an exeId of 0 each mean "no filter", and an exeId without a
   * userId goes to the getTaskLogsU forms. Example: empty times, userId 0 and exeId 4 call
   * getTaskLogsU(pid, 4). With only one time set, both strings are sent, the other possibly empty.
   */
  public Observable<TaskLogs> getTaskLogs(int pid, String startTime, String endTime, int userId,
      int exeId) {
    if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
      if (userId != 0) {
        if (exeId != 0) {
          return oaApiService.getTaskLogs(pid, userId, exeId);
        }
        return oaApiService.getTaskLogs(pid, userId);
      } else {
        if (exeId != 0) {
          return oaApiService.getTaskLogsU(pid, exeId);
        }
        return oaApiService.getTaskLogs(pid);
      }
    } else {
      if (userId != 0) {
        if (exeId != 0) {
          return oaApiService.getTaskLogs(pid, startTime, endTime, userId, exeId);
        }
        return oaApiService.getTaskLogs(pid, startTime, endTime, userId);
      } else {
        if (exeId != 0) {
          return oaApiService.getTaskLogsU(pid, startTime, endTime, exeId);
        }
        return oaApiService.getTaskLogs(pid, startTime, endTime);
      }
    }
  }

  /**
   * Unpaged task log list for one task.
   */
  public Observable<Schedule> getTaskLogList(int taskId) {
    return oaApiService.getTaskLogList(taskId);
  }

  public Observable<Schedule> getTaskLogList(int taskId, int pageNumber, int pageCount) {
    return oaApiService.getTaskLogList(taskId, pageNumber, pageCount);
  }

  /**
   * Sends progress as a double. The next overload adds a double longitude and a string latitude.
   */
  public Observable<Base> submitProgress(int taskId, double progress) {
    return oaApiService.submitProgress(taskId, progress);
  }

  public Observable<Base> submitProgress(int taskId, double progress, double longitude,
      String latitude) {
    return oaApiService.submitProgress(taskId, progress, longitude, latitude);
  }

  /**
   * Int-progress form that also sends the executor id and a text note as separate arguments.
   */
  public Observable<Base> submitProgress(int taskId, int progress, int exeId, String content) {
    return oaApiService.submitProgress(taskId, progress, exeId, content);
  }

  /**
   * Progress report as a JSON body. remarks falls back to an empty string, so the key is always
   * present.
   */
  public Observable<Base> submitProgressJ(int taskId, int exeId, int progress, String content)
      throws JSONException {
    JSONObject json = new JSONObject();
    json.put("taskId", taskId);
    json.put("exeId", exeId);
    json.put("progress", progress);
    if (!TextUtils.isEmpty(content)) {
      json.put("remarks", content);
    } else {
      json.put("remarks", "");
    }
    String bodyJson = json.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.submitProgress(body);
  }

  /**
   * Sends task content and a user id array instead of a progress value. taskContent falls back to
   * an empty string, and userIds is always an array, empty when no ids are given.
   */
  public Observable<Base> submitProgressJ(int taskId, int exeId, String content,
      List<Integer> userId)
      throws JSONException {
    JSONObject json = new JSONObject();
    json.put("taskId", taskId);
    json.put("exeId", exeId);
    if (!TextUtils.isEmpty(content)) {
      json.put("taskContent", content);
    } else {
      json.put("taskContent", "");
    }
    if (userId != null && userId.size() > 0) {
      // new JSONArray(Collection) copies the ids into a JSON array of numbers, so [3, 4] goes out
      // as [3,4].
      json.put("userIds", new JSONArray(userId));
    } else {
      json.put("userIds", new JSONArray());
    }
    String bodyJson = json.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.submitProgress(body);
  }

  /**
   * Progress report that also moves a workflow step forward. proctaskId names the step, var
   * carries the form values as JSON text, and assigneeParam is sent as text only when non-empty. A
   * null procTaskId leaves proctaskId out because of org.json's null handling.
   */
  public Observable<Base> submitProgressJ(int taskId, int exeId, int progress, String content,
      String procTaskId, HashMap<String, String> processVariables,
      com.alibaba.fastjson.JSONArray assigneeParam, String taskContent)
      throws JSONException {
    JSONObject json = new JSONObject();
    json.put("taskId", taskId);
    json.put("exeId", exeId);
    json.put("progress", progress);
    if (!TextUtils.isEmpty(content)) {
      json.put("remarks", content);
    } else {
      json.put("remarks", "");
    }
    if (!TextUtils.isEmpty(taskContent)) {
      json.put("taskContent", taskContent);
    } else {
      json.put("taskContent", "");
    }
    json.put("proctaskId", procTaskId);
    if (processVariables != null && !processVariables.isEmpty()) {
      json.put("var", new JSONObject(processVariables).toString());
    }

    if (assigneeParam != null && assigneeParam.size() > 0) {
      json.put("assigneeParam", assigneeParam.toString());
    }
    String bodyJson = json.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.submitProgress(body);
  }

  /**
   * Same as the previous overload without a progress value. remarks is left out when empty instead
   * of falling back to an empty string, while taskContent still does.
   */
  public Observable<Base> submitProgressJ(int taskId, int exeId, String content,
      String procTaskId, HashMap<String, String> processVariables,
      com.alibaba.fastjson.JSONArray assigneeParam, String taskContent)
      throws JSONException {
    JSONObject json = new JSONObject();
    json.put("taskId", taskId);
    json.put("exeId", exeId);
    if (!TextUtils.isEmpty(content)) {
      json.put("remarks", content);
    }
    if (!TextUtils.isEmpty(taskContent)) {
      json.put("taskContent", taskContent);
    } else {
      json.put("taskContent", "");
    }
    json.put("proctaskId", procTaskId);
    if (processVariables != null && !processVariables.isEmpty()) {
      json.put("var", new JSONObject(processVariables).toString());
    }

    if (assigneeParam != null && assigneeParam.size() > 0) {
      json.put("assigneeParam", assigneeParam.toString());
    }
    String bodyJson = json.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.submitProgress(body);
  }

  /**
   * Adds standardRegVoList: each standard item is copied field by field into its own object. files
   * and checked are written as whatever values the bean holds. The list key is left out when there
   * are no items.
   */
  public Observable<Base> submitProgressJ(int taskId, int exeId, int progress, String content,
      String procTaskId, HashMap<String, String> processVariables,
      com.alibaba.fastjson.JSONArray assigneeParam,
      ArrayList<Schedule.Standard> standardRegVoList, String taskContent)
      throws JSONException {
    JSONObject json = new JSONObject();
    json.put("taskId", taskId);
    json.put("exeId", exeId);
    json.put("progress", progress);
    if (!TextUtils.isEmpty(content)) {
      json.put("remarks", content);
    } else {
      json.put("remarks", "");
    }
    if (!TextUtils.isEmpty(taskContent)) {
      json.put("taskContent", taskContent);
    } else {
      json.put("taskContent", "");
    }
    json.put("proctaskId", procTaskId);
    if (processVariables != null && !processVariables.isEmpty()) {
      json.put("var", new JSONObject(processVariables).toString());
    }

    if (assigneeParam != null && assigneeParam.size() > 0) {
      json.put("assigneeParam", assigneeParam.toString());
    }
    if (standardRegVoList != null && standardRegVoList.size() > 0) {
      JSONArray dataArray2 = new JSONArray();
      for (int i = 0; i < standardRegVoList.size(); i++) {
        JSONObject dataJson2 = new JSONObject();
        dataJson2.put("ordertitle", standardRegVoList.get(i).ordertitle);
        dataJson2.put("standardId", standardRegVoList.get(i).standardId);
        dataJson2.put("content", standardRegVoList.get(i).content);
        dataJson2.put("files", standardRegVoList.get(i).files);
        dataJson2.put("checked", standardRegVoList.get(i).checked);
        dataJson2.put("taskExeId", standardRegVoList.get(i).taskExeId);
        dataArray2.put(dataJson2);
      }
      json.put("standardRegVoList", dataArray2);
    }
    String bodyJson = json.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.submitProgress(body);
  }

  /**
   * No-progress version of the standards overload. remarks is left out when empty, and the item
   * fields match the progress version apart from the order of checked and files.
   */
  public Observable<Base> submitProgressJ(int taskId, int exeId, String content,
      String procTaskId, HashMap<String, String> processVariables,
      com.alibaba.fastjson.JSONArray assigneeParam,
      ArrayList<Schedule.Standard> standardRegVoList, String taskContent)
      throws JSONException {
    JSONObject json = new JSONObject();
    json.put("taskId", taskId);
    json.put("exeId", exeId);
    if (!TextUtils.isEmpty(content)) {
      json.put("remarks", content);
    }
    if (!TextUtils.isEmpty(taskContent)) {
      json.put("taskContent", taskContent);
    } else {
      json.put("taskContent", "");
    }
    json.put("proctaskId", procTaskId);
    if (processVariables != null && !processVariables.isEmpty()) {
      json.put("var", new JSONObject(processVariables).toString());
    }

    if (assigneeParam != null && assigneeParam.size() > 0) {
      json.put("assigneeParam", assigneeParam.toString());
    }
    if (standardRegVoList != null && standardRegVoList.size() > 0) {
      JSONArray dataArray2 = new JSONArray();
      for (int i = 0; i < standardRegVoList.size(); i++) {
        JSONObject dataJson2 = new JSONObject();
        dataJson2.put("ordertitle", standardRegVoList.get(i).ordertitle);
        dataJson2.put("standardId", standardRegVoList.get(i).standardId);
        dataJson2.put("content", standardRegVoList.get(i).content);
        dataJson2.put("checked", standardRegVoList.get(i).checked);
        dataJson2.put("files", standardRegVoList.get(i).files);
        dataJson2.put("taskExeId", standardRegVoList.get(i).taskExeId);
        dataArray2.put(dataJson2);
      }
      json.put("standardRegVoList", dataArray2);
    }

    String bodyJson = json.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.submitProgress(body);
  }

  public Observable<Base> distributionTask(int taskId, int exeId, List<Integer> userId,
      String month) {
    // Joins the user ids into a comma-separated string
    String user = "";
    // The last id gets no trailing comma. [3, 7, 9] becomes "3,7,9", a single id gives "3", and a
    // null or empty list sends an empty string.
    if (userId != null && userId.size() > 0) {
      for (int i = 0; i < userId.size(); i++) {
        if (i == (userId.size() - 1)) {
          user = user + String.valueOf(userId.get(i));
        } else {
          user = user + String.valueOf(userId.get(i)) + ",";
        }
      }
    }
    // The joined ids and the month string go to the service as plain form values.
    return oaApiService.distributionTask(taskId, exeId, user, month);
  }

  /**
   * An empty or null content calls the two-argument service overload, so no empty text is sent for
   * the check.
   */
  public Observable<Base> checkedTask(int taskId, int id, String content) {
    if (!TextUtils.isEmpty(content)) {
      return oaApiService.checkedTask(taskId, id, content);
    } else {
      return oaApiService.checkedTask(taskId, id);
    }
  }

  /**
   * Forwards the id and new content to the service method uodateLowContent, name as spelled.
   */
  public Observable<Base> uodateLowContent(int id, String content) {
    return oaApiService.uodateLowContent(id, content);
  }

  /**
   * Acceptance is sent as a progress value fixed at 100.0 together with the executor id. Callers
   * cannot choose another value.
   */
  public Observable<Base> acceptTask(int taskId, int exeId) {
    return oaApiService.acceptTask(taskId, 100.0, exeId);
  }

  /**
   * Note the types: progress is an int while exeId is a double, and both go to the service as
   * given.
   */
  public Observable<Base> refuseTask(int taskId, int progress, double exeId, String content) {
    return oaApiService.refuseTask(taskId, progress, exeId, content);
  }

  /**
   * Two-int declaration call, separate from the JSON-body declareTask overloads above.
   */
  public Observable<Base> declareTask(int taskId, int id) {
    return oaApiService.declareTask(taskId, id);
  }

  public Observable<Base> deleteMeetings(ArrayList<Integer> ids) {
    return oaApiService.deleteMeetings(ids.toString());
  }

  public Observable<Base> cancelMeetings(ArrayList<Integer> ids) {
    return oaApiService.cancelMeetings(ids.toString());
  }

  /**
   * Meeting ids in bracketed string form, plus one extra id passed unchanged.
   */
  public Observable<Base> agreeMeeting(ArrayList<Integer> ids, int id) {
    return oaApiService.agreeMeeting(ids.toString(), id);
  }

  /**
   * Same as agreeMeeting with a refusal text added.
   */
  public Observable<Base> refuseMeeting(ArrayList<Integer> ids, int id, String content) {
    return oaApiService.refuseMeeting(ids.toString(), id, content);
  }

  public Observable<ScheduleMeeting> getMeeting(int id) {
    return oaApiService.getMeeting(id);
  }

  public Observable<Base> deleteSchedules(ArrayList<Integer> ids) {
    return oaApiService.deleteSchedules(ids.toString());
  }

  /**
   * Marks the listed schedules as read, using the bracketed id string.
   */
  public Observable<Base> readSchedules(ArrayList<Integer> ids) {
    return oaApiService.readSchedules(ids.toString());
  }

  public Observable<Schedule> getSchedule(int id) {
    return oaApiService.getSchedule(id);
  }

  /**
   * A type of 1 uses the user endpoint and 2 the group endpoint. Any other value falls back to the
   * user endpoint, the same as 1.
   */
  public Observable<ChatMessage> getNotReadChatList(int userId, int type) {
    if (type == 1) {
      return oaApiService.getNotReadChatList(userId);
    } else if (type == 2) {
      return oaApiService.getNotReadChatGroupList(userId);
    }
    return oaApiService.getNotReadChatList(userId);
  }

  /**
   * Same type rule as getNotReadChatList. time and count page backwards or forwards as the service
   * defines.
   */
  public Observable<ChatMessage> getChatRecordList(int userId, int type, String time, int count) {
    if (type == 1) {
      return oaApiService.getChatRecordList(userId, time, count);
    } else if (type == 2) {
      return oaApiService.getChatRecordGroupList(userId, time, count);
    }
    return oaApiService.getChatRecordList(userId, time, count);
  }

  public Observable<StatisticsMy> getUserStatisticList(int userId, String year) {
    // The user id and year are joined with a hyphen into a single argument, so user 12 and year
    // string s are sent as "12-" followed by s.
    return oaApiService.getUserStatistic(userId + "-" + year);
  }

  public Observable<StatisticsMy> getUserStatisticList(int userId, int year, int month) {
    // The year joins the user id as before, while month goes as a separate int argument.
    return oaApiService.getUserStatistic(userId + "-" + year, month);
  }

  public Observable<WorkTaskCount> getWorkTaskCount(String startTime, String endTime, int userId,
      int type, int page, int start) {
    // Six values pass through in order: the time range, user, type, and two paging numbers.
    return oaApiService.getWorkTaskCount(startTime, endTime, userId, type, page, start);
  }

  public Observable<MyTaskCount> getTaskCount() {
    return oaApiService.getTaskCount();
  }

  /**
   * Same argument shape as getWorkTaskCount, decoded into CommonTaskCount.
   */
  public Observable<CommonTaskCount> getCommonTaskCount(String startTime, String endTime,
      int userId, int type, int page, int start) {
    return oaApiService.getCommonTaskCount(startTime, endTime, userId, type, page, start);
  }

  /**
   * Year, month and day go to the service as three separate ints.
   */
  public Observable<CheckOn> getStatisticEveryDayList(int year, int month, int day) {
    return oaApiService.getStatisticEveryDayList(year, month, day);
  }

  public Observable<CheckOn> getUserAttendanceStatistic(int user, String year) {
    return oaApiService.getUserAttendanceStatistic(user, year);
  }

  public Observable<StatisticsEveryDay> getStatisticEveryDayDepartList(int year, int month,
      int day) {
    // Builds year-month-day without zero padding, so month 3 and day 7 send the year followed by
    // "-3-7". The server has to accept unpadded parts.
    return oaApiService.getStatisticEveryDayDepartList(year + "-" + month + "-" + day);
  }

  /**
   * Department headcount for one day. The next overload, without day, covers a month.
   */
  public Observable<CheckOn> getStatisticPersonNumList(int departId, int year, int month, int day) {
    return oaApiService.getStatisticPersonNumList(departId, year, month, day);
  }

  public Observable<CheckOn> getStatisticPersonNumList(int departId, int year, int month) {
    return oaApiService.getStatisticPersonNumList(departId, year, month);
  }

  /**
   * String year-month form with a user id, decoded into StatisticsMonthPerson.
   */
  public Observable<StatisticsMonthPerson> getStatisticPersonNumList(String yearMonth, int userId) {
    return oaApiService.getStatisticPersonNumList(yearMonth, userId);
  }

  public Observable<CheckOn> getStatisticPersonDetailList(int userId, int year, int month, int day) {
    // A userId of -1 drops the user filter and calls the three-argument overload.
    if (userId != -1) {
      return oaApiService.getStatisticPersonDetailList(userId, year, month, day);
    }
    return oaApiService.getStatisticPersonDetailList(year, month, day);
  }

  public Observable<CheckOn> getStatisticDepartPerson(int departId, int year, int month, int day) {
    return oaApiService.getStatisticDepartPerson(departId, year, month, day);
  }

  public Observable<CheckOn> getStatisticDepartPerson(int departId, int year, int month) {
    return oaApiService.getStatisticDepartPerson(departId, year, month);
  }

  public Observable<CheckOn> getStatisticClockList(String yearMonth, int userId) {
    return oaApiService.getStatisticClockList(yearMonth, userId);
  }

  /**
   * Forwards a correction to one attendance record: date string, status, user, clock type and a
   * note.
   */
  public Observable<Base> getStatisticClockChange(String attendanceDate, int attendanceStatus,
      int userId, int clockType, String content) {
    return oaApiService.getStatisticClockChange(attendanceDate, attendanceStatus, userId, clockType, content);
  }

  public Observable<StatisticsEveryMonth> getStatisticEveryMonthList(int year, int month) {
    // Joins year and month with a hyphen without zero padding, so month 3 gives the year followed
    // by "-3".
    return oaApiService.getStatisticEveryMonthList(year + "-" + month);
  }

  public Observable<StatisticsEveryDay> getStatisticEveryMonthDepartList(int year, int month) {
    // Unlike getStatisticEveryMonthList, year and month are sent as separate ints here.
    return oaApiService.getStatisticEveryMonthDepartList(year, month);
  }

  public Observable<AllOfficeApp> getApprovalAllTypeList() {
    return oaApiService.getApprovalAllTypeList();
  }

  public Observable<OfficeApply> getApplyProcess(String typeId) {
    return oaApiService.getApplyProcess(typeId);
  }

  /**
   * Same type id lookup as getApplyProcess, decoded into Schedule.
   */
  public Observable<Schedule> getApplyProcess1(String typeId) {
    return oaApiService.getApplyProcess1(typeId);
  }

  public Observable<OfficeApplyCreate> getApplyProcessCreate(String typeId) {
    return oaApiService.getApplyProcessCreate(typeId);
  }

  /**
   * Adds the process definition id to the create-form lookup.
   */
  public Observable<OfficeApplyCreate> getApplyProcessCreate(String typeId,String procdefId) {
    return oaApiService.getApplyProcessCreate(typeId,procdefId);
  }

  /**
   * Detail lookup by type and process id. The next overload uses the process id alone.
   */
  public Observable<OfficeApplyDetail> getApplyProcessDetail(String typeId, String procId) {
    return oaApiService.getApplyProcessDetail(typeId, procId);
  }

  public Observable<OfficeApplyDetail> getApplyProcessDetail(String procId) {
    return oaApiService.getApplyProcessDetail(procId);
  }

  /**
   * Two-string overload of getApplyProcess that adds a definition id.
   */
  public Observable<OfficeApply> getApplyProcess(String typeId, String defId) {
    return oaApiService.getApplyProcess(typeId, defId);
  }

  public Observable<Approval> getSendApprovalList(String type, int pageNumber, int pageCount) {
    return oaApiService.getSendApprovalList(pageNumber, pageCount);
  }

  /**
   * Paged approval list filtered by the type string.
   */
  public Observable<Approval> getMyApprovalList(String type, int pageNumber, int pageCount) {
    return oaApiService.getMyApprovalList(type, pageNumber, pageCount);
  }

  /**
   * Adds a keyword and an int day range to the approval filter.
   */
  public Observable<Approval> getMyApprovalList(String type, String key, int dayTime,
      int pageNumber, int pageCount) {
    return oaApiService.getMyApprovalList(type, key, dayTime, pageNumber, pageCount);
  }

  /**
   * Forwards the type string and id to the service method cancleApproval, name as spelled.
   */
  public Observable<Base> cancleApproval(String type, int id) {
    return oaApiService.cancleApproval(type, id);
  }

  public Observable<Base> handleApproval(String typeId) {
    return oaApiService.handleApproval(typeId);
  }

  /**
   * Short search form. Only the key and page number are sent.
   */
  public Observable<Search> getSearchList(String key, int pageNumber) {
    return oaApiService.getSearchList(key, pageNumber);
  }

  /**
   * Full search with a retrieval type and page size.
   */
  public Observable<Search> getSearchList(String key, int pageNumber, int retrievalType,
      int pageCount) {
    return oaApiService.getSearchList(key, pageNumber, retrievalType, pageCount);
  }

  public Observable<StandardFile> getStandardFileList(int keyId, int pageNumber, int pageCount) {
    return oaApiService.getStandardFileList(keyId, pageNumber, pageCount);
  }

  /**
   * Sends the list in List.toString form. Strings are not quoted, so ["a", "b"] becomes "[a, b]",
   * and any comma inside an entry is indistinguishable from a separator.
   */
  public Observable<ContactInfoData> uploadPhone(List<String> contactInfo) {
    return oaApiService.uploadPhone(contactInfo.toString());
  }

  /**
   * Same bracketed string form as uploadPhone.
   */
  public Observable<ContactInfoData> getPhones(List<String> newPhones) {
    return oaApiService.getPhone(newPhones.toString());
  }

  /**
   * Count of unread messages for a given step. The next overload sends no step.
   */
  public Observable<NotReadMsgCount> getNotReadMsgCount(int step) {
    return oaApiService.getNotReadMsgCount(step);
  }

  public Observable<NotReadMsgCount> getNotReadMsgCount() {
    return oaApiService.getNotReadMsgCount();
  }

  public Observable<ConferenceCount> getMeetingCount() {
    return oaApiService.getMeetingCount();
  }

  public Observable<NotReadMsgCount> getNotReadOAProCount() {
    return oaApiService.getNotReadOAProCount();
  }

  /**
   * Note that content is a double here. It is forwarded with the task, stage and id values.
   */
  public Observable<Base> checkTaskStage(int taskId, int stageId, int id, double content) {
    return oaApiService.checkTaskStage(taskId, stageId, id, content);
  }

  /**
   * Adds a text note to the stage values sent by checkTaskStage.
   */
  public Observable<Base> refuseTaskStage(int taskId, int stageId, int id, double content,
      String performerStagecontent) {
    return oaApiService.refuseTaskStage(taskId, stageId, id, content, performerStagecontent);
  }

  /**
   * Short update form: task id plus a state string, not a JSON body.
   */
  public Observable<Base> updateTask(int taskId, String state) {
    return oaApiService.updateTask(taskId, state);
  }

  public Observable<Base> updateTask(com.alibaba.fastjson.JSONObject jsonObject)
      throws JSONException {
    // Unescapes the fastjson text before sending. Escaped quotes and backslashes become literal
    // characters, so a string field holding {\"a\":1} appears as raw {"a":1} inside the body.
    // Nested JSON that was stored as strings therefore reaches the server unquoted.
    String bodyJson = StringEscapeUtils.unescapeJson(jsonObject.toString());
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.updateTask(body);
  }

  public Observable<OfficeApply> updateTaskC(com.alibaba.fastjson.JSONObject jsonObject)
      throws JSONException {
    // Same unescaping as the fastjson updateTask above, but posted to updateTaskC and decoded into
    // OfficeApply.
    String bodyJson = StringEscapeUtils.unescapeJson(jsonObject.toString());
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.updateTaskC(body);
  }

  public Observable<TaskStandard> getMyStandard() {
    return oaApiService.getMyStandard();
  }

  /**
   * Starts a workflow. The definition id and reason are sent as plain-text multipart parts, and
   * the form values as a JSON part. apply becomes text through + "", so 15 is sent as "15". A null
   * reason or map throws before the call.
   */
  public Observable<OfficeApply> startProcess(int apply, String reason,
      HashMap<String, String> mapXML) {
    RequestBody procdefId =
        RequestBody.create(MediaType.parse("multipart/form-data"), apply + "");
    RequestBody leaveReason =
        RequestBody.create(MediaType.parse("multipart/form-data"), reason);
    String bodyJson = new JSONObject(mapXML).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.startProcess(procdefId, leaveReason, body);
  }

  /**
   * Three text parts (process id, definition id and reason) plus the JSON form part, sent through
   * startProcess1.
   */
  public Observable<OfficeApply> startProcess(String procId, String procdefId, String reason,
      HashMap<String, String> mapXML) {
    RequestBody type =
        RequestBody.create(MediaType.parse("multipart/form-data"), procId);
    RequestBody procdefId2 =
        RequestBody.create(MediaType.parse("multipart/form-data"), procdefId);
    RequestBody leaveReason =
        RequestBody.create(MediaType.parse("multipart/form-data"), reason);
    String bodyJson = new JSONObject(mapXML).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.startProcess1(type, procdefId2, leaveReason, body);
  }

  /**
   * Minimal start with only a process id part and the JSON form.
   */
  public Observable<OfficeApply> startProcess(String procId, HashMap<String, String> mapXML) {
    RequestBody procdefId =
        RequestBody.create(MediaType.parse("multipart/form-data"), procId);
    String bodyJson = new JSONObject(mapXML).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.startProcess(procdefId, body);
  }

  /**
   * Adds a second JSON part holding the fastjson array text after the form map. jsonArray must be
   * non-null, since its toString is called directly.
   */
  public Observable<Base> startProcess(int apply, String reason,
      HashMap<String, String> mapXML,
      com.alibaba.fastjson.JSONArray jsonArray) {
    RequestBody procdefId =
        RequestBody.create(MediaType.parse("multipart/form-data"), apply + "");
    RequestBody leaveReason =
        RequestBody.create(MediaType.parse("multipart/form-data"), reason);
    String bodyJson = new JSONObject(mapXML).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    RequestBody body2 = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        jsonArray.toString());
    return oaApiService.startProcess(procdefId, leaveReason, body, body2);
  }

  /**
   * Approval of a step. The apply id and opinion become text parts and parMap becomes the JSON
   * part.
   */
  public Observable<OfficeApply> agreeProcess(int applyId, String opinion,
      HashMap<String, Object> parMap) {
    RequestBody procdefId =
        RequestBody.create(MediaType.parse("multipart/form-data"), applyId + "");
    RequestBody leaveReason =
        RequestBody.create(MediaType.parse("multipart/form-data"), opinion);
    String bodyJson = new JSONObject(parMap).toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        bodyJson);
    return oaApiService.agreeProcess(procdefId, leaveReason, body);
  }

  public Observable<Base> agreeProcess(int applyId, String opinion,
      HashMap<String, Object> parMap,
      com.alibaba.fastjson.JSONArray jsonArray) {
    RequestBody procdefId =
        RequestBody.create(MediaType.parse("multipart/form-data"), applyId + "");
    RequestBody leaveReason =
        RequestBody.create(MediaType.parse("multipart/form-data"), opinion);
    // Here the form map and assignee array are optional. When either is null or empty its part
    // stays null instead of sending {} or [].
    RequestBody body = null;
    if (parMap != null && !parMap.isEmpty()) {
      String bodyJson = new JSONObject(parMap).toString();
      body = RequestBody.create(
          MediaType.parse("application/json; charset=utf-8"),
          bodyJson);
    }
    RequestBody body2 = null;
    if (jsonArray != null && jsonArray.size() > 0) {
      body2 = RequestBody.create(
          MediaType.parse("application/json; charset=utf-8"),
          jsonArray.toString());
    }
    return oaApiService.agreeProcess(procdefId, leaveReason, body, body2);
  }

  public Observable<Organization> getRoleGroups() {
    return oaApiService.getRoleGroups();
  }

  public Observable<PersonPart> getGroupRoleList(int roleId) {
    return oaApiService.getGroupRoleList(roleId);
  }

  public Observable<Organization> getRoleList(int roleId) {
    return oaApiService.getRoleList(roleId);
  }

  /**
   * Single-file multipart upload, decoded into ApplyFile.
   */
  public Observable<ApplyFile> uploadFile(MultipartBody.Part file) {
    return oaApiService.uploadFile(file);
  }

  /**
   * Paged listing of the user's files. The next overload adds a search key.
   */
  public Observable<NetWorkDiskFile> getAllMyFile(int pageNumber, int pageCount) {
    return oaApiService.getAllMyFile(pageNumber, pageCount);
  }

  public Observable<NetWorkDiskFile> getAllMyFile(int pageNumber, int pageCount, String key) {
    return oaApiService.getAllMyFile(pageNumber, pageCount, key);
  }

  /**
   * Files of one type by id, paged. The next overload adds a key.
   */
  public Observable<NetWorkDiskFile> getTypeMyFile(int id, int pageNumber) {
    return oaApiService.getTypeMyFile(id, pageNumber);
  }

  public Observable<NetWorkDiskFile> getTypeMyFile(int id, int pageNumber, String key) {
    return oaApiService.getTypeMyFile(id, pageNumber, key);
  }

  /**
   * Chooses among four service overloads. A non-empty key adds the search term, and a pageNumber
   * of -1 leaves the page argument out. start and count are always sent. Example: key null and
   * pageNumber -1 call getDocLibraryList(folderId, id, start, count).
   */
  public Observable<NetWorkDiskFile> getDocLibraryList(int folderId, int id, int pageNumber,
      String key, int start, int count) {
    if (key != null && !TextUtils.isEmpty(key)) {
      if (pageNumber != -1) {
        return oaApiService.getDocLibraryList(folderId, id, pageNumber, key, start, count);
      }
      return oaApiService.getDocLibraryList(folderId, id, key, start, count);
    }
    if (pageNumber != -1) {
      return oaApiService.getDocLibraryList(folderId, id, pageNumber, start, count);
    }
    return oaApiService.getDocLibraryList(folderId, id, start, count);
  }

  public Observable<TaskEvaluateBean> getEvaluateList(int userId, int type, int taskId, String key)
      throws JSONException {
    // Forwards user, type, task and key unchanged. The three-argument overload below adds a type
    // check.
    return oaApiService.getEvaluateList(userId, type, taskId, key);
  }

  public Observable<TaskEvaluateBean> getEvaluateList(int userId, int type, String key)
      throws JSONException {
    // A type of 0 drops the type filter and uses the two-argument service overload.
    if (type == 0) {
      return oaApiService.getEvaluateList(userId, key);
    }
    return oaApiService.getEvaluateList(userId, type, key);
  }

  /**
   * Builds a JSON array body with one object per selected entry only. Each object carries
   * checkMonth, checkResult and userId, plus id when the entry has a positive checkId. If nothing
   * is selected, or the list is null, the body is [].
   */
  public Observable<Base> checkPerson(String checkMonth, int checkResult,
      List<TaskEvaluateBean.TaskEvaluate> checkData) throws JSONException {
    JSONArray userArray = new JSONArray();
    if (checkData != null && checkData.size() > 0) {
      for (int i = 0; i < checkData.size(); i++) {
        if (checkData.get(i).isSelect) {
          JSONObject json = new JSONObject();
          json.put("checkMonth", checkMonth);
          json.put("checkResult", checkResult);
          json.put("userId", checkData.get(i).userId);
          if (checkData.get(i).checkId > 0) {
            json.put("id", checkData.get(i).checkId);
          }
          userArray.put(json);
        }
      }
    }
    String driverBeanJson = userArray.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        driverBeanJson);
    return oaApiService.checkPerson(body);
  }

  public Observable<TaskEvaluateBean> getEvaluatePersonList(int userId, int pageNumber, String key)
      throws JSONException {
    // Forwards user, page number and key unchanged.
    return oaApiService.getEvaluatePersonList(userId, pageNumber, key);
  }

  /**
   * Same selection rule as checkPerson, but each object is keyed by taskId and carries no month. A
   * positive checkId is again sent as id.
   */
  public Observable<Base> checkPersonForm(int checkResult,
      List<TaskEvaluateBean.TaskEvaluate> checkData) throws JSONException {
    JSONArray userArray = new JSONArray();
    if (checkData != null && checkData.size() > 0) {
      for (int i = 0; i < checkData.size(); i++) {
        if (checkData.get(i).isSelect) {
          JSONObject json = new JSONObject();
          json.put("checkResult", checkResult);
          json.put("taskId", checkData.get(i).taskId);
          if (checkData.get(i).checkId > 0) {
            json.put("id", checkData.get(i).checkId);
          }
          userArray.put(json);
        }
      }
    }
    String driverBeanJson = userArray.toString();
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        driverBeanJson);
    return oaApiService.checkPersonForm(body);
  }

  /**
   * Uploads the voice file parts and reads back the stored paths as MsgPaths.
   */
  public Observable<MsgPaths> uploadVoice(List<MultipartBody.Part> voiceFile) {
    return oaApiService.uploadVoice(voiceFile);
  }

  /**
   * Both passwords are passed through unchanged. Nothing is hashed or checked here.
   */
  public Observable<Base> changePassword(String oldPsw, String newPsw) {
    return oaApiService.changePassword(oldPsw, newPsw);
  }

  public Observable<TaskStatisticsCheck> getTaskCheckList(String key) throws JSONException {
    // Forwards the key string unchanged to the check-list service call.
    return oaApiService.getTaskCheckList(key);
  }

  public Observable<TaskStatisticsCheckUser> getTaskCheckUserList(String key) throws JSONException {
    return oaApiService.getTaskCheckUserList(key);
  }

  public Observable<TaskStatisticsForm> getTaskStatusUserList(int key, String type,
      int isTimeout) throws JSONException {
    // An empty or null type drops the type filter and calls the two-argument overload. isTimeout
    // is sent either way.
    if (!TextUtils.isEmpty(type)) {
      return oaApiService.getTaskStatusUserList(key, type, isTimeout);
    }
    return oaApiService.getTaskStatusUserList(key, isTimeout);
  }

  public Observable<TaskStatisticsForm> getTaskStatusCountList(int key, String type,
      int isTimeout) throws JSONException {
    // Same type rule as getTaskStatusUserList, for the count list.
    if (!TextUtils.isEmpty(type)) {
      return oaApiService.getTaskStatusCountList(key, type, isTimeout);
    }
    return oaApiService.getTaskStatusCountList(key, isTimeout);
  }

  /**
   * Version check with no arguments, decoded into UpdateVersion.
   */
  public Observable<UpdateVersion> updateVersion() {
    return oaApiService.updateVersion();
  }
}
