package com.ixrirel.pubg.jjs

import android.os.Looper
import com.ixrirel.pubg.jjs.data.source.local.db.PubgDatabase
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import org.robolectric.Shadows.shadowOf
import statsapi.StatsApiServer

/** The stats API replacement, started once per test JVM; the app is pointed at it. */
object TestApi {
    val url: String by lazy { StatsApiServer().start().also { System.setProperty("pubg.api.url", it) } }
}

/** Runs the main looper until the condition holds, letting the app's background work finish. */
fun awaitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(20)
    }
}

/** Room refuses the main thread: runs the block on an io thread, as the app does, and returns its result. */
fun <T : Any> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

/** Runs [block] while the app's io work waits, as on a slow network; the work goes on once [block] returns. */
fun <T> ioHeldDuring(block: () -> T): T {
    val gate = CountDownLatch(1)
    val held = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }.apply { execute { gate.await() } }
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(held) }
    try {
        return block()
    } finally {
        RxJavaPlugins.setIoSchedulerHandler(null)
        gate.countDown()
    }
}

/** Forgets the app's database singleton, so that each test opens its own pubg.db. */
fun resetDatabase() {
    val field = PubgDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as PubgDatabase?)?.close()
    field.set(null, null)
}
