/*
 * Chart view base that gives subclasses default chart padding arrays in pixels. The padding is
 * converted from dp values at the current screen density. Bar and line charts get one set and pie
 * charts another.
 */
package com.galbeza.zhihuioa.base;

import android.content.Context;
import android.util.AttributeSet;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.view.ChartView;

public class BaseView extends ChartView {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected int[] getBarLnDefaultSpadding() {
        // Four dp values (40, 10, 20, 40) are converted at call time, so they follow the device
        // density; at a density of 2.0 the first entry is about 80 px.
        return new int[]{
                DensityUtil.dip2px(this.getContext(), 40),
                DensityUtil.dip2px(this.getContext(), 10),
                DensityUtil.dip2px(this.getContext(), 20),
                DensityUtil.dip2px(this.getContext(), 40),

        };
    }

    protected int[] getPieDefaultSpadding() {
        // Same conversion as the bar and line padding; only the second entry is wider, at 65 dp.
        return new int[]{
                DensityUtil.dip2px(this.getContext(), 20),
                DensityUtil.dip2px(this.getContext(), 65),
                DensityUtil.dip2px(this.getContext(), 20),
                DensityUtil.dip2px(this.getContext(), 20)
        };

    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {


        // Only delegates; size handling stays in ChartView.
        super.onSizeChanged(w, h, oldw, oldh);
    }


}
