/*
 * Wraps a response whose data holds only a list of file path strings.
 */
package com.galbeza.zhihuioa.bean;

import java.util.List;

public class MsgPaths extends Base {
    public MsgPathsData data;

    public class MsgPathsData {
        public List<String> filePaths;
    }
}
