// Stand-in for the maker's retention SDK (com.meldelor.uninstall): it adds no launcher shortcuts.
package com.meldelor.uninstall

import android.app.Activity

object UninstallShortcuts {
    fun setup(activity: Activity) = Unit
}
