/*
 * On process start, initializes Firebase before anything else in the app, then registers
 * ActivityTracker with the application.
 */
package com.meldatro.apps.simpleparttimerecord

import android.app.Application
import com.google.firebase.FirebaseApp
import tracking.ActivityTracker

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // With no manifest merger, Firebase's init provider is not declared: start Firebase here.
        FirebaseApp.initializeApp(this)
        ActivityTracker.register(this)
    }
}
