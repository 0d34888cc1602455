/*
 * Thirteen suspend-lambda bodies are implemented here as one hand-written state machine, chosen by
 * caseIndex: the numbered branches 0 through 11, plus a default body reached by any other index.
 * The constructors fill payload and capture in different ways. create copies those fields into a
 * fresh instance, and invoke runs invokeSuspend on that new instance, so each call gets its own
 * label. Every body keeps label at 0 until just before its single suspending call, then sets it to
 * 1, so a resumption lands in the branch that checks the result. Bodies 0 to 2 register camera
 * availability callbacks and then wait in awaitClose; the rest forward events, collect flows,
 * register a URI trigger, emit an item, query feature support, or deliver a deferred.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.camera2

import android.net.Uri
import android.util.Log
import app.bridge.PluginUtils
import cameras.CameraHolder
import deferreds.DeferredSupport
import features.FeatureCombination
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import links.UriHandler
import logging.LogUtils
import pipe.CameraController
import pipe.CameraFormats
import pipe.FeatureQueryResult
import pruning.PruningQueue
import query.QueryHost
import state.CameraStateTarget
import java.util.ArrayList

// Several coroutine bodies share this class; caseIndex selects which one runs.
class CameraCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {
  /**
   * Set once at construction. Values 0 through 11 pick the numbered branches in both create and
   * invokeSuspend. The first constructor uses 12, which matches neither, so it falls through to
   * the deferred-delivery body at the end of invokeSuspend.
   */
  val caseIndex: Int
  
  /**
   * Holds the fixed object a body acts on, such as a CameraHolder, Uri or CompletableDeferred.
   * With the third constructor it receives that constructor's capture argument, not its payload
   * argument.
   */
  val payload: Any?
  
  var capture: Any? = null
  
  /**
   * 0 before the first run and 1 after the suspending call has been issued. Any other value takes
   * the failState branch, which returns null.
   */
  var label: Int = 0
  
  /**
   * Used for the default body. The block goes into capture and the deferred target into payload.
   * The arity 2 passed to super matches the Function2 contract used by invoke.
   */
  constructor(block: Function1<Continuation<Any?>, Any?>, target: CompletableDeferred<*>, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
    this.caseIndex = 12
    this.capture = block as SuspendLambda
    this.payload = target
  }
  
  /**
   * Used by the bodies that capture one object. create then stores the invoke argument in capture,
   * for example the ProducerScope of cases 0 to 2 or the event of case 3.
   */
  constructor(payload: Any?, completion: Continuation<*>?, index: Int) : super(2, completion as Continuation<Any?>?) {
    this.caseIndex = index
    this.payload = payload
  }
  
  /**
   * The two arguments are swapped on purpose. Case 4 in create passes (capture, payload, …), so
   * the Flow lands back in capture and the CameraSettings back in payload, leaving the copy with
   * the same layout as the original.
   */
  constructor(payload: Any?, capture: Any?, completion: Continuation<*>?, index: Int) : super(2, completion as Continuation<Any?>?) {
    this.caseIndex = index
    this.payload = capture
    this.capture = payload
  }
  
  /**
   * Fixed to body 5: the queue goes into payload and the item to process into capture.
   */
  constructor(holder: PruningQueue, capture: Any?, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
    this.caseIndex = 5
    this.payload = holder
    this.capture = capture
  }
  
  /**
   * Cases 0–3 and 8–10 take the invoke argument as their capture. Cases 4–7, 11 and the default
   * ignore value and copy only the fields already held.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    when (caseIndex) {
      0 -> {
        val instance = CameraCoroutine(payload as CameraHolder, completion, 0)
        instance.capture = value
        return instance
      }
      1 -> {
        val instance = CameraCoroutine(payload as CameraSession, completion, 1)
        instance.capture = value
        return instance
      }
      2 -> {
        val instance = CameraCoroutine(payload as CameraAvailabilityTracker, completion, 2)
        instance.capture = value
        return instance
      }
      3 -> {
        val instance = CameraCoroutine(payload as CameraResultHandler, completion, 3)
        instance.capture = value
        return instance
      }
      4 -> return CameraCoroutine(capture as Flow<Any?>, payload as CameraSettings, completion, 4)
      5 -> return CameraCoroutine(payload as PruningQueue, capture, completion)
      6 -> return CameraCoroutine(capture as Flow<Any?>, payload as CameraStateTarget, completion, 6)
      7 -> return CameraCoroutine(capture as UriHandler, payload as Uri, completion, 7)
      8 -> {
        val instance = CameraCoroutine(payload as yd.ChannelFlowBody, completion, 8)
        instance.capture = value
        return instance
      }
      9 -> {
        val instance = CameraCoroutine(payload as yd.FlowBody, completion, 9)
        instance.capture = value
        return instance
      }
      10 -> {
        val instance = CameraCoroutine(payload as FlowCollector<Any?>, completion, 10)
        instance.capture = value
        return instance
      }
      11 -> return CameraCoroutine(capture as QueryHost, payload as FeatureCombination, completion, 11)
    }
    return CameraCoroutine(capture as Function1<Continuation<Any?>, Any?>, payload as CompletableDeferred<*>, completion)
  }
  
  /**
   * Because create returns a new instance, the receiver's own label is never advanced here. The
   * first resume value is Result.success(Unit), so the first checkResult cannot throw.
   */
  override fun invoke(value: Any?, completion: Any?): Any? =
      (create(value, completion as Continuation<*>) as CameraCoroutine).invokeSuspend(Result.success(Unit))
  
  /**
   * Returns COROUTINE_SUSPENDED when the inner call suspends. The coroutine machinery then calls
   * this again with label 1 and the resumed result; otherwise the body's value is returned
   * directly.
   */
  override fun invokeSuspend(result: Result<Any?>): Any? {
    when (caseIndex) {
      0 -> {
        val payload = payload as CameraHolder
        val suspended = COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            // Rethrows the failure carried by result, if any, before any work starts.
            checkResult(result)
            val scope = capture as ProducerScope<Any?>
            val cb = AvailabilityCallback(
                scope)
            val cm = payload.cameraManager.get()
            val handler = payload.settings.executor.value
            // The callback is registered before waiting, so availability changes reach the scope
            // for as long as awaitClose is pending. The CameraRunnable with code 1 holds the same
            // manager and callback and is handed to awaitClose.
            cm.registerAvailabilityCallback(handler, cb)
            val term = CameraRunnable(1, cm, cb)
            // Set before the call so that, if awaitClose suspends, the later resume enters branch
            // 1 rather than registering a second callback.
            label = 1
            if (j8.ProducerScopes.awaitClose(scope, term, this) == suspended) return suspended
          }
          1 -> checkResult(result)
          else -> {
            PluginUtils.failState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return kotlin.Unit
      }
      1 -> {
        val payload = payload as CameraSession
        val suspended = COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            checkResult(result)
            val scope = capture as ProducerScope<Any?>
            val cb = CameraCallback(scope,
                payload)
            // Same pattern as case 0, but the manager and handler come straight from the session,
            // and the runnable is built with code 2 from the session itself.
            payload.manager.registerAvailabilityCallback(payload.handler.value, cb)
            val term = CameraRunnable(2, payload, cb)
            label = 1
            if (j8.ProducerScopes.awaitClose(scope, term, this) == suspended) return suspended
          }
          1 -> checkResult(result)
          else -> {
            PluginUtils.failState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return kotlin.Unit
      }
      2 -> {
        val payload = payload as CameraAvailabilityTracker
        val suspended = COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            checkResult(result)
            val scope = capture as ProducerScope<Any?>
            val cb = CameraCallback(
                payload,
                scope)
            val cm = payload.cameraManager.get()
            cm.registerAvailabilityCallback(
                cb,
                payload.settings.get())
            // pending is read while holding payload.lock. After the callback is registered, the
            // snapshot is dispatched into the scope. If pending is null, fallback() is tried
            // instead; when both are null, nothing is dispatched.
            val snapshot = synchronized(payload.lock) {
              payload.pending
            } as ArrayList<*>?
            if (snapshot != null) {
              CameraAvailabilityTracker.dispatch(scope, snapshot)
            } else {
              val events = payload.fallback()
              if (events != null) CameraAvailabilityTracker.dispatch(scope, events)
            }
            // Code 3 with the manager and callback, passed to awaitClose as in case 0.
            val term = CameraRunnable(3, cm, cb)
            label = 1
            if (j8.ProducerScopes.awaitClose(scope, term, this) == suspended) return suspended
          }
          1 -> checkResult(result)
          else -> {
            PluginUtils.failState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return kotlin.Unit
      }
      3 -> {
        val handler = payload as CameraResultHandler
        val suspended = COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            checkResult(result)
            val event = capture as CameraEvent
            // Set before the dispatch because any of the four handlers may suspend. An event of
            // any other type throws NoWhenBranchMatchedException.
            label = 1
            val outcome = when (event) {
              is CameraOpenedEvent -> handler.opened(event, this)
              is CameraClosedEvent -> handler.closed(event, this)
              is CameraErrorEvent -> handler.error(event, this)
              is CameraDisconnectedEvent -> handler.disconnected(event, this)
              else -> throw NoWhenBranchMatchedException()
            }
            if (outcome == suspended) return suspended
          }
          1 -> checkResult(result)
          else -> {
            PluginUtils.failState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return kotlin.Unit
      }
      4 -> {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            checkResult(result)
            val flow = capture as Flow<Any?>
            label = 1
            // The collection is wrapped in a suspend lambda started with this as its completion,
            // so when the flow finishes this instance resumes in branch 1. Here the collector is
            // mode 1 over CameraSettings; case 6 differs only in mode 2 over a CameraStateTarget.
            if ((suspend { flow.collect(CameraSettingsCollector(payload as CameraSettings, 1)) }).startCoroutineUninterceptedOrReturn(this) ==
                suspended) return suspended
          }
          1 -> checkResult(result)
          else -> {
            PluginUtils.failState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return kotlin.Unit
      }
      5 -> {
        val item = capture
        val suspended = COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            checkResult(result)
            // Logs each item at debug level under the CXCP tag before handing it on.
            Log.d("CXCP", "PruningProcessingQueue: Processing " + item)
            label = 1
            // Calling invoke on the queue's next coroutine makes a fresh copy through create, so
            // next itself can be reused for every item. This instance is passed as the completion.
            if (((payload as PruningQueue).next as CameraCoroutine).invoke(item, this) == suspended) return suspended
          }
          1 -> checkResult(result)
          else -> {
            PluginUtils.failState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return kotlin.Unit
      }
      6 -> {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            checkResult(result)
            val flow = capture as Flow<Any?>
            label = 1
            if ((suspend { flow.collect(CameraSettingsCollector(payload as CameraStateTarget, 2)) }).startCoroutineUninterceptedOrReturn(this) ==
                suspended) return suspended
          }
          1 -> checkResult(result)
          else -> {
            PluginUtils.failState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return kotlin.Unit
      }
      7 -> {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            checkResult(result)
            val h = (capture as UriHandler).handler
            val uri = payload as Uri
            label = 1
            // Suspends until the handler's trigger registration for the Uri completes; its return
            // value is not used.
            if (h.registerTrigger(uri, this) == suspended) return suspended
          }
          1 -> checkResult(result)
          else -> {
            PluginUtils.failState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return kotlin.Unit
      }
      8 -> {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            checkResult(result)
            val scope = capture as ProducerScope<Any?>
            // Cleared once read, so the instance stops referencing the scope while the body runs.
            // Case 9 does the same for its collector.
            capture = null
            label = 1
            if ((payload as yd.ChannelFlowBody).run(scope, this) == suspended) return suspended
          }
          1 -> {
            checkResult(result)
          }
          else -> {
            PluginUtils.failState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return kotlin.Unit
      }
      9 -> {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            checkResult(result)
            val source = capture as FlowCollector<Any?>
            capture = null
            label = 1
            if ((payload as yd.FlowBody).run(source, this) == suspended) {
              return suspended
            }
          }
          1 -> checkResult(result)
          else -> {
            PluginUtils.failState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return kotlin.Unit
      }
      10 -> {
        val item = capture
        val suspended = COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            checkResult(result)
            // The item was already copied into a local, so clearing capture does not lose it.
            capture = null
            label = 1
            if ((suspend { (payload as FlowCollector<Any?>).emit(item) }).startCoroutineUninterceptedOrReturn(this) == suspended) return suspended
          }
          1 -> checkResult(result)
          else -> {
            PluginUtils.failState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return kotlin.Unit
      }
      11 -> {
        val source: Any?
        val suspended = COROUTINE_SUSPENDED
        when (label) {
          0 -> {
            checkResult(result)
            val camera = (capture as QueryHost).owner as CameraController
            val request = (payload as FeatureCombination).config
            label = 1
            // The session is read under camera.lock. check throws IllegalStateException if the
            // controller is closed. Because label is already 1, that exception propagates out of
            // this call.
            val querySession = synchronized(camera.lock) {
              check(!camera.closed)
              camera.graph.state.get().session
            }
            // A missing session goes through failState and the body returns null, without
            // querying.
            if (querySession == null) {
              PluginUtils.failState("Required value was null.")
              return null
            }
            source = querySession.query(request, this)
            if (source == suspended) return suspended
          }
          1 -> {
            checkResult(result)
            // On resume, the query's result arrives here as the value of result.
            source = result.getOrNull()
          }
          else -> {
            PluginUtils.failState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        val session = payload as FeatureCombination
        // Status 1 means supported and 2 unsupported; any other value is logged as UNKNOWN.
        val status = (source as FeatureQueryResult).status
        // The stream descriptions are only built when debug logging is on for this tag.
        if (LogUtils.isLoggable(Log.DEBUG, "CXCP")) {
          val streams = session.config.streams
          val names = ArrayList<ArrayList<*>?>()
          for (group in streams) {
            // Builds one list of text descriptions per stream group, giving each stream's size,
            // named format and profile.
            val configs = ArrayList<Any>()
            for (s in group.streams) {
              val format = CameraFormats.name(s.format)
              val dr = s.profile
              configs.add("size=" + s.size + ", format=" + format + ", dynamicRangeProfile" + dr)
            }
            names.add(configs)
          }
          // For example, status 2 with one group of two streams logs "result = UNSUPPORTED"
          // followed by the parameters and a list holding one inner list of two descriptions.
          Log.d("CXCP", "FeatureCombinationQueryImpl#isSupported: result = " +
                      (
                        when (status) {
                          1 -> "SUPPORTED"
                          2 -> "UNSUPPORTED"
                          else -> "UNKNOWN"
                        }
                      )
                       +
                      " for sessionParameters = " + session.config.parameters +
                      " and streams = " + names)
        }
        // Only status 1 yields true. Status 2, or any other code, yields false.
        return status == 1
      }
    }
    // Default body: invokes the block with this as its continuation. The block's value, returned
    // at once or supplied on resume, is the Deferred to pass on.
    val block = capture as Function1<Continuation<Any?>, Any?>
    val suspended = COROUTINE_SUSPENDED
    val deferred: Any?
    when (label) {
      0 -> {
        checkResult(result)
        label = 1
        deferred = block.invoke(this)
        if (deferred == suspended) return suspended
      }
      1 -> {
        checkResult(result)
        deferred = result.getOrNull()
      }
      else -> {
        PluginUtils.failState("call to 'resume' before 'invoke' with coroutine")
        return null
      }
    }
    // Hands the block's Deferred and the CompletableDeferred from payload to
    // DeferredSupport.deliver.
    DeferredSupport.deliver(deferred as Deferred<*>, payload as CompletableDeferred<*>)
    return kotlin.Unit
  }
  
  /**
   * getOrThrow throws the exception stored in a failed Result and otherwise returns the value,
   * which is discarded here.
   */
  private fun checkResult(result: Result<Any?>) {
    result.getOrThrow()
  }
}
