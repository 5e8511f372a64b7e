/*
 * Runs Runnables on an underlying dispatcher with at most parallelism workers at once. dispatch
 * and dispatchYield enqueue the task, claim a worker slot under lock and hand a DrainTask to the
 * underlying dispatcher. Each DrainTask keeps taking tasks until the queue is empty and then gives
 * its slot back. runningWorkers is shared state guarded by lock.
 */
package obfuscated

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineDispatcher

class LimitedDispatcher(dispatcher: BaseDispatcher, @JvmField val parallelism: Int) : CoroutineDispatcher(), DelayScheduler {
    val dispatcher: CoroutineDispatcher = dispatcher
    val delegate: DelayScheduler
    val queue = LockFreeQueue<Runnable>()
    val lock = Any()
    @Volatile
    private var runningWorkers = 0

    init {
        // Delay and timeout calls use the wrapped dispatcher when it implements DelayScheduler,
        // and DefaultDelayHolder.instance otherwise.
        delegate = dispatcher as? DelayScheduler ?: DefaultDelayHolder.instance
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: kotlinx.coroutines.c) {
        delegate.scheduleResumeAfterDelay(timeMillis, continuation)
    }

    override fun dispatch(context: CoroutineContext, runnable: Runnable) {
        queue.addLast(runnable)
        // The unlocked read skips the lock when every slot looks taken; tryAcquireWorker rechecks
        // under lock.
        if (runningWorkers >= parallelism || !tryAcquireWorker()) return
        // A null here means another worker already took the task, and takeNextTask has released
        // this slot.
        val task = takeNextTask() ?: return
        val worker = DrainTask(task)
        dispatcher.dispatch(this, worker)
    }

    override fun dispatchYield(context: CoroutineContext, runnable: Runnable) {
        queue.addLast(runnable)
        if (runningWorkers >= parallelism || !tryAcquireWorker()) return
        val task = takeNextTask() ?: return
        val worker = DrainTask(task)
        dispatcher.dispatchYield(this, worker)
    }

    fun takeNextTask(): Runnable? {
        while (true) {
            var task = queue.removeFirst()
            if (task != null) return task
            // On an empty queue the slot is released, but if a task arrived meanwhile the slot is
            // reclaimed and the loop retries, so no enqueued task is left without a worker.
            synchronized(lock) {
                runningWorkers--
                if (queue.getSize() == 0) return null
                runningWorkers++
            }
        }
    }

    fun tryAcquireWorker(): Boolean {
        synchronized(lock) {
            if (runningWorkers >= parallelism) return false
            runningWorkers++
            return true
        }
    }

    override fun invokeOnTimeout(timeMillis: Long, runnable: Runnable, context: CoroutineContext): TimeoutHandle {
        return delegate.invokeOnTimeout(timeMillis, runnable, context)
    }

    inner class DrainTask(var task: Runnable) : Runnable {
        override fun run() {
            var fairnessCounter = 0
            while (true) {
                try {
                    task.run()
                } catch (e: Throwable) {
                    handleCoroutineException(EmptyCoroutineContext, e)
                }
                task = takeNextTask() ?: return
                // After 16 tasks, if dispatcher.Q0() is true, the DrainTask requeues itself and
                // keeps its slot, so other work on the dispatcher can run.
                if (++fairnessCounter >= 16 && dispatcher.Q0()) {
                    dispatcher.dispatch(this@LimitedDispatcher, this)
                    return
                }
            }
        }
    }
}
