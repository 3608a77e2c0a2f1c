// Stand-in for the maker's retention SDK (com.meldelor.uninstall): no exit ad, so back on the home
// tab simply closes the activity.
package com.meldelor.uninstall

import android.app.Activity

object UninstallExitHandler {
    fun isAwaitingExitAd(): Boolean = false

    fun onHomeBackPressed(activity: Activity) {
        activity.finish()
    }
}
