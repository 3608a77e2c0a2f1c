// Stand-in for the maker's ad SDK page-event reporting (com.meldelor.admodule): it only logs the
// event name.
package com.meldelor.admodule.activity

import android.content.Context
import android.util.Log

object DataManager {
    fun processName(context: Context?, name: String) {
        Log.d("DataManager", name)
    }
}
