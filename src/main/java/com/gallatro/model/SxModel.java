/*
 * Filter option with title, id and isChoice, set once in the constructor; id has no getter and no
 * field can change afterwards.
 */
package com.gallatro.model;

/**
 * 筛选条件
 */
public class SxModel {
    private String title;
    private String id;
    /** "1" 表示选中 */
    private String isChoice;

    public SxModel(String title, String id, String isChoice) {
        this.title = title;
        this.id = id;
        this.isChoice = isChoice;
    }

    public String getTitle() {
        return title;
    }

    public String getIsChoice() {
        return isChoice;
    }
}
