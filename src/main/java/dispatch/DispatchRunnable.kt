/*
 * Runs one of many small deferred actions picked by an integer tag, casting the stored target and
 * argument to the types that branch expects. A caller builds an instance with a tag and two
 * objects and hands it to an executor or handler, and run() does the work on that thread. The
 * branches cover serial-executor chaining, camera teardown, applying batched player updates,
 * scanner and method-channel replies, media metrics reporting, audio routing changes and
 * completing tasks. The tag and the two objects must match, since a mismatched pair fails with
 * ClassCastException when run. Any tag not listed falls to the last branch.
 */
package dispatch

import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioRouting
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.util.Log

import c3.Period
import c3.Timeline

import com.google.android.gms.tasks.TaskCompletionSource

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService

import app.util.b2_2
import app.util.h1_2
import app.util.k1_2
import app.util.r1_2

import j3.PlaylistTimeline

import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

import p0.e1_2

/**
 * The three constructor values are the only state; run() reads them and never reassigns them, and
 * tag 26 builds a new instance rather than changing this one.
 */
class DispatchRunnable(@JvmField val tag: Int, @JvmField val target: Any?, @JvmField val argument: Any?): Runnable {
    override fun run() {
        when (tag) {
            0 -> kotlin.run {
                val target = this@DispatchRunnable.target as SerialExecutor
                val argument = this@DispatchRunnable.argument as Runnable

                // The finally calls scheduleNext whether the wrapped runnable returns or throws,
                // so the next queued task is started in both cases; an exception still propagates
                // after scheduleNext returns.
                try {
                    argument.run()
                } finally {
                    target.scheduleNext()
                }
            }
            // Tags 1 and 4 differ only in the cast applied to the target; both pass the target to
            // the argument's d.
            1 -> kotlin.run {
                val target = this@DispatchRunnable.target as a0.c_2
                (this@DispatchRunnable.argument as e1_2).d(target)
            }
            2 -> kotlin.run {
                val target = this@DispatchRunnable.target as j0.CameraRuntime
                val argument = this@DispatchRunnable.argument as i1.FutureCompleter

                val presence = target.presence
                // getAndSet(true) lets only the first run enter this release block, even with
                // concurrent runs; any later run skips straight to the executor and thread
                // shutdown below.
                if (!presence.released.getAndSet(true)) {
                    val state = presence.state
                    // Monitoring is switched off before the shared state is cleared.
                    state.monitoring = false
                    // current, version and pendingChanges are reset together under state.lock, so
                    // code that reads them under the same lock never sees them partly cleared.
                    synchronized(state.lock) {
                        state.current = null
                        state.version = 0
                        state.pendingChanges.clear()
                    }

                    val source = presence.cameraIdSource
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.")
                    // compareAndSet cancels the collection job only when collecting was true; if
                    // it was already false, the stored job reference is left untouched.
                    if (source.collecting.compareAndSet(true, false)) {
                        val job: Job? = source.i as Job?
                        if (job != null) {
                            job.cancel(null)
                        }

                        source.i = null
                    }

                    // Checking isInitialized keeps the lazy camera from being created just to be
                    // released.
                    if (presence.camera.isInitialized()) {
                        val camera = presence.camera.value
                        synchronized(camera.lock) {
                            // check throws IllegalStateException if the camera was already
                            // released, and released is set only after release() returns, so a
                            // release that throws leaves the flag false.
                            check(!camera.released)
                            camera.core.resource.get().release()
                            camera.released = true
                        }
                    }
                }

                // The executor is shut down before the scheduler thread is quit, and only if it is not already shut
                // down, under the executor's own lock.
                if (target.schedulerThread != null) {
                    // Only a CameraExecutor is shut down here; any other executor is left running.
                    val executor: Executor = target.executor
                    if (executor is j0.CameraExecutor) {
                        synchronized(executor.lock) {
                            if (!executor.pool.isShutdown) {
                                executor.pool.shutdown()
                            }
                        }
                    }

                    target.schedulerThread.quit()
                }

                // The completer is reached only after both cleanup stages finish without throwing.
                // If the check on a released camera throws, complete is never called.
                argument.complete(null)
            }
            // The argument is nullable: the target's a always runs first, then the argument's a
            // only when an argument was given.
            3 -> kotlin.run {
                val target = this@DispatchRunnable.target as r1_2
                val argument = this@DispatchRunnable.argument as r1_2?

                target.a()
                argument?.a()
            }
            4 -> kotlin.run {
                val target = this@DispatchRunnable.target as h1_2
                (this@DispatchRunnable.argument as e1_2).d(target)
            }
            5 -> kotlin.run {
                val argument: b2_2 = this@DispatchRunnable.argument as b2_2
                (this@DispatchRunnable.target as k1_2).e(argument)
            }
            6 -> kotlin.run {
                val target = this@DispatchRunnable.target as j3.Player
                val argument = this@DispatchRunnable.argument as j3.PlaybackInfoUpdate

                // changed starts true. It is cleared when no discontinuity is pending, or when the
                // new info matches the current one.
                var changed = true
                // Pending acknowledgements are counted down by the batch size, and state is only
                // published when the count reaches zero. For example, 3 pending and a batch of 2
                // leaves 1, so nothing is published; a later batch of 1 brings it to 0.
                target.pendingOperationAcks -= argument.operationAcks
                val newPendingSeekAcksCount = target.pendingOperationAcks
                // The discontinuity flag and reason stay latched in pendingDiscontinuity and
                // pendingDiscontinuityReason across batches until the count reaches zero.
                if (argument.positionDiscontinuity) {
                    target.pendingDiscontinuityReason = argument.discontinuityReason
                    target.pendingDiscontinuity = true
                }

                if (newPendingSeekAcksCount == 0) {
                    val timeline: Timeline = argument.playbackInfo.timeline
                    val wasEmpty = target.playbackInfo.timeline.isEmpty()
                    // windowIndex stays -1 unless a discontinuity that counts as changed reads the
                    // current window.
                    var windowIndex = -1
                    // Moving from a non-empty to an empty timeline resets the masking window index
                    // to -1 and its position to 0.
                    if (!wasEmpty && timeline.isEmpty()) {
                        target.maskingWindowIndex = -1
                        target.maskingWindowPosition = 0L
                    }

                    if (!timeline.isEmpty()) {
                        // A non-empty timeline is cast to PlaylistTimeline, so any other non-empty
                        // type fails here.
                        val timelines = Arrays.asList(*(timeline as PlaylistTimeline).timelines)
                        // Each playlist item is paired with the timeline at the same index, so the
                        // two lists must be the same length.
                        check(timelines.size == target.playlistItems.size)
                        var index = 0

                        while (index < timelines.size) {
                            target.playlistItems.get(index).timeline = timelines.get(index)
                            ++index
                        }
                    }

                    // positionUs keeps this starting value unless a discontinuity that counts as
                    // changed computes a real position.
                    var positionUs = -9223372036854775807L
                    if (target.pendingDiscontinuity) {
                        val bothEmpty = argument.playbackInfo.timeline.isEmpty() && target.playbackInfo.timeline.isEmpty()
                        val samePeriod = argument.playbackInfo.periodId.equals(target.playbackInfo.periodId)
                        val samePosition = argument.playbackInfo.requestedPositionUs == target.playbackInfo.positionUs
                        // && binds tighter than ||. For example, with the same period and a
                        // requested position equal to the current position, changed becomes false
                        // and no position is computed.
                        if (bothEmpty || samePeriod && samePosition) {
                            changed = false
                        }

                        if (changed) {
                            windowIndex = target.currentWindowIndex()
                            // When the timeline has entries and the period is not an ad, the requested
                            // position is offset by the period's position in its window. For example,
                            // 2_000_000 plus 500_000 gives 2_500_000. Otherwise the requested value is
                            // used as is.
                            if (!timeline.isEmpty() && !argument.playbackInfo.periodId.isAd()) {
                                val info = argument.playbackInfo
                                val periodId = info.periodId
                                val requestedPositionUs = info.requestedPositionUs
                                val period: Period = target.period
                                // getPeriodByUid fills the player's reusable period object in
                                // place, and positionInWindowUs is read from it right after.
                                timeline.getPeriodByUid(periodId.periodUid, period)
                                positionUs = requestedPositionUs + period.positionInWindowUs
                            } else {
                                positionUs = argument.playbackInfo.requestedPositionUs
                            }
                        }
                    } else {
                        windowIndex = -1
                        positionUs = -9223372036854775807L
                        changed = false
                    }

                    // The latched flag is cleared whether or not a change was reported, so the
                    // next batch starts clean. The reason is not reset; it is only overwritten by
                    // the next batch that has a discontinuity.
                    target.pendingDiscontinuity = false
                    target.updatePlaybackInfo(argument.playbackInfo, 1, changed, target.pendingDiscontinuityReason, positionUs, windowIndex)
                }
            }
            7 -> kotlin.run {
                val target = this@DispatchRunnable.target as com.dexterous.flutterlocalnotifications.a_2
                val argument = this@DispatchRunnable.argument

                (target.c as ec.EventSink?)?.success(argument)
            }
            8 -> kotlin.run {
                val target = this@DispatchRunnable.target as com.dexterous.flutterlocalnotifications.a_2
                val argument = this@DispatchRunnable.argument as String

                (target.c as ec.EventSink?)?.error("MOBILE_SCANNER_BARCODE_ERROR", argument)
            }
            9 -> kotlin.run {
                val target = this@DispatchRunnable.target as jb.ScannerEventStream
                val argument = this@DispatchRunnable.argument as dc.ScanResult

                // The scan result is converted to an event payload only when a sink exists;
                // otherwise nothing is sent.
                target.sink?.success(h8.ScannerEvents.barcodeEvent(argument))
            }
            10 -> kotlin.run {
                val target = this@DispatchRunnable.target as jb.Scanner
                val argument = this@DispatchRunnable.argument as List<*>
                // The pending result is answered and then set to null, so each pending call gets
                // at most one reply. When it is already null, nothing is sent. Tag 11 follows the
                // same pattern for errors.
                target.pendingResult?.success(mapOf(Pair("name", "barcode"), Pair("data", argument)))
                target.pendingResult = null
            }
            11 -> kotlin.run {
                val target = this@DispatchRunnable.target as jb.Scanner
                val argument = this@DispatchRunnable.argument as String
                target.pendingResult?.error("MOBILE_SCANNER_BARCODE_ERROR", argument, null)
                target.pendingResult = null
            }
            12 -> kotlin.run {
                val target = this@DispatchRunnable.target as MethodChannel.Result
                val argument = this@DispatchRunnable.argument as kb.StartResult
                // Width and height are nested under "size"; every other field of the start result
                // maps to a top-level key.
                target.success(mapOf(Pair("textureId", argument.textureId),
                Pair("size", mapOf(Pair("width", argument.width), Pair("height", argument.height))),
                Pair("naturalDeviceOrientation", argument.naturalDeviceOrientation),
                Pair("handlesCropAndRotation", argument.handlesCropAndRotation),
                Pair("sensorOrientation", argument.sensorOrientation),
                Pair("currentTorchState", argument.currentTorchState),
                Pair("numberOfCameras", argument.numberOfCameras),
                Pair("cameraDirection", argument.cameraDirection)))
            }
            13 -> kotlin.run {
                val target = this@DispatchRunnable.target as Exception
                val argument = this@DispatchRunnable.argument as MethodChannel.Result

                // The exception type is tested in this order, and any type not listed gets the
                // generic error code and message.
                if (target is jb.AlreadyStartedException) {
                    argument.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null)
                } else if (target is jb.CameraException) {
                    argument.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null)
                } else if (target is jb.NoCameraException) {
                    argument.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null)
                } else {
                    argument.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null)
                }
            }
            14 -> kotlin.run {
                val target = this@DispatchRunnable.target as k2.b_2
                // Tag 14 passes the ref's element, not the Ref object itself.
                val argument = this@DispatchRunnable.argument as Ref.ObjectRef<*>
                target.e().i(argument.element)
            }
            15 -> kotlin.run {
                val target = this@DispatchRunnable.target as k2.b_2
                val argument = this@DispatchRunnable.argument as b2.CredentialResponse
                target.e().onResult(argument)
            }
            16 -> kotlin.run {
                val target = this@DispatchRunnable.target as k2.b_2
                val argument = this@DispatchRunnable.argument as c2.i_2
                target.e().i(argument)
            }
            17 -> kotlin.run {
                val target = this@DispatchRunnable.target as k2.b_2
                val argument = this@DispatchRunnable.argument as c2.e_2
                target.e().i(argument)
            }
            18 -> kotlin.run {
                // Tags 18 to 22 forward to static reporting methods on the listener, one per
                // metrics event type.
                k3.MediaMetricsListener.reportTrackChangeEvent(this@DispatchRunnable.target as k3.MediaMetricsListener, this@DispatchRunnable.argument as TrackChangeEvent)
            }
            19 -> kotlin.run {
                k3.MediaMetricsListener.reportNetworkEvent(this@DispatchRunnable.target as k3.MediaMetricsListener, this@DispatchRunnable.argument as NetworkEvent)
            }
            20 -> kotlin.run {
                k3.MediaMetricsListener.reportPlaybackErrorEvent(this@DispatchRunnable.target as k3.MediaMetricsListener, this@DispatchRunnable.argument as PlaybackErrorEvent)
            }
            21 -> kotlin.run {
                k3.MediaMetricsListener.reportPlaybackMetrics(this@DispatchRunnable.target as k3.MediaMetricsListener, this@DispatchRunnable.argument as PlaybackMetrics)
            }
            22 -> kotlin.run {
                k3.MediaMetricsListener.reportPlaybackStateEvent(this@DispatchRunnable.target as k3.MediaMetricsListener, this@DispatchRunnable.argument as PlaybackStateEvent)
            }
            23 -> kotlin.run {
                val target = this@DispatchRunnable.target as String
                val argument = this@DispatchRunnable.argument as TaskCompletionSource<Any?>

                // An IllegalStateException from delete() is swallowed and the task still succeeds.
                // Any other exception from getInstance or delete fails the task.
                try {
                    val app = m9.App.getInstance(target)
                    try {
                        app.delete()
                    } catch (ignored: IllegalStateException) {
                        // ignored
                    }

                    argument.setResult(null)
                } catch (e: Exception) {
                    argument.setException(e)
                }
            }
            24 -> kotlin.run {
                val target = this@DispatchRunnable.target as f4.AudioRendererEventDispatcher
                val argument = this@DispatchRunnable.argument as j3.AudioRendererEvent

                val listener = target.listener
                // The renderer event is delivered to the listener of the player that the
                // dispatcher holds.
                g9.RendererEvents.deliver(listener.player.rendererEventListener, argument)
            }
            25 -> kotlin.run {
                val target = this@DispatchRunnable.target as f4.AudioRendererEventDispatcher
                val argument = this@DispatchRunnable.argument as j3.DecoderCounters

                // The empty synchronized block acquires and releases the counters' monitor. Under
                // the Java memory model, writes another thread made while holding that monitor
                // become visible here before the event is sent.
                synchronized(argument) {
                }

                val listener = target.listener
                val collector = listener.player.analyticsCollector
                // The event time is taken for the period queue's playing period id, which is cast
                // as nullable and may be null.
                collector.sendEvent(collector.eventTime(collector.periodQueue.playingPeriodId as z3.MediaPeriodId?), 1013, k3.AnalyticsEvent(13))
            }
            26 -> kotlin.run {
                val target = this@DispatchRunnable.target as ma.RoutingChangeHandler
                // The routed device is read on this thread, and the follow-up runs as tag 27 with
                // the device as its argument.
                val routedDevice = (this@DispatchRunnable.argument as AudioRouting).getRoutedDevice()
                // Nothing is posted when no device is routed. The follow-up work runs on
                // the target's handler.
                if (routedDevice != null) {
                    target.handler.post(DispatchRunnable(27, target, routedDevice))
                }
            }
            27 -> kotlin.run {
                val target = this@DispatchRunnable.target as ma.RoutingChangeHandler
                val argument = this@DispatchRunnable.argument as AudioDeviceInfo

                // Nothing happens unless a listener is set and the sink has a capabilities
                // receiver.
                if (target.listener != null) {
                    val source: l3.e_2? = target.output.sink.capabilitiesReceiver
                    // Only a device that differs from the stored one triggers an update. When
                    // nothing is stored yet, equals(null) is false, so the first routed device
                    // always goes through.
                    if (source != null && !argument.equals(source.i as AudioDeviceInfo?)) {
                        // The new device is stored before capabilities are rebuilt, so a repeat of
                        // the same device is ignored even if the callback below throws.
                        source.i = argument
                        source.onCapabilitiesChanged(l3.AudioCapabilities.fromDevice(source.context as Context, source.attributes as c3.AudioAttributes, argument))
                    }
                }
            }
            28 -> kotlin.run {
                // The intent and latch are passed unchanged to the static m on the service's
                // companion.
                FlutterFirebaseMessagingBackgroundService.Z.m(this@DispatchRunnable.target as Intent, this@DispatchRunnable.argument as CountDownLatch)
            }
            else -> kotlin.run {
                // Every tag not matched above, including negative ones, lands here and must carry
                // a TaskBody and a TaskCompletionSource.
                val target: ma.TaskBody = this@DispatchRunnable.target as ma.TaskBody
                val argument = this@DispatchRunnable.argument as TaskCompletionSource<Any?>

                // The task receives either call()'s result or the exception it threw.
                try {
                    argument.setResult(target.call())
                } catch (e: Exception) {
                    argument.setException(e)
                }
            }
        }
    }
}
