package com.meldatro.apps.simpleparttimerecord

import android.app.Application
import tracking.ActivityTracker

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        ActivityTracker.register(this)
    }
}
