package obfuscated

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers

/** The Rx scheduler on which models deliver their results to the screens: Android's main thread. */
enum class SchedulerProvider {
    Instance;

    val scheduler: Scheduler get() = AndroidSchedulers.mainThread()

    companion object {
        @JvmStatic
        fun get(): Scheduler = Instance.scheduler
    }
}
