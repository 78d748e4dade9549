/*
 * Holds search results: data.resultDatas groups hits into Result sections, each with a title,
 * total, type and its SearchList entries.
 */
package com.galbeza.zhihuioa.bean;

import java.util.ArrayList;
import java.util.List;

public class Search extends Base {

    public ResultData data;

    public class ResultData {
        public List<Result> resultDatas;
    }

    public class Result {
        public String title;
        /**
         * Starts empty, so iterating it before anything assigns it yields nothing instead of
         * throwing.
         */
        public List<SearchList> list = new ArrayList<>();
        public int total;
        public int type;
    }

    public class SearchList {
        public int id;
        public String name;
        public String fileUrl;
        public int type;
    }
}
