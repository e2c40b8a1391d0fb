/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any registry), which scales
 * screen density to a design size. This stand-in adapts nothing: screens keep the device's own
 * density. Written from this app's calls only.
 */
package me.jessyan.autosize;

import android.app.Application;

public final class AutoSize {
    private AutoSize() {
    }

    /** Would start density adaptation; here it leaves the density as it is. */
    public static void checkAndInit(Application application) {
    }
}
