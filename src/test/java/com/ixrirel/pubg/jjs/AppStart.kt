package com.ixrirel.pubg.jjs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixrirel.pubg.jjs.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start (not a test; run by name, see README): starts the stats API replacement, launches MainActivity under
 * Robolectric against it and prints the texts the Search page shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        println("stats API replacement at ${TestApi.url}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val searchPage = { activity.findViewById<View>(R.id.btnSeason) as TextView }
        val before = searchPage().text
        awaitUntil { searchPage().text != before }
        println("Search page:")
        printTexts(searchPage().rootView.findViewById(R.id.actvPlayerName) ?: return)
    }

    private fun printTexts(anyView: View) {
        var page = anyView
        while (page.parent is View && (page.parent as View).id != R.id.viewPager) page = page.parent as View
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView) println("  ${view.text.ifEmpty { view.hint ?: "" }}")
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(page)
    }
}
