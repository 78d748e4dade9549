/*
 * Stand-in for the chart library's legend settings (org.xclcharts.renderer.plot.PlotLegend), which
 * is published on no registry. Written from the project's calls: it holds what the code sets.
 */
package org.xclcharts.renderer.plot;

import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

public class PlotLegend {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean visible;
    boolean boxVisible;
    XEnum.HorizontalAlign horizontalAlign = XEnum.HorizontalAlign.LEFT;
    XEnum.VerticalAlign verticalAlign = XEnum.VerticalAlign.TOP;

    /** Paint of the legend text. */
    public Paint getPaint() {
        return paint;
    }

    public void show() {
        visible = true;
    }

    public void showBox() {
        boxVisible = true;
    }

    public void setHorizontalAlign(XEnum.HorizontalAlign align) {
        this.horizontalAlign = align;
    }

    public void setVerticalAlign(XEnum.VerticalAlign align) {
        this.verticalAlign = align;
    }
}
