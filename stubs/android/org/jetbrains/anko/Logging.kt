// Small working replacement for Anko's logger: a class that implements AnkoLogger writes
// debug/info/error messages to android.util.Log, tagged with its simple class name.
package org.jetbrains.anko

import android.util.Log

interface AnkoLogger {
    val loggerTag: String get() = javaClass.simpleName
}

fun AnkoLogger.debug(message: Any?, thr: Throwable? = null) {
    Log.d(loggerTag, message.toString(), thr)
}

fun AnkoLogger.info(message: Any?, thr: Throwable? = null) {
    Log.i(loggerTag, message.toString(), thr)
}

fun AnkoLogger.error(message: Any?, thr: Throwable? = null) {
    Log.e(loggerTag, message.toString(), thr)
}
