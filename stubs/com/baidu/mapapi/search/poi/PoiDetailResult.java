/*
 * Stand-in for the map SDK's older place details answer (com.baidu.mapapi.search.poi), which no
 * registry serves. Named by the project's listener only.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
