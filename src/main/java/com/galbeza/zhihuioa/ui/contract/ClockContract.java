/*
 * Declares the clock-in contract: a simple clock by address, a full clock-in with a photo file,
 * rule ids, options and coordinates, and a status query over a start and end time. The outcomes
 * come back through three distinct View callbacks.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.AttendanceClock;
import com.galbeza.zhihuioa.bean.ClockStatus;

import java.io.File;
import java.util.List;

public interface ClockContract {

    interface View extends BaseContract.BaseView {
        void clockAttendanceSuccess(AttendanceClock.AttendanceClockC attendanceClock);

        void clockInAttendanceSuccess(String msg);

        void getClockStatusSuccess(List<ClockStatus.ClockStatusData> list);

    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 打卡
         */
        void clockAttendance(String attendanceAddress);


        // （1：感光照片，2：拍照，3：扫码，4：无照片验证）
        void clockInAttendance(String attendanceAddress, File file, int ruleType, int organizationId, int rulesDetailId, String options, double lon, double lat);

        /**
         * The same as the previous overload plus a trailing message string. lon comes before lat,
         * and both are doubles, so a reversed pair still compiles.
         */
        void clockInAttendance(String attendanceAddress, File file, int ruleType, int organizationId, int rulesDetailId, String options, double lon, double lat, String message);


        /**
         * 获取打卡详情
         *
         * @param startTime 开始时间
         * @param endTime   结束时间
         */
        void getClockStatus(String startTime, String endTime);
    }

}
