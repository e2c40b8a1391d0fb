/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any registry): marks a
 * screen that is not density-adapted. This stand-in adapts no screen, so it is a plain marker.
 * Written from this app's calls only.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
