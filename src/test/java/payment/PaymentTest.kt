/*
 * Drives the epay Flutter plugin under Robolectric by standing in for the Flutter engine. A fake
 * BinaryMessenger keeps the channel handler the plugin registers and records every message the
 * plugin sends back. call() invokes that handler directly with a MethodCall and turns the reply
 * into a string. Most tests first send initiate_transaction, since the listener, platform and
 * plugin references it leaves on TransactionActivity are what the screen, poller and cancel
 * listener later use. Posted work and delays run only when idle() advances the main looper's
 * clock.
 */
package payment

import android.app.Activity
import android.graphics.*
import android.graphics.drawable.ColorDrawable
import android.net.*
import android.net.NetworkCapabilities as NC
import android.os.*
import android.view.*
import android.webkit.WebView
import android.widget.Button
import app.camera2.SuspendTask
import app.coroutine.core.ContextElement
import app.coroutine.job.JobElement
import app.dispatch2.DispatchFunction
import app.epay.EpayPlugin
import app.lang.NoValue
import app.payment.PaymentResponse
import app.relay.CallbackRelay
import app.result.*
import app.transaction.TransactionPoller
import app.ui.*
import app.util.ValueSlot
import dispatch.LoadingDialog
import `in`.bank.sbi.sbiepay.ui.TransactionActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.*
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers.setStaticField
import java.time.Duration

