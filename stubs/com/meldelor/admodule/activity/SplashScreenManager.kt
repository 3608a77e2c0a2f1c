// Stand-in for the maker's ad SDK splash (com.meldelor.admodule), which can't be had here. It shows
// no ad: it reports progress up to 100, then opens the home class and closes the splash.
package com.meldelor.admodule.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

class SplashScreenManager private constructor(private val builder: Builder) {

    interface SplashScreenCallback {
        fun onProgressUpdate(progress: Int)
        fun onComplete()
    }

    interface PolicyClickListener {
        fun onClickUserPolicy()
        fun onClickPrivacyPolicy()
    }

    private val handler = Handler(Looper.getMainLooper())

    fun start() = step(0)

    private fun step(progress: Int) {
        val activity = builder.activity
        if (activity.isFinishing || activity.isDestroyed) return
        builder.callback?.onProgressUpdate(progress)
        if (progress < 100) {
            handler.postDelayed({ step(progress + STEP) }, STEP_DELAY_MS)
            return
        }
        builder.callback?.onComplete()
        builder.homeClass?.let { activity.startActivity(Intent(activity, it)) }
        activity.finish()
    }

    class Builder(internal val activity: Activity) {
        internal var homeClass: Class<*>? = null
        internal var callback: SplashScreenCallback? = null

        fun setAdContainer(container: ViewGroup) = this

        fun setHomeClass(home: Class<*>) = apply { homeClass = home }

        fun setCallback(callback: SplashScreenCallback) = apply { this.callback = callback }

        fun setPolicyClickListener(listener: PolicyClickListener) = this

        fun build() = SplashScreenManager(this)
    }

    private companion object {
        const val STEP = 10
        const val STEP_DELAY_MS = 50L
    }
}
