/*
 * Extends the base list binding so that clicks on the search layout reach
 * TechnicalActivity.onViewClicked. The superclass constructor runs first and binds the inherited
 * views from the same root. This class keeps the search view only so that unbind can drop its
 * listener. unbind clears this level's state before calling super.unbind, and throws if it is
 * called twice.
 */
package com.galbeza.zhihuioa.ui.activity.addressbook;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity_ViewBinding;

public class TechnicalActivity_ViewBinding extends BaseReVActivity_ViewBinding {
    private TechnicalActivity target;
    private View searchClickView;

    @UiThread
    public TechnicalActivity_ViewBinding(TechnicalActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TechnicalActivity_ViewBinding(final TechnicalActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.linear_search, "method 'onViewClicked'");
        searchClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        searchClickView.setOnClickListener(null);
        searchClickView = null;

        // Runs last, so the base binding releases its own fields after this subclass's listener is
        // gone.
        super.unbind();
    }
}
