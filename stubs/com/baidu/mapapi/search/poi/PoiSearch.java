/*
 * Stand-in for the map SDK's place search (com.baidu.mapapi.search.poi.PoiSearch), which no registry
 * serves. Written from the project's calls: it is created, given a listener and destroyed; the
 * project sends it no search, so it never answers.
 */
package com.baidu.mapapi.search.poi;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
