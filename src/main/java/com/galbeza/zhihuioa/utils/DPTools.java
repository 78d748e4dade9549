/*
 * Returns the status bar height in pixels from the platform dimen, or an estimate from display
 * density when the dimen is not found.
 */
package com.galbeza.zhihuioa.utils;

import android.content.Context;

/**
 * 尺寸工具
 */
public class DPTools {

    /**
     * 状态栏高度（像素），取系统资源 status_bar_height；取不到时按 25dp 估算。
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 25 × 1.5 =
        // 37.5, and adding 0.5 gives 38.
        return (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
