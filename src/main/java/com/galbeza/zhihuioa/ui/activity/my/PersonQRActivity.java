/*
 * Shows the user's QR business card. initDatas requests the QR image for the stored user id into a
 * timestamp-named file under FileUtil.getQPath(). On success, a background thread copies the
 * response body into that file and then calls complete on the UI thread, which loads it into
 * qrImg. The save button only reports the file's location when it exists, or downloads again to
 * the same path. onDestroy deletes the file unless saving marked it to keep.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerMineComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.contract.PersonQRDownloadContract;
import com.galbeza.zhihuioa.ui.presenter.PersonQRDownloadPresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.CommUtil;
import com.galbeza.zhihuioa.utils.FileUtil;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Description: 二维码名片
 */
public class PersonQRActivity extends BaseActivity implements PersonQRDownloadContract.View {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PersonQRActivity.class);
        context.startActivity(intent);
    }

    /**
     * Attached in initDatas and detached in onDestroy; it downloads the picture and reports
     * through this activity's callbacks.
     */
    @Inject
    PersonQRDownloadPresenter personQRDownloadPresenter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMineComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_qr;
    }

    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("二维码名片");
        goBack();
    }

    /**
     * The single QR file path for this screen; saving and onDestroy both work from it.
     */
    private String filepath1;
    // Set once 保存 has told the user where the picture is, so leaving the screen keeps it.
    private boolean saved;

    @Override
    public void initDatas() {
        personQRDownloadPresenter.attachView(this);
        // Millisecond time makes the name, e.g. 12345 gives "<QPath>12345.jpg", so each opening of
        // the screen writes a new file.
        String path = FileUtil.getQPath() + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        filepath1 = path;
        // Clears any file already at that path before downloading into it.
        if (file.exists())
            FileUtil.delete(path);
        showDialog();
        // Sends the stored user id with the target file; the dialog closes in complete, showError
        // or tokenExceed.
        personQRDownloadPresenter.getPersonQRDownload(SharedPreferencesUtil.getInstance().getInt("id"), file, "");
    }

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.img_qr)
    ImageView qrImg;
    @BindView(R.id.tv_name)
    TextView tvName;

    @Override
    public void configViews() {
        // Same avatar rule as PersonPageActivity: the stored URL image, otherwise a name-based
        // label.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("headImageUrl"))) {
            imgHead.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .circleCrop()       //圆形显示
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img);
            Glide.with(mContext)
                    .load("http://www.oa-server.example:8110/service20/resource/" + SharedPreferencesUtil.getInstance().getString("headImageUrl") + "?loginToken=" + SharedPreferencesUtil.getInstance().getString("loginToken"))
                    .apply(options)
                    .into(imgHead);
        } else {
            imgHead.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("realName"))) {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("realName"), tvHead);
            } else {
                CommUtil.setSubName(SharedPreferencesUtil.getInstance().getString("userName"), tvHead);
            }
        }
        tvName.setText(SharedPreferencesUtil.getInstance().getString("realName"));
    }

    @Override
    public void showPersonQRDownloadSuccess(final ResponseBody b, final File file) {
        // Reading the body can block on the network, which Android does not allow on the main
        // thread, so the copy runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                OutputStream os = null;
                try {
                    //将响应流转化成字节流
                    in = b.byteStream();
                    //将字节流输出到文件
                    os = new FileOutputStream(file);
                    //定义一个缓存区
                    byte[] buf = new byte[1024];
                    //每次最多传输1024字节
                    int len;
                    // read returns -1 at the end of the body; e.g. 2,500 bytes are copied as
                    // 1,024, 1,024 and 452.
                    while ((len = in.read(buf)) != -1) {
                        //写入文件
                        os.write(buf, 0, len);
                        os.flush();
                    }
                    in.close();
                    os.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    FileUtil.closeQuietly(os);
                    // Deletes a partly written file, so complete then finds no file at the path.
                    file.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                    FileUtil.closeQuietly(os);
                    file.delete();
                } finally {
                    // Runs on every path, so the input stream is closed even when the copy fails.
                    FileUtil.closeQuietly(in);
                    FileUtil.closeQuietly(os);
                }
                // The picture is shown once the file is written, unless the screen has gone.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            complete(file.getAbsolutePath(), "");
                        }
                    }
                });
            }
        }).start();

    }

    @Override
    public void complete(String filepath, String imagePath) {
        dismissDialog();
        File file = new File(filepath);
        if (file.exists()) {
            RequestOptions options = new RequestOptions()
                    .centerCrop();
            Glide.with(mContext)
                    .load(filepath)
                    .apply(options)
                    .into(qrImg);
        } else {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            RequestOptions options = new RequestOptions()
                    .centerCrop();
            Glide.with(mContext)
                    .load(filepath)
                    .apply(options)
                    .into(qrImg);
        }
    }

    @Override
    public void showError() {
        // Failure only closes the dialog; the QR view stays empty.
        dismissDialog();
    }

    @Override
    public void showError(String info) {
        dismissDialog();
        ToastUtils.showToast(info);
    }

    @Override
    public void complete() {
        // No-argument completion: it closes the dialog and reports that the download finished.
        dismissDialog();
        ToastUtils.showToast("下载完成");
    }

    @Override
    public void tokenExceed() {
        // The dialog is closed first, since a download may still be pending, before stored data is
        // cleared and login is shown.
        dismissDialog();
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (personQRDownloadPresenter != null)
            personQRDownloadPresenter.detachView();
        // The file is kept only after a successful save; otherwise leaving the screen removes it.
        if (!saved && new File(filepath1).exists())
            FileUtil.delete(filepath1);
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked(View view) {
        // Saving copies nothing: an existing file is just marked to keep and its path shown, while
        // a missing one is downloaded again to the same path.
        if (view.getId() == R.id.tv_save) {
            File file = new File(filepath1);
            if (file.exists()) {
                saved = true;
                ToastUtils.showToast("图片已保存至" + filepath1);
            } else {
                showDialog();
                personQRDownloadPresenter.getPersonQRDownload(SharedPreferencesUtil.getInstance().getInt("id"), file, "");
            }
        }
    }
}
