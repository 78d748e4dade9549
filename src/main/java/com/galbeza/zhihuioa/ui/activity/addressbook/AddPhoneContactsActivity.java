/*
 * Shows which of the device's phone contacts the server returns and lets the user send each one a
 * friend request. Once the list, adapter and side bar are set up and READ_CONTACTS is held,
 * contacts are read on a background thread and their numbers are passed to the presenter.
 * getPhonesSuccess then merges the server records with local names and pinyin, sorts them and
 * refreshes the list. An add tap calls the presenter's addFriend, and each success asks for the
 * list again with the same numbers. The presenter is attached in initDatas and detached in
 * onDestroy.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseActivity;
import com.galbeza.zhihuioa.bean.ContactInfo;
import com.galbeza.zhihuioa.bean.NotReadMsgCount;
import com.galbeza.zhihuioa.bean.UpdateVersion;
import com.galbeza.zhihuioa.component.AppComponent;
import com.galbeza.zhihuioa.component.DaggerAddressBookComponent;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.ui.adapter.ContactsListAdapter;
import com.galbeza.zhihuioa.ui.contract.AddPhoneContract;
import com.galbeza.zhihuioa.ui.presenter.AddPhonePresenter;
import com.galbeza.zhihuioa.utils.ActivityCollector;
import com.galbeza.zhihuioa.utils.AppUtils;
import com.galbeza.zhihuioa.utils.Cn2Spell;
import com.galbeza.zhihuioa.utils.ContactUtils;
import com.galbeza.zhihuioa.utils.PinyinComparator;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;
import com.galbeza.zhihuioa.utils.ToastUtils;
import com.galbeza.zhihuioa.view.SideBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class AddPhoneContactsActivity extends BaseActivity implements AddPhoneContract.View {

    @BindView(R.id.listView_phone_contacts)
    ListView listViewPhoneContacts;
    @BindView(R.id.sidebar_phone_contacts)
    SideBar sidebarPhoneContacts;
    @BindView(R.id.linear_EmptyView)
    LinearLayout emptyLayout;

    @Inject
    AddPhonePresenter addPhonePresenter;
    private ContactsListAdapter contactsListAdapter;

    /**
     * The adapter's backing list. It is cleared and refilled in place rather than replaced, so the
     * adapter keeps seeing the same list.
     */
    private List<ContactInfo> contactInfos = new ArrayList<>();
    /**
     * Device contacts, replaced by the worker thread in getAllContacts and read later in
     * getPhonesSuccess for name matching.
     */
    private List<ContactInfo> phoneInfos = new ArrayList<>();
    /**
     * Numbers sent to the presenter. Every entry but the last has a trailing comma, so three
     * contacts a, b, c give "a,", "b,", "c".
     */
    List<String> phones = new ArrayList<>();

    public static void startActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, AddPhoneContactsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_phone;
    }

    /**
     * Fills addPhonePresenter, which initDatas and every later presenter call dereference.
     */
    @Override
    protected void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAddressBookComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }


    @Override
    public void initToolBar() {
        setStatus(0);
        setTitle("手机通讯录");
        goBack();
    }

    @Override
    public void initDatas() {
        addPhonePresenter.attachView(this);
    }

    @Override
    public void configViews() {
        contactsListAdapter = new ContactsListAdapter(mContext, contactInfos);
        listViewPhoneContacts.setAdapter(contactsListAdapter);
        contactsListAdapter.setOnContactsAddClickListener(onContactsAddClickListener);

        // Without READ_CONTACTS the read is put off until onRequestPermissionsResult with request
        // code 1. Otherwise contacts load right away.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS}, 1);
        } else {
            getAllContacts();
        }
        // A letter tap scrolls to the first row whose firstLetter matches, ignoring case. Because
        // the list is sorted, that row starts the letter's group. If no row matches, the list does
        // not move.
        sidebarPhoneContacts.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                if (contactInfos != null) {
                    for (int i = 0; i < contactInfos.size(); i++) {
                        if (selectStr.equalsIgnoreCase(contactInfos.get(i).firstLetter)) {
                            listViewPhoneContacts.setSelection(i); // 选择到首字母出现的位置
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取所有联系人信息
     */
    private void getAllContacts() {
        // The contact read runs off the main thread, and the presenter call below is also made
        // from this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                phoneInfos = ContactUtils.getAllContacts(mContext);

                if (phoneInfos != null && phoneInfos.size() > 0) {
                    for (int i = 0; i < phoneInfos.size(); i++) {
                        // Only the last number is added without a trailing comma.
                        if (i == phoneInfos.size() - 1) {
                            phones.add(phoneInfos.get(i).phone);
                        } else {
                            phones.add(phoneInfos.get(i).phone + ",");
                        }
                    }
                }
                // With no numbers nothing is sent, so getPhonesSuccess is not triggered from here.
                if (phones != null && phones.size() > 0) {
                    addPhonePresenter.getPhones(phones);
                }
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the request made in configViews.
        if (requestCode == 1) {
            // 通讯录权限的结果决定是否读取联系人
            boolean contactsGranted = false;
            // Only the READ_CONTACTS entry decides the outcome, and other permissions in the same
            // request are ignored. Bounding i by both arrays handles empty result arrays, which
            // leave contactsGranted false.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (Manifest.permission.READ_CONTACTS.equals(permissions[i])) {
                    contactsGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            if (contactsGranted) {
                getAllContacts();
            } else {
                Toast.makeText(mContext, "请打开读取通讯录权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 匹配自己通讯本中和返回的接口数据一样的手机号和名字给接口数据
     */
    @Override
    public void getPhonesSuccess(List<ContactInfo> data) {
        // A null or empty reply leaves contactInfos as it was, and the visibility switch below
        // still runs.
        if (data != null && data.size() > 0) {
            contactInfos.clear();
            if (phoneInfos != null && phoneInfos.size() > 0) {
                // Each server record takes name, pinyin and first letter from any device contact
                // with the same non-empty number, and if several match, the last one wins. Records
                // with no match keep the values they arrived with.
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < phoneInfos.size(); j++) {
                        if (!TextUtils.isEmpty(data.get(i).phone) && !TextUtils.isEmpty(phoneInfos.get(j).phone)) {
                            if (data.get(i).phone.equals(phoneInfos.get(j).phone)) {
                                data.get(i).firstLetter = phoneInfos.get(j).firstLetter;
                                data.get(i).pinyin = phoneInfos.get(j).pinyin;
                                data.get(i).friendName = phoneInfos.get(j).friendName;
                            }
                        }
                    }
                }
                // PinyinComparator groups rows by letter, which the side bar lookup depends on.
                contactInfos.addAll(data);
                Collections.sort(contactInfos, new PinyinComparator());
                contactsListAdapter.notifyDataSetChanged();
            } else {
                //首字母汉字转拼音
                for (int i = 0; i < data.size(); i++) {
                    if (!TextUtils.isEmpty(data.get(i).friendName)) {
                        data.get(i).pinyin = Cn2Spell.getPinYin(data.get(i).friendName);
                        data.get(i).firstLetter = data.get(i).pinyin.substring(0, 1).toUpperCase();
                        if (!data.get(i).firstLetter.matches("[A-Z]")) {
                            data.get(i).firstLetter = "#";
                        }
                    } else {
                        data.get(i).firstLetter = "#";
                    }
                }
                contactInfos.addAll(data);
                Collections.sort(contactInfos, new PinyinComparator());
                contactsListAdapter.notifyDataSetChanged();
            }
        }
        // The empty view shows exactly when no rows remain, and the list and side bar are hidden
        // with it.
        if (contactInfos != null && contactInfos.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            sidebarPhoneContacts.setVisibility(View.VISIBLE);
            listViewPhoneContacts.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            sidebarPhoneContacts.setVisibility(View.GONE);
            listViewPhoneContacts.setVisibility(View.GONE);
        }
    }

    @Override
    public void uploadPhoneSuccess(List<ContactInfo> list) {

    }

    /**
     * The source falls back to the phone-contacts label when the record has none. The user's id
     * comes from the stored "id" preference, and 1 is passed as a fixed third argument.
     */
    ContactsListAdapter.OnContactsAddClickListener onContactsAddClickListener = new ContactsListAdapter.OnContactsAddClickListener() {
        @Override
        public void onContactsAddClick(ContactInfo contactInfo) {
            if (contactInfo != null) {
                if (contactInfo.source != null && !TextUtils.isEmpty(contactInfo.source)) {
                    addPhonePresenter.addFriend(SharedPreferencesUtil.getInstance().getInt("id"), contactInfo.friendId, 1, contactInfo.source);
                } else {
                    addPhonePresenter.addFriend(SharedPreferencesUtil.getInstance().getInt("id"), contactInfo.friendId, 1, "手机联系人");
                }
            }
        }
    };

    @Override
    public void showAddFriendSuccess(String data) {
        ToastUtils.showToast(data);
        // Sends the numbers again to reload the list. The numbers are rebuilt from phoneInfos only
        // when phones is empty.
        if (phones != null && phones.size() > 0) {
            addPhonePresenter.getPhones(phones);
        } else if (phoneInfos != null && phoneInfos.size() > 0) {
            for (int i = 0; i < phoneInfos.size(); i++) {
                if (i == phoneInfos.size() - 1) {
                    phones.add(phoneInfos.get(i).phone);
                } else {
                    phones.add(phoneInfos.get(i).phone + ",");
                }
            }
            addPhonePresenter.getPhones(phones);
        }
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void tokenExceed() {
        // On an expired login, all stored preferences are removed and ActivityCollector.finishAll
        // is called before the login screen opens.
        ToastUtils.showToast(AppUtils.getResource().getString(R.string.login_exceed));
        SharedPreferencesUtil.getInstance().removeAll();
        ActivityCollector.finishAll();
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void showError() {

    }

    @Override
    public void getNotReadMsgCountSuccess(NotReadMsgCount.NotReadMsgCountData data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initDatas.
        if (addPhonePresenter != null) addPhonePresenter.detachView();
    }

    @Override
    public void updateVersion(UpdateVersion.Version data) {

    }

    @Override
    public void showAnnounceDownloadSuccess(ResponseBody data, File file) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void complete(String json, String url, String registrationId) {

    }
}
