/*
 * Lists elastic attendance rules in item_rules_expand_child, showing each rule's title and either
 * its content or, when the content is empty, its address.
 */
package com.galbeza.zhihuioa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.AttendanceRules;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class RulesExpandChildAdapter extends EasyRVAdapter<AttendanceRules.AttendanceElasticRule> {


    public RulesExpandChildAdapter(Context context, List<AttendanceRules.AttendanceElasticRule> mList) {
        super(context, mList, R.layout.item_rules_expand_child);
    }

    /**
     * Only replaces the list reference and redraws nothing here, so the adapter must be notified
     * before the new list appears.
     */
    public void setData(List<AttendanceRules.AttendanceElasticRule> mList) {
        this.mList = mList;
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, AttendanceRules.AttendanceElasticRule item) {
        viewHolder.setText(R.id.tv_name, item.title);
        // The else branch also runs for a null content, because TextUtils.isEmpty treats null as
        // empty.
        if (!TextUtils.isEmpty(item.content)) {
            viewHolder.setText(R.id.tv_content, item.content);
        } else {
            viewHolder.setText(R.id.tv_content, item.address);
        }
    }
}
