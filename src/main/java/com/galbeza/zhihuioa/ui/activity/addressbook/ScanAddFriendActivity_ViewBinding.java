/*
 * Binds ScanAddFriendActivity's qrTv field to the TextView with id tv under a root view, and
 * clears it again on unbind. A second unbind throws IllegalStateException because the stored
 * target is already null.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class ScanAddFriendActivity_ViewBinding implements Unbinder {
    private ScanAddFriendActivity target;

    @UiThread
    public ScanAddFriendActivity_ViewBinding(ScanAddFriendActivity target) {
        // The decor view is the root, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanAddFriendActivity_ViewBinding(ScanAddFriendActivity target, View source) {
        this.target = target;

        target.qrTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'qrTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanAddFriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrTv = null;
    }
}
