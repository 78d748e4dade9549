/*
 * Stand-in for the chart library's bar series (org.xclcharts.chart.BarData), which is published on
 * no registry. Written from the project's calls: a key, the bar values, one colour for the series
 * and optionally one colour per bar, read back by the project's bar chart view.
 */
package org.xclcharts.chart;

import java.util.List;

public class BarData {

    String key;
    final List<Double> values;
    final List<Integer> colors;
    final int color;

    public BarData(String key, List<Double> values, int color) {
        this(key, values, null, color);
    }

    /** @param colors colour of each bar, matched to values by position */
    public BarData(String key, List<Double> values, List<Integer> colors, int color) {
        this.key = key;
        this.values = values;
        this.colors = colors;
        this.color = color;
    }

    /** The bar values, in category order. */
    public List<Double> getDataSet() {
        return values;
    }

    /** Colour of each bar, matched to the values by position; null when the series has one colour. */
    public List<Integer> getDataColor() {
        return colors;
    }

    /** The series colour. */
    public int getColor() {
        return color;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
