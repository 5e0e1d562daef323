// Stand-in for DialogUI (com.dou361.dialogui), written for this project: one sheet item (title and id).
package com.dou361.dialogui.bean;

public class TieBean {
    private final String title;
    private final int id;

    public TieBean(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
