/*
 * Runs fifteen different suspend bodies in one class, chosen by kind: kinds 0 through 13, plus one
 * fallback for any other value. Each body is a resumable state machine. The label field records
 * where to continue, and the first and second fields hold values that must survive a suspension. A
 * caller uses invoke, which calls create to get a fresh instance with the same captured values and
 * then starts invokeSuspend with a Unit result. Each body passes the task itself as the
 * continuation of the suspending call it makes. If that call returns COROUTINE_SUSPENDED, the body
 * returns the same marker at once. Later it is resumed with a higher label and reads the outcome
 * through result.getOrThrow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")
@file:OptIn(InternalCoroutinesApi::class)

package app.camera2

import android.app.Activity
import android.net.Uri
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.InputEvent
import android.webkit.WebView
import androidx.lifecycle.q_2
import app.camera.CameraError
import app.camera.CameraId
import app.dispatch.ActivityBinder
import app.dispatch.ChannelListener
import app.dispatch.ListenerRemoval
import app.errors.CameraErrors
import app.exec.InlineExecutor
import app.holder.CameraHolder
import app.presence.CameraPresenceSource
import app.queue.EventQueue
import app.referrer.ReferrerCallback
import app.result.ReferrerSource
import app.session.CollectSource
import app.session.RequestBuffer
import app.session.RequestOptions
import app.session.SessionRepository
import app.uri.UriHandler
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject

/**
 * first and second are mutable because they also serve as spill slots across suspensions, while
 * third is fixed for the life of the instance and usually holds the object the body works on.
 */
