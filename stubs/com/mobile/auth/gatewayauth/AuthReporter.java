// Part of the stand-in for com.mobile.auth.gatewayauth (Aliyun one-click phone-number login SDK, not served by any registry; this machine has no SIM):
// what PhoneNumberAuthHelper.getReporter() returns; the app only turns its logging off.
package com.mobile.auth.gatewayauth;

public class AuthReporter {
    private boolean loggerEnable = true;

    public void setLoggerEnable(boolean enable) {
        this.loggerEnable = enable;
    }
}
