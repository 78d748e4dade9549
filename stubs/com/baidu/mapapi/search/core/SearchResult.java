/*
 * Stand-in for the map SDK's search result base (com.baidu.mapapi.search.core.SearchResult), which
 * no registry serves. Written from the project's calls: every result carries an error code, and the
 * code checks it against ERRORNO.NO_ERROR.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR
    }
}
