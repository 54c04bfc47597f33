package com.ixrirel.pubg.jjs.analytics

import android.util.Log

/**
 * Logs the app's events. The analytics service itself isn't part of the app: events go to the log.
 */
class Analytics private constructor() {
    fun logEvent(event: String, key: String, value: String) {
        Log.i("Analytics", "$event: $key=$value")
    }

    companion object {
        private val instance = Analytics()

        fun getInstance() = instance
    }
}
