// Stand-in for com.alibaba.baichuan.android.trade.AlibcTrade (Alibaba Baichuan / Taobao trade SDK, not served by any registry; the Taobao app is not here).
// openByUrl does what the SDK does without the Taobao app: it opens the URL in a browser
// (Intent.ACTION_VIEW on the given activity) and reports through the callback, posted to the main
// looper: onTradeSuccess(new AlibcTradeResult()) when the intent started, onFailure(code, msg) for
// an empty URL or when nothing can open it.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public final class AlibcTrade {
    /** Failure code for an empty URL. */
    public static final int ERROR_EMPTY_URL = 1001;
    /** Failure code when no activity can open the URL. */
    public static final int ERROR_NO_HANDLER = 1002;

    private AlibcTrade() {
    }

    public static void openByUrl(Activity activity, String identity, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, final AlibcTradeCallback callback) {
        if (activity == null || TextUtils.isEmpty(url)) {
            fail(callback, ERROR_EMPTY_URL, "url is empty");
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            fail(callback, ERROR_NO_HANDLER, "no activity can open the url");
            return;
        }
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTradeSuccess(new AlibcTradeResult());
            }
        });
    }

    private static void fail(final AlibcTradeCallback callback, final int code, final String msg) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, msg);
            }
        });
    }
}
