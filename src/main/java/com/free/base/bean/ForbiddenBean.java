/*
 * Holds the state of one ban as plain values. Nothing in it counts down, so the remaining time
 * changes only when a caller sets it, and start and update times stay 0 until set.
 */
package com.free.base.bean;

/**
 * A running account ban: when it started and was last updated (boot-relative milliseconds) and
 * how long it still runs. A new ban runs 24 hours.
 */
public class ForbiddenBean {
    private int userStatus;
    private long forbiddenStartTime;
    private long forbiddenUpdateTime;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, so a newly created bean starts with a full day left.
     */
    private long forbiddenRemainTime = 24 * 60 * 60 * 1000L;

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public long getForbiddenStartTime() {
        return forbiddenStartTime;
    }

    public void setForbiddenStartTime(long forbiddenStartTime) {
        this.forbiddenStartTime = forbiddenStartTime;
    }

    public long getForbiddenUpdateTime() {
        return forbiddenUpdateTime;
    }

    public void setForbiddenUpdateTime(long forbiddenUpdateTime) {
        this.forbiddenUpdateTime = forbiddenUpdateTime;
    }

    public long getForbiddenRemainTime() {
        return forbiddenRemainTime;
    }

    public void setForbiddenRemainTime(long forbiddenRemainTime) {
        this.forbiddenRemainTime = forbiddenRemainTime;
    }
}
