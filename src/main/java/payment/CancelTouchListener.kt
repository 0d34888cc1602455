/*
 * Handles touches on a cancel button as a press-and-release gesture, keeping the pressed flag and
 * start coordinates in Ref holders passed in by the caller. A down event marks the press and
 * records its raw position, a move farther than 20 pixels cancels the press, and up or cancel
 * events fall through to a shared tail. Only an up that is still pressed reports a cancelled
 * PaymentResult to Flutter, runs the page's onBackEvent script, finishes the activity and
 * dismisses the loading dialog.
 */
package payment

import android.view.MotionEvent
import android.view.View
import android.widget.Button

import androidx.core.content.ContextCompat

import app.epay.EpayPlugin

import com.darshan.orbit.darshan_orbit.R

import dispatch.LoadingDialog

import `in`.bank.sbi.sbiepay.ui.TransactionActivity

import kotlin.jvm.internal.Ref
import kotlin.math.abs

import transaction.PaymentResult
import transaction.PaymentResponse

class CancelTouchListener(
    private val activity: TransactionActivity,
    private val pressed: Ref.BooleanRef,
    private val startX: Ref.FloatRef,
    private val startY: Ref.FloatRef,
    private val button: Button,
    private val highlightColor: String,
    private val paymentResponse: PaymentResponse?,
    private val loadingDialog: LoadingDialog
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            // This branch is empty so that up and cancel skip the early returns and reach the code
            // after the when.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {}
            MotionEvent.ACTION_DOWN -> {
                // Drops the alpha byte and formats six hex digits, so 0xFF336699 becomes #336699;
                // this local shadows the constructor color.
                val highlightColor: String = String.format(
                    "#%06X",
                    (0xffffff and ContextCompat.getColor(
                        activity, R.color.button_effect_color
                    ))
                )

                pressed.element = true

                startX.element = event.rawX
                startY.element = event.rawY

                activity.p(button, highlightColor)

                return true
            }


            MotionEvent.ACTION_MOVE -> {
                // Calculate the distance moved
                val deltaX: Float = abs(event.rawX - startX.element)
                val deltaY: Float = abs(event.rawY - startY.element)

                // Check if the movement exceeds the threshold
                if (deltaX > 20.0f || deltaY > 20.0f) {

                    pressed.element = false
                }
                return true
            }


            else -> return true
        }

        activity.p(button, highlightColor)
        if (event.action == MotionEvent.ACTION_UP) {
            if (pressed.element) {
                // Without a response, the message falls back to the cancelled string and the
                // detail to empty.
                val msg: String = paymentResponse?.message ?: activity.getString(R.string.cancelled)
                val txnRef: String? = paymentResponse?.txnRef
                val status: String? = paymentResponse?.status
                val detail: String = paymentResponse?.detail ?: ""

                val paymentResult =
                    PaymentResult(2, msg, txnRef, status, "", detail)
                val reference = TransactionActivity.N0
                if (reference != null) {
                    val analyticsSession = reference.get()
                    if (analyticsSession != null) {
                        EpayPlugin.sendTxnResultToFlutter(
                            analyticsSession.plugin,
                            "native_response_cancelled",
                            paymentResult
                        )
                    }
                }

                activity.epayWebView.evaluateJavascript("javascript:onBackEvent()", null)
                activity.finish()
                loadingDialog.dismiss()
            }
            return true
        }
        return true
    }
}
