package com.free.base.bean.response;

import java.util.List;

/**
 * The server's invite rank (m=invite): the user's own rank and invitee count, the people the user
 * invited, and the top of the rank.
 */
public class InviteRankResponse {
    private RankBean myrank;
    private int myinviteeCount;
    private List<InviteeBean> myinvitees;
    private List<RankBean> rankList;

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

    public List<InviteeBean> getMyinvitees() {
        return myinvitees;
    }

    public void setMyinvitees(List<InviteeBean> myinvitees) {
        this.myinvitees = myinvitees;
    }

    public List<RankBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankBean> rankList) {
        this.rankList = rankList;
    }

    /**
     * One place of the rank: its position (from 1), the account's name and how many it invited.
     */
    public static class RankBean {
        private int rank;
        private String name;
        private int inviteeCount;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getInviteeCount() {
            return inviteeCount;
        }

        public void setInviteeCount(int inviteeCount) {
            this.inviteeCount = inviteeCount;
        }
    }

    /**
     * One person the user invited: the name and when they joined (epoch ms).
     */
    public static class InviteeBean {
        private String name;
        private long time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
