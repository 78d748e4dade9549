/*
 * Shows or hides the soft keyboard for a view and sets an activity window's soft-input mode; each
 * method returns quietly on a null view or an unusable activity.
 */
package com.galbeza.zhihuioa.liaotian.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘控制（聊天输入框与表情、语音面板切换时使用）
 */
public class InputMethodUtils {

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    public static void toggleSoftInput(View view) {
        if (view == null) {
            return;
        }
        // The view is made focusable and given focus first, because the input method shows only
        // for the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = inputMethodManager(view.getContext());
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not made directly by the user.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = inputMethodManager(view.getContext());
        if (imm != null) {
            // Works through the window token, so any view in the same window can close the
            // keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 设置窗口的软键盘模式，如 SOFT_INPUT_ADJUST_NOTHING（0x30，弹出面板时不挤压布局）、
     * SOFT_INPUT_ADJUST_RESIZE（0x10）。
     */
    public static void updateSoftInputMethod(Activity activity, int softInputMode) {
        // Skips activities that are finishing or have no window.
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The attributes are written back only when the mode actually changes, which avoids a
        // needless window update.
        if (params.softInputMode != softInputMode) {
            params.softInputMode = softInputMode;
            activity.getWindow().setAttributes(params);
        }
    }

    private static InputMethodManager inputMethodManager(Context context) {
        // Can return null, and both callers check for that.
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
