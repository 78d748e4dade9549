/*
 * Stand-in for the map SDK's place suggestion request (com.baidu.mapapi.search.sug), which no
 * registry serves. Written from the project's call new SuggestionSearchOption().city(c).keyword(k).
 */
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String city;
    String keyword;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
