/*
 * Keeps a weak reference to the resumed activity, set on resume and cleared on pause. Code without
 * a context can ask it which activity is in front.
 */
package tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Knows the activity in front: the one resumed last and not paused since.
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {

    /**
     * The reference is weak, so the tracker doesn't keep an activity in memory; get returns null
     * once the activity is collected.
     */
    private var resumed: WeakReference<Activity>? = null

    /** Starts tracking for a new application: no activity is in front yet. */
    fun register(application: Application) {
        // Register once per application, because calling this again registers the callbacks a
        // second time.
        resumed = null
        application.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun currentActivity(): Activity? = resumed?.get()

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check keeps a newer activity that resumed before the old one paused.
        if (currentActivity() === activity) resumed = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
