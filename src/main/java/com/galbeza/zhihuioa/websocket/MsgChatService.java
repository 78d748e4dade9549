/*
 * Runs a bound Android service that keeps one WebSocket chat connection open and turns incoming
 * messages into broadcasts or database rows. onCreate builds the manager with a 15-second ping,
 * connection retry and reconnect enabled, puts the stored login token in the URL, and starts
 * connecting. Text frames become a local broadcast when the stored current page is 1, 2 or 3.
 * Otherwise they are parsed in the listener and posted to uiHandler, which updates unread flags
 * and saves the messages through HisDataManager. onDestroy stops the connection.
 */
package com.galbeza.zhihuioa.websocket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.galbeza.zhihuioa.bean.MeetMsgChat;
import com.galbeza.zhihuioa.bean.MeetMsgChatList;
import com.galbeza.zhihuioa.manager.HisDataManager;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgChatService extends Service {

    /**
     * Created in onCreate and nulled in onDestroy.
     */
    private WsManager wsManager;

    /**
     * Written in onFailure just before message 3 is posted, then read when the handler shows the
     * toast.
     */
    private String errInfo;

    public MsgChatService(){

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a fresh binder, but every one hands back this same service instance.
        return new msgChatBinder();
    }
    public class msgChatBinder extends Binder {
        public MsgChatService getService(){
            return MsgChatService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
//只在第一次创建service时执行
        wsManager = new WsManager.Builder(getApplicationContext())
                .client(
                        new OkHttpClient().newBuilder()
                                .pingInterval(15, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(true)
                                .build()
                )
                .needReconnect(true)
                .wsUrl(EConstants.PostGetUrl("chat?loginToken="+ SharedPreferencesUtil.getInstance().getString("loginToken")))
                .build();
        // The listener is attached before startConnect so the connection's callbacks reach it from
        // the start.
        wsManager.setWsStatusListener(wsStatusListener);
        wsManager.startConnect();
    }

    /**
     * Only onMessage(String) and onFailure do work beyond logging; the byte-frame callback is left
     * to the base class.
     */
    WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            super.onOpen(response);
            Log.d("消息","----onOpen---Service--");
        }

        @Override
        public void onMessage(String text) {
            super.onMessage(text);
            Log.d("消息","----onMessage---Service--");
            // CUR_PAGE selects routing: 1, 2 and 3 each get their own broadcast action carrying
            // the raw text, and any other value falls through to parsing here.
            int page=SharedPreferencesUtil.getInstance().getInt(EConstants.CUR_PAGE);
            // 按当前页面转发消息，其余情况直接解析入库
            if(page==1){
                Intent it = new Intent();
                it.setAction("get_new_msg1");
                it.putExtra("text", text);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(it);
            }
            else if(page==2){
                Intent it = new Intent();
                it.setAction("get_new_msg2");
                it.putExtra("text", text);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(it);
            }
            else if(page==3){
                Intent it = new Intent();
                it.setAction("get_new_msg3");
                it.putExtra("text", text);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(it);
            }
            else{
                // The envelope needs a non-null type. "0" means jsonData holds one message object,
                // posted as what 1. "1" means it holds an array, posted as what 2 only when
                // non-empty. Other types and a missing jsonData are dropped, and {type:"1",
                // jsonData:"[]"} posts nothing.
                if(text!=null&&text.length()>0){
                    JSONObject oj = null;
                    try {
                        oj = new JSONObject(text);
                        if(oj.has("type")&&!oj.isNull("type")){
                            if(oj.optString("type").equals("0")){
                                if(oj.has("jsonData")&&!oj.isNull("jsonData")){
                                    String rs=oj.optString("jsonData");
                                    // Parsed with org.json first, so malformed jsonData lands in
                                    // the JSONException handler below, then re-serialised for
                                    // fastjson to map onto MeetMsgChatList.
                                    JSONObject ojs = new JSONObject(rs);
                                    //单个对象json
                                    MeetMsgChatList meetMsgList=  JSON.parseObject(ojs.toString(), MeetMsgChatList.class);
                                    Message msg=new Message();
                                    msg.what=1;
                                    msg.obj=meetMsgList;
                                    uiHandler.sendMessage(msg);

                                }
                            }
                            else{
                                if(oj.optString("type").equals("1")){
                                    if(oj.has("jsonData")&&!oj.isNull("jsonData")){
                                        String rs=oj.optString("jsonData");
                                        JSONArray ojs = new JSONArray(rs);
                                        if(ojs.length()>0){
                                            //对象数组json
                                            List<MeetMsgChatList> meetMsgLists=  JSON.parseArray(ojs.toString(), MeetMsgChatList.class);
                                            Message msg=new Message();
                                            msg.what=2;
                                            msg.obj=meetMsgLists;
                                            uiHandler.sendMessage(msg);
                                        }
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.d("消息","----onMessage---Service-page-"+page+"----text----"+text);
        }

        @Override
        public void onMessage(ByteString bytes) {
            super.onMessage(bytes);
        }

        @Override
        public void onReconnect() {
            super.onReconnect();
            Log.d("消息","----onReconnect---Service--");
        }

        @Override
        public void onClosing(int code, String reason) {
            super.onClosing(code, reason);
            Log.d("消息","----onClosing---Service--");
        }

        @Override
        public void onClosed(int code, String reason) {
            super.onClosed(code, reason);
            Log.d("消息","----onClosed---Service--");
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            super.onFailure(t, response);
            Log.d("消息","----onFailure---Service--");
            // The text lives in a field rather than in the Message, so message 3 shows whichever
            // failure text was written last.
            errInfo="获取新消息失败";
            uiHandler.sendEmptyMessage(3);
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread creating
     * the service, and the preference and database writes below run there in the order the
     * messages were posted.
     */
    private Handler uiHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    // Single message: marks "mine" unread and tags the message as incoming with
                    // the current meeting id. For messageType "0" it sets the private flag, clears
                    // the group flag, and raises the sender's unread count by one, so a stored 2
                    // becomes 3, or starts it at 1 when the lookup returns -1, before saving the
                    // list entry. Any other type only sets the flags the other way.
                    SharedPreferencesUtil.getInstance().putBoolean(EConstants.MINE_HAS_NEW_MSG,true);
                    MeetMsgChatList meetMsgChatList=(MeetMsgChatList)msg.obj;
                    meetMsgChatList.setIsComming(true);
                    meetMsgChatList.setMeetid(SharedPreferencesUtil.getInstance().getString(EConstants.MEET_ID));
                    MeetMsgChat meetMsgChat=null;
                    if(!TextUtils.isEmpty(meetMsgChatList.getMessageType())&&meetMsgChatList.getMessageType().equals("0")){
                        SharedPreferencesUtil.getInstance().putBoolean(EConstants.PRIVATE_HAS_NEW_MSG,true);
                        SharedPreferencesUtil.getInstance().putBoolean(EConstants.GROUP_HAS_NEW_MSG,false);
                        int notReadNum=HisDataManager.getInstance().getMsgChatNotReadNum(
                                SharedPreferencesUtil.getInstance().getString(EConstants.MEET_ID),
                                meetMsgChatList.getSenderID());
                        if(notReadNum!=-1){
                            notReadNum++;
                            meetMsgChatList.setNotReadNum(notReadNum);
                        }
                        else{
                            meetMsgChatList.setNotReadNum(1);
                        }
                        HisDataManager.getInstance().saveObjectToDB(meetMsgChatList);
                    }
                    else{
                        SharedPreferencesUtil.getInstance().putBoolean(EConstants.PRIVATE_HAS_NEW_MSG,false);
                        SharedPreferencesUtil.getInstance().putBoolean(EConstants.GROUP_HAS_NEW_MSG,true);
                    }
                    // Every message, private or not, is also copied field by field into a
                    // MeetMsgChat row and saved.
                    meetMsgChat=new MeetMsgChat();
                    meetMsgChat.setSendTime(meetMsgChatList.getSendTime());
                    meetMsgChat.setContent(meetMsgChatList.getContent());
                    meetMsgChat.setIsComming(meetMsgChatList.getIsComming());
                    meetMsgChat.setMeetid(meetMsgChatList.getMeetid());
                    meetMsgChat.setSenderID(meetMsgChatList.getSenderID());
                    meetMsgChat.setSenderName(meetMsgChatList.getSenderName());
                    meetMsgChat.setUserId(meetMsgChatList.getUserId());
                    meetMsgChat.setUserName(meetMsgChatList.getUserName());
                    meetMsgChat.setMessageType(meetMsgChatList.getMessageType());
                    meetMsgChat.setMsgID(meetMsgChatList.getMsgID());
                    HisDataManager.getInstance().saveObjectToDB(meetMsgChat);
                    break;
                case 2:
                    // Batch: flags are set over the whole list first, then each element gets the
                    // same per-message handling as in case 1. Here the private and group flags are
                    // only ever set to true, never cleared.
                    SharedPreferencesUtil.getInstance().putBoolean(EConstants.MINE_HAS_NEW_MSG,true);
                    List<MeetMsgChatList> meetMsgChatList2=(List<MeetMsgChatList>)msg.obj;
                    setNewMsgPrivate(meetMsgChatList2);
                    setNewMsgGroup(meetMsgChatList2);
                    if(meetMsgChatList2!=null&&meetMsgChatList2.size()>0){
                        MeetMsgChat meetMsgChat2=null;
                        for(int i=0;i<meetMsgChatList2.size();i++){
                            meetMsgChatList2.get(i).setIsComming(true);
                            MeetMsgChatList partLive =meetMsgChatList2.get(i);
                            partLive.setMeetid(SharedPreferencesUtil.getInstance().getString(EConstants.MEET_ID));
                            if(!TextUtils.isEmpty(partLive.getMessageType())&&partLive.getMessageType().equals("0")){
                                // Looked up per element by meeting and sender; a result of -1
                                // starts the count at 1.
                                int notReadNum=HisDataManager.getInstance()
                                        .getMsgChatNotReadNum(SharedPreferencesUtil.getInstance()
                                                .getString(EConstants.MEET_ID),
                                                partLive.getSenderID());
                                if(notReadNum!=-1){
                                    notReadNum++;
                                    partLive.setNotReadNum(notReadNum);
                                }
                                else{
                                    partLive.setNotReadNum(1);
                                }
                                HisDataManager.getInstance().saveObjectToDB(partLive);
                            }
                            meetMsgChat2=new MeetMsgChat();
                            meetMsgChat2.setSendTime(partLive.getSendTime());
                            meetMsgChat2.setContent(partLive.getContent());
                            meetMsgChat2.setIsComming(partLive.getIsComming());
                            meetMsgChat2.setMeetid(partLive.getMeetid());
                            meetMsgChat2.setSenderID(partLive.getSenderID());
                            meetMsgChat2.setSenderName(partLive.getSenderName());
                            meetMsgChat2.setUserId(partLive.getUserId());
                            meetMsgChat2.setUserName(partLive.getUserName());
                            meetMsgChat2.setMessageType(partLive.getMessageType());
                            meetMsgChat2.setMsgID(partLive.getMsgID());
                            HisDataManager.getInstance().saveObjectToDB(meetMsgChat2);
                        }
                    }
                    break;
                case 3:
                    // Shows the text stored by onFailure.
                    ToastUtils.showToast(errInfo);
                    break;
            }
            return false;
        }
    });

    /**
     * Stops at the first private ("0") entry, since one is enough to raise the flag.
     */
    private void setNewMsgPrivate(List<MeetMsgChatList> data) {
        if(data!=null&&data.size()>0){
            for(int i=0;i<data.size();i++){
                if(!TextUtils.isEmpty(data.get(i).getMessageType())
                        &&data.get(i).getMessageType().equals("0")){
                    SharedPreferencesUtil.getInstance().putBoolean(EConstants.PRIVATE_HAS_NEW_MSG,true);
                    return;
                }
            }
        }
    }
    /**
     * Sets the group flag for each "1" entry found, and repeats write the same true value.
     */
    private void setNewMsgGroup(List<MeetMsgChatList> data) {
        if(data!=null&&data.size()>0){
            for(int i=0;i<data.size();i++){
                if(!TextUtils.isEmpty(data.get(i).getMessageType())
                        &&data.get(i).getMessageType().equals("1")){
                    SharedPreferencesUtil.getInstance().putBoolean(EConstants.GROUP_HAS_NEW_MSG,true);
                }
            }
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Default start behaviour; the connection is opened in onCreate, not on each start
        // command.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Stopping and nulling the manager ends the socket with the service; a later onCreate
        // builds a new one.
        super.onDestroy();
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
    }
}
