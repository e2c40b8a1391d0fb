// Stand-in for com.alibaba.baichuan.android.trade.model.OpenType (Alibaba Baichuan / Taobao trade SDK, not served by any registry; the Taobao app is not here).
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto
}
