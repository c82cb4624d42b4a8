/*
 * A Robolectric smoke test that starts the app from the launcher, as a user would, and checks the
 * first screen.
 */
package com.meldatro.apps.simpleparttimerecord

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meldatro.apps.simpleparttimerecord.ui.main.main.SubFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {

    /** Starting from the launcher ends on the main screen; prints what that screen shows. */
    @Test
    fun launcherOpensMainScreen() {
        val main = startApp()
        // The cast inside screen fails if the current fragment is another type.
        val screen = main.screen<SubFragment>()
        assertTrue(screen.isResumed)
        // The title must read the app name.
        assertEquals(main.getString(R.string.app_name), screen.binding!!.titleText!!.text.toString())
        println("=== ${main.javaClass.simpleName} shows ${screen.javaClass.simpleName} ===")
        // The printout is for reading the test log; nothing is asserted on it.
        printTexts(main.window.decorView)
    }

    private fun printTexts(view: View) {
        // A view that isn't visible stops the walk, so its children print nothing either.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
