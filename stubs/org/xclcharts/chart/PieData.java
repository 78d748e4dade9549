/*
 * Stand-in for the chart library's pie slice (org.xclcharts.chart.PieData), which is published on no
 * registry. Written from the project's calls: a key, a label, a share in percent, a colour, whether
 * the slice is pulled out, and per-slice label settings.
 */
package org.xclcharts.chart;

import org.xclcharts.renderer.XEnum;

public class PieData {

    String key;
    String label;
    private final double percentage;
    int color;
    boolean selected;
    XEnum.SliceLabelStyle labelStyle;
    int labelColor;
    float labelRotateAngle;

    public PieData(String label, double percentage, int color) {
        this("", label, percentage, color, false);
    }

    public PieData(String key, String label, double percentage, int color) {
        this(key, label, percentage, color, false);
    }

    /** @param selected the slice is drawn pulled out from the centre */
    public PieData(String key, String label, double percentage, int color, boolean selected) {
        this.key = key;
        this.label = label;
        this.percentage = percentage;
        this.color = color;
        this.selected = selected;
    }

    /** The slice's share, in percent of the full circle. */
    public double getPercentage() {
        return percentage;
    }

    /** The slice's fill colour. */
    public int getSliceColor() {
        return color;
    }

    /** Label placement and colour for this slice only. */
    public void setCustLabelStyle(XEnum.SliceLabelStyle style, int color) {
        this.labelStyle = style;
        this.labelColor = color;
    }

    public void setItemLabelRotateAngle(float angle) {
        this.labelRotateAngle = angle;
    }
}
