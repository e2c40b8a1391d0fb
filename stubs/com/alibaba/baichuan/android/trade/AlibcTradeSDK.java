// Stand-in for com.alibaba.baichuan.android.trade.AlibcTradeSDK (Alibaba Baichuan / Taobao trade SDK, not served by any registry; the Taobao app is not here).
// asyncInit always succeeds: the callback's onSuccess() is posted to the main looper.
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public final class AlibcTradeSDK {
    private AlibcTradeSDK() {
    }

    public static void asyncInit(Application application, final AlibcTradeInitCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
