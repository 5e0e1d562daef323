/*
 * Mutable bean for one member's record at a store. It holds the branch, card and name, level,
 * remain, token, computer, status and time, all kept as strings, plus the boolean sj.
 */
package com.gallatro.model;

/**
 * 门店会员信息及上机状态
 */
public class NetFreeBranchModel {
    /**
     * branch_id, branch_name and id_card have setters but no getters, so nothing in this class
     * reads them back.
     */
    private String branch_id;
    private String branch_name;
    private String id_card;
    private String name;
    private String level;
    /**
     * remain is text, so any arithmetic on it needs parsing by the caller; no format is enforced
     * here.
     */
    private String remain;
    private String token;
    private String computer;
    /**
     * status and time are free strings; this class checks no allowed values or format.
     */
    private String status;
    private String time;
    /** 是否上机 */
    private boolean sj;

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getComputer() {
        return computer;
    }

    public void setComputer(String computer) {
        this.computer = computer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSj() {
        return sj;
    }

    /**
     * sj is a primitive, so it reads false until set, never null.
     */
    public void setSj(boolean sj) {
        this.sj = sj;
    }
}
