/*
 * Runs once at process start: it publishes the Application and a PreferenceHelper through the
 * companion, hands the Firebase Remote Config singleton to RemoteConfigUtils, loads the XML
 * defaults and starts a fetch with zero cache expiration.
 */
package com.tortenex.compassfindtheway

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tortenex.compassfindtheway.datas.PreferenceHelper
import com.tortenex.compassfindtheway.utils.RemoteConfigUtils

class Application : android.app.Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        prefHelper = PreferenceHelper()

        /* Firebase remote config */
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        RemoteConfigUtils.getInstance().setConfig(mFirebaseRemoteConfig)
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config)
        mFirebaseRemoteConfig
            .fetch(0)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // A bare fetch does not apply the values, so activation happens here, and only
                    // after a successful fetch.
                    RemoteConfigUtils.getInstance().getConfig().fetchAndActivate()
                }
            }
    }

    companion object {
        var instance: Application? = null

        lateinit var prefHelper: PreferenceHelper
            private set

    }
}
