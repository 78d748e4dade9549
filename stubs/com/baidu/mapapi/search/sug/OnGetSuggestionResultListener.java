/*
 * Stand-in for the map SDK's place suggestion listener (com.baidu.mapapi.search.sug), which no
 * registry serves. Written from the project's override.
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
