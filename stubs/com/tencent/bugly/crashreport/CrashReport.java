/*
 * Stand-in for the Bugly crash-reporting service (com.tencent.bugly:crashreport). The real SDK reports
 * crashes to its servers, which are not reachable here; this stand-in only remembers that it was set up.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
    }
}
