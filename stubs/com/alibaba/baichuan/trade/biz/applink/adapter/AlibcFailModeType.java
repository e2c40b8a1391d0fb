// Stand-in for com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType (Alibaba Baichuan / Taobao trade SDK, not served by any registry; the Taobao app is not here).
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpDOWNLOAD
}
