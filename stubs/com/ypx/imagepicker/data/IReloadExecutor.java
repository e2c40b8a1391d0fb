// Stand-in for com.ypx.imagepicker.data.IReloadExecutor (image picker library, not served by any
// registry). The app only passes it through IPickerPresenter.interceptItemClick.
package com.ypx.imagepicker.data;

public interface IReloadExecutor {
}
