// Stand-in for com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback (Alibaba Baichuan / Taobao trade SDK, not served by any registry; the Taobao app is not here).
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
