/*
 * Robolectric example that acts as the Flutter host for EpayPlugin and prints every outcome
 * instead of asserting. The messenger keeps whatever handler the plugin installs and prints any
 * call the plugin sends back; send then invokes that handler directly with a MethodCall and prints
 * the reply. Calls must follow attachment: onAttachedToEngine installs the handler send looks up,
 * and onAttachedToActivity supplies the activity the transaction starts.
 */
package example

import android.app.Activity
import app.epay.EpayPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Plays the Flutter host's part for EpayPlugin: attach it, send its method calls, print what comes back. */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    private val handlers = HashMap<String, BinaryMessenger.BinaryMessageHandler?>()

    private val messenger = object : BinaryMessenger {
        override fun send(channel: String, message: Any?) {
            // This messenger passes MethodCall objects rather than encoded bytes, so anything else
            // sent here fails the cast.
            val call = message as MethodCall
            println("plugin -> Dart on $channel: ${call.method} ${call.arguments}")
        }

        override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
            handlers[channel] = handler
        }
    }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val plugin = EpayPlugin()
        plugin.onAttachedToEngine(FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger))
        plugin.onAttachedToActivity(ActivityPluginBinding { activity })
        send("check_internet_connection", null)
        send("initiate_transaction", mapOf("payment_url" to "https://pay.example/checkout", "referrer" to "https://shop.example"))
        // Pops the intent the preceding transaction started, whose target and two extras are
        // printed below.
        val started = shadowOf(activity).nextStartedActivity
        println("activity started: ${started.component?.className} PAYMENT_URL=${started.getStringExtra("PAYMENT_URL")} REFERRER=${started.getStringExtra("REFERRER")}")
        // Same method without a referrer, so the printed reply shows how a missing argument is
        // handled.
        send("initiate_transaction", mapOf("payment_url" to "https://pay.example/checkout"))
        send("unknown_method", null)
    }

    private fun send(method: String, arguments: Any?) {
        // getValue throws if the plugin never registered this channel, and !! throws if it was
        // cleared with null.
        handlers.getValue("in.bank.sbi.sbiepay/flutter")!!.onMessage(MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) = println("$method -> success: $result")
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                println("$method -> error: $errorCode ($errorMessage)")
            override fun notImplemented() = println("$method -> not implemented")
        })
    }
}