/**
 * The Config adds app.transaction to the packages Robolectric instruments, so its classes load
 * through Robolectric's instrumenting class loader as the Android framework classes do.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.transaction"])
class PaymentTest {
    /**
     * Keyed by channel name; the plugin clears its registration by storing null here, which
     * attachAndDetach detects with containsValue(null).
     */
    private val handlers = HashMap<String, BinaryMessenger.BinaryMessageHandler?>()
    private val sent = ArrayList<MethodCall>()
    /**
     * Each outgoing message is cast to MethodCall and appended in send order, so transactionRelay
     * and cancelButton can compare the whole list; any other message type would fail the cast
     * inside the plugin's call.
     */
    private val messenger = object : BinaryMessenger {
        override fun send(channel: String, message: Any?) { sent += message as MethodCall }
        override fun setMessageHandler(c: String, h: BinaryMessenger.BinaryMessageHandler?) { handlers[c] = h }
    }
    /**
     * setup() runs the host activity through create, start and resume, so the plugin sees a live
     * activity from the first test line.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Engine attachment must come first because it registers the channel handler through the
     * messenger; the activity binding then only supplies the host that initiate_transaction
     * launches from.
     */
    private val plugin = EpayPlugin().apply {
        onAttachedToEngine(FlutterPluginBinding(host.application, messenger))
        onAttachedToActivity(ActivityPluginBinding { host })
    }
    /**
     * Default arguments for initiate_transaction; dropping either key gives INVALID_PAYMENT_URL or
     * INVALID_REFERRER.
     */
    private val pay = mapOf("payment_url" to "https://pay.example", "referrer" to "https://shop.example")

    /**
     * Replies are caught synchronously: success gives the result's string form, error gives only
     * the code and notImplemented a fixed word. If the handler has not replied by the time
     * onMessage returns, the result is "". After the engine detaches, the handler entry is null
     * and the !! lookup throws.
     */
    private fun call(method: String, args: Any? = pay): String {
        var out = ""
        handlers["in.bank.sbi.sbiepay/flutter"]!!.onMessage(MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) { out = "$result" }
            override fun error(code: String, message: String?, details: Any?) { out = code }
            override fun notImplemented() { out = "notImplemented" }
        })
        return out
    }
    private fun start(args: Any? = pay) = call("initiate_transaction", args)
    /**
     * Builds a separate TransactionActivity, because Robolectric only records the intent that
     * initiate_transaction starts and never launches that screen.
     */
    private fun screen() = Robolectric.buildActivity(TransactionActivity::class.java).setup().get()
    /**
     * Moves the paused main looper's clock forward by s seconds and runs every task due by then;
     * idle(0) runs only what is due now.
     */
    private fun idle(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))
    /**
     * Builds the expected on_result payload by pairing the six field names with v by position. zip
     * stops at the shorter list, so passing fewer values drops the trailing keys. For example,
     * result("", 1, "paid", "o1", null, "a", "9") maps status to 1 and totalAmount to "9".
     */
    private fun result(code: String, vararg v: Any?) = mapOf("code" to code, "args" to mapOf("type" to "transaction_result",
        "message" to listOf("status", "message", "orderRefNumber", "sbiOrderRefNumber", "atrn", "totalAmount").zip(v).toMap()))

    // attach/detach, activity kept or cleared; unknown method.
    @Test fun attachAndDetach() {
        // An unknown method is answered with notImplemented even when its arguments are null.
        assertEquals("notImplemented", call("refund", null))
        // A detach for a config change clears the activity until reattachment, so a start in that
        // window fails without launching anything.
        plugin.onDetachedFromActivityForConfigChanges()
        assertEquals("NO_ACTIVITY", start())
        plugin.onReattachedToActivityForConfigChanges(ActivityPluginBinding { host })
        assertEquals("success", start())
        plugin.onDetachedFromActivity()
        assertEquals("NO_ACTIVITY", start())
        // Detaching from the engine must unregister the handler, which the plugin does by setting
        // it to null.
        plugin.onDetachedFromEngine(FlutterPluginBinding(host.application, messenger))
        assertTrue(handlers.containsValue(null))
    }

    // initiate_transaction starts the screen; its error codes.
    @Test fun initiateTransaction() {
        assertEquals("success", start())
        // nextStartedActivity removes the recorded intent, so the later null check only sees
        // launches made after this one.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(listOf(TransactionActivity::class.java.name, "https://pay.example", "https://shop.example"), listOf(
            intent.component!!.className, intent.getStringExtra("PAYMENT_URL"), intent.getStringExtra("REFERRER")))
        assertTrue(TransactionActivity.platform!!.endsWith("flutterAndroid") && TransactionActivity.listenerRef!!.get() != null)
        assertSame(plugin, TransactionActivity.N0!!.get()!!.plugin)
        // A missing key is rejected before any launch; the assertion below checks that neither bad
        // call started an activity.
        assertEquals("INVALID_PAYMENT_URL", start(mapOf("referrer" to "r")))
        assertEquals("INVALID_REFERRER", start(mapOf("payment_url" to "u")))
        assertNull(shadowOf(host).nextStartedActivity)
        // Null arguments are not answered with an error code; the NullPointerException escapes the
        // handler instead.
        assertTrue(runCatching { start(null) }.exceptionOrNull() is NullPointerException)
    }

    // check_internet_connection: transports in order, "other", "none".
    @Test fun checkInternetConnection() {
        val cm = host.getSystemService(ConnectivityManager::class.java)!!
        // Installs capabilities with one chosen capability and the given transports on the active
        // network, then asks the plugin to classify them.
        fun caps(vararg transports: Int, internet: Int = NC.NET_CAPABILITY_INTERNET): String {
            val nc = shadowOf(ShadowNetworkCapabilities.newInstance()).addCapability(internet)
            transports.forEach { shadowOf(nc).addTransportType(it) }
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, nc)
            return call("check_internet_connection")
        }
        // The reported order is fixed by the plugin, not by insertion: VPN is added first but wifi
        // is listed first.
        assertEquals("[wifi, vpn]", caps(NC.TRANSPORT_VPN, NC.TRANSPORT_WIFI))
        assertEquals("[ethernet, mobile, bluetooth]", caps(NC.TRANSPORT_BLUETOOTH, NC.TRANSPORT_CELLULAR, NC.TRANSPORT_ETHERNET))
        // Wi-Fi Aware is reported as wifi, while a transport the plugin does not name, here USB,
        // is reported as other.
        assertEquals("[wifi]", caps(NC.TRANSPORT_WIFI_AWARE))
        assertEquals("[other]", caps(NC.TRANSPORT_USB))
        // Without NET_CAPABILITY_INTERNET, a wifi transport still gives none.
        assertEquals("[none]", caps(NC.TRANSPORT_WIFI, internet = NC.NET_CAPABILITY_MMS))
        shadowOf(cm).setActiveNetworkInfo(null)
        assertEquals("[none]", call("check_internet_connection"))
    }

    // loading and result relay; nothing without an activity.
    @Test fun transactionRelay() {
        start()
        val listener = TransactionActivity.listenerRef!!.get()!!
        // PaymentResult's six values map in order onto status, message, orderRefNumber,
        // sbiOrderRefNumber, atrn and totalAmount in the relayed map, so null stays null.
        val paid = PaymentResult(1, "paid", "o1", null, "a", "9")
        listener.isLoading(true)
        listener.sendResponseBack(paid)
        assertEquals(listOf("on_result" to mapOf("code" to "is_loading", "args" to true),
            "on_result" to result("", 1, "paid", "o1", null, "a", "9")), sent.map { it.method to it.arguments })
        // Once the activity is detached, both listener calls must be dropped; the message count
        // stays at the 2 already recorded.
        plugin.onDetachedFromActivity()
        listener.isLoading(false)
        listener.sendResponseBack(paid)
        assertEquals(2, sent.size)
    }

    /**
     * Replays touches at y = 0 through a CancelTouchListener on a fresh screen, button and showing
     * dialog. Its Ref objects carry pressed state and coordinates from one event to the next.
     * Every event must be consumed. After DOWN or MOVE the background must be the pressed colour;
     * after any other action it must be -1, which is opaque white as given by "#FFFFFF".
     */
    private fun cancel(response: PaymentResponse?, vararg touches: Pair<Int, Float>): TransactionActivity {
        val screen = screen()
        val button = Button(screen)
        val dialog = LoadingDialog(screen).apply { show() }
        val l = CancelTouchListener(screen, Ref.BooleanRef(), Ref.FloatRef(), Ref.FloatRef(), button, "#FFFFFF", response, dialog)
        for ((action, x) in touches) {
            assertTrue(l.onTouch(button, MotionEvent.obtain(0, 0, action, x, 0f, 0)))
            val pressed = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
            assertEquals(if (pressed) 0xFF336699.toInt() else -1, (button.background as ColorDrawable).color)
        }
        // The dialog is dismissed exactly when the screen finishes, so a drag that aborts the
        // cancel leaves it showing.
        assertEquals(screen.isFinishing, !dialog.isShowing)
        return screen
    }

    // cancel button: paint, drag past 20 px, restore, cancel on a pressed up.
    @Test fun cancelButton() {
        start()
        val (down, move, up) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
        // Moving 21 px from 100 to 121 exceeds the 20 px limit, so the later UP does not cancel.
        assertFalse(cancel(null, down to 100f, move to 121f, up to 121f).isFinishing)
        assertFalse(cancel(null, down to 100f, MotionEvent.ACTION_CANCEL to 100f).isFinishing)
        assertTrue(sent.isEmpty())
        // Moving from 100 to 80 is exactly 20 px, which is not past the limit, so UP still cancels
        // and finishes the screen.
        val screen = cancel(null, down to 100f, move to 80f, up to 80f)
        assertTrue(screen.isFinishing)
        // Cancelling also tells the screen's web view to run onBackEvent.
        assertEquals("javascript:onBackEvent()", shadowOf(screen.epayWebView).lastEvaluatedJavascript)
        cancel(PaymentResponse("declined", "T1", "F", null), down to 0f, up to 0f)
        val code = "native_response_cancelled"
        // Without a PaymentResponse the cancel result uses status 2 and "Transaction cancelled".
        // With one, its first three values fill message, orderRefNumber and sbiOrderRefNumber. In
        // both cases atrn and totalAmount are "".
        assertEquals(listOf(result(code, 2, "Transaction cancelled", null, null, "", ""),
            result(code, 2, "declined", "T1", "F", "", "")), sent.map { it.arguments })
    }

    // poll() hands a pending response over and stops; else ends after 5 min.
    @Test fun transactionPoller() {
        start()
        val screen = screen()
        // With no pending response, poll() stays suspended at 299 s and has ended by 301 s,
        // bounding its five-minute limit.
        val waiting = CoroutineScope(Dispatchers.Main).launch { TransactionPoller(screen).poll() }
        idle(299)
        assertTrue(waiting.isActive)
        idle(2)
        assertFalse(waiting.isActive)
        // A pending JSON response is relayed within one second with code "", absent fields as null
        // and atrn and totalAmount as "". The poller then clears pendingResponse and stops.
        screen.pendingResponse = """{"status":1,"message":"paid"}"""
        val job = CoroutineScope(Dispatchers.Main).launch { TransactionPoller(screen).poll() }
        idle(1)
        assertEquals(listOf(result("", 1, "paid", null, null, "", "")), sent.map { it.arguments })
        assertFalse(job.isActive || screen.pendingResponse.isNotEmpty())
    }

    // referrer asked each second until "true"; ResultCallback kinds 1, 2.
    @Test fun referrerPolling() {
        val web = WebView(host)
        @Suppress("UNCHECKED_CAST")
        val job = CoroutineScope(Dispatchers.Main).launch(block = SuspendTask(web, ReferrerSource("r\"1"), null, 5) as suspend CoroutineScope.() -> Unit)
        idle(0)
        // The referrer is embedded as a quoted JavaScript string, with its inner quote escaped.
        assertEquals("javascript:onFetchReferrer(\"r\\\"1\")", shadowOf(web).lastEvaluatedJavascript)
        val first = shadowOf(web).lastEvaluatedJavascriptCallback
        // Neither "false" nor a null answer ends the loop; after one more second a new request
        // arrives with a new callback.
        first.onReceiveValue("false")
        first.onReceiveValue(null)
        idle(1)
        val second = shadowOf(web).lastEvaluatedJavascriptCallback
        assertTrue(job.isActive && second !== first)
        second.onReceiveValue("true")
        idle(3)
        assertFalse(job.isActive)
        val got = ArrayList<Any?>()
        // Kinds 1 and 2 each hand the received value on wrapped as a successful Result.
        ResultCallback({ r: Result<Boolean?> -> got += r.getOrNull() }, 1).onReceiveValue(true)
        ResultCallback({ r: Result<String?> -> got += r.getOrNull() }, 2).onReceiveValue("x")
        assertEquals(listOf(true, "x"), got)
    }

    // DispatchFunction kinds 2, 8, 13 and 5-7.
    @Test fun dispatchFunction() {
        fun f(kind: Int, arg: Any?) = DispatchFunction(kind).invoke(arg)
        // Kind 2 renders nested arrays element by element, including null and empty arrays.
        assertEquals("[1, [a, null], []]", f(2, arrayOf(1, arrayOf("a", null), arrayOf<Any>())))
        assertEquals("x", f(8, ValueSlot().apply { value = "x" }))
        val job = object : JobElement {}
        // Kind 13 returns its argument only when it is a JobElement; any other context element
        // gives null.
        assertSame(job, f(13, job))
        assertNull(f(13, object : ContextElement {}))
        val screen = screen()
        for ((kind, arg) in listOf(5 to null, 6 to PaymentResponse("m", null, null, null), 7 to "m"))
            assertSame(NoValue.INSTANCE, DispatchFunction(screen, kind).invoke(arg))
        // Kind 8 expects a ValueSlot; a plain String fails the cast.
        assertTrue(runCatching { f(8, "x") }.exceptionOrNull() is ClassCastException)
    }

    // cached font at once; failed fetch (no provider) null; fetched font cached.
    @Test fun typeface() {
        val got = ArrayList<Any?>()
        TypefaceLoader.typefaceCache["Cached"] = Typeface.MONOSPACE
        // A cached family is delivered synchronously within loadTypeface, while the uncached Lato
        // lookup reports nothing before the looper runs.
        for (family in listOf("Cached", "Lato")) TypefaceLoader.loadTypeface(screen(), family) { got += it }
        assertEquals(listOf(Typeface.MONOSPACE), got)
        // Running the looper lets the Lato fetch fail, since no font provider is installed, and it
        // delivers null.
        idle(0)
        // The Runnable::run executor makes delivery synchronous, and the callback stores SERIF
        // under Lato before its lambda reads the cache back.
        CallbackRelay(TypefaceCallback("Lato") { got += TypefaceLoader.typefaceCache["Lato"] }, Runnable::run, 12, false)
            .deliver(Typeface.SERIF)
        assertEquals(listOf(Typeface.MONOSPACE, null, Typeface.SERIF), got)
    }

    // decor colour, status-bar icons by luma, on API 35 and 29.
    @Test fun statusBarColour() {
        val w = host.window
        val decor = w.decorView
        // Applies the colour, dispatches insets with a 24 px top inset, and reads the decor's top
        // padding before idling. The padding is captured before any posted work runs, and the
        // decor background must equal the colour.
        fun apply(color: Int): Int {
            WindowCompat.applyWindowColor(color, w)
            decor.dispatchApplyWindowInsets(WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build())
            val top = decor.paddingTop
            idle(0)
            assertEquals(color, (decor.background as ColorDrawable).color)
            return top
        }
        for ((color, light) in listOf(Color.WHITE to 8, Color.RED to 0)) {
            assertEquals(0, apply(color))
            // On the default SDK, no top padding is added, and the light-status-bar appearance bit
            // (8) is set for white but cleared for red.
            assertEquals(light, w.insetsController!!.systemBarsAppearance and 8)
        }
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is a process-wide static, so the finally block must restore it or later tests
        // would run on the older code path.
        setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        try {
            val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            for ((color, light) in listOf(Color.YELLOW to flag, Color.BLUE to 0)) {
                // On API 29 the 24 px inset becomes top padding, and light icons use the legacy
                // system UI flag: set for yellow, clear for blue.
                assertEquals(24, apply(color))
                assertEquals(light, decor.systemUiVisibility and flag)
            }
        } finally {
            setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
