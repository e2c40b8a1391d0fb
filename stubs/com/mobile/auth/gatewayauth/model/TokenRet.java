// Stand-in for com.mobile.auth.gatewayauth.model.TokenRet (Aliyun one-click phone-number login SDK, not served by any registry; this machine has no SIM).
// The app parses the listener's JSON into it with Gson and reads code and token, so the field
// names are the JSON keys: code, msg, token.
package com.mobile.auth.gatewayauth.model;

public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public TokenRet() {
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
