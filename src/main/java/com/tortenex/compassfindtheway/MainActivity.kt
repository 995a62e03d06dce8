package com.tortenex.compassfindtheway

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the NavHostFragment of activity_main; the navigation graph starts at the intro.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout's NavHostFragment creates the first screen; nothing else is set up here.
        setContentView(R.layout.activity_main)
    }
}
