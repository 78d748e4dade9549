/*
 * Response holder for a list of per-date clock status entries, each pairing an int clockstatus
 * with an attendance_date string.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class ClockStatus extends Base {

    public List<ClockStatusData> data;

    public class ClockStatusData {
        public int clockstatus;
        public String attendance_date;
    }

}
