/*
 * Binds the chat-group settings screen's views into a ChatGroupMessageActivity and wires their
 * clicks, using the Butter Knife runtime helpers. The constructor looks up each view id under a
 * root view, stores nine of them in the activity's fields, and attaches a debouncing click
 * listener to seventeen clickable views. Every listener forwards to the single method
 * target.onViewClicked. unbind reverses this by clearing the activity's fields and detaching every
 * listener, and it may run only once per binding.
 */
package com.galbeza.zhihuioa.ui.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class ChatGroupMessageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is non-null from construction until unbind, which uses null here as
   * its "already cleared" marker.
   */
  private ChatGroupMessageActivity target;

  /**
   * Each View field below holds one clickable view only so that unbind can later remove its
   * listener; two of them are also stored in the activity's own fields.
   */
  private View tvDissolveTheGroup;

  private View imgAddPerson;

  private View linearBack;

  private View tvPic;

  private View tvGroupAnnounce;

  private View tvFile;

  private View tvConnect;

  private View linearGroupName;

  private View linearMyNickname;

  private View linearGroupAnnounce;

  private View linearChatRecord;

  private View linearSetChatBackground;

  private View linearMessageFree;

  private View linearChatTop;

  private View linearClearChatRecord;

  private View linearUserCount;

  private View linearReport;

  @UiThread
  public ChatGroupMessageActivity_ViewBinding(ChatGroupMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupMessageActivity_ViewBinding(final ChatGroupMessageActivity target, View source) {
    // Saved first so unbind can reach the activity even though the listeners capture it
    // separately.
    this.target = target;

    // One local reused for every clickable view, because each block finishes with it before the
    // next lookup.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // the given class, and the quoted text names the field in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvMyNickname = Utils.findRequiredViewAsType(source, R.id.tv_my_nickname, "field 'tvMyNickname'", TextView.class);
    target.tvGroupAnnounce1 = Utils.findRequiredViewAsType(source, R.id.tv_group_announce_1, "field 'tvGroupAnnounce1'", TextView.class);
    // The two Switch widgets are only stored here and get no listener; the clicks for their rows
    // come from linear_message_free and linear_chat_top below.
    target.switchMessageFree = Utils.findRequiredViewAsType(source, R.id.switch_message_free, "field 'switchMessageFree'", Switch.class);
    target.switchChatTop = Utils.findRequiredViewAsType(source, R.id.switch_chat_top, "field 'switchChatTop'", Switch.class);
    // The view is looked up once and then used for both the field and the click listener, which is
    // why the message mentions both.
    view = Utils.findRequiredView(source, R.id.tv_dissolve_the_group, "field 'exitTv' and method 'onViewClicked'");
    target.exitTv = Utils.castView(view, R.id.tv_dissolve_the_group, "field 'exitTv'", TextView.class);
    tvDissolveTheGroup = view;
    // DebouncingOnClickListener drops quick repeat clicks before calling doClick, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seventeen listeners call this same method with the clicked view, so onViewClicked
        // must branch on v.getId() to tell them apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_person, "field 'addPersonImg' and method 'onViewClicked'");
    target.addPersonImg = Utils.castView(view, R.id.img_add_person, "field 'addPersonImg'", ImageView.class);
    imgAddPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are bound for clicks only and have no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onViewClicked'");
    linearBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic, "method 'onViewClicked'");
    tvPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_group_announce is a different id from tv_group_announce_1 bound earlier; this one is
    // clickable, while the other is only stored in tvGroupAnnounce1.
    view = Utils.findRequiredView(source, R.id.tv_group_announce, "method 'onViewClicked'");
    tvGroupAnnounce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_file, "method 'onViewClicked'");
    tvFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    tvConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_group_name, "method 'onViewClicked'");
    linearGroupName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_my_nickname, "method 'onViewClicked'");
    linearMyNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_group_announce, "method 'onViewClicked'");
    linearGroupAnnounce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_chat_record, "method 'onViewClicked'");
    linearChatRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_set_chat_background, "method 'onViewClicked'");
    linearSetChatBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_message_free, "method 'onViewClicked'");
    linearMessageFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_chat_top, "method 'onViewClicked'");
    linearChatTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_clear_chat_record, "method 'onViewClicked'");
    linearClearChatRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_user_count, "method 'onViewClicked'");
    linearUserCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_report, "method 'onViewClicked'");
    linearReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupMessageActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so an exception later in this method still leaves the
    // binding marked as cleared.
    this.target = null;

    // After this, activity code that touches these fields, for example in a late callback, gets
    // null and must check for it.
    target.recyclerView = null;
    target.tvGroupNum = null;
    target.tvGroupName = null;
    target.tvMyNickname = null;
    target.tvGroupAnnounce1 = null;
    target.switchMessageFree = null;
    target.switchChatTop = null;
    target.exitTv = null;
    target.addPersonImg = null;

    // Removing the listener drops the anonymous listener, which holds the activity; otherwise any
    // view that outlives the activity would keep it alive.
    tvDissolveTheGroup.setOnClickListener(null);
    tvDissolveTheGroup = null;
    imgAddPerson.setOnClickListener(null);
    imgAddPerson = null;
    linearBack.setOnClickListener(null);
    linearBack = null;
    tvPic.setOnClickListener(null);
    tvPic = null;
    tvGroupAnnounce.setOnClickListener(null);
    tvGroupAnnounce = null;
    tvFile.setOnClickListener(null);
    tvFile = null;
    tvConnect.setOnClickListener(null);
    tvConnect = null;
    linearGroupName.setOnClickListener(null);
    linearGroupName = null;
    linearMyNickname.setOnClickListener(null);
    linearMyNickname = null;
    linearGroupAnnounce.setOnClickListener(null);
    linearGroupAnnounce = null;
    linearChatRecord.setOnClickListener(null);
    linearChatRecord = null;
    linearSetChatBackground.setOnClickListener(null);
    linearSetChatBackground = null;
    linearMessageFree.setOnClickListener(null);
    linearMessageFree = null;
    linearChatTop.setOnClickListener(null);
    linearChatTop = null;
    linearClearChatRecord.setOnClickListener(null);
    linearClearChatRecord = null;
    linearUserCount.setOnClickListener(null);
    linearUserCount = null;
    // The pairs follow the constructor's order. A new clickable view needs a field, a constructor
    // block and a pair here, or its listener stays attached after unbind.
    linearReport.setOnClickListener(null);
    linearReport = null;
  }
}
