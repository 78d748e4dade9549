/*
 * Binds the five views that ClockRulesActivity marks with BindView. Each is looked up by id under
 * a root view and cast to its field's type, and unbind clears them again. An instance holds the
 * activity until unbind, which can run only once.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class ClockRulesActivity_ViewBinding implements Unbinder {
    private ClockRulesActivity target;

    @UiThread
    public ClockRulesActivity_ViewBinding(ClockRulesActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClockRulesActivity_ViewBinding(ClockRulesActivity target, View source) {
        this.target = target;

        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.expandGroup = Utils.findRequiredViewAsType(source, R.id.expand_group, "field 'expandGroup'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClockRulesActivity target = this.target;
        // A second unbind throws because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHead = null;
        target.tvHead = null;
        target.tvName = null;
        target.tvGroupName = null;
        target.expandGroup = null;
    }
}
