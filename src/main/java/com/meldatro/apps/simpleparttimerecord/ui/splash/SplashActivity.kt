/*
 * Starts the main activity as soon as it is created and finishes itself.
 */
package com.meldatro.apps.simpleparttimerecord.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.meldatro.apps.simpleparttimerecord.ui.main.main.MainActivity

/** The launcher: opens the main screen and closes. */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes this activity from the back stack, so Back from the main screen
        // doesn't return here.
        finish()
    }
}
