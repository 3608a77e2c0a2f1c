// Stand-in for the maker's retention SDK (com.meldelor.uninstall). The real guide asks, once, to
// skip the splash when it returns to the app; here only suppressMainSplash asks.
package com.meldelor.uninstall

object UninstallGuide {
    @Volatile
    var suppressMainSplash = false

    fun consumeSuppressMainSplash(): Boolean {
        val suppress = suppressMainSplash
        suppressMainSplash = false
        return suppress
    }
}
