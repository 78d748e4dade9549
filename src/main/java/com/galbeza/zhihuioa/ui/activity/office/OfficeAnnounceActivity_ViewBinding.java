/*
 * Connects OfficeAnnounceActivity's layout to its fields and click handler. The constructor finds
 * the publish image, the search box and the back view in the given root and stores the first two
 * in the activity. It routes clicks on the publish image and back view to onViewClicked through
 * debouncing listeners. unbind reverses this by nulling the fields and listeners, and it may run
 * only once, since a second call throws IllegalStateException.
 */
package com.galbeza.zhihuioa.ui.activity.office;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.base.BaseReVActivity_ViewBinding;

public class OfficeAnnounceActivity_ViewBinding extends BaseReVActivity_ViewBinding {
  private OfficeAnnounceActivity target;

  private View publishImgView;

  private View backView;

  @UiThread
  public OfficeAnnounceActivity_ViewBinding(OfficeAnnounceActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficeAnnounceActivity_ViewBinding(final OfficeAnnounceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup names the field and method it serves so that a missing id fails with a message
    // naming them.
    view = Utils.findRequiredView(source, R.id.img_announce_add, "field 'publishImg' and method 'onViewClicked'");
    target.publishImg = Utils.castView(view, R.id.img_announce_add, "field 'publishImg'", ImageView.class);
    publishImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search_task, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfficeAnnounceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishImg = null;
    target.searchEt = null;

    publishImgView.setOnClickListener(null);
    publishImgView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
