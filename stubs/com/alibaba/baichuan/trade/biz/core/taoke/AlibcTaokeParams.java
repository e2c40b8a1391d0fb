// Stand-in for com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams (Alibaba Baichuan / Taobao trade SDK, not served by any registry; the Taobao app is not here).
// Holds the three strings the app passes (all empty there).
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {
    private final String first;
    private final String second;
    private final String third;

    public AlibcTaokeParams(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
