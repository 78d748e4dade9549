package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.UpdateVersion;

import java.io.File;

import okhttp3.ResponseBody;

public interface UpdateVersionContract {
    interface View extends BaseContract.BaseView{
        void updateVersion(UpdateVersion.Version version);
        /**
         * 下载文件成功
         *
         * @param destFile
         */
        void showAnnounceDownloadSuccess(ResponseBody body, File destFile);
        /**
         * 下载完成
         *
         * @param localApkPath
         * @param destFile
         * @param name
         */
        void complete(String localApkPath, String destFile, String name);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void updateVersion();
        /**
         * 下载办公APP
         *
         * @param remote 远程
         * @param local  本地
         * @param key    关键
         */
        void getApkDownload(String remote, File local, String key);
    }
}
