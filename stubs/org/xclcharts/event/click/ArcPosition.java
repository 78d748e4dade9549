/*
 * Stand-in for the chart library's hit record of a pie slice (org.xclcharts.event.click), which is
 * published on no registry. Written from the project's calls: PieChart.getPositionRecord(x, y)
 * returns it for the slice under the point; getDataID() is that slice's index in the data source.
 */
package org.xclcharts.event.click;

public class ArcPosition {

    private final int dataID;

    public ArcPosition(int dataID) {
        this.dataID = dataID;
    }

    public int getDataID() {
        return dataID;
    }
}
