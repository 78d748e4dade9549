/*
 * Stand-in for the map SDK's coordinate system names (com.baidu.mapapi.CoordType), which no
 * registry serves. Written from the project's call SDKInitializer.setCoordType(CoordType.BD09LL).
 */
package com.baidu.mapapi;

public enum CoordType {
    /** Baidu's latitude/longitude. The stand-ins do not convert: every coordinate is used as given. */
    BD09LL
}
