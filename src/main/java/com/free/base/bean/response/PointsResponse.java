/*
 * A setter-filled record of one points answer: a reader checks errcode first, then uses points and
 * credits on success or errmsg on failure.
 */
package com.free.base.bean.response;

/**
 * The server's answer to adding points: errcode 0 is success, points the new total and credits
 * the amount granted.
 */
public class PointsResponse {
    /**
     * When errcode is not 0, points and credits keep the int default 0 unless the answer also set
     * them.
     */
    private int errcode;
    /**
     * Null when never set.
     */
    private String errmsg;
    private int points;
    private int credits;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }
}
