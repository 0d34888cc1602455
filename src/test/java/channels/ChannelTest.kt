/*
 * Robolectric tests that run dispatch runnables and channel setup code by hand and check what
 * reaches the Dart side. DartHost stands in for the engine messenger: it records every outgoing
 * send in order and every handler installed, and its ask method plays an incoming Dart call by
 * encoding the message, invoking the stored handler and decoding the reply. DartResult appends
 * successes and errors to one shared list, so a test can assert the exact order of replies across
 * several calls. EmojiFontProvider is registered only in emojiFontMetadata, where it serves a
 * three-byte font file.
 */
package channels

import android.content.*
import android.content.pm.*
import android.database.MatrixCursor
import android.net.Uri
import android.net.http.SslCertificate
import android.os.ParcelFileDescriptor
import android.view.View
import android.webkit.*
import app.channel.ChannelSender
import app.codec.StandardCodec
import app.dispatch.CallbackDispatcher
import app.dispatch.TaskDispatcher
import app.messaging.MessageCodec
import app.platform.CameraOpener
import app.util.AuthHelpers
import app.webview.SslCertificateApi
import com.dexterous.flutterlocalnotifications.a_2
import com.razorpay.razorpay_flutter.RazorpayDelegate
import common.FontLoaderSource
import dispatch.DispatchRunnable
import host.HostCallback
import io.flutter.plugin.common.*
import io.flutter.plugin.platform.e_2
import java.io.File
import java.nio.ByteBuffer
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.concurrent.*
import loading.LoadCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import screen.HostScreen
import webview.*
import app.ui.DispatchRunnable as UiRunnable

/** Plays Dart's side of the channels: keeps what was sent and the handlers set. */
class DartHost : Messenger {
    /**
     * Each entry is a (channel, raw message) pair in send order; tests index into it, so an extra
     * send shifts every later assertion.
     */
    val sent = ArrayList<Pair<String, Any?>>()
    /**
     * A later call for the same channel replaces the handler, and clearing with null keeps the key
     * with a null value, which sslCertificateChannels relies on to see that all five channels were
     * cleared.
     */
    val handlers = HashMap<String, BinaryMessenger.BinaryMessageHandler?>()
    override fun send(channel: String, message: Any?) { sent += channel to message }
    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) { handlers[channel] = handler }

    /** Dart's call on a channel: the decoded answer. */
    fun ask(channel: String, codec: MessageCodec, message: Any?): List<*> {
        // Stays null unless the handler calls success before onMessage returns; a deferred, error
        // or notImplemented reply leaves it null and the cast at the end then fails, so ask suits
        // only handlers that reply synchronously through success.
        var answer: Any? = null
        // The message is encoded first because the handler receives bytes as the engine would
        // deliver them; a channel with no handler makes the !! throw.
        handlers[channel]!!.onMessage(codec.encodeMessage(message), object : MethodChannel.Result {
            // The reply must be a ByteBuffer in the same codec; the tests read index 0 of the
            // decoded list for a value and index 1 for an exception's class name.
            override fun success(result: Any?) { answer = codec.decodeMessage(result as ByteBuffer) }
            override fun error(code: String, message: String?, details: Any?) {}
            override fun notImplemented() {}
        })
        return answer as List<*>
    }
}

/** A pending method-call result on the Dart side. */
class DartResult(private val out: MutableList<Any?>) : MethodChannel.Result {
    /**
     * Error replies are stored as one "code message" string in the same list as successes, and
     * notImplemented records nothing, so the list shows the interleaving of outcomes.
     */
    override fun success(result: Any?) { out += result }
    override fun error(code: String, message: String?, details: Any?) { out += "$code $message" }
    override fun notImplemented() {}
}

/** Serves one emoji font file. */
class EmojiFontProvider : ContentProvider() {
    /**
     * Any query yields one row with only an _id column set to 1.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf(1)) }
    /**
     * Each open rewrites the cache file with the bytes 7, 8, 9 and opens it read-only;
     * emojiFontMetadata expects exactly these bytes as the loaded font buffer.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, "emoji.ttf").apply { writeBytes(byteArrayOf(7, 8, 9)) }, ParcelFileDescriptor.MODE_READ_ONLY)
    override fun onCreate() = true
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, v: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ChannelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One codec instance per test, shared by the registrar and by the raw decode checks.
     */
    private val std = StandardCodec(6)
    /**
     * Common prefix of the five SslCertificate channel names; each test appends a method name.
     */
    private val ssl = "dev.flutter.pigeon.webview_flutter_android.SslCertificate."

