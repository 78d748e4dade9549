/*
 * ButterKnife view binding for SearchStatisticsClockActivity: it resolves four required views
 * under a root into the activity's fields. It also wires the delete icon's debounced click to
 * onViewClicked. unbind clears these fields and the listener, and throws if called a second time.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class SearchStatisticsClockActivity_ViewBinding implements Unbinder {
  private SearchStatisticsClockActivity target;

  private View deleteImgView;

  @UiThread
  public SearchStatisticsClockActivity_ViewBinding(SearchStatisticsClockActivity target) {
    // Uses the decor view as the root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchStatisticsClockActivity_ViewBinding(final SearchStatisticsClockActivity target,
      View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.linear_EmptyView, "field 'emptyLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One lookup both fills deleteImg and becomes the click target; castView fails if the view is
    // not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_search_delete, "field 'deleteImg' and method 'onViewClicked'");
    target.deleteImg = Utils.castView(view, R.id.img_search_delete, "field 'deleteImg'", ImageView.class);
    deleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a repeated unbind throw instead of clearing again.
    SearchStatisticsClockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.emptyLayout = null;
    target.recyclerView = null;
    target.deleteImg = null;

    // deleteImgView is non-null after a completed constructor; removing the listener drops its
    // reference to the activity.
    deleteImgView.setOnClickListener(null);
    deleteImgView = null;
  }
}
