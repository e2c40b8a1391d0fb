// Stand-in for com.ypx.imagepicker.adapter.PickerItemAdapter (image picker library, not served by
// any registry). The app only names the type in IPickerPresenter.interceptItemClick.
package com.ypx.imagepicker.adapter;

public class PickerItemAdapter {
}
