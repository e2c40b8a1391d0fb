/*
 * Shows either a remote URL or an HTML string in a WebView under a toolbar title, and the URL wins
 * when both are present. The two companion starters fill the intent extras that onCreate reads.
 * Back walks the WebView history before closing, while the right toolbar icon closes at once.
 * CustomWebViewClient swaps in the page's own title after a URL load and blocks links that do not
 * start with http.
 */
package com.alvolor.mall.ui.other

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alvolor.mall.R
import com.alvolor.mylibrary.base.BaseActivity
import com.alvolor.mylibrary.utils.CommonUtil
import kotlinx.android.synthetic.main.web_view_activity.*

class WebViewActivity : BaseActivity(), View.OnClickListener {

    companion object {

        /**
         * title may also be null; initView turns a null title into an empty one.
         */
        fun startAction(context: Context, url: String, title: String? = "") {
            Intent(context, WebViewActivity::class.java).apply {
                putExtra("COMMON_WEB_VIEW_URL", url)
                putExtra("COMMON_WEB_VIEW_TITLE", title)
                context.startActivity(this)
            }
        }

        /**
         * Sets no URL extra, so initView takes the content branch.
         */
        fun startActionWithContent(context: Context, title: String, content: String) {
            Intent(context, WebViewActivity::class.java).apply {
                putExtra("COMMON_WEB_VIEW_CONTENT", content)
                putExtra("COMMON_WEB_VIEW_TITLE", title)
                context.startActivity(this)
            }
        }
    }

    private var mUrl: String? = null
    private var mTitle: String? = null
    private var mContent: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so they are already set if the base class
        // builds the view during onCreate.
        intent?.let {
            mUrl = it.getStringExtra("COMMON_WEB_VIEW_URL")
            mTitle = it.getStringExtra("COMMON_WEB_VIEW_TITLE")
            mContent = it.getStringExtra("COMMON_WEB_VIEW_CONTENT")
        }
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResId(): Int {
        return R.layout.web_view_activity
    }

    override fun initView() {
        CommonUtil.setOnclickListener(this, iv_right_option)
        initToolbar(mTitle ?: "")
        initWebViewSetting()
        // If both the URL and the content are empty, the WebView loads nothing.
        if (!mUrl.isNullOrEmpty()) {
            web_view.loadUrl(mUrl)
        } else if (!mContent.isNullOrEmpty()) {
            // With a null encoding the content is not treated as base64; the charset comes from
            // the MIME type.
            web_view.loadData(mContent, "text/html; charset=UTF-8", null)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSetting() {
        val webSettings = web_view.settings
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        // Every load skips the cache, and http resources are never loaded into an https page.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        web_view.webViewClient = CustomWebViewClient()
    }

    override fun initData() {

    }

    // Also reached through onBackPressed, so system back steps through page history first.
    override fun goBack() {
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        goBack()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Closes directly, without walking back through the history.
            R.id.iv_right_option -> finish()
        }
    }

    inner class CustomWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String) {
            super.onPageFinished(view, url)
            // The title is replaced only for URL loads with a non-empty page title. HTML content
            // keeps the caller's title.
            view?.let {
                val title = it.title
                if (!mUrl.isNullOrEmpty() && !title.isNullOrEmpty()) initToolbar(title)
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url?.toString()
            // The http prefix test already covers https. A link such as tel:123 returns true and
            // is swallowed.
            return if (!url.isNullOrEmpty() && (url.startsWith("http") || url.startsWith("https"))) {
                super.shouldOverrideUrlLoading(view, request)
            } else {
                true // 返回true是拦截页面的跳转。
            }
        }

        /**
         * This String-based overload, used by older Android versions, applies the same rule as the
         * request-based one above.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return url.isNullOrEmpty() || !(url.startsWith("http") || url.startsWith("https")) // 返回true是拦截页面的跳转。
        }
    }
}
