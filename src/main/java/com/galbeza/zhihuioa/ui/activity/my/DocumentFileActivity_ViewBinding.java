/*
 * Binds DocumentFileActivity's search layout to its field and sends its clicks to onViewClicked,
 * on top of the bindings the base class makes. Unbind reverses this and then lets the base class
 * clear its own bindings.
 */
package com.galbeza.zhihuioa.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity_ViewBinding;

public class DocumentFileActivity_ViewBinding extends BaseReVActivity_ViewBinding {

  private DocumentFileActivity target;

  private View linearSearchView;

  @UiThread
  public DocumentFileActivity_ViewBinding(DocumentFileActivity target) {
    // When no root view is given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentFileActivity_ViewBinding(final DocumentFileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with the quoted description if the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onViewClicked'");
    target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    linearSearchView = view;
    // Debouncing drops rapid repeat taps, so the search screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DocumentFileActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearSearch = null;

    linearSearchView.setOnClickListener(null);
    linearSearchView = null;

    super.unbind();
  }
}
