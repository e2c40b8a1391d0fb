// Stand-in for com.mobile.auth.gatewayauth.AuthUIConfig (Aliyun one-click phone-number login SDK, not served by any registry; this machine has no SIM).
// The login page's look, made with AuthUIConfig.Builder (every setter the app chains returns the
// Builder; create() makes the config). The stand-in shows no login page, so the values are only kept.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    private final Builder builder;

    private AuthUIConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private int statusBarColor;
        private boolean lightColor;
        private String authPageActIn;
        private String authPageActInOther;
        private String authPageActOut;
        private String authPageActOutOther;
        private boolean navHidden;
        private int navColor;
        private String logoImgPath;
        private int logoWidth;
        private int logoHeight;
        private String logBtnBackgroundPath;
        private int logBtnHeight;
        private int logBtnTextSize;
        private int logBtnMarginLeftAndRight;
        private boolean switchAccHidden;
        private int numFieldOffsetY;
        private int numberSize;
        private int numberColor;
        private int sloganOffsetY;
        private int sloganTextSize;
        private int sloganTextColor;
        private String logBtnText;
        private int logBtnLayoutGravity;
        private int logBtnOffsetY;
        private String appPrivacyOneName;
        private String appPrivacyOneUrl;
        private String appPrivacyTwoName;
        private String appPrivacyTwoUrl;

        public Builder() {
        }

        public Builder setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setLightColor(boolean lightColor) {
            this.lightColor = lightColor;
            return this;
        }

        public Builder setAuthPageActIn(String authPageActIn, String authPageActInOther) {
            this.authPageActIn = authPageActIn;
            this.authPageActInOther = authPageActInOther;
            return this;
        }

        public Builder setAuthPageActOut(String authPageActOut, String authPageActOutOther) {
            this.authPageActOut = authPageActOut;
            this.authPageActOutOther = authPageActOutOther;
            return this;
        }

        public Builder setNavHidden(boolean navHidden) {
            this.navHidden = navHidden;
            return this;
        }

        public Builder setNavColor(int navColor) {
            this.navColor = navColor;
            return this;
        }

        public Builder setLogoImgPath(String logoImgPath) {
            this.logoImgPath = logoImgPath;
            return this;
        }

        public Builder setLogoWidth(int logoWidth) {
            this.logoWidth = logoWidth;
            return this;
        }

        public Builder setLogoHeight(int logoHeight) {
            this.logoHeight = logoHeight;
            return this;
        }

        public Builder setLogBtnBackgroundPath(String logBtnBackgroundPath) {
            this.logBtnBackgroundPath = logBtnBackgroundPath;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            this.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setLogBtnTextSize(int logBtnTextSize) {
            this.logBtnTextSize = logBtnTextSize;
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int logBtnMarginLeftAndRight) {
            this.logBtnMarginLeftAndRight = logBtnMarginLeftAndRight;
            return this;
        }

        public Builder setSwitchAccHidden(boolean switchAccHidden) {
            this.switchAccHidden = switchAccHidden;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            this.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            this.numberSize = numberSize;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            this.numberColor = numberColor;
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY) {
            this.sloganOffsetY = sloganOffsetY;
            return this;
        }

        public Builder setSloganTextSize(int sloganTextSize) {
            this.sloganTextSize = sloganTextSize;
            return this;
        }

        public Builder setSloganTextColor(int sloganTextColor) {
            this.sloganTextColor = sloganTextColor;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            this.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnLayoutGravity(int logBtnLayoutGravity) {
            this.logBtnLayoutGravity = logBtnLayoutGravity;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            this.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder setAppPrivacyOne(String appPrivacyOneName, String appPrivacyOneUrl) {
            this.appPrivacyOneName = appPrivacyOneName;
            this.appPrivacyOneUrl = appPrivacyOneUrl;
            return this;
        }

        public Builder setAppPrivacyTwo(String appPrivacyTwoName, String appPrivacyTwoUrl) {
            this.appPrivacyTwoName = appPrivacyTwoName;
            this.appPrivacyTwoUrl = appPrivacyTwoUrl;
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
