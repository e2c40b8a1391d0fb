// Stand-in for com.alibaba.baichuan.trade.biz.context.AlibcTradeResult (Alibaba Baichuan / Taobao trade SDK, not served by any registry; the Taobao app is not here).
// The app reads nothing from it.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
    public AlibcTradeResult() {
    }
}
