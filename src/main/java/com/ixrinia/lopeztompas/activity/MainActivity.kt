package com.ixrinia.lopeztompas.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.ixrinia.lopeztompas.R
import com.ixrinia.lopeztompas.bean.AppConfigBean
import com.ixrinia.lopeztompas.utils.ixrinia_lopeztompas_ReplaceApkUtils
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import ezy.ui.layout.LoadingLayout

class MainActivity : AppCompatActivity() {

    private var ixrinia_lopeztompas_openState: Int = 0
    private var ixrinia_lopeztompas_jumpUrl: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        EasyHttp.get("get_app_update")
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    runOnUiThread {
                        findViewById<LoadingLayout>(R.id.loadingLayout).showEmpty()
                    }
                }

                override fun onSuccess(t: String?) {
                    val appConfig = JSON.parseObject(t, AppConfigBean::class.java)
                    if (appConfig != null) {
                        if(appConfig.url?.isNotEmpty() == true) {
                            ixrinia_lopeztompas_openState = appConfig.open
                            ixrinia_lopeztompas_jumpUrl = appConfig.url
                        }
                    }
                    jumpType()
                }

                override fun onStart() {
                    runOnUiThread {
                        findViewById<LoadingLayout>(R.id.loadingLayout).showLoading()
                    }
                }

                override fun onCompleted() {
                }

            })
    }

    private fun jumpType() {
        when (ixrinia_lopeztompas_openState) {
            1 -> ixrinia_lopeztompas_jumpOuter()
            2 -> ixrinia_lopeztompas_jumpInside()
            3 -> {
                ixrinia_lopeztompas_jumpOuter()
                ixrinia_lopeztompas_jumpInside()
            }
            4 -> {
                if (!ixrinia_lopeztompas_ReplaceApkUtils.ixrinia_lopeztompas_checkApkExist(
                        this,
                        ""
                    )
                ) {
                    ixrinia_lopeztompas_ReplaceApkUtils.ixrinia_lopeztompas_installApk(
                        this,
                        ""
                    )
                }
            }
            else -> {
                runOnUiThread {
                    findViewById<LoadingLayout>(R.id.loadingLayout).showError()
                }
            }

        }
    }

    private fun ixrinia_lopeztompas_jumpOuter() {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(ixrinia_lopeztompas_jumpUrl)
        startActivity(intent)
    }

    private fun ixrinia_lopeztompas_jumpInside() {
        findViewById<WebView>(R.id.webView)?.visibility = View.VISIBLE
        ixrinia_lopeztompas_initWebViewSetting()
    }

    override fun onResume() {
        super.onResume()
        if(ixrinia_lopeztompas_openState == 4) {
            jumpType()
        }
    }

    private fun ixrinia_lopeztompas_initWebViewSetting() {
        findViewById<WebView>(R.id.webView)?.settings?.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView)?.settings?.allowFileAccess = true
        findViewById<WebView>(R.id.webView)?.settings?.builtInZoomControls = false
        findViewById<WebView>(R.id.webView)?.settings?.displayZoomControls = false
        findViewById<WebView>(R.id.webView)?.settings?.domStorageEnabled = true
        findViewById<WebView>(R.id.webView)?.settings?.setSupportZoom(false)
        findViewById<WebView>(R.id.webView)?.settings?.useWideViewPort = false
        findViewById<WebView>(R.id.webView)?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        findViewById<WebView>(R.id.webView)?.settings?.loadWithOverviewMode = true
        findViewById<WebView>(R.id.webView)?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // "chatlink" URLs are handed to an external app; all others load in the WebView
                if (url.contains("chatlink")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
                return false
            }
        }
        ixrinia_lopeztompas_jumpUrl?.let {
            findViewById<WebView>(R.id.webView)?.loadUrl(it)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
