// Stand-in for com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback (Alibaba Baichuan / Taobao trade SDK, not served by any registry; the Taobao app is not here).
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(AlibcTradeResult tradeResult);

    void onFailure(int code, String msg);
}
