/*
 * Pairs a resource name with a text for one emotion; both strings are stored as given, and the
 * no-argument constructor leaves them null until set.
 */
package com.galbeza.zhihuioa.liaotian.entity;

public class Emotion {
    private String resName;
    private String text;

    public Emotion(){}

    public Emotion(String resName,String text){
        this.resName=resName;
        this.text=text;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
