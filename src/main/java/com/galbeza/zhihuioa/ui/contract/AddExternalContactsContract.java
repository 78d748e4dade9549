package com.galbeza.zhihuioa.ui.contract;

import com.galbeza.zhihuioa.base.BaseContract;
import com.galbeza.zhihuioa.bean.CustomerTypes;

import java.util.List;

import org.json.JSONException;

/**
 * View and Presenter pair for adding an external contact and for listing and adding the customer
 * types offered alongside it.
 */
public interface AddExternalContactsContract {

    interface View extends BaseContract.BaseView {
        void showAddContactsSuccess(String msg);

        void showCustomerTypesList(List<CustomerTypes.CustomerTypesList> list);

        void showAddCustomerTypesSuccess(String msg);
    }

    /**
     * getAddContacts declares JSONException, so callers must catch or rethrow it. isOpen is a
     * boolean and tags a List<Integer>, and both come after remakes.
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * 获取添加外部联系人
         *
         * @param customerName    客户姓名
         * @param customerPhone   手机号码
         * @param customerCompany 客户公司
         * @param customerJob     客户职位
         * @param customerMail    客户邮箱
         * @param customerAddress 客户地址
         * @param remakes         备注
         * @param isOpen          是否开放
         * @param tags            标签
         */
        void getAddContacts(String customerName, String customerPhone, String customerCompany, String customerJob, String customerMail, String customerAddress, String remakes, boolean isOpen, List<Integer> tags) throws JSONException;

        /**
         * 获取客户类型列表
         */
        void getCustomerTypes();

        /**
         * 添加客户类型
         *
         * @param customerTypes 客户类型
         */
        void addCustomerTypes(String customerTypes);
    }
}
