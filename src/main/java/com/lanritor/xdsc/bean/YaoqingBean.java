/*
 * Holds one invitation-page reply under data: eight string values read through getters only and
 * filled by reflection from matching JSON keys.
 */
package com.lanritor.xdsc.bean;

/**
 * Invitation page.
 */
public class YaoqingBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String invite;
        /**
         * Counts such as invite_num and score_num are strings, so they need parsing before any
         * arithmetic.
         */
        private String invite_num;
        private String score_num;
        private String p_invite;
        private String register_integral;
        /**
         * The field name must match its JSON key letter for letter; correcting its spelling alone
         * would leave it null.
         */
        private String invitationFrist_integral;
        private String invitation_integral;
        private String erweima;

        public String getInvite() {
            return invite;
        }

        public String getInvite_num() {
            return invite_num;
        }

        public String getScore_num() {
            return score_num;
        }

        public String getP_invite() {
            return p_invite;
        }

        public String getRegister_integral() {
            return register_integral;
        }

        public String getInvitationFrist_integral() {
            return invitationFrist_integral;
        }

        public String getInvitation_integral() {
            return invitation_integral;
        }

        public String getErweima() {
            return erweima;
        }
    }
}
