package com.free.base.bean.response;

/**
 * The server's invite rank: the user's own rank and invitee count.
 */
public class InviteRankResponse {
    // TODO-SKELETON
    private RankBean myrank;
    private int myinviteeCount;

    public RankBean getMyrank() {
        return myrank;
    }

    public void setMyrank(RankBean myrank) {
        this.myrank = myrank;
    }

    public int getMyinviteeCount() {
        return myinviteeCount;
    }

    public void setMyinviteeCount(int myinviteeCount) {
        this.myinviteeCount = myinviteeCount;
    }

    /**
     * One place of the rank.
     */
    public static class RankBean {
        // TODO-SKELETON
    }
}
