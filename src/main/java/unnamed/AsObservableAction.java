/*
 * Adapts a flow into an rx emitter source: each call gets an Emitter, launches a coroutine in the
 * stored scope that collects the flow into it, and then ties the emitter's cancellation to that
 * job.
 */
package unnamed;

import kotlinx.coroutines.CoroutineStart;

import obfuscated.DispatcherHolder;
import obfuscated.LaunchScope;
import obfuscated.LaunchedJob;
import obfuscated.Launcher;
import obfuscated.ObjectAction;
import obfuscated.SourceFlow;

import rx.Emitter;

public final class AsObservableAction implements ObjectAction {

    public final LaunchScope $scope;
    public final SourceFlow $this_asObservable;

    public AsObservableAction(LaunchScope coroutineScope, SourceFlow flow) {
        this.$scope = coroutineScope;
        this.$this_asObservable = flow;
    }

    @Override
    public final void call(Object obj) {
        LaunchScope coroutineScope = this.$scope;
        // The untyped argument must be an Emitter, or the cast throws.
        final Emitter emitter = (Emitter) obj;
        // ATOMIC start keeps the job from being cancelled before its body begins.
        LaunchedJob jobInvoke = Launcher.launch(coroutineScope, DispatcherHolder.dispatcher, CoroutineStart.ATOMIC,
                new CoroutineToRXBridgeKt$asObservable$1$job$1(this.$this_asObservable, emitter, null));
        // Cancelling the emitter cancels the collecting job.
        emitter.c(new JobCancellable(jobInvoke));
    }
}
