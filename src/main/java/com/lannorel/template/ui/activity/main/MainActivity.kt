/*
 * Hosts a five-tab bottom navigation bar whose pages are fragments in one container, each tagged
 * by its index and switched by showing and hiding rather than replacing. A tab tap goes through
 * selectTab, which stores the index, restyles the bar with applyTabStyle, shows the page with
 * showTab, and then reports the switch to DataManager, except on the very first selection. The
 * current index survives recreation through the instance-state bundle. Back presses go to the home
 * tab first and hand off to UninstallExitHandler only from home, and onStop shuts down the
 * flashlight and light-effect view models.
 */
package com.lannorel.template.ui.activity.main

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.meldelor.admodule.IEnterHomeCallback
import com.meldelor.admodule.activity.DataManager
import com.meldelor.admodule.outstatus.AppStatusProcessor
import com.meldelor.uninstall.UninstallExitHandler
import com.meldelor.uninstall.UninstallShortcuts
import com.lannorel.template.R
import com.lannorel.template.UrlConfig
import com.lannorel.template.databinding.ActivityMainBinding
import com.lannorel.template.ui.activity.WebActivity
import com.lannorel.template.ui.base.BaseActivity
import com.lannorel.template.ui.flashlight.FlashlightViewModel
import com.lannorel.template.ui.flashlight.LightEffectViewModel
import com.lannorel.template.ui.fragment.Fm2Fragment
import com.lannorel.template.ui.fragment.Fm3Fragment
import com.lannorel.template.ui.fragment.Fm4Fragment
import com.lannorel.template.ui.fragment.home.HomeFragment
import com.lannorel.template.ui.fragment.mine.MineFragment

class MainActivity : BaseActivity<ActivityMainBinding>() {

    companion object {
        /**
         * Bundle key under which currentTabIndex is saved and restored.
         */
        private const val KEY_CURRENT_TAB = "main_current_tab"
    }

    /**
     * Always kept within 0..4, with 0 as the home tab.
     */
    private var currentTabIndex: Int = 0

    /**
     * Links one tab index to its icon and label views and to the two drawables that applyTabStyle
     * swaps between.
     */
    private data class TabUi(
        val index: Int,
        val imageView: ImageView,
        val textView: TextView,
        val selectedRes: Int,
        val unselectedRes: Int
    )

    /**
     * Built in initView, so applyTabStyle and selectTab must not run before initView has run.
     */
    private lateinit var tabs: List<TabUi>

    private val flashlightViewModel: FlashlightViewModel by viewModels()
    private val lightEffectViewModel: LightEffectViewModel by viewModels()

    // 首次选中 tab 时不触发广告。
    private var skipFirstTabAd: Boolean = true

    /**
     * Used only when ensureTabFragmentsAdded first adds the pages; after recreation the restored
     * fragments are found by tag instead, so these instances may never be created.
     */
    private val homeFragment by lazy { HomeFragment() }
    private val fm2Fragment by lazy { Fm2Fragment() }
    private val fm3Fragment by lazy { Fm3Fragment() }
    private val fm4Fragment by lazy { Fm4Fragment() }
    private val mineFragment by lazy { MineFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored before super.onCreate, so the saved index is already in place when the base
        // class's setup runs.
        if (savedInstanceState != null) {
            currentTabIndex = savedInstanceState.getInt(KEY_CURRENT_TAB, 0)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CURRENT_TAB, currentTabIndex)
    }

