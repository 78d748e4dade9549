/*
 * Declares the network-disk contract: page through all files or typed files, optionally filtered
 * by a title string, list document-library files with sorting options, and download a file. List
 * results come back as NetWorkDiskFile.NetWorkDiskFileList items.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.NetWorkDiskFile;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

public interface DropboxMyFileContract {

    interface View extends BaseContract.BaseView {
        void getAllMyFile(List<NetWorkDiskFile.NetWorkDiskFileList> list);

        void showAnnounceDownloadSuccess(ResponseBody body, File file);

        void getDocLibraryListS(List<NetWorkDiskFile.NetWorkDiskFileList> list, boolean hasMore);

        void complete(String url, String content, String name);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        /**
         * 获取网盘文件列表
         */
        void getAllMyFile(int page, int pageSize);

        void getAllMyFile(int page, int pageSize, String applyTitle);


        /**
         * 获取网盘文件列表
         */
        void getTypeMyFile(int page, int pageSize);

        void getTypeMyFile(int page, int pageSize, String applyTitle);

        /**
         * fileType, page, pageSize, type and isAsc are all ints, so their order must match
         * exactly. getDocLibraryListS carries hasMore for paging.
         */
        void getDocLibraryList(int fileType, int page, int pageSize, String applyTitle, int type, int isAsc);

        /**
         * The download target directory and file name are passed separately, and the View receives
         * the ResponseBody with the File.
         */
        void getAnnounceDownload(String url, File dirPath, String name);
    }
}
