/*
 * Holds a list of per-person attendance rows, each with department, identity, counts and a
 * statusList.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class StatisticsDepart extends Base {
    public List<StatisticsDepartData> data;

    public class StatisticsDepartData {
        public String departmentName;
        public int userId;
        public String headImageUrl;
        public String realName;
        public String userName;
        public String status;
        public int count;
        public boolean isAbsent;
        public int attendanceStatus;
        /**
         * Each element wraps a StatisticsDepartStatusType, so reading a status takes two hops:
         * statusList.get(i).statusType.type or .name.
         */
        public List<StatisticsDepartStatus> statusList;
    }

    public class StatisticsDepartStatus {
        public StatisticsDepartStatusType statusType;
    }

    public class StatisticsDepartStatusType {
        public int type;
        public String name;
    }
}
