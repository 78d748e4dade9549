/*
 * Connects ChatMessageActivity to its layout. It looks up the five widgets the activity reads and
 * stores them in its fields, then attaches a click handler to eight rows and buttons, each of
 * which calls onViewClicked with the clicked view. The one-argument constructor searches from the
 * window's decor view, so it must run after the content view is set. unbind reverses this work so
 * the activity and views can be released, and it may be called only once.
 */
package com.galbeza.zhihuioa.ui.activity.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbeza.zhihuioa.R;

public class ChatMessageActivity_ViewBinding implements Unbinder {
    /**
     * This is the bound activity. It becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private ChatMessageActivity target;

    /**
     * Each of these fields holds one clickable view so that unbind can remove its listener without
     * searching the layout again.
     */
    private View view2131296901;
    private View view2131296817;
    private View view2131296971;
    private View view2131296890;
    private View view2131296818;
    private View view2131296830;
    private View view2131297499;
    private View view2131296951;

    @UiThread
    public ChatMessageActivity_ViewBinding(ChatMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatMessageActivity_ViewBinding(final ChatMessageActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or the view has another type, and the quoted
        // text names the field in that error.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.newFriend = Utils.findRequiredViewAsType(source, R.id.new_friend, "field 'newFriend'", TextView.class);
        target.switchMessageFree = Utils.findRequiredViewAsType(source, R.id.switch_message_free, "field 'switchMessageFree'", Switch.class);
        target.switchChatTop = Utils.findRequiredViewAsType(source, R.id.switch_chat_top, "field 'switchChatTop'", Switch.class);
        view = Utils.findRequiredView(source, R.id.linear_new_friend, "method 'onViewClicked'");
        view2131296901 = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before the main thread
        // resets it, so a fast double tap calls onViewClicked only once; the same wrapper is used
        // for all eight views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_chat_record, "method 'onViewClicked'");
        view2131296817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_set_chat_background, "method 'onViewClicked'");
        view2131296971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_message_free, "method 'onViewClicked'");
        view2131296890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_chat_top, "method 'onViewClicked'");
        view2131296818 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_clear_chat_record, "method 'onViewClicked'");
        view2131296830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_dissolve_the_group, "method 'onViewClicked'");
        view2131297499 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_report, "method 'onViewClicked'");
        view2131296951 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears target first so a second call fails with IllegalStateException. It then nulls the
     * widget fields and detaches each click listener, so neither the views nor this binding keep
     * the activity alive; overriding methods must call this one.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChatMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHead = null;
        target.tvHead = null;
        target.newFriend = null;
        target.switchMessageFree = null;
        target.switchChatTop = null;

        view2131296901.setOnClickListener(null);
        view2131296901 = null;
        view2131296817.setOnClickListener(null);
        view2131296817 = null;
        view2131296971.setOnClickListener(null);
        view2131296971 = null;
        view2131296890.setOnClickListener(null);
        view2131296890 = null;
        view2131296818.setOnClickListener(null);
        view2131296818 = null;
        view2131296830.setOnClickListener(null);
        view2131296830 = null;
        view2131297499.setOnClickListener(null);
        view2131297499 = null;
        view2131296951.setOnClickListener(null);
        view2131296951 = null;
        
    }
}
