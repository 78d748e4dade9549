/*
 * Shows the images of one album folder in a grid and lets the user pick images into the shared
 * selection list Bimp.tempSelectBitmap, with a cap that depends on the launch type. Grid taps
 * reach the adapter's item listener, which checks the cap, adds or removes the tapped dataList
 * item, and calls isShowOkBt to refresh the label, color and clickability of the preview and
 * finish buttons. The finish button opens a horizontal progress dialog sized to the selection and
 * starts UpSendChatImgThread, which logs each selected path. A broadcast with action
 * "data.broadcast.action" redraws the grid, and onRestart rebuilds AlbumActivity.contentList
 * before redrawing.
 */
package com.galbeza.zhihuioa.liaotian.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.liaotian.adapter.AlbumGridViewAdapter;
import com.galbeza.zhihuioa.liaotian.entity.ImageItem;
import com.galbeza.zhihuioa.liaotian.tools.AlbumHelper;
import com.galbeza.zhihuioa.liaotian.tools.Bimp;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.liaotian.tools.PublicWay;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowAllPhoto extends Activity implements View.OnClickListener {
    private GridView gridView;
    private AlbumGridViewAdapter gridImageAdapter;

    /**
     * Static, so it outlives any one instance of this activity; the adapter is built over this
     * list and the item listener indexes it by grid position, so grid positions and list indexes
     * must stay aligned.
     */
    public static ArrayList<ImageItem> dataList = new ArrayList<>();

    private AlbumHelper helper;

    private Button back;
    private Button cancel;
    private Button preview;
    private Button okButton;
    private TextView headTitle;
    private Context mContext;
    private Intent intent;
    private CheckBox localPicCheckBox;
    private String chat;
    private int type;
    private UIHandler uiHandler;
    private Myhandler myhandler;
    private Dialog sendTextDialog;
    private Button cancleSureBtn;
    private Button okSureBtn;
    private ProgressDialog dialog;
    private Handler chatHandler;

    private ProgressBar progressBar;
    private int sendPicNum;

    /**
     * Attached to the local-picture checkbox; its body is empty, so toggling the box changes no
     * state here.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        }
    };
    // 收到数据变化广播后刷新图片列表
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            gridImageAdapter.notifyDataSetChanged();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.plugin_camera_show_all_photo);

        // Adds this instance to the shared PublicWay.activityList, so code holding that list can
        // reach it.
        PublicWay.activityList.add(this);
        mContext = this;

        uiHandler = new UIHandler();
        myhandler = new Myhandler();

        back = findViewById(R.id.showallphoto_back);
        cancel = findViewById(R.id.showallphoto_cancel);
        preview = findViewById(R.id.showallphoto_preview);
        okButton = findViewById(R.id.showallphoto_ok_button);
        headTitle = findViewById(R.id.showallphoto_headtitle);
        localPicCheckBox = findViewById(R.id.showallphoto_checkbox_local_pic);
        localPicCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);

        // The returned preferences object is not kept; the "chat" value is read from the same
        // "data" file later, in the finish button listener.
        mContext.getSharedPreferences("data", MODE_PRIVATE);


        intent = getIntent();

        String folderName = intent.getStringExtra("folderName");
        // A missing extra gives 0, which matches none of the type branches below, so such a launch
        // gets no selection cap and isShowOkBt sets no label.
        type = intent.getIntExtra("type", 0);
        // Names longer than 8 characters keep their first 9 characters plus "...", e.g.
        // "Screenshots" (11) becomes "Screensho..." and "Downloads" (9) becomes "Downloads...";
        // null or empty names are shown unchanged.
        if (!TextUtils.isEmpty(folderName) && folderName.length() > 8) {
            folderName = folderName.substring(0, 9) + "...";
        }
        headTitle.setText(folderName);
        cancel.setOnClickListener(new CancelListener());

        back.setOnClickListener(new BackListener(intent));
        preview.setOnClickListener(new PreviewListener());
        // init must run before initListener, because initListener uses gridImageAdapter, which
        // init creates.
        init();
        initListener();

        //这个函数主要用来控制预览和完成按钮的状态
        isShowOkBt();
        // Created in onCreate, so it is bound to the main thread's looper; a message with what
        // 0xFFFF is expected to carry a JSON string in obj, and a malformed string is caught and
        // printed instead of being thrown.
        chatHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0xFFFF) {
                    String jsonString = (String) msg.obj;
                    try {
                        new JSONObject(jsonString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                super.handleMessage(msg);
            }
        };
    }


    // 初始化，给适配器填充数据
    private void init() {


        // Registered here and unregistered in onDestroy; the two calls must stay paired over the
        // activity's lifetime.
        IntentFilter filter = new IntentFilter("data.broadcast.action");
        registerReceiver(broadcastReceiver, filter);

        progressBar = findViewById(R.id.showallphoto_progressbar);
        progressBar.setVisibility(View.GONE);

        gridView = findViewById(R.id.showallphoto_myGrid);
        if (dataList != null) {
            // The adapter receives the shared selection list together with the images.
            gridImageAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
        }

        gridView.setAdapter(gridImageAdapter);
        // Looks up the same view id as onCreate, so okButton still refers to the same widget.
        okButton = findViewById(R.id.showallphoto_ok_button);


    }

    //完成按钮的监听
    private void initListener() {

        gridImageAdapter
                .setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
                    public void onItemClick(final ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {

                        // Types 1, 3, 4 and 5 cap the selection at PublicWay.num and type 2 at
                        // PublicWay.maxNum; the check runs only when checking, so unchecking is
                        // always allowed. E.g. with a cap of 9 and 9 selected, a tenth tap
                        // unchecks the toggle, hides its marker, shows a toast and returns before
                        // the list changes.
                        if (type == 1) {
                            if (Bimp.tempSelectBitmap.size() >= PublicWay.num && isChecked) {
                                chooseBt.setVisibility(View.GONE);
                                toggleButton.setChecked(false);
                                ToastUtils.showToast(String.format(getString(R.string.only_choose_num)));
                                return;
                            }
                        } else if (type == 2) {
                            if (Bimp.tempSelectBitmap.size() >= PublicWay.maxNum && isChecked) {
                                chooseBt.setVisibility(View.GONE);
                                toggleButton.setChecked(false);
                                ToastUtils.showToast(String.format(getString(R.string.only_choose_num)));
                                return;
                            }
                        } else if (type == 3) {
                            if (Bimp.tempSelectBitmap.size() >= PublicWay.num && isChecked) {
                                chooseBt.setVisibility(View.GONE);
                                toggleButton.setChecked(false);
                                ToastUtils.showToast(String.format(getString(R.string.only_choose_num)));
                                return;
                            }
                        } else if (type == 4) {
                            if (Bimp.tempSelectBitmap.size() >= PublicWay.num && isChecked) {
                                chooseBt.setVisibility(View.GONE);
                                toggleButton.setChecked(false);
                                ToastUtils.showToast(String.format(getString(R.string.only_choose_num)));
                                return;
                            }
                        } else if (type == 5) {
                            if (Bimp.tempSelectBitmap.size() >= PublicWay.num && isChecked) {
                                chooseBt.setVisibility(View.GONE);
                                toggleButton.setChecked(false);
                                ToastUtils.showToast(String.format(getString(R.string.only_choose_num)));
                                return;
                            }
                        }

                        // Checking appends dataList.get(position) and unchecking removes it;
                        // ArrayList.remove(Object) removes the first element equal to that item.
                        if (isChecked) {
                            chooseBt.setVisibility(View.VISIBLE);
                            if (dataList != null) {
                                Bimp.tempSelectBitmap.add(dataList.get(position));
                            }

                            okButton.setText(String.format(getString(R.string.finish)) + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
                        } else {
                            chooseBt.setVisibility(View.GONE);
                            if (dataList != null) {
                                Bimp.tempSelectBitmap.remove(dataList.get(position));
                            }

                            okButton.setText(String.format(getString(R.string.finish)) + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
                        }
                        // Runs last, so its per-type label replaces the one set just above: type 2
                        // shows only the count and type 3 uses the send string. It also enables or
                        // disables preview and finish according to whether the selection is empty.
                        isShowOkBt();
                    }
                });

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Disabled at once so repeated taps do not start more threads while the dialog is
                // up; a later isShowOkBt call with a non-empty selection makes it clickable again.
                okButton.setClickable(false);

                SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                // Falls back to an empty string when no "chat" entry has been stored.
                chat = sp.getString("chat", "");

                dialog = new ProgressDialog(mContext);
                dialog.setTitle(mContext.getResources().getString(
                        R.string.sending_pic));
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage(String.format(getString(R.string.file_num_upload), 0, Bimp.tempSelectBitmap.size()));
                dialog.setProgress(0);
                // The maximum equals the number of selected images, so progress counts images,
                // e.g. 3 selected gives a 0-to-3 bar.
                dialog.setMax(Bimp.tempSelectBitmap.size());

                // The thread is given myhandler; any message posted to that handler clears the
                // shared selection and resets Bimp.max.
                new UpSendChatImgThread(myhandler).start();

                dialog.show();

                // The result carries finish=true, but this activity is not finished here; the
                // caller receives the result only once it finishes.
                Intent intent = new Intent();
                intent.putExtra("finish", true);
                ShowAllPhoto.this.setResult(RESULT_OK, intent);
            }
        });
    }

    /**
     * 发送图片和文字的时候弹出对话框
     */
    private void showSendChatTextDialog() {

        // Built once and reused; later calls only show it again. Both buttons route to this
        // activity's onClick, which tells them apart by comparing the view with the fields set
        // here.
        if (sendTextDialog == null) {

            AlertDialog.Builder popupBuzz = new AlertDialog.Builder(mContext);

            View dialogView = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.blog_show_sure_dialog, null);
            popupBuzz.setView(dialogView);
            cancleSureBtn = dialogView.findViewById(R.id.pay_mode_suppose_dialog_cancle_btn);
            okSureBtn = dialogView.findViewById(R.id.pay_mode_suppose_dialog_ok_btn);
            TextView tiker = dialogView.findViewById(R.id.pay_mode_suppose_dialog_tiker_tv);
            TextView tikerCon = dialogView.findViewById(R.id.pay_mode_suppose_dialog_tiker_con_tv);
            tikerCon.setText(getResources().getString(R.string.tiker_chat_content));
            okSureBtn.setText(getResources().getString(R.string.upload));
            cancleSureBtn.setOnClickListener(this);
            okSureBtn.setOnClickListener(this);
            sendTextDialog = popupBuzz.create();
        }
        sendTextDialog.show();
    }

    /**
     * 判断文件是否存在
     */
    public boolean fileIsExists(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Blocks whichever thread calls it for the given milliseconds; an interruption is caught and
     * printed, and sleep clears the thread's interrupt status when it throws.
     */
    public static void delay(int time) {
        try {
            Thread.currentThread();
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only when the source exists, otherwise does nothing; an existing target is truncated
     * and overwritten, and any exception is printed instead of being thrown.
     */
    public void copyFile(String sourceFile, String targetFile) {
        try {
            // 新建文件输入流
            File file = new File(sourceFile);
            if (file.exists()) {
                FileInputStream input = new FileInputStream(sourceFile);

                // 新建文件输出流
                FileOutputStream output = new FileOutputStream(targetFile);

                // 缓冲数组
                byte[] b = new byte[1444];
                int len = 0, temp = 0;
                // Each read fills up to 1444 bytes and the running total is printed, e.g. a
                // 3000-byte file read in full chunks prints 1444, 2888 and 3000.
                while ((temp = input.read(b)) != -1) {
                    len += temp;
                    System.out.println(len);
                    output.write(b, 0, temp);
                }
                // 关闭流
                input.close();
                output.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches set the same per-type label: types 1, 4 and 5 show finish with count over
     * PublicWay.num, type 2 shows finish with the count alone, type 3 shows send with count over
     * PublicWay.num. E.g. type 2 with 3 selected reads finish plus "(3)". The branches differ in
     * state: a non-empty selection makes both buttons pressed, clickable and white, an empty one
     * makes them unclickable and grey.
     */
    public void isShowOkBt() {
        if (Bimp.tempSelectBitmap.size() > 0) {
            if (type == 1) {
                okButton.setText(String.format(getString(R.string.finish)) + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
            } else if(type == 2){
                okButton.setText(String.format(getString(R.string.finish)) + "(" + Bimp.tempSelectBitmap.size() + ")");
            } else if (type == 3) {
                okButton.setText(String.format(getString(R.string.send)) + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
            } else if (type == 4) {
                okButton.setText(String.format(getString(R.string.finish)) + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
            } else if (type == 5) {
                okButton.setText(String.format(getString(R.string.finish)) + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
            }
            preview.setPressed(true);
            okButton.setPressed(true);
            preview.setClickable(true);
            okButton.setClickable(true);
            okButton.setTextColor(Color.WHITE);
            preview.setTextColor(Color.WHITE);
        } else {
            if (type == 1) {
                okButton.setText(String.format(getString(R.string.finish)) + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
            } else if(type == 2){
                okButton.setText(String.format(getString(R.string.finish)) + "(" + Bimp.tempSelectBitmap.size() + ")");
            }else if (type == 3) {
                okButton.setText(String.format(getString(R.string.send)) + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
            } else if (type == 4) {
                okButton.setText(String.format(getString(R.string.finish)) + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
            } else if (type == 5) {
                okButton.setText(String.format(getString(R.string.finish)) + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
            }
            preview.setPressed(false);
            preview.setClickable(false);
            okButton.setPressed(false);
            okButton.setClickable(false);
            okButton.setTextColor(Color.parseColor("#E1E0DE"));
            preview.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reuses the launch intent, so extras already on it, such as folderName and any set by the
        // preview listener, travel on to ImageFile along with type.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            intent.setClass(this, ImageFile.class);
            intent.putExtra("type", type);
            startActivity(intent);
        }
        return false;
    }

    /**
     * 重新加载相册列表并刷新GridView
     */
    @Override
    protected void onRestart() {
        // The shared selection can change while another activity is on top, so the button state is
        // refreshed first.
        isShowOkBt();
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        // The old bucket list is cleared and then replaced with a fresh list from the helper; each
        // non-empty result has every bucket's images sorted with AlbumActivity.ComparatorValues.
        AlbumActivity.contentList.clear();
        AlbumActivity.contentList = helper.getImagesBucketList(true);
        if (AlbumActivity.contentList != null && AlbumActivity.contentList.size() > 0) {
            for (int i = 0; i < AlbumActivity.contentList.size(); i++) {
                Collections.sort(AlbumActivity.contentList.get(i).imageList, new AlbumActivity.ComparatorValues());
            }

        }
        // dataList itself is not reloaded here; the adapter only redraws from it, e.g. to show
        // selection changes made elsewhere.
        gridImageAdapter.notifyDataSetChanged();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The cancel button records isOkSure as false and starts the image thread; the confirm
        // button records true and starts the text thread with 1. Both set the finish=true result
        // without finishing.
        if (v == cancleSureBtn) {
            sendTextDialog.dismiss();
            isOkSure = false;
            new UpSendChatImgThread(myhandler).start();
            Intent intent = new Intent();
            intent.putExtra("finish", true);
            ShowAllPhoto.this.setResult(RESULT_OK, intent);
        } else if (v == okSureBtn) {
            sendTextDialog.dismiss();
            isOkSure = true;
            new UpSendChatTextThread(1).start();
            Intent intent = new Intent();
            intent.putExtra("finish", true);
            ShowAllPhoto.this.setResult(RESULT_OK, intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in init; the receiver stays registered for the whole life of
        // the activity.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private class UIHandler extends Handler {
        String filePath;
        /**
         * Computed once, when the handler is created in onCreate.
         */
        String localPath = FileUtil.getRecentChatPath();

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            super.handleMessage(msg);
        }
    }

    // 在新线程中运行消息循环
    private class UpSendChatTextThread extends Thread {
        private boolean bSend = false;
        private Handler uiHanler;
        /**
         * Shadows the activity's type field; it holds only the value passed to the constructor, 1
         * from onClick.
         */
        private int type = 0;

        public UpSendChatTextThread(int t) {
            type = t;
        }

        @Override
        public void run() {
            // prepare must come before loop; loop then blocks this thread until its looper is
            // quit.
            Looper.prepare();
            Looper.loop();
        }
    }

    /**
     * Created in onCreate, so it runs on the main thread; every message, whatever its what value,
     * clears the shared selection and resets Bimp.max.
     */
    private class Myhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bimp.tempSelectBitmap.clear();
            Bimp.max = 0;

            super.handleMessage(msg);
        }

    }

    /**
     * Records which dialog button was pressed last: true for upload, false for cancel.
     */
    private boolean isOkSure = false;

    // 输出所选图片的路径
    private class UpSendChatImgThread extends Thread {
        private boolean bSend = false;
        private Handler uiHanler;

        public UpSendChatImgThread(Handler handler) {
            uiHanler = handler;
        }

        @Override
        public void run() {
            // Runs off the main thread; an empty or null selection logs nothing, otherwise each
            // selected image path is logged under the tag "filePath".
            if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
                int size = Bimp.tempSelectBitmap.size();
                for (int i = 0; i < size; i++) {
                    Log.i("filePath", "---photo----" + Bimp.tempSelectBitmap.get(i).imagePath);
                }

            }

        }
    }

    /**
     * Clears the shared selection, then starts ContactMerchantActivity with the launch intent and
     * its extras; this activity is not finished.
     */
    private class CancelListener implements View.OnClickListener {// 取消按钮的监听
        public void onClick(View v) {
            //清空选择的图片
            Bimp.tempSelectBitmap.clear();
            intent.setClass(mContext, ContactMerchantActivity.class);

            startActivity(intent);
        }
    }

    private class BackListener implements View.OnClickListener {// 返回按钮监听
        Intent intent;

        public BackListener(Intent intent) {
            this.intent = intent;
        }

        /**
         * Only finishes this activity; unlike the hardware back key in onKeyDown, it does not
         * start ImageFile.
         */
        public void onClick(View v) {
            finish();
        }
    }

    private class PreviewListener implements View.OnClickListener {//预览按钮监听
        public void onClick(View v) {
            // Does nothing with an empty selection. ID is the last selected index, e.g. 4 selected
            // gives 3. Type 3 keeps this activity below the gallery, while every other type
            // finishes it after starting GalleryActivity.
            if (Bimp.tempSelectBitmap.size() > 0) {
                if (type == 3) {
                    intent.putExtra("position", "2");
                    intent.setClass(ShowAllPhoto.this, GalleryActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("ID", Bimp.tempSelectBitmap.size() - 1);
                    startActivity(intent);
                } else {
                    intent.putExtra("position", "2");
                    intent.setClass(ShowAllPhoto.this, GalleryActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("ID", Bimp.tempSelectBitmap.size() - 1);
                    startActivity(intent);
                    ShowAllPhoto.this.finish();
                }
            }
        }
    }
}
