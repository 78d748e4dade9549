/*
 * Stand-in for the location SDK's options (com.baidu.location.LocationClientOption), which no
 * registry serves. Written from the project's calls.
 */
package com.baidu.location;

public class LocationClientOption {

    /** Coordinate type asked for ("bd09ll"); the stand-in does not convert coordinates. */
    String coorType;
    boolean openGps;
    boolean isNeedAddress;
    /** Interval between fixes in ms; below 1000 a single fix is delivered per start(). */
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