class SuspendTask(
    var first: Any?,
    var second: Any?,
    val third: Any?,
    completion: Continuation<Any?>?,
    val kind: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Zero means a fresh start, and each body raises it just before suspending. A resume with a
     * label its body does not handle throws IllegalStateException.
     */
    var label: Int = 0

    /**
     * Kinds 3, 4, 5, 6, 8, 9 and 11 keep the lambda argument: kind 3 stores it in second, and the
     * others store it in first. For example, create(producer, c) on a kind 4 task yields a task
     * with first = producer and the old second and third. Kinds 0, 1, 2, 7, 10, 12 and 13 ignore
     * the argument, and any kind outside 0 to 13 produces a kind 14 task that carries only third.
     */
    override fun create(value: Any?, completion: Continuation<*>): SuspendTask {
        val continuation = completion as Continuation<Any?>
        when (kind) {
            0 -> return SuspendTask(this.third, continuation, 0)
            1 -> return SuspendTask(this.first, this.second, this.third, continuation, 1)
            2 -> return SuspendTask(this.first, this.second, this.third, continuation, 2)
            3 -> {
                val task = SuspendTask(this.third, continuation, 3)
                task.second = value
                return task
            }
            4 -> {
                val task = SuspendTask(this.second, this.third, continuation, 4)
                task.first = value
                return task
            }
            5 -> {
                val task = SuspendTask(this.second, this.third, continuation, 5)
                task.first = value
                return task
            }
            6 -> {
                val task = SuspendTask(this.second, this.third, continuation, 6)
                task.first = value
                return task
            }
            7 -> return SuspendTask(this.first, this.second, this.third, continuation, 7)
            8 -> {
                val task = SuspendTask(this.second, this.third, continuation, 8)
                task.first = value
                return task
            }
            9 -> {
                val task = SuspendTask(this.second, this.third, continuation, 9)
                task.first = value
                return task
            }
            10 -> return SuspendTask(this.first, this.second, this.third, continuation, 10)
            11 -> {
                val task = SuspendTask(this.second, this.third, continuation, 11)
                task.first = value
                return task
            }
            12 -> return SuspendTask(this.first as SessionRepository, continuation, this.second, this.third, 12)
            13 -> return SuspendTask(this.first as SessionRepository, continuation, this.second, this.third, 13)
            else -> return SuspendTask(this.third, continuation, 14)
        }
    }

    /**
     * create always returns a new SuspendTask, so repeated invoke calls never share label or spill
     * slots with each other or with this instance.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>)).invokeSuspend(Result.success(Unit))
    }

    /**
     * result holds either the value the last suspending call resumed with or its exception;
     * getOrThrow rethrows that exception into the body.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                // Waits for every camera to report its closure, then asks for all cameras to be closed.
                val backend = third as Camera2Backend
                val iterator: Iterator<*>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The camera collection is read while holding backend.lock, but the
                        // iteration and every await below happen outside the lock.
                        val values = synchronized(backend.lock) { backend.cameras }
                        iterator = values.iterator()
                    }

                    // Resumes after awaitClosure. The saved iterator continues the loop, and a
                    // false result is only logged, so one camera that fails to close does not stop
                    // the others from being awaited.
                    1 -> {
                        val queue = second as CameraClosure
                        iterator = first as Iterator<*>
                        if (!(result.getOrThrow() as Boolean)) {
                            Log.w("CXCP", "Failed to await closure from $queue!")
                        }
                    }

                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (iterator.hasNext()) {
                    val queue = iterator.next() as CameraClosure
                    Log.d("CXCP", "Camera2Backend#shutdownAsync: Awaiting closure from $queue")
                    // The iterator and the current queue are stored before suspending so that
                    // label 1 can restore them; without this the loop could not continue after a
                    // resume.
                    first = iterator
                    second = queue
                    label = 1
                    val wrapped = queue.awaitClosure(this)
                    if (wrapped === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    if (!(wrapped as Boolean)) {
                        Log.w("CXCP", "Failed to await closure from $queue!")
                    }
                }
                Log.d("CXCP", "Camera2Backend#shutdownAsync: Closing all cameras (if any)")
                val session = backend.cameraManager
                // The shutdown signal is completed before the close-all request is sent.
                session.controller.state.shutdownSignal.complete(Unit)
                val terminator = CloseAllRequest()
                val job = terminator.done
                // trySend does not suspend. If the request cannot be queued, its done deferred is
                // completed here so that the await at label 2 has a completed value to return.
                if (session.requestQueue.channel.trySend(terminator).isFailure) {
                    Log.e("CXCP", "Camera close all request failed!")
                    job.complete(Unit)
                }
                // Clears the spill slots so the iterator and last queue are no longer referenced
                // while waiting for the close-all request.
                first = null
                second = null
                label = 2
                val outcome = (suspend { job.await() }).startCoroutineUninterceptedOrReturn(this)
                if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }

            1 -> {
                // Collects the holder's events into a collector bound to the camera id.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val config = first as CameraHolder
                        // Events are passed to a collector built from the captured second and
                        // third values, and the collect call suspends for as long as the event
                        // flow keeps emitting.
                        val queue = CameraConfig(0, second, third) as FlowCollector<Any?>
                        label = 1
                        val postResult = (suspend { config.events.collect(queue) }).startCoroutineUninterceptedOrReturn(this)
                        if (postResult === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            2 -> {
                // Opens the camera and reports open failures to the callback.
                val callback = third as CameraOpenCallback
                val id = second as String
                val cause: Exception
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            // openCamera runs inside try so that an exception thrown directly goes
                            // to the same reporting path as one delivered on resume at label 1.
                            val wrapper = (first as CameraOpener).cameraManager
                            label = 1
                            wrapper.openCamera(id, callback)
                            if (Unit === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            return null
                        } catch (error: Exception) {
                            cause = error
                        }
                    }

                    1 -> {
                        try {
                            result.getOrThrow()
                            return null
                        } catch (error: Exception) {
                            cause = error
                        }
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Log.w("CXCP", "Failed to open ${CameraId.format(id)}", cause)
                // The callback is told about the failure only when errorCodeOf returns a nonzero
                // code. A zero code leaves the failure logged and nothing else; either way the
                // body returns null.
                val reason = CameraErrors.errorCodeOf(cause)
                if (reason != 0) {
                    callback.onEvent(
                        null,
                        CameraDisconnectedEvent(CameraErrorType.CAMERA2_EXCEPTION, CameraError(reason), cause, 2)
                    )
                }
                CameraErrors.errorCodeOf(cause)
                return null
            }

            3 -> {
                // Processes queued items one at a time while the scope stays active.
                val repository = third as EventQueue
                // pending holds the items still waiting to be started. The ObjectRef running holds
                // the one item whose Deferred is in progress, or null, so at most one item is
                // processed at a time.
                val pending = repository.pending
                var failure: Throwable? = null
                // The do-while(false) runs exactly once. It exists so that each break@processing
                // jumps straight to the finishing step below.
                processing@ do {
                    val scope: CoroutineScope
                    val running: Ref.ObjectRef<Deferred<Any?>?>
                    if (label != 0) {
                        if (label != 1) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        running = first as Ref.ObjectRef<Deferred<Any?>?>
                        scope = second as CoroutineScope
                        try {
                            result.getOrThrow()
                        } catch (cause: CancellationException) {
                            Log.d("CXCP", "PruningProcessingQueue: Scope cancelled")
                            break@processing
                        } catch (cause: Throwable) {
                            Log.e("CXCP", "Encountered exception during processing", cause)
                            failure = cause
                            break@processing
                        }
                        // After each resumed select, the oldest pending item starts only if
                        // nothing is running. For example, with pending [a, b] and running null, a
                        // is started and pending becomes [b]; b waits until a later select finds
                        // running.element null again.
                        if (!pending.isEmpty() && running.element == null) {
                            val item = pending.first()
                            val next = scope.async(
                                block = ProcessItemTask(repository, item, null) as suspend CoroutineScope.() -> Any?
                            )
                            // The item is removed from pending only after async returns a Deferred
                            // that is not cancelled, so a start refused by a cancelled scope
                            // leaves the item queued.
                            if (next.isCancelled) {
                                Log.i("CXCP", "Unable to process $item due to Job cancellation")
                                break@processing
                            }
                            pending.removeFirst()
                            running.element = next
                        }
                    } else {
                        result.getOrThrow()
                        scope = second as CoroutineScope
                        running = Ref.ObjectRef()
                    }
                    // Each pass saves scope and running, then waits in a select on two clauses: a
                    // receive from the queue's channel, and the completion of the running Deferred
                    // when there is one.
                    while (scope.isActive) {
                        val selected: Any?
                        try {
                            second = scope
                            first = running
                            label = 1
                            // The select clause handlers are built from the queue and from
                            // running. With nothing running, only the channel receive can wake the
                            // select.
                            selected = (suspend {
                                select<Any?> {
                                    repository.channel.onReceive(q_2(repository, null, 6) as suspend (Any?) -> Any?)
                                    val current = running.element
                                    if (current != null) {
                                        current.onAwait(ClearJobTask(running, null, 1) as suspend (Any?) -> Any?)
                                    }
                                }
                            }).startCoroutineUninterceptedOrReturn(this)
                        } catch (cause: CancellationException) {
                            Log.d("CXCP", "PruningProcessingQueue: Scope cancelled")
                            break@processing
                        } catch (cause: Throwable) {
                            Log.e("CXCP", "Encountered exception during processing", cause)
                            failure = cause
                            break@processing
                        }
                        if (selected === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        if (!pending.isEmpty() && running.element == null) {
                            val item = pending.first()
                            val next = scope.async(
                                block = ProcessItemTask(repository, item, null) as suspend CoroutineScope.() -> Any?
                            )
                            if (next.isCancelled) {
                                Log.i("CXCP", "Unable to process $item due to Job cancellation")
                                break@processing
                            }
                            pending.removeFirst()
                            running.element = next
                        }
                    }
                } while (false)
                // onProcessingFinished is called on every exit path, whether by cancellation,
                // failure, a refused start or the scope becoming inactive, and it receives
                // failure, which may be null.
                EventQueue.onProcessingFinished(repository, failure)
                if (failure != null) throw failure
                return null
            }

            4 -> {
                // Registers a listener for the activity and removes it when the channel closes.
                val receiver = second as ActivityBinder
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val producer = first as ProducerScope<Any?>
                        val listener = ChannelListener(producer, 0)
                        // The listener forwards into the producer scope taken from first and is
                        // registered for the captured Activity with an InlineExecutor.
                        receiver.registry.addListener(third as Activity, InlineExecutor(1), listener)
                        val removal = ListenerRemoval(receiver, listener) as () -> Unit
                        label = 1
                        // awaitClose suspends until the producer channel is closed or cancelled,
                        // then runs the removal, so the listener stays registered exactly as long
                        // as the channel is open.
                        if ((suspend { producer.awaitClose(removal) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            5 -> {
                // Asks the page for the referrer once a second.
                val receiver: CoroutineScope
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        receiver = first as CoroutineScope
                    }

                    1 -> {
                        receiver = first as CoroutineScope
                        result.getOrThrow()
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The loop has no normal exit and ends only when the delay throws, for example on
                // cancellation. A null WebView skips the script call but still waits one second.
                while (true) {
                    val webView = second as WebView?
                    webView?.evaluateJavascript(
                        "javascript:onFetchReferrer(${JSONObject.quote("${(third as ReferrerSource).referrer}")})",
                        ReferrerCallback(receiver, 0)
                    )
                    first = receiver
                    label = 1
                    val tick = (suspend { delay(1000L) }).startCoroutineUninterceptedOrReturn(this)
                    if (tick === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }

            6 -> {
                // Handles a new camera set; the first one triggers a fresh query.
                val pending = third as Ref.BooleanRef
                val presenceSource = second as CameraPresenceSource
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val cameras = first as List<*>
                        Log.d("PipePresenceSrc", "Flow emitted new camera set: ${cameras.joinToString()}")
                        // While monitoring is stopped, an update is dropped without touching the
                        // flag, so the next set seen during monitoring is still treated as the
                        // first.
                        if (!presenceSource.monitoring.get()) {
                            Log.d("PipePresenceSrc", "Ignoring camera update because monitoring is stopped.")
                        } else if (!pending.element) {
                            presenceSource.onCamerasChanged(cameras, null)
                        } else {
                            Log.i("PipePresenceSrc", "Handling first camera set, triggering fresh query.")
                            val state = presenceSource.queryCameras()
                            label = 1
                            // The flag is cleared only after this call finishes, whether it
                            // finishes directly or on resume at label 1. If the call throws, the
                            // flag stays true.
                            val outcome = b_2.a(state, this)
                            if (outcome === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            pending.element = false
                        }
                    }

                    1 -> {
                        result.getOrThrow()
                        pending.element = false
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            7 -> {
                // Passes the uri and input event on to the handler's manager.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val pipeline = (first as UriHandler).manager
                        val uri = second as Uri
                        val event = third as InputEvent
                        label = 1
                        // The uri and input event captured in second and third are passed
                        // unchanged to registerSource, and whatever the call returns is discarded.
                        val outcome = pipeline.registerSource(uri, event, this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            8 -> {
                // Sends the element and reports the outcome as a channel result.
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val sender = second as SendChannel<Any?>
                        val value = third
                        // Any throwable from send, whether thrown directly or delivered at label
                        // 1, and including cancellation, becomes ChannelResult.closed with that
                        // cause instead of propagating.
                        try {
                            first = null
                            label = 1
                            if ((suspend { sender.send(value) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (cause: Throwable) {
                            failure = cause
                        }
                    }

                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (cause: Throwable) {
                            failure = cause
                        }
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return if (failure == null) ChannelResult.success(Unit) else ChannelResult.closed<Unit>(failure)
            }

            9 -> {
                // Applies one sharing command to the shared flow.
                val config = third as MutableSharedFlow<Any?>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val action = first as SharingCommand
                        // START collects the upstream into the shared flow until the upstream ends
                        // or the collection is cancelled. STOP does nothing here. When kind 10
                        // drives this task through collectLatest, a new command cancels a START
                        // still running.
                        when (action) {
                            SharingCommand.START -> {
                                val flow = second as Flow<Any?>
                                first = null
                                label = 1
                                if ((suspend { flow.collect(config) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }

                            SharingCommand.STOP -> {}
                            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> config.resetReplayCache()
                        }
                    }

                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            10 -> {
                // Starts collecting the upstream flow as the sharing strategy decides.
                val source = second as Flow<Any?>
                val destination = third as MutableSharedFlow<Any?>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val current = first as SharingStarted
                        // Eagerly collects at once. Lazily first waits for a subscriptionCount
                        // value that satisfies SubscriberCondition, then collects. Any other
                        // strategy turns subscriptionCount into a flow of commands and handles
                        // each command with a kind 9 task.
                        if (current === SharingStarted.Eagerly) {
                            label = 1
                            if ((suspend { source.collect(destination) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            return Unit
                        }
                        if (current !== SharingStarted.Lazily) {
                            // distinctUntilChanged drops repeated commands, so a second START in a
                            // row does not restart the upstream collection.
                            val commands = current.command(destination.subscriptionCount).distinctUntilChanged()
                            val action = SuspendTask(source, destination, null, 9) as suspend (SharingCommand) -> Unit
                            label = 4
                            if ((suspend { commands.collectLatest(action) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            return Unit
                        }
                        val cloned = destination.subscriptionCount
                        label = 2
                        val condition = SubscriberCondition(2, null, 1) as suspend (Int) -> Boolean
                        if ((suspend { cloned.first(condition) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    // Labels 1, 3 and 4 mark finished collections and return. Label 2 marks a
                    // finished Lazily wait, so it falls through to the collection below with label
                    // 3.
                    1 -> {
                        result.getOrThrow()
                        return Unit
                    }

                    2 -> result.getOrThrow()
                    3, 4 -> {
                        result.getOrThrow()
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                label = 3
                if ((suspend { source.collect(destination) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }

            11 -> {
                // Emits everything the channel flow produces in this scope.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = first as CoroutineScope
                        val collector = second as FlowCollector<Any?>
                        val params = third as ChannelFlow<Any?>
                        // produceImpl starts producing into a channel in the given scope, and
                        // emitAll forwards every element to the collector until that channel
                        // closes.
                        val channel = params.produceImpl(scope)
                        first = null
                        label = 1
                        if ((suspend { collector.emitAll(channel) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            12 -> {
                // Submits the requests and returns the awaited result.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collected = first as SessionRepository
                        val request = collected.processor.submit(second as List<*>, third as RequestOptions)
                        label = 1
                        // The value from startCoroutineUninterceptedOrReturn is returned as it is:
                        // either the awaited result or COROUTINE_SUSPENDED, in which case label 1
                        // later returns the resumed value.
                        return (suspend { request.await() }).startCoroutineUninterceptedOrReturn(this)
                    }

                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            13 -> {
                // Applies the update and returns the awaited result.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val updates = first as SessionRepository
                        val channel = updates.processor.update(second as CollectSource, third as Map<*, *>)
                        label = 1
                        // As with the submit kind, the awaited update result comes back either
                        // directly from here or from label 1 after a suspension.
                        return (suspend { channel.await() }).startCoroutineUninterceptedOrReturn(this)
                    }

                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            else -> {
                // Drains the pending queue while holding the buffer's lock.
                val source: RequestBuffer
                val mutex: Mutex
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        source = third as RequestBuffer
                        mutex = source.mutex
                        // The mutex and buffer are saved before lock suspends, because label 1
                        // must restore them in order to drain and unlock.
                        first = mutex
                        second = source
                        label = 1
                        if ((suspend { mutex.lock() }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> {
                        source = second as RequestBuffer
                        mutex = first as Mutex
                        result.getOrThrow()
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    val outbox = source.pending
                    // Queued elements are polled and discarded until the queue is empty. An empty
                    // queue skips the loop, but the mutex is still unlocked.
                    while (!outbox.isEmpty()) {
                        outbox.poll()
                    }
                } finally {
                    // Unlocking in finally releases the mutex even if poll throws, so later
                    // callers waiting on lock are not blocked forever.
                    mutex.unlock()
                }
                return Unit
            }
        }
    }

    /**
     * Leaves first null; create fills it with the lambda argument for the kinds that use one.
     */
    constructor(second: Any?, third: Any?, completion: Continuation<Any?>?, kind: Int) :
        this(null, second, third, completion, kind)

    /**
     * Leaves both spill slots null, as needed by kinds 0, 3 and 14, which start with only third.
     */
    constructor(third: Any?, completion: Continuation<Any?>?, kind: Int) :
        this(null, null, third, completion, kind)

    /**
     * Reorders the arguments so the repository lands in first, where kinds 12 and 13 read it.
     */
    constructor(repository: SessionRepository, completion: Continuation<Any?>?, second: Any?, third: Any?, kind: Int) :
        this(repository, second, third, completion, kind)
}
