/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions3, not served by any registry). The app
 * only constructs it (for an activity or a fragment) and calls none of its members, so this
 * stand-in just remembers its host. Written from this app's calls only.
 */
package com.tbruyelle.rxpermissions3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class RxPermissions {
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }
}
