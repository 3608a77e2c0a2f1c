// Stand-in for the maker's ad SDK (com.meldelor.admodule): the home page's policy-link callback.
package com.meldelor.admodule

interface IEnterHomeCallback {
    fun onClickUserPolicy()
    fun onClickPrivacyPolicy()
}
