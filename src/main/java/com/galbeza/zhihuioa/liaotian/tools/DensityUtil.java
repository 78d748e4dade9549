/*
 * Converts dp to pixels with the display density, adding 0.5 before truncating, so 3 dp at density
 * 1.5 gives 5 px.
 */
package com.galbeza.zhihuioa.liaotian.tools;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    /**
     * dp 转为像素（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
