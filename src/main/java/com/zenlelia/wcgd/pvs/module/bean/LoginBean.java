/*
 * Read-only login reply nested three levels deep: the outer code and msg, rows with the user id,
 * and the token with its access token and type. A missing level stays null after deserialisation,
 * so a caller reaching getRows().getToken().getAccessToken() must check each step.
 */
package com.zenlelia.wcgd.pvs.module.bean;

/**
 * user/login reply: {"code":0,"msg":"..","rows":{"userId":"..","token":{"accessToken":"..","tokenType":".."}}}.
 */
public class LoginBean {

    private int code;
    private String msg;
    private RowsBean rows;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private String userId;
        private TokenBean token;

        public String getUserId() {
            return userId;
        }

        public TokenBean getToken() {
            return token;
        }

        public static class TokenBean {

            private String accessToken;
            private String tokenType;

            public String getAccessToken() {
                return accessToken;
            }

            public String getTokenType() {
                return tokenType;
            }
        }
    }
}
