/*
 * A setter-filled record of the invite rank, made of the user's own RankBean, a count and two
 * lists of nested records. Objects and lists stay null until their setters run, so a reader must
 * check them before using or iterating them.
 */
package com.free.base.bean.response;

import java.util.List;

/**
 * The server's invite rank: the user's own place and invitee count, the leading places, and the
 * user's invitees.
 */
public class InviteRankResponse {
    /**
     * Null until set, unlike the int fields, which fall back to 0.
     */
    private RankBean myrank;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a user with no invitees.
     */
    private int myinviteeCount;
    /**
     * Kept in the order setRanklist gives; nothing here sorts the places by rank.
     */
    private List<RankBean> ranklist;
    private List<InviteeBean> invitees;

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

    public List<RankBean> getRanklist() {
        return ranklist;
    }

    public void setRanklist(List<RankBean> ranklist) {
        this.ranklist = ranklist;
    }

    public List<InviteeBean> getInvitees() {
        return invitees;
    }

    public void setInvitees(List<InviteeBean> invitees) {
        this.invitees = invitees;
    }

    /**
     * One place of the rank: its number (1 is first), the account's SIP number and its invitees.
     */
    public static class RankBean {
        /**
         * 0 is the int default, so a place that never got a rank reads 0, below the first place 1.
         */
        private int rank;
        private String sip;
        private int count;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getSip() {
            return sip;
        }

        public void setSip(String sip) {
            this.sip = sip;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * One invited account: its SIP number, country and when it joined (epoch milliseconds).
     */
    public static class InviteeBean {
        private String sip;
        private String country;
        /**
         * Epoch milliseconds, the form DateUtils.formatDate takes, so it can be passed straight to
         * it for display.
         */
        private long time;

        public String getSip() {
            return sip;
        }

        public void setSip(String sip) {
            this.sip = sip;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
