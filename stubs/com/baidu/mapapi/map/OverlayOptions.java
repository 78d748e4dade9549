/*
 * Stand-in for the map SDK's overlay description (com.baidu.mapapi.map.OverlayOptions), which no
 * registry serves. Written from the project's calls: what BaiduMap.addOverlay() takes; the project
 * only adds markers (MarkerOptions).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
