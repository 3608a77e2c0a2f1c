/*
 * Shows one web page in a WebView under a title bar with a back button. start() packs the url and
 * title into the intent. onCreate inflates the layout, sets the title only when a non-empty one
 * was passed, and applies the WebView settings before loading the URL. The back button simply
 * finishes the activity.
 */
package com.lannorel.template.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.lannorel.template.databinding.ActivityWebBinding

class WebActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWebBinding

    companion object {
        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityWebBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // 获取传递过来的 title
        val title = intent.getStringExtra("title")
        if (!title.isNullOrEmpty())
            binding.title.text = title
        // Settings are applied before loadUrl so the first load already runs with JavaScript on
        // and caching off.
        initSetting()
        // 获取传递过来的 URL
        val url = intent.getStringExtra("url")
        // 加载 URL
        binding.webView.loadUrl(url.toString())

        binding.back.setOnClickListener {
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initSetting() {
        binding.webView.requestFocus()
        val webSettings = binding.webView.settings
        webSettings.pluginState = WebSettings.PluginState.ON
        //设置支持javascript
        webSettings.javaScriptEnabled = true
        //不使用缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.defaultTextEncodingName = "UTF-8"
        //设置渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.lightTouchEnabled = true
        //允许js开新窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.blockNetworkImage = false  //加载网络图片
        webSettings.loadWithOverviewMode = true

        //不允许文件页面跨域访问
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccessFromFileURLs = false
        //安全网页不加载不安全的资源（http）
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webSettings.allowFileAccess = false
        webSettings.allowContentAccess = false
    }
}
