/*
 * Runs one of many small jobs, chosen by an integer kind, against a target and an argument fixed
 * when the instance is built. The jobs cover GL texture and surface setup, task registry
 * bookkeeping, audio and network detection, wake-lock release, player engine updates, credential
 * callbacks and job completion. Each kind casts target and argument to the types it expects, so a
 * wrong pair fails with a ClassCastException only when run() executes. Kind 13 chains into kind 14
 * on a new thread, passing the same AtomicBoolean. Kinds 3 and 14 lock their target before
 * touching its shared state.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Context
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.PowerManager
import android.view.Surface

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.lifecycle.u_2

import analytics.EventAction
import audio.AudioHolder
import auth.CredentialResult
import auth.ResultCallback

import capture.FrameRequest
import capture.StateConfig
import capture.StateHolder

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.razorpay.razorpay_flutter.RazorpayDelegate

import credential.CredentialController
import device.CameraOpener
import engine.EngineListener
import engine.EngineToken
import engine.OutputSession
import engine.StateEvent
import engine.StateTransform
import errors.CredentialError
import events.EventBatcher
import gl.GlChecks

import host.HostActivity
import host.HostCallback

import model.OutputConfig
import model.PlayerState

import output.OutputTarget

import playback.AudioReadyListener
import playback.HandlerWrapper
import playback.NetworkOverrideHelper
import playback.NetworkReceiver
import playback.NetworkTypeTracker
import playback.PlaybackUtil
import playback.StateRelay
import playback.StateUpdate
import playback.WakeLockController

import player.PlayerController
import player.PlayerCore

import prompt.AuthPrompt

import screen.HostScreen

import scope.ScopeReceiver
import scope.ScopeUtils

import snapshot.ItemSource

import tasks.TaskEntry
import tasks.TaskHandle
import tasks.TaskRegistry
import tasks.TaskState

import util.Listeners

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

// Runs one of several small tasks, chosen by kind, on the given target and argument.
class TaskDispatcher(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * Builds a kind 18 job, with the controller as target and the config as argument, so run()
     * stores the config on the engine and reports it.
     */
    constructor(controller: PlayerController, config: OutputConfig, token: EngineToken) : this(18, controller, config)

    /**
     * Any kind not matched by 0 to 28, including negative values, falls into the last branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val owner = target as TextureRenderer
                val frame = argument as FrameRequest
                // The counter is bumped before the GL checks, so it still rises if either check
                // throws.
                owner.requestCount++
                val config = owner.renderer
                val front = frame.front
                val size = frame.size
                // Both checks must pass before a SurfaceTexture is created, so this case requires
                // an initialized renderer and must run on its GL thread.
                GlChecks.checkInitialized(config.initialized, true)
                GlChecks.checkGlThread(config.glThread)
                // For example, a request with front true wraps frontTextureId, while front false
                // wraps backTextureId.
                val textureId = if (front) config.frontTextureId else config.backTextureId
                val texture = SurfaceTexture(textureId)
                texture.setDefaultBufferSize(size.getWidth(), size.getHeight())
                val surface = Surface(texture)
                // The surface is handed to the request before the texture is stored on the owner.
                // InputSurfaceCallback gets both objects so it can refer to them later.
                frame.provideSurface(surface, owner.glExecutor, InputSurfaceCallback(owner, texture, surface))
                if (front) {
                    owner.frontTexture = texture
                } else {
                    owner.backTexture = texture
                    // Only the back texture gets a frame-available listener, delivered on the
                    // owner's handler; the front texture is stored without one.
                    texture.setOnFrameAvailableListener(owner, owner.handler)
                }
            }
            1 -> {
                val owner = target as TextureRenderer
                val layer = argument as OutputTarget
                // The surface is registered with the renderer first and then recorded under its
                // target, so outputSurfaces only ever holds surfaces the renderer already knows.
                val surface = layer.getSurface(owner.glExecutor, SurfaceCallback(0, owner, layer))
                owner.renderer.registerOutputSurface(surface)
                owner.outputSurfaces.put(layer, surface)
            }
            2 -> {
                val controller = target as TaskHandle
                val task = argument as TaskEntry
                // The entry is recorded and onStarted runs only after the action returns; if the
                // action throws, neither happens.
                task.action.run()
                controller.entry = task
                controller.onStarted.run()
            }
            3 -> {
                val controller = target as TaskRegistry
                val group = argument as TaskHandle
                synchronized(controller) {
                    val finished = controller.finished
                    // The copy is taken before the group is added, so later loop refreshes the
                    // handles that were already finished, not including this group unless it was
                    // finished before.
                    val set = HashSet(finished)
                    controller.pending.remove(group)
                    controller.finished.add(group)
                    val entry = group.entry
                    val box = entry?.box
                    // The keyed mapping is dropped when the group has no entry, no box, or a state
                    // that is not active. A null key skips the removal.
                    if (entry == null || box == null || !(box.value as TaskState).isActive()) {
                        val current = group.entry
                        if ((if (current != null) current.key() else null) != null) {
                            val map = controller.keyed as HashMap<Any?, Any?>
                            val latest = group.entry
                            map.remove(if (latest != null) latest.key() else null)
                        }
                    }
                    // The group is refreshed first, then each earlier finished handle, all while
                    // the registry lock is held.
                    controller.refresh(group)
                    for (other in set as HashSet<TaskHandle>) {
                        controller.refresh(other)
                    }
                }
            }
            4 -> RazorpayDelegate.a(target as RazorpayDelegate, argument as String)
            5 -> {
                val context = target as Context
                val callback = argument as AudioReadyListener
                // getSystemService may yield null, which is stored as is; the listener is notified
                // either way.
                AudioHolder.audioManager = context.getSystemService("audio") as AudioManager?
                callback.onReady()
            }
            6 -> {
                val owner = target as HostScreen
                val callback = argument as HostCallback
                // The observer forwards each lifecycle event, with the callback and this screen,
                // to HostActivity.onHostEvent.
                owner.lifecycleRegistry.addObserver(u_2 { first, second -> HostActivity.onHostEvent(callback, owner, first, second) })
            }
            7 -> {
                val first = target as Ref.ObjectRef<*>
                val second = argument as Ref.ObjectRef<*>
                // Both elements must be non-null ScopeReceivers, or the cast throws; the first is
                // released before the second.
                ScopeUtils.release(first.element as ScopeReceiver)
                ScopeUtils.release(second.element as ScopeReceiver)
            }
            8 -> {
                val owner = target as EventBatcher
                val list = argument as ArrayList<Any?>
                owner.sink.deliver(list)
            }
            9 -> {
                val owner = target as ItemSource?
                val state = argument as StateHolder
                val set = HashSet<Any?>()
                // A null source leaves the set empty, so update then receives an empty set.
                if (owner != null) {
                    set.addAll(owner.items)
                }
                (state.config as StateConfig).update(set)
            }
            10 -> {
                val owner = target as StateRelay
                // The new state is stored synchronously on the calling thread. Only delivery of
                // the StateUpdate depends on the handler.
                val updated = (argument as StateTransform).transform(owner.state)
                owner.state = updated
                val task = StateUpdate(owner, updated, 1)
                val handler = owner.handler as HandlerWrapper
                // If the handler's looper thread has died, the post is skipped, but the state
                // change above still stands.
                if (handler.handler.getLooper().getThread().isAlive()) {
                    handler.post(task)
                }
            }
            11 -> {
                val owner = target as NetworkTypeTracker
                val context = argument as Context
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // A new NetworkReceiver built with kind 0 is registered for connectivity-change
                // broadcasts, tying it to this tracker.
                context.registerReceiver(NetworkReceiver(owner, 0), filter)
            }
            12 -> {
                val owner = target as NetworkReceiver
                val context = argument as Context
                val sink = owner.tracker as NetworkTypeTracker
                // A null manager or a SecurityException while reading the active network gives
                // code 0. A missing or disconnected network gives 1.
                val connectivity = context.getSystemService("connectivity") as ConnectivityManager?
                // Network type code: 0 when it cannot be read, 1 when not connected.
                val networkType = run detect@{
                    if (connectivity == null) {
                        return@detect 0
                    }
                    val activeNetworkInfo: NetworkInfo? = try {
                        connectivity.getActiveNetworkInfo()
                    } catch (e: SecurityException) {
                        return@detect 0
                    }
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        val type = activeNetworkInfo.getType()
                        // Platform types 0, 4 and 5 fall through to the subtype switch below.
                        // Wi-Fi (type 1) gives 2, type 6 gives 5 and Ethernet (type 9) gives 7;
                        // any other type, such as 7, gives 8.
                        if (type != 0) {
                            if (type == 1) {
                                return@detect 2
                            }
                            if (type != 4 && type != 5) {
                                if (type != 6) {
                                    if (type != 9) {
                                        return@detect 8
                                    }
                                    return@detect 7
                                }
                                return@detect 5
                            }
                        }
                        // For example, a mobile connection with LTE subtype 13 yields 5, GPRS
                        // subtype 1 yields 3, and an unlisted subtype yields 6. NR subtype 20
                        // yields 9 only from Q on, otherwise 0.
                        when (activeNetworkInfo.getSubtype()) {
                            1, 2 -> return@detect 3
                            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> return@detect 4
                            13 -> return@detect 5
                            18 -> return@detect 2
                            20 -> return@detect if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 9 else 0
                            else -> return@detect 6
                        }
                    }
                    1
                }
                // On SDK 31 (S) and above, code 5 is not passed to the sink here. The helper is
                // registered with the sink instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
                    NetworkOverrideHelper.register(context, sink)
                } else {
                    // Every code other than the case handled above is pushed straight to the
                    // tracker.
                    sink.updateNetworkType(networkType)
                }
            }
            13 -> {
                val owner = target as WakeLockController
                val flag = argument as AtomicBoolean
                val opener = owner.opener
                // The flag is read once here and again under the opener lock in kind 14, because
                // it can change before the new thread runs.
                if (flag.get()) {
                    val worker = TaskDispatcher(14, opener, flag)
                    // Release happens on a fresh thread each time the flag is set, so this caller
                    // never blocks on the opener's monitor.
                    Thread(worker, "ExoPlayer:WakeLockManager").start()
                }
            }
            14 -> {
                val opener = target as CameraOpener
                val flag = argument as AtomicBoolean
                synchronized(opener) {
                    // Holding the opener's lock while rechecking keeps the release from running if
                    // the flag was cleared after kind 13 started the thread.
                    if (flag.get()) {
                        val wakeLock = opener.handle as PowerManager.WakeLock?
                        if (wakeLock != null) {
                            wakeLock.release()
                        }
                    }
                }
            }
            15 -> {
                val opener = target as CameraOpener
                val callback = argument as PlayerState
                (opener.handle as PlayerCore).listeners.add(callback)
            }
            16 -> {
                val owner = target as PlayerController
                val listener = argument as EngineListener
                val session = owner.session
                val tag = PlaybackUtil.TAG
                // The listener goes into the engine's listener set through Listeners.add.
                Listeners.add(session.engine.listenerSet, listener)
            }
            17 -> {
                val owner = target as PlayerController
                val callback = argument as PlayerState
                val session = owner.session
                val tag = PlaybackUtil.TAG
                val engine = session.engine
                engine.playerState = callback
                // The state is stored on the engine before event 25 carries it, so listeners
                // reading the engine already see the new value.
                engine.eventQueue.sendEvent(25, StateEvent(callback))
            }
            18 -> {
                val owner = target as PlayerController
                val callback = argument as OutputConfig
                val session = owner.session
                val tag = PlaybackUtil.TAG
                val engine = session.engine
                engine.outputConfig = callback
                val bridge = engine.analytics
                // Event 1017 is reported with the analytics bridge's current stamp after the
                // config is stored.
                bridge.report(bridge.currentStamp(), 1017, EventAction(15))
            }
            19 -> {
                val owner = target as PlayerController
                val listener = argument as OutputSession
                synchronized(listener) {
                }
                val session = owner.session
                val tag = PlaybackUtil.TAG
                val engine = session.engine
                val bridge = engine.analytics
                // The stamp comes from the period tracker's current period, not from currentStamp
                // as in kind 18.
                val action = bridge.stampFor(bridge.periodTracker.currentPeriod)
                bridge.report(action, 1020, io.flutter.plugins.firebase.auth.i_2(29, action, listener))
                // The config is cleared only after event 1020 has been reported, so the report is
                // made while the old config is still set.
                engine.outputConfig = null
            }
            20 -> CredentialProviderPlayServicesImpl.`$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I`(target as ResultCallback, argument as Exception)
            21 -> CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(target as ResultCallback, argument as Ref.ObjectRef<*>)
            22 -> {
                val service = target as JobInfoSchedulerService
                val params = argument as JobParameters
                JobInfoSchedulerService.a
                // Passing false tells the JobScheduler that this job needs no reschedule.
                service.jobFinished(params, false)
            }
            // The argument is passed to onError without a cast, so any value, null included,
            // reaches the callback.
            23 -> (target as ResultCallback).onError(argument)
            24 -> (target as ResultCallback).onResult(argument as CredentialResult)
            25 -> {
                val owner = target as CredentialController
                val result = argument as CredentialResult
                // Kinds 25 to 27 all go through the controller's callback(); only 26 unwraps its
                // error from an ObjectRef, whose element may be any value.
                owner.callback().onResult(result)
            }
            26 -> {
                val owner = target as CredentialController
                val result = argument as Ref.ObjectRef<*>
                owner.callback().onError(result.element)
            }
            27 -> {
                val owner = target as CredentialController
                val result = argument as CredentialError
                owner.callback().onError(result)
            }
            28 -> {
                val owner = target as io.flutter.plugins.firebase.auth.e_2
                val completion = argument as TaskCompletionSource<Any?>
                val map = io.flutter.plugins.firebase.auth.e_2.Z
                try {
                    // The static map is cleared and the completion resolved with null only if c()
                    // returns normally. An exception from c() or from the clear goes to
                    // setException, so the TaskCompletionSource is always completed once.
                    owner.c()
                    io.flutter.plugins.firebase.auth.e_2.Z.clear()
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            else -> {
                // The fallback casts without checking kind, so an unknown kind whose target is of
                // another type throws here.
                val owner = target as io.flutter.plugins.localauth.b_2
                (argument as AuthPrompt).show(owner.n0)
            }
        }
    }
}
