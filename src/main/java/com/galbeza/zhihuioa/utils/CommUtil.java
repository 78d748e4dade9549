/*
 * Static helpers for UI text and input checks. The regexes are compiled once and reused.
 * setBackgroundAlpha walks ContextWrapper layers to reach an Activity. The keyboard helpers use
 * InputMethodManager. setSubName trims the name and counts characters by code point.
 */
package com.galbeza.zhihuioa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class CommUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Accepts letters, digits and _ . + - before the @. The domain is one or more labels of
     * letters, digits or hyphens, ending in a letters-only suffix of at least two characters.
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^[a-zA-Z0-9_.+\\-]+@[a-zA-Z0-9\\-]+(\\.[a-zA-Z0-9\\-]+)*\\.[a-zA-Z]{2,}$");

    /**
     * 没有头像时用名字代替：显示名字的最后两个字，如“张小明”显示“小明”。
     */
    public static void setSubName(String name, TextView textView) {
        setSubName(name, textView, 2);
    }

    /**
     * 显示名字的最后 count 个字（名字更短时显示全名）；名字为空时清空文字。
     */
    public static void setSubName(String name, TextView textView, int count) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            textView.setText("");
            return;
        }
        String trimmed = name.trim();
        // Counts code points rather than chars, so a character stored as a surrogate pair counts
        // as one. Example: "张小明" has 3 code points; with count 2 the start is
        // offsetByCodePoints(0, 1), which leaves "小明".
        int length = trimmed.codePointCount(0, trimmed.length());
        // count 0 or negative shows the whole trimmed name.
        if (count <= 0 || length <= count) {
            textView.setText(trimmed);
        } else {
            int start = trimmed.offsetByCodePoints(0, length - count);
            textView.setText(trimmed.substring(start));
        }
    }

    /**
     * 设置页面背景透明度（弹出窗口时变暗，关闭时传 1 恢复）。context 需是 Activity 或包着 Activity。
     */
    public static void setBackgroundAlpha(float bgAlpha, Context context) {
        Activity activity = findActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Only exactly 1f removes the dim flag. Any other value, including 0.99f, keeps it on.
        if (bgAlpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 是否为 11 位大陆手机号（1 开头，第二位 3 到 9）
     */
    public static boolean isMobileNO(String mobiles) {
        // Surrounding spaces are trimmed before matching, so a padded 11-digit number still
        // passes.
        return !TextUtils.isEmpty(mobiles) && MOBILE.matcher(mobiles.trim()).matches();
    }

    /**
     * 是否为合法邮箱地址
     */
    public static boolean checkEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void openKeyBord(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        // requestFocus does nothing on a view that is not focusable, so focus is enabled first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 收起输入框的软键盘
     */
    public static void closeKeybord(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard by the EditText's window token. If the view is not attached, that
            // token is null.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 保留一位小数，如 7.25 → "7.3"，8 → "8.0"
     */
    public static String getDecimalFormatOne(double value) {
        DecimalFormat format = new DecimalFormat("0.0");
        // HALF_UP rounds a 5 in the second decimal upward, not to even.
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    private static Activity findActivity(Context context) {
        // Unwraps the ContextWrapper layers until an Activity is found. When it reaches a context
        // that is not a wrapper, such as the bare ContextImpl, the result is null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
