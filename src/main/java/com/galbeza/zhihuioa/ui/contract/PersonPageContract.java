/*
 * Declares uploading a head image File, with the View receiving the resulting PersonPage object on
 * success.
 */
package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.PersonPage;

import java.io.File;

public interface PersonPageContract {
    interface View extends BaseContract.BaseView {
        void uploadHeadSuccess(PersonPage personPage);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void uploadHead(File file);
    }
}
