/*
 * The base for the Robolectric tests. They run on the main looper, so queued work only happens
 * when idle or waitUntil drains it. The database is built on first access and closed after each
 * test, so every test starts with a new one. The builders at the end make entities with fixed
 * defaults that the tests assert against.
 */
package com.meldatro.apps.simpleparttimerecord

import android.os.Looper
import androidx.fragment.app.Fragment
import com.meldatro.apps.simpleparttimerecord.room.database.DatabaseManager
import com.meldatro.apps.simpleparttimerecord.room.entity.GroupInfo
import com.meldatro.apps.simpleparttimerecord.ui.main.main.MainActivity
import com.meldatro.apps.simpleparttimerecord.ui.splash.SplashActivity
import model.NoteInfo
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date

/**
 * What the app's tests share: starting the app as a user does, waiting for its work, and a fresh
 * database for each test.
 */
abstract class AppTest {

    /**
     * !! fails the test if the manager can't build a database for the application.
     */
    val database: DatabaseManager get() = DatabaseManager.getDatabase(RuntimeEnvironment.getApplication())!!

    @After
    fun closeDatabase() {
        // Clearing the shared instance makes the next getDatabase call build a new database.
        DatabaseManager.instance?.close()
        DatabaseManager.instance = null
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds, for work that hops to IO and back. */
    fun waitUntil(condition: () -> Boolean) {
        // Gives up after 5 seconds, polling every 10 ms.
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
        // A final drain and check, so a timeout fails with the message instead of passing
        // silently.
        idle()
        assertTrue("condition not met in time", condition())
    }

    /** Launches the launcher activity and follows it to the activity it opens. */
    fun startApp(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash's onCreate started the main activity; Robolectric records that intent instead
        // of launching it.
        val next = shadowOf(splash).nextStartedActivity
        // Building from the recorded intent gives the main activity the same extras it would get
        // on a device.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        return main
    }

    inline fun <reified F : Fragment> MainActivity.screen(): F {
        idle()
        // Drains first so pending fragment transactions finish before currentFragment is read.
        return currentFragment as F
    }

    fun group(name: String = "Cafe", wage: Double = 10000.0) = GroupInfo().apply {
        this.name = name
        manager = "Kim"
        memo = "memo"
        color = "#FF336699"
        hourlyWage = wage
    }

    fun day(year: Int, month: Int, day: Int, hour: Int = 0): Date =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, hour, 0) }.time

    /**
     * With the defaults, salary is 2 × 10000 + 10000 × 0.5 = 25000.
     */
    fun note(groupId: Long, workingDay: Date, hour: Int = 2, minute: Int = 30, wage: Double = 10000.0) = NoteInfo().apply {
        this.groupId = groupId
        this.workingDay = workingDay
        this.hour = hour
        this.minute = minute
        hourlyWage = wage
    }
}
