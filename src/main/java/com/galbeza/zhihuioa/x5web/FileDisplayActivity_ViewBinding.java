/*
 * Binds the views of a FileDisplayActivity into its fields and sends clicks on the open view to
 * the activity's onViewClicked. The constructor does all the lookups at once. unbind then nulls
 * the same fields and detaches the listener, and it can run only once per binding.
 */
package com.galbeza.zhihuioa.x5web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class FileDisplayActivity_ViewBinding implements Unbinder {
  private FileDisplayActivity target;

  private View tvOpenView;

  @UiThread
  public FileDisplayActivity_ViewBinding(FileDisplayActivity target) {
    // The window's decor view is the search root, so ids are looked up across the activity's whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileDisplayActivity_ViewBinding(final FileDisplayActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is absent or the view has another type,
    // rather than leaving a null field for later.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.imgFile = Utils.findRequiredViewAsType(source, R.id.img_file, "field 'imgFile'", ImageView.class);
    target.linearFile = Utils.findRequiredViewAsType(source, R.id.linear_file, "field 'linearFile'", LinearLayout.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onViewClicked'");
    // Kept so that unbind can remove the listener from this exact view.
    tvOpenView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still settling.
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
    FileDisplayActivity target = this.target;
    // Nulling target before the fields makes a second unbind throw here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.imgFile = null;
    target.linearFile = null;
    target.tvFileName = null;
    target.tvFileSize = null;

    // Dropping the listener releases the anonymous class's reference to the activity.
    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
  }
}
