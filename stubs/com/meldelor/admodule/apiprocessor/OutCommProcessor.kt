// Stand-in for the maker's ad SDK (com.meldelor.admodule): no device label is known here.
package com.meldelor.admodule.apiprocessor

object OutCommProcessor {
    fun getSsid(): String = ""
}