    // kinds 12/13 send [client, webView, request] only for a client the instance manager holds
    @Test fun webViewClientCallbacks() {
        val host = DartHost()
        val manager = InstanceManager()
        val registrar = ProxyRegistrar(host, manager, std)
        val client = WebViewClientImpl(WebViewClientApi(registrar))
        val view = WebView(app)
        val certRequest = object : ClientCertRequest() {
            override fun getKeyTypes() = null; override fun getPrincipals() = null; override fun getHost() = "bank.example"
            override fun getPort() = 443; override fun ignore() {}; override fun cancel() {}
            override fun proceed(key: java.security.PrivateKey?, chain: Array<X509Certificate>?) {}
        }
        val loading = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> null } as WebResourceRequest
        // Before the manager knows the client, neither callback sends anything, as the assertion
        // below checks.
        client.onReceivedClientCertRequest(view, certRequest)
        client.shouldOverrideUrlLoading(view, loading)
        assertTrue(host.sent.isEmpty())
        // Registering the client first gives it id 0; the manager then assigns ids in the order it
        // first sees objects.
        manager.identifierOf(client)
        client.onReceivedClientCertRequest(view, certRequest)
        client.shouldOverrideUrlLoading(view, loading)
        val wv = "dev.flutter.pigeon.webview_flutter_android.WebViewClient."
        assertEquals(listOf(wv + "onReceivedClientCertRequest", wv + "requestLoading"), host.sent.map { it.first })
        // Decoded with the plain codec, the requestLoading message is raw ids: client 0, view 1
        // and loading request 3, because id 2 went to the cert request during the first send.
        assertEquals(listOf(0L, 1L, 3L), std.decodeMessage(host.sent[1].second as ByteBuffer))
        // The registrar's codec turns those ids back into the very instances, so the first message
        // is [client, view, certRequest].
        assertEquals(listOf(client, view, certRequest), registrar.codec().decodeMessage(host.sent[0].second as ByteBuffer))
    }

    // the five SslCertificate channels answer from a certificate the registrar holds; a null api clears them
    @Test fun sslCertificateChannels() {
        val der = Base64.getDecoder().decode(DER)
        val cert = SslCertificate(CertificateFactory.getInstance("X.509").generateCertificate(der.inputStream()) as X509Certificate)
        val names = listOf("getIssuedBy", "getIssuedTo", "getValidNotAfterMsSinceEpoch", "getValidNotBeforeMsSinceEpoch", "getX509Certificate")
        val host = DartHost()
        val manager = InstanceManager()
        // Set up with a registrar-backed codec, so an id argument decodes to the certificate the
        // manager holds.
        AuthHelpers.setupSslCertificateChannel(host, SslCertificateApi(ProxyRegistrar(host, manager, std)))
        // Each of the five channels is asked with the certificate's id, and the first element of
        // each reply is kept.
        val answers = names.map { host.ask(ssl + it, std, listOf(manager.identifierOf(cert)))[0] }
        assertEquals(listOf("CN=ca", "CN=site", 1883820081000L, 1797420081000L), answers.take(4))
        // The fifth answer is the encoded certificate, compared byte for byte with the decoded
        // constant.
        assertTrue((answers[4] as ByteArray).contentEquals(der))
        // An id the manager never issued comes back as an error reply, whose index 1 names
        // ClassCastException.
        assertEquals("ClassCastException", host.ask(ssl + "getIssuedBy", std, listOf(99L))[1])
        AuthHelpers.setupSslCertificateChannel(host, SslCertificateApi(null)) // default codec: an id stays an id
        assertEquals("ClassCastException", host.ask(ssl + "getIssuedBy", std, listOf(manager.identifierOf(cert)))[1])
        // A null api leaves each channel registered with a null handler, which the next two
        // assertions check.
        AuthHelpers.setupSslCertificateChannel(host, null)
        assertEquals(names.map { ssl + it }.toSet(), host.handlers.keys)
        assertTrue(host.handlers.values.all { it == null })
    }

    // scanner tags 7-9 feed the event sink (none without one), 10/11 answer the pending result once, 12/13 answer start
    @Test fun scannerReplies() {
        val events = ArrayList<Any?>()
        val sink = object : ec.EventSink {
            override fun success(event: Any?) { events += event }
            override fun error(code: String, message: String) { events += "$code $message" }
        }
        val stream = a_2()
        val holder = jb.ScannerEventStream()
        val barcodes = dc.ScanResult(listOf(mapOf("rawValue" to "4006381333931")))
        // No sink is attached yet, so these tag 7 and tag 9 runs add nothing to events.
        DispatchRunnable(7, stream, "lost").run()
        DispatchRunnable(9, holder, barcodes).run()
        stream.c = sink
        holder.sink = sink
        // With sinks set, tag 7 passes the map through, tag 8 becomes the scanner error code plus
        // message and tag 9 wraps the barcodes as name "barcode".
        DispatchRunnable(7, stream, mapOf("name" to "torchState", "data" to 1)).run()
        DispatchRunnable(8, stream, "decode failed").run()
        DispatchRunnable(9, holder, barcodes).run()
        val scanner = jb.Scanner()
        scanner.pendingResult = DartResult(events)
        // Tag 10 answers the pending result with a barcode map and clears it, so the second run
        // with "b" adds nothing.
        DispatchRunnable(10, scanner, listOf("a")).run()
        DispatchRunnable(10, scanner, listOf("b")).run()
        scanner.pendingResult = DartResult(events)
        // Tag 11 works the same way for errors: only "no image" is recorded, and "again" finds no
        // pending result.
        DispatchRunnable(11, scanner, "no image").run()
        DispatchRunnable(11, scanner, "again").run()
        // Tag 12 spreads the start result into a map, e.g. 640.0 by 480.0 becomes a nested size
        // map and 7L the textureId.
        DispatchRunnable(12, DartResult(events), kb.StartResult(7L, 640.0, 480.0, 0, true, 90, 1, 2, 1)).run()
        // Tag 13 maps each exception type to its own code and message; an unlisted type such as
        // IllegalStateException gets the generic error.
        for (e in listOf(jb.AlreadyStartedException(), jb.CameraException(), jb.NoCameraException(), IllegalStateException())) DispatchRunnable(13, e, DartResult(events)).run()
        val error = "MOBILE_SCANNER_BARCODE_ERROR"
        assertEquals(listOf(mapOf("name" to "torchState", "data" to 1), "$error decode failed", mapOf("name" to "barcode", "data" to barcodes.barcodes),
            mapOf("name" to "barcode", "data" to listOf("a")), "$error no image",
            mapOf("textureId" to 7L, "size" to mapOf("width" to 640.0, "height" to 480.0), "naturalDeviceOrientation" to 0,
                "handlesCropAndRotation" to true, "sensorOrientation" to 90, "currentTorchState" to 1, "numberOfCameras" to 2, "cameraDirection" to 1),
            "MOBILE_SCANNER_ALREADY_STARTED_ERROR The scanner was already started.", "MOBILE_SCANNER_CAMERA_ERROR An error occurred when opening the camera.",
            "MOBILE_SCANNER_NO_CAMERA_ERROR No cameras available.", "MOBILE_SCANNER_GENERIC_ERROR An unknown error occurred."), events)
    }

    // kind 2 reports the system UI as shown while the fullscreen bit (4) is clear
    @Test fun systemUiVisibility() {
        val host = DartHost()
        val plugin = e_2(CameraOpener(ChannelSender(host, "flutter/platform")))
        // Visibility 0 gives true, FULLSCREEN (4) gives false, LOW_PROFILE (1) gives true and 5,
        // which has bit 4 set, gives false.
        for (visibility in listOf(0, View.SYSTEM_UI_FLAG_FULLSCREEN, View.SYSTEM_UI_FLAG_LOW_PROFILE, 5)) UiRunnable(visibility, plugin, 2).run()
        val calls = host.sent.map { (channel, call) -> "$channel ${(call as MethodCall).method} ${call.arguments}" }
        assertEquals(listOf(true, false, true, false).map { "flutter/platform SystemChrome.systemUIChange [$it]" }, calls)
    }

    // kind 8 loads the emoji font on the given executor, or reports why not and shuts it down
    @Test fun emojiFontMetadata() {
        val outcomes = ArrayList<Any>()
        val callback = object : LoadCallback {
            override fun onLoaded(font: ByteBuffer) { outcomes.add(listOf(Thread.currentThread().name, font)) }
            override fun onFailed(error: Throwable) { outcomes += error.message!! }
        }
        var executor = ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue())
        // No provider is installed yet, so the callback gets the failure message and the executor
        // is shut down.
        CallbackDispatcher(FontLoaderSource(app), callback, executor, 8).run()
        assertEquals(listOf("EmojiCompat font provider not available on this device."), outcomes)
        assertTrue(executor.isShutdown)
        // Installs a system package whose provider matches the emoji font load intent and serves
        // content through EmojiFontProvider.
        val provider = ProviderInfo().apply { authority = "emoji.fonts"; packageName = "emoji.provider"; name = "EmojiFontProvider" }
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = provider.packageName
            applicationInfo = ApplicationInfo().apply { packageName = provider.packageName; flags = ApplicationInfo.FLAG_SYSTEM }
            provider.applicationInfo = applicationInfo
            signatures = arrayOf(Signature(byteArrayOf(1, 2)))
        })
        pm.addOrUpdateProvider(provider)
        pm.addIntentFilterForProvider(ComponentName(provider.packageName, provider.name), IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"))
        Robolectric.setupContentProvider(EmojiFontProvider::class.java, provider.authority)
        // A named thread lets the test see that onLoaded ran on the given executor.
        executor = ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue()) { Thread(it, "emoji-loader") }
        CallbackDispatcher(FontLoaderSource(app), callback, executor, 8).run()
        // Termination succeeding shows the dispatcher shut the executor down after the load as
        // well.
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS))
        assertEquals(listOf("emoji-loader", ByteBuffer.wrap(byteArrayOf(7, 8, 9))), outcomes[1])
        assertEquals(2, outcomes.size)
    }

    // kind 6 forwards each lifecycle event of the screen to HostActivity.onHostEvent; kind 4 hands the string to the delegate
    @Test fun hostLifecycleAndDelegate() {
        val seen = ArrayList<Any?>()
        val screen = HostScreen()
        // Kind 6 subscribes the callback to the screen's lifecycle, so only events handled
        // afterwards are reported, with the screen as both first arguments.
        TaskDispatcher(6, screen, HostCallback { s, source, event -> seen.add(listOf(s, source, event)) }).run()
        screen.lifecycleRegistry.handleEvent("ON_RESUME")
        screen.lifecycleRegistry.handleEvent("ON_PAUSE")
        // Kind 4 passes the JSON string to the delegate unchanged.
        TaskDispatcher(4, RazorpayDelegate { seen += it }, "{\"razorpay_payment_id\":\"pay_1\"}").run()
        assertEquals(listOf(listOf(screen, screen, "ON_RESUME"), listOf(screen, screen, "ON_PAUSE"), "{\"razorpay_payment_id\":\"pay_1\"}"), seen)
    }

    companion object {
        /**
         * Base64 of a DER certificate that sslCertificateChannels parses and checks field by
         * field.
         */
        const val DER = "MIIBAjCBqgIBATAKBggqhkjOPQQDAjANMQswCQYDVQQDDAJjYTAeFw0yNjEyMTYxMTIxMjFaFw0yOTA5MTExMTIxMjFaMA8xDTALBgNVBAMMBHNpdGUwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAATqK8gU0i6hNFLay0lkdYcIB3PTCBic7+62h7z/pCrNB73oQGNsRSF2855TthApIdPmBhEVIXrcbTBxfkPv3csEMAoGCCqGSM49BAMCA0cAMEQCICj6vvwkZhQa2hlClDlExuOGNaGsxbziwd6BhsGQ8IukAiBFkz2snYU5ZAX8BXVF6OOAxV8Ce+KCUXRvna8XMRwh8w=="
    }
}
