/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any registry): a screen that
 * names its own design size. This stand-in adapts no screen, so the values are only declared.
 * Written from this app's calls only.
 */
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** true: the design size is the screen width; false: the screen height. */
    boolean isBaseOnWidth();

    /** The design size in dp. */
    float getSizeInDp();
}
