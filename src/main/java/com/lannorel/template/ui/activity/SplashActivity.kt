/*
 * Entry screen that either goes straight to MainActivity or hands control to a splash screen
 * manager. When UninstallGuide.consumeSuppressMainSplash() returns true, the splash is skipped and
 * this activity finishes at once. Otherwise the manager gets the ad container, MainActivity as the
 * home screen, and a callback that drives the progress bar. It also gets links that open the user
 * agreement and privacy policy in WebActivity.
 */
package com.lannorel.template.ui.activity

import android.content.Intent
import android.text.TextUtils
import com.lannorel.template.UrlConfig
import com.meldelor.admodule.activity.SplashScreenManager
import com.meldelor.admodule.apiprocessor.OutCommProcessor
import com.meldelor.uninstall.UninstallGuide
import com.lannorel.template.databinding.ActivitySplashBinding
import com.lannorel.template.ui.activity.main.MainActivity
import com.lannorel.template.ui.base.BaseActivity

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    override fun initView() {
        // 需跳过启动屏时直接进入主页
        if (UninstallGuide.consumeSuppressMainSplash()) {
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing and returning here keeps the splash manager from being built for an
            // activity that is already leaving.
            finish()
            return
        }

        // 配置并启动启动屏管理器
        val splashManager = SplashScreenManager.Builder(this)
            .setAdContainer(binding.adContainer)
            .setHomeClass(MainActivity::class.java)
            .setCallback(object : SplashScreenManager.SplashScreenCallback {
                override fun onProgressUpdate(progress: Int) {
                    // The label changes only when getSsid() returns a non-empty value; otherwise
                    // the earlier text stays on screen.
                    if (!TextUtils.isEmpty(OutCommProcessor.getSsid())) {
                        binding.tvDevInfo.text = OutCommProcessor.getSsid()
                    }
                    binding.progressLine.progress = progress
                }

                override fun onComplete() {
                }
            })
            .setPolicyClickListener(object : SplashScreenManager.PolicyClickListener {
                override fun onClickUserPolicy() {
                    WebActivity.start(this@SplashActivity, UrlConfig.USER_URL, "用户协议")
                }

                override fun onClickPrivacyPolicy() {
                    WebActivity.start(this@SplashActivity, UrlConfig.POLICY_URL, "隐私政策")
                }
            })
            .build()
        splashManager.start()

    }

    override fun initData() {}
}
