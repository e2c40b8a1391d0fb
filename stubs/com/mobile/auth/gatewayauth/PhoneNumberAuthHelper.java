// Stand-in for com.mobile.auth.gatewayauth.PhoneNumberAuthHelper (Aliyun one-click phone-number login SDK, not served by any registry; this machine has no SIM).
// A plain stand-in of the one-click sign-in service. Every answer is a TokenRet JSON string
// ({"code":..,"msg":..,"token":..}) posted to the main looper and given to the listener current at
// delivery time (getInstance's or setAuthListener's; none after setAuthListener(null)):
//  - checkEnvAvailable(type): onTokenSuccess code "600024" (environment available);
//  - getLoginToken(context, timeout): onTokenSuccess code "600001" (login page shown), then
//    onTokenSuccess code "600000" with token "onekey:<phone>" (the replacement server's getMobile
//    route resolves such tokens to <phone>).
// No login page is drawn: the page's UI config and custom views are only kept.
//
// Test hooks (static, they outlive a test; call resetForTests() to restore the defaults):
//  - setDevicePhoneNumber(String): the number the token carries (default "13800000000");
//  - setEnvAvailable(false): checkEnvAvailable and getLoginToken answer onTokenFailed with code
//    "600008" instead (an empty phone number makes getLoginToken fail with "600011");
//  - performRegisteredViewClick(name): runs the click handler of a view added with
//    addAuthRegistViewConfig(name, ..) (e.g. "weChatView", "ivClose", "modifyMobile").
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;

    /** Answer codes of this stand-in. */
    public static final String CODE_GET_TOKEN_SUCCESS = "600000";
    public static final String CODE_START_AUTH_PAGE_SUCCESS = "600001";
    public static final String CODE_ENV_AVAILABLE = "600024";
    public static final String CODE_ENV_UNAVAILABLE = "600008";
    public static final String CODE_GET_TOKEN_FAILED = "600011";
    /** Prefix of the tokens this stand-in hands out: "onekey:" + phone number. */
    public static final String TOKEN_PREFIX = "onekey:";
    public static final String DEFAULT_PHONE_NUMBER = "13800000000";

    private static volatile String devicePhoneNumber = DEFAULT_PHONE_NUMBER;
    private static volatile boolean envAvailable = true;
    private static PhoneNumberAuthHelper instance;

    private Context context;
    private volatile TokenResultListener listener;
    private final AuthReporter reporter = new AuthReporter();
    private final Map<String, AuthRegisterViewConfig> registeredViews = new LinkedHashMap<>();
    private String authSDKInfo;
    private AuthUIConfig authUIConfig;
    private boolean loginPageShown;

    private PhoneNumberAuthHelper() {
    }

    /** The one helper; a non-null listener replaces the current one. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        if (context != null) {
            Context app = context.getApplicationContext();
            instance.context = app != null ? app : context;
        }
        if (listener != null) instance.listener = listener;
        return instance;
    }

    // ---- test hooks ----

    public static void setDevicePhoneNumber(String phoneNumber) {
        devicePhoneNumber = phoneNumber;
    }

    public static String getDevicePhoneNumber() {
        return devicePhoneNumber;
    }

    public static void setEnvAvailable(boolean available) {
        envAvailable = available;
    }

    public static boolean isEnvAvailable() {
        return envAvailable;
    }

    /** Restores the default phone number and environment and drops the helper. */
    public static synchronized void resetForTests() {
        devicePhoneNumber = DEFAULT_PHONE_NUMBER;
        envAvailable = true;
        instance = null;
    }

    /** Whether getLoginToken has "shown" the login page and quitLoginPage has not closed it. */
    public boolean isLoginPageShown() {
        return loginPageShown;
    }

    /** Runs the click handler of the view registered under this name; false if there is none. */
    public boolean performRegisteredViewClick(String name) {
        AuthRegisterViewConfig config = registeredViews.get(name);
        if (config == null || config.getCustomInterface() == null) return false;
        Context c = config.getView() != null ? config.getView().getContext() : context;
        config.getCustomInterface().onClick(c);
        return true;
    }

    // ---- members the app calls ----

    public void setAuthSDKInfo(String info) {
        this.authSDKInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public AuthReporter getReporter() {
        return reporter;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.authUIConfig = config;
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        registeredViews.put(name, config);
    }

    public void checkEnvAvailable(int serviceType) {
        if (envAvailable) {
            deliver(true, CODE_ENV_AVAILABLE, "终端支持认证", null);
        } else {
            deliver(false, CODE_ENV_UNAVAILABLE, "终端环境检查失败", null);
        }
    }

    public void getLoginToken(Context context, int timeout) {
        if (!envAvailable) {
            deliver(false, CODE_ENV_UNAVAILABLE, "终端环境检查失败", null);
            return;
        }
        String phone = devicePhoneNumber;
        if (phone == null || phone.isEmpty()) {
            deliver(false, CODE_GET_TOKEN_FAILED, "获取token失败", null);
            return;
        }
        loginPageShown = true;
        deliver(true, CODE_START_AUTH_PAGE_SUCCESS, "唤起授权页成功", null);
        deliver(true, CODE_GET_TOKEN_SUCCESS, "获取token成功", TOKEN_PREFIX + phone);
    }

    public void quitLoginPage() {
        loginPageShown = false;
    }

    public void hideLoginLoading() {
    }

    private void deliver(final boolean success, String code, String msg, String token) {
        final String json = toJson(code, msg, token);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener l = listener;
                if (l == null) return;
                if (success) {
                    l.onTokenSuccess(json);
                } else {
                    l.onTokenFailed(json);
                }
            }
        });
    }

    private static String toJson(String code, String msg, String token) {
        try {
            JSONObject o = new JSONObject();
            o.put("code", code);
            o.put("msg", msg);
            if (token != null) o.put("token", token);
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
