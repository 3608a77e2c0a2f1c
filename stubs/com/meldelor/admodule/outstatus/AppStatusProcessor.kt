// Stand-in for the maker's ad SDK home-status hooks (com.meldelor.admodule): they do nothing here.
package com.meldelor.admodule.outstatus

import android.app.Activity
import com.meldelor.admodule.IEnterHomeCallback

object AppStatusProcessor {
    fun statusEnterHome(activity: Activity, callback: IEnterHomeCallback) = Unit

    fun statusStopHome() = Unit

    fun statusOnIntentHome(activity: Activity) = Unit
}
