/*
 * Holds app-wide string keys, several of which MsgChatService uses with SharedPreferencesUtil,
 * along with a few numeric settings and helpers that build the WebSocket endpoint and the external
 * download directory. getURl returns a fixed WebSocket base and PostGetUrl appends a relative path
 * to it, which is how MsgChatService forms its chat URL. Every field is a mutable static, so any
 * code can reassign it at runtime.
 */
package com.galbeza.zhihuioa.websocket;

import android.os.Environment;

import java.io.File;

public class EConstants {
    public static String SPINNER_POSITION1="spinner1";
    public static String SPINNER_POSITION2="spinner2";
    public static String SCORLL_TEXTVIEW="scorll_textview";
    public static String USERNAME_CHAR="userName_char";
    public static String HOST="http://";
    public static String CLEAR_DATA = "cleer_data";
    public static String USER_ID="user_id";
    public static String PAGE_NAME="page_name";
    public static String CUR_PAGE="cur_page";
    public static String USER_PASSWORD="user_password";
    public static String MEET_ID="meetId";
    public static int SCREEN_WIDTH = 1920;
    public static int SCREEN_HEIGHT = 1200;
    public static String ALERT_DATA="alert_data";
    public static String PAGE_NOW="page_now";
    public static String SENDID="sendid";
    public static String USER_POSITION="user_position";
    public interface SkinMode {
        int DEFAULT = -1;
        int RED = 1;
        int BLUE = 2;
    }
    public static String HOME_POSITION="home_position";

    public static String HOME_SHOW_TYPE="home_show_type";

    public static String ACTION="/yard/";

    public static String URL="chat-relay.example";
    public static String PORT="36976";

    public static String PHONE="phone";

    /**
     * The returned base ends with a slash, so paths given to PostGetUrl are appended without a
     * leading one.
     */
    public static String getURl(){
        new StringBuilder(HOST);
        // 固定使用内网 WebSocket 地址
        return "ws://192.168.1.198:8080/service/";
    }
    /**
     * Unread-badge flag keys that MsgChatService sets to true or false as messages arrive.
     */
    public static String MINE_HAS_NEW_MSG="mine_has_new _msg";
    public static String PRIVATE_HAS_NEW_MSG="private_has_new _msg";
    public static String GROUP_HAS_NEW_MSG="group_has_new _msg";

    public static String TOKEN="token";

    public static String LOGIN_ACCOUNT="login_account";

    public static String HELP_CODE="help_code";
    public static String TEMP_FILETYPENAME="Temp_File_Type_Name";
    public static String FILE_PATH="file_path";
    /**文件下载的目录*/
    public static String FILE_DIR="scpc2018/meetfile";
    public static String TEMP_MEETID="temp_meetId";

    public static String USERNAME="userName";
    /**
     * External storage root plus FILE_DIR; the directory is not created here.
     */
    public static String getDownloadDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + EConstants.FILE_DIR;
    }
    /**
     * Concatenates the WebSocket base with url unchanged: passing "chat?loginToken=abc" yields the
     * base followed by exactly that text.
     */
    public static String PostGetUrl(String url){
        StringBuffer stringBuffer = new StringBuffer(EConstants.getURl());
        stringBuffer.append(url);
        return stringBuffer.toString();
    }
    public static int MAX_NETWORK_THREAD_COUNT = 10;//设置允许的最大网络访问线程数
    public static int PAGE_LIMIT=10;


}
