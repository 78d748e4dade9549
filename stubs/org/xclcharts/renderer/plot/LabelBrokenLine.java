/*
 * Stand-in for the chart library's label-line settings of a pie (returned by
 * PieChart.getLabelBrokenLine()), which is published on no registry. Written from the project's
 * calls: it holds what the code sets.
 */
package org.xclcharts.renderer.plot;

import org.xclcharts.renderer.XEnum;

public class LabelBrokenLine {

    XEnum.LabelLinePoint linePointStyle = XEnum.LabelLinePoint.END;
    /** Length of the bend of the label line; 0 draws a straight line. */
    float brokenLine;

    public void setLinePointStyle(XEnum.LabelLinePoint style) {
        this.linePointStyle = style;
    }

    public void setBrokenLine(float length) {
        this.brokenLine = length;
    }
}
