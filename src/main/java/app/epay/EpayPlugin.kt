/*
 * Connects a Flutter method channel to a native payment screen and to a network check. For
 * "initiate_transaction" it validates the arguments, stores the platform tag, the listener and the
 * session in static fields of TransactionActivity, starts that activity and replies at once. The
 * payment outcome and loading changes reach Dart later, as invokeMethod calls on the same channel.
 * For "check_internet_connection" it replies with a list of connection labels. The engine must be
 * attached before any call, because the channel and networkUtil are set there. The activity must
 * be attached before a transaction can start.
 */
package app.epay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import app.result.PaymentResult
import app.util.NetworkUtil
import `in`.bank.sbi.sbiepay.ui.TransactionActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.lang.ref.WeakReference

class EpayPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    /**
     * Each call overwrites this with its own Result, and the error and not-implemented replies go
     * through it.
     */
    private lateinit var pendingResult: Result

    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel

    /**
     * Null before onAttachedToActivity and after either detach callback. While it is null,
     * transactions fail with NO_ACTIVITY and listener events are dropped instead of reaching Dart.
     */
    private var activity: Activity? = null

    /**
     * Set in onAttachedToEngine, so a network check before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var networkUtil: NetworkUtil

    private val session = PluginSession(this)

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        networkUtil =
            NetworkUtil(binding.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        channel = MethodChannel(binding.binaryMessenger, "in.bank.sbi.sbiepay/flutter")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        pendingResult = result
        when (call.method) {
            "initiate_transaction" -> {
                // If the call has no arguments at all, the !! throws NullPointerException before
                // any of the error replies below.
                val arguments: Map<String, Any> =
                    call.arguments<Map<String, Any>>()!!
                // The checks run in order: payment URL, then referrer, then activity. A call
                // missing both strings gets only INVALID_PAYMENT_URL.
                val paymentUrl = call.argument<String>("payment_url")
                    ?: return pendingResult.error("INVALID_PAYMENT_URL", "Payment URL not provided", null)
                val referrer = call.argument<String>("referrer")
                    ?: return pendingResult.error("INVALID_REFERRER", "Referrer not provided", null)
                // The local copy shadows the field, so the rest of this branch uses the activity
                // as it was at this moment.
                val activity = activity ?: return pendingResult.error("NO_ACTIVITY", "Activity is null", null)
                TransactionActivity.platform = "RauyXSkudPtTcRzJYAaDeVgS:fetchPlatform:flutterAndroid"
                // The listener is a plugin field, so this weak reference stays valid for as long
                // as the plugin itself is alive.
                TransactionActivity.listenerRef = WeakReference(transactionListener)
                TransactionActivity.N0 = WeakReference(session)
                val intent = Intent(activity as Activity, TransactionActivity::class.java).apply {
                    // FLAG_ACTIVITY_NEW_TASK is added only when the platform is null or equals
                    // "reactNative" ignoring case.
                    if (TransactionActivity.platform == null ||
                        TransactionActivity.platform?.equals(
                            "reactNative",
                            ignoreCase = true
                        ) == true
                    ) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    putExtra("PAYMENT_URL", paymentUrl)
                    putExtra("REFERRER", referrer)
                }
                (activity as Activity).startActivity(intent)
                // This "success" only means the screen was started. The transaction outcome
                // arrives later through transactionListener.
                result.success("success")
            }
            "check_internet_connection" -> {
                val capabilities =
                    networkUtil.connectivityManager.getNetworkCapabilities(networkUtil.connectivityManager.activeNetwork)
                // Several labels can apply at once, in the order checked below. For example, Wi-Fi
                // under a VPN yields ["wifi", "vpn"].
                val connectionTypes = mutableListOf<String>()
                if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) { // Has internet
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
                    ) { // Wifi connection
                        connectionTypes.add("wifi")
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        connectionTypes.add("ethernet")
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        connectionTypes.add("vpn")
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        connectionTypes.add("mobile")
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                        connectionTypes.add("bluetooth")
                    }
                    // An internet-capable network with none of the transports above is reported as
                    // ["other"].
                    if (connectionTypes.isEmpty() && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        connectionTypes.add("other")
                    }
                    if (connectionTypes.isEmpty()) {
                        connectionTypes.add("none")
                    }
                } else {
                    // Reached when there are no capabilities or no internet capability. Dart then
                    // gets ["none"], never an empty list.
                    connectionTypes.add("none")
                }
                result.success(connectionTypes)
            }
            else -> {
                // Any unknown method name replies notImplemented.
                pendingResult.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Unregistering the handler stops method calls from Dart from reaching this plugin after
        // detachment.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    /**
     * During a configuration change the activity is cleared, so transaction events sent in that
     * gap are lost.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    /**
     * Both callbacks post to the UI thread, because Flutter channel calls must run on the platform
     * main thread. They are silent no-ops when activity is null.
     */
    private val transactionListener = object : TransactionListener {
        override fun isLoading(state: Boolean) {
            activity?.runOnUiThread {
                channel.invokeMethod(
                    Constants.METHOD_RESULT, mapOf(
                        Constants.METHOD_CODE to Constants.IS_LOADING, Constants.METHOD_ARGS to state
                    )
                )
            }
        }

        override fun sendResponseBack(response: PaymentResult) {
            sendTxnResultToFlutter("", response)
        }
    }

    /**
     * Sends a nested map: the code under METHOD_CODE, and under METHOD_ARGS a map with type
     * "transaction_result" whose message holds the six PaymentResult fields.
     */
    private fun sendTxnResultToFlutter(code: String, response: PaymentResult) {
        try {
            val data = mapOf(
                "status" to response.status,
                "message" to response.message,
                "orderRefNumber" to response.orderRefNumber,
                "sbiOrderRefNumber" to response.sbiOrderRefNumber,
                "atrn" to response.atrn,
                "totalAmount" to response.totalAmount
            )
            val message = mapOf(
                "type" to "transaction_result",
                "message" to data
            )
            activity?.runOnUiThread {
                channel.invokeMethod(
                    Constants.METHOD_RESULT, mapOf(
                        Constants.METHOD_CODE to code, Constants.METHOD_ARGS to message
                    )
                )
            }
        } catch (e: Exception) {
            // A failure while building or posting the message is only logged, so Dart gets no
            // result for that transaction.
            Log.d("EpayPlugin", "sendTxnResultToFlutter::parse_error")
        }
    }

    /**
     * A static entry point that lets Java callers holding a plugin instance send a result with
     * their own code.
     */
    companion object {
        /** The cancel button's way in (TransactionActivity.N0). */
        @JvmStatic
        fun sendTxnResultToFlutter(plugin: EpayPlugin, code: String, response: PaymentResult) =
            plugin.sendTxnResultToFlutter(code, response)
    }
}
