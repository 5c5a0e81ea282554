/*
 * Carries one flag from a server message; it reads false until setLockType sets it.
 */
package com.free.base.bean;

/**
 * A message from the server; a lock-type message bans the account for a while.
 */
public class MsgBean {
    private boolean lockType;

    public boolean isLockType() {
        return lockType;
    }

    public void setLockType(boolean lockType) {
        this.lockType = lockType;
    }
}
