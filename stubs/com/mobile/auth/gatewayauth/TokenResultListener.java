// Stand-in for com.mobile.auth.gatewayauth.TokenResultListener (Aliyun one-click phone-number login SDK, not served by any registry; this machine has no SIM).
// Both methods receive a TokenRet JSON string ({"code":..,"msg":..,"token":..}).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