    override fun initView() {
        // Both policy callbacks open WebActivity with a URL and a page title.
        AppStatusProcessor.statusEnterHome(this, object : IEnterHomeCallback {
            override fun onClickUserPolicy() {
                WebActivity.start(
                    this@MainActivity,
                    UrlConfig.USER_URL,
                    "用户协议"
                )
            }

            override fun onClickPrivacyPolicy() {
                WebActivity.start(
                    this@MainActivity,
                    UrlConfig.POLICY_URL,
                    "隐私政策"
                )
            }
        })

        UninstallShortcuts.setup(this)

        applyNavigationBarInsetToMargin(binding.customBottomNav)

        // applyTabStyle matches each entry by its index field, not by its position in this list.
        tabs = listOf(
            TabUi(
                index = 0,
                imageView = binding.ivNavHome,
                textView = binding.tvNavHome,
                selectedRes = R.drawable.tab_fm_sel_1,
                unselectedRes = R.drawable.tab_fm_nor_1
            ),
            TabUi(
                index = 1,
                imageView = binding.ivNavFm2,
                textView = binding.tvNavFm2,
                selectedRes = R.drawable.tab_fm_sel_2,
                unselectedRes = R.drawable.tab_fm_nor_2
            ),
            TabUi(
                index = 2,
                imageView = binding.ivNavFm3,
                textView = binding.tvNavFm3,
                selectedRes = R.drawable.tab_fm_sel_3,
                unselectedRes = R.drawable.tab_fm_nor_3
            ),
            TabUi(
                index = 3,
                imageView = binding.ivNavFm4,
                textView = binding.tvNavFm4,
                selectedRes = R.drawable.tab_fm_sel_4,
                unselectedRes = R.drawable.tab_fm_nor_4
            ),
            TabUi(
                index = 4,
                imageView = binding.ivNavMine,
                textView = binding.tvNavMine,
                selectedRes = R.drawable.tab_fm_sel_5,
                unselectedRes = R.drawable.tab_fm_nor_5
            )
        )

        binding.navTabHome.setOnClickListener { selectTab(0) }
        binding.navTabFm2.setOnClickListener { selectTab(1) }
        binding.navTabFm3.setOnClickListener { selectTab(2) }
        binding.navTabFm4.setOnClickListener { selectTab(3) }
        binding.navTabMine.setOnClickListener { selectTab(4) }

        // Bound to this activity's lifecycle and always enabled, so this callback handles every
        // back press while the activity is started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While the exit ad is pending, back presses are ignored.
                if (UninstallExitHandler.isAwaitingExitAd()) {
                    return
                }
                // From any other tab, for example tab 3, back first returns to home; only a back
                // press on home reaches the exit handler.
                if (currentTabIndex == 0) {
                    UninstallExitHandler.onHomeBackPressed(this@MainActivity)
                } else {
                    selectTab(0)
                }
            }
        })

        // On a fresh start no tagged fragment exists, so selectTab(0) adds all pages and uses up
        // the skip flag. After recreation the fragments already exist, so only style and
        // visibility are restored; skipFirstTabAd is true again, so the next tap does not report.
        if (supportFragmentManager.findFragmentByTag(tagForTab(0)) == null) {
            selectTab(0)
        } else {
            applyTabStyle(currentTabIndex)
            showTab(currentTabIndex)
        }
    }

    private fun applyTabStyle(selectedIndex: Int) {
        // Out-of-range indices are ignored, leaving the current style unchanged.
        if (selectedIndex !in 0 until 5) return
        tabs.forEach { tab ->
            val iconRes = if (tab.index == selectedIndex) {
                tab.selectedRes
            } else {
                tab.unselectedRes
            }
            tab.imageView.setImageResource(iconRes)

            val isSelected = tab.index == selectedIndex
            val color = ContextCompat.getColor(
                this,
                if (isSelected) R.color.nav_selected else R.color.nav_unselected
            )
            tab.textView.setTextColor(color)
            tab.textView.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /**
     * Runs the same path as a tap, including the DataManager report.
     */
    fun navigateToTab(index: Int) {
        selectTab(index)
    }

    /**
     * Selecting the tab that is already current still restyles the bar, re-shows the page and
     * reports the switch.
     */
    private fun selectTab(index: Int) {
        if (index !in 0 until 5) return
        currentTabIndex = index
        applyTabStyle(index)
        showTab(index)
        // The first call, normally selectTab(0) from initView, only clears the flag. A later tap
        // on tab 2 reports "switch_tab", and a tap on home reports "home_page".
        if (skipFirstTabAd) {
            skipFirstTabAd = false
            return
        }
        if (index == 0) {
            DataManager.processName(this, "home_page")
        } else {
            DataManager.processName(this, "switch_tab")
        }
    }

    private fun ensureTabFragmentsAdded() {
        // The presence of the home tag is taken to mean that all five pages were added together.
        if (supportFragmentManager.findFragmentByTag(tagForTab(0)) != null) return
        // commitNow makes the tagged fragments findable at once, because showTab looks them up
        // right after this call and tabFragment throws on a miss.
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.fragment_container, homeFragment, tagForTab(0))
            .add(R.id.fragment_container, fm2Fragment, tagForTab(1))
            .add(R.id.fragment_container, fm3Fragment, tagForTab(2))
            .add(R.id.fragment_container, fm4Fragment, tagForTab(3))
            .add(R.id.fragment_container, mineFragment, tagForTab(4))
            .hide(fm2Fragment)
            .hide(fm3Fragment)
            .hide(fm4Fragment)
            .hide(mineFragment)
            .commitNow()
    }

    /**
     * Shows the target page and hides the other four in one transaction, which commits
     * asynchronously.
     */
    private fun showTab(index: Int) {
        ensureTabFragmentsAdded()
        val target = tabFragment(index)
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .apply {
                for (i in 0 until 5) {
                    val f = tabFragment(i)
                    if (f === target) {
                        show(f)
                    } else {
                        hide(f)
                    }
                }
            }
            .commit()
    }

    /**
     * Throws if no fragment with that tag is attached, so callers must run ensureTabFragmentsAdded
     * first.
     */
    private fun tabFragment(index: Int): Fragment {
        return supportFragmentManager.findFragmentByTag(tagForTab(index))
            ?: throw IllegalStateException("Tab fragment missing: $index")
    }

    /**
     * For example, index 3 maps to "main_tab_3".
     */
    private fun tagForTab(index: Int): String = "main_tab_$index"

    /**
     * Runs whenever the activity leaves the foreground, not only when the app exits.
     */
    override fun onStop() {
        super.onStop()
        lightEffectViewModel.stopOnExit()
        flashlightViewModel.onExitApp()
        AppStatusProcessor.statusStopHome()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppStatusProcessor.statusOnIntentHome(this)
    }

    override fun initData() {
    }

}
