/*
 * Wraps a camera capture session so that every send returns a Deferred. track builds one capture
 * callback, hands it to the send lambda, and settles the Deferred from the first outcome. submit
 * sends a prepared burst once or as repeating. update builds a fresh repeating request from a
 * template, its surfaces and key/value parameters.
 */
package app.session

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Handler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** Sends requests to [session]; each Deferred gives the first capture result of what was sent. */
class RequestProcessor(private val session: CameraCaptureSession, private val handler: Handler?) {
    fun submit(requests: List<*>, options: RequestOptions): Deferred<TotalCaptureResult> = track { callback ->
        val list = requests as List<CaptureRequest>
        // The session's sequence id becomes the lambda's result, but track ignores it.
        if (options.repeating) session.setRepeatingBurst(list, callback, handler) else session.captureBurst(list, callback, handler)
    }

    /** Repeats a request of [source]'s template to its surfaces with [parameters] set. */
    fun update(source: CollectSource, parameters: Map<*, *>): Deferred<TotalCaptureResult> = track { callback ->
        val builder = session.device.createCaptureRequest(source.template)
        source.surfaces.forEach(builder::addTarget)
        parameters.forEach { (key, value) -> builder.set(key as CaptureRequest.Key<Any?>, value) }
        session.setRepeatingRequest(builder.build(), callback, handler)
    }

    private fun track(send: (CameraCaptureSession.CaptureCallback) -> Int): Deferred<TotalCaptureResult> {
        val result = CompletableDeferred<TotalCaptureResult>()
        val callback = object : CameraCaptureSession.CaptureCallback() {
            // Once the Deferred is settled, complete does nothing. With bursts or repeating
            // requests only the first completion, failure or abort counts, and later frames are
            // dropped.
            override fun onCaptureCompleted(s: CameraCaptureSession, r: CaptureRequest, total: TotalCaptureResult) {
                result.complete(total)
            }

            override fun onCaptureFailed(s: CameraCaptureSession, r: CaptureRequest, failure: CaptureFailure) {
                result.completeExceptionally(IllegalStateException("Capture failed, reason ${failure.reason}"))
            }

            override fun onCaptureSequenceAborted(s: CameraCaptureSession, sequenceId: Int) {
                // An aborted sequence cancels the Deferred, so awaiting it throws
                // CancellationException.
                result.cancel()
            }
        }
        try {
            send(callback)
        } catch (e: Exception) {
            result.completeExceptionally(e)
        }
        return result
    }
}
