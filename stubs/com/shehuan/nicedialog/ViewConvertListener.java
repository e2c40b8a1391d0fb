/*
 * Stand-in for the NiceDialog library (com.shehuan.nicedialog, not served by any registry):
 * the callback a NiceDialog hands its views to once its layout is inflated. The app creates it
 * as `object : ViewConvertListener() { override fun convertView(holder, dialog) {...} }`.
 * Written from this app's calls only.
 */
package com.shehuan.nicedialog;

public abstract class ViewConvertListener {
    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
