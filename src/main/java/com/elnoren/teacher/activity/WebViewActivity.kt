package com.elnoren.teacher.activity

import android.webkit.WebViewClient
import com.elnoren.teacher.R
import kotlinx.android.synthetic.main.activity_webview.*

/**
 * Shows the document at extra "url" under the title of extra "title".
 */
class WebViewActivity : BaseActivity() {

    override fun setContent(): Int {
        return R.layout.activity_webview
    }

    override fun initData() {
        tv_title.text = intent.getStringExtra("title")
        // Keeps the pages inside this screen instead of handing them to a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun setListener() {
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
