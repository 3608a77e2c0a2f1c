package com.lannorel.template

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lannorel.template.TestDevices.idle
import com.lannorel.template.ui.activity.SplashActivity
import com.lannorel.template.ui.activity.main.MainActivity
import com.lannorel.template.ui.fragment.Fm2Fragment
import com.lannorel.template.ui.fragment.Fm3Fragment
import com.lannorel.template.ui.fragment.Fm4Fragment
import com.lannorel.template.ui.fragment.home.HomeFragment
import com.lannorel.template.ui.fragment.mine.MineFragment
import com.meldelor.uninstall.UninstallGuide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private class Tab(val nav: Int, val icon: Int, val label: Int, val sel: Int, val nor: Int, val type: Class<out Fragment>)

    private val tabs = listOf(
        Tab(R.id.nav_tab_home, R.id.iv_nav_home, R.id.tv_nav_home, R.drawable.tab_fm_sel_1, R.drawable.tab_fm_nor_1, HomeFragment::class.java),
        Tab(R.id.nav_tab_fm2, R.id.iv_nav_fm2, R.id.tv_nav_fm2, R.drawable.tab_fm_sel_2, R.drawable.tab_fm_nor_2, Fm2Fragment::class.java),
        Tab(R.id.nav_tab_fm3, R.id.iv_nav_fm3, R.id.tv_nav_fm3, R.drawable.tab_fm_sel_3, R.drawable.tab_fm_nor_3, Fm3Fragment::class.java),
        Tab(R.id.nav_tab_fm4, R.id.iv_nav_fm4, R.id.tv_nav_fm4, R.drawable.tab_fm_sel_4, R.drawable.tab_fm_nor_4, Fm4Fragment::class.java),
        Tab(R.id.nav_tab_mine, R.id.iv_nav_mine, R.id.tv_nav_mine, R.drawable.tab_fm_sel_5, R.drawable.tab_fm_nor_5, MineFragment::class.java),
    )

    private fun MainActivity.tapTab(index: Int) {
        findViewById<View>(tabs[index].nav).performClick()
        idle()
    }

    /** Exactly tab [index] is shown and styled as selected; the other four are hidden and plain. */
    private fun MainActivity.assertOnTab(index: Int) {
        tabs.forEachIndexed { i, tab ->
            val selected = i == index
            val fragment = supportFragmentManager.fragments.single { tab.type.isInstance(it) }
            assertEquals("tab $i shown", selected, !fragment.isHidden && fragment.requireView().visibility == View.VISIBLE)
            val icon = shadowOf(findViewById<ImageView>(tab.icon).drawable).createdFromResId
            assertEquals("tab $i icon", if (selected) tab.sel else tab.nor, icon)
            val label = findViewById<TextView>(tab.label)
            val colour = ContextCompat.getColor(this, if (selected) R.color.nav_selected else R.color.nav_unselected)
            assertEquals("tab $i label", colour to selected, label.currentTextColor to (label.typeface?.style == Typeface.BOLD))
        }
    }

    @Test
    fun splashCountsItsProgressThenHandsOverToMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val progress = splash.findViewById<ProgressBar>(R.id.progress_line)
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(Duration.ofSeconds(2))
        assertEquals(100, progress.progress)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun suppressedSplashGoesStraightToMain() {
        UninstallGuide.suppressMainSplash = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun tabTapShowsThatTabAndStylesIt() {
        val main = TestDevices.startMain().get()
        main.assertOnTab(0)
        for (i in listOf(4, 1, 3, 2, 0)) {
            main.tapTab(i)
            main.assertOnTab(i)
        }
    }

    @Test
    fun backReturnsToTorchTabThenFinishes() {
        val main = TestDevices.startMain().get()
        main.tapTab(3)
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.assertOnTab(0)
        assertFalse(main.isFinishing)

        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun tabSurvivesRecreation() {
        val controller = TestDevices.startMain()
        controller.get().tapTab(2)
        controller.recreate()
        idle()
        val main = controller.get()
        main.assertOnTab(2)

        // The restored tab is the current one: back still returns to the torch tab first.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.assertOnTab(0)
        assertFalse(main.isFinishing)
    }
}
