/*
 * The reply to the login call: BasicResponse's fields plus a nested Data holding the user's ids,
 * session values, contact and outlet details and the is* switches. ProfileFragment rebuilds it
 * from the stored login JSON and reads its contact fields. Neither class has setters, so their
 * fields can only be filled by reflection, as a JSON parser does.
 */
package com.melvevia.fintechjhatpatpay.Login.dto;

import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;

public class LoginResponse extends BasicResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * userID, loginTypeID, sessionID and session share their names with constructor parameters
         * of BasicRequest, which SendMoneyRequestNew passes on.
         */
        private String userID;
        private String loginTypeID;
        private String sessionID;
        private String session;
        private String name;
        private String mobileNo;
        private String emailID;
        private String roleID;
        private String roleName;
        private String outletName;
        /**
         * These switches stay false unless the reply sets them.
         */
        private boolean isRoffer;
        private boolean isLookUpFromAPI;
        private boolean isDoubleFactor;
        private boolean isHeavyRefresh;
        private boolean isDTHInfo;
        private boolean isDTHInfoCall;

        public String getUserID() {
            return userID;
        }

        public String getLoginTypeID() {
            return loginTypeID;
        }

        public String getSessionID() {
            return sessionID;
        }

        public String getSession() {
            return session;
        }

        public String getName() {
            return name;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getEmailID() {
            return emailID;
        }

        public String getRoleID() {
            return roleID;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getOutletName() {
            return outletName;
        }

        public boolean isRoffer() {
            return isRoffer;
        }

        public boolean isLookUpFromAPI() {
            return isLookUpFromAPI;
        }

        public boolean isDoubleFactor() {
            return isDoubleFactor;
        }

        public boolean isHeavyRefresh() {
            return isHeavyRefresh;
        }

        public boolean isDTHInfo() {
            return isDTHInfo;
        }

        public boolean isDTHInfoCall() {
            return isDTHInfoCall;
        }
    }
}
