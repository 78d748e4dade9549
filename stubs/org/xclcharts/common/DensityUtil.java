/*
 * Stand-in for the chart library's unit helper (org.xclcharts.common.DensityUtil), which is
 * published on no registry. Written from the project's calls.
 */
package org.xclcharts.common;

import android.content.Context;

public class DensityUtil {

    private DensityUtil() {
    }

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
