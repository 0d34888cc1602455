/*
 * Groups static helpers that share no state except appContext, which nothing here assigns: stream
 * copying and parcel decoding, device checks by manufacturer and model, mapping error-code strings
 * to Status values, building components, coroutine context and channel helpers, and registering or
 * clearing five SSL certificate message channels. Raw error text enters through parseStatus, which
 * splits it and passes both parts to statusFromErrorCode. Instances of the abstract class carry
 * only overridable hooks: decodeMessage validates its buffer and then defers to decodeBuffer,
 * which returns null unless a subclass overrides it.
 */
package app.util

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import androidx.camera.camera2.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import com.google.android.gms.auth.api.identity.v_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.k0_2
import com.google.android.gms.internal.auth_api.zbat
import com.google.android.gms.internal.firebase_auth_api.zzagd
import com.google.firebase.auth.FirebaseAuth
import app.auth.ProviderBuilder
import app.bridge.PluginUtils
import app.bridge.ValueHolder
import app.camera.CameraHolder
import app.camera2.SuspendTask
import app.channels.ChannelFailure
import app.channels.ChannelSender
import app.checks.Checks
import app.codec.StandardCodec
import app.components.Component
import app.components.Dependency
import app.coroutines.Coroutines
import app.decoder.MetadataBuffer
import app.dispatch.Dispatcher
import app.factories.IndexedFactory
import app.format.Joiner
import app.functions.Mapper
import app.library.ComponentImpl
import app.messaging.MessageCodec
import app.messaging.Messenger
import app.metadata.DecodedMetadata
import app.parcel.ParcelData
import app.text.TextMatching
import app.webview.SslCertificateApi
import app.webview.SslCertificateHandler
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

abstract class AuthHelpers {
    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(`in`: InputStream, out: OutputStream): Long {
            val bytes = ByteArray(8192)
            var readBytes: Int = `in`.read(bytes)
            var totalReadBytes = 0L
            // The loop stops on a negative value only, so a read that returns 0 writes nothing and
            // reads again.
            while (readBytes >= 0) {
                out.write(bytes, 0, readBytes)
                totalReadBytes += readBytes
                readBytes = `in`.read(bytes)
            }
            return totalReadBytes
        }

        @JvmField
        var appContext: Context? = null

        @JvmStatic
        fun unmarshallParcelable(data: ByteArray, creator: Parcelable.Creator<*>): ParcelData? {
            k0_2.h(creator)
            val parcel = Parcel.obtain()
            // unmarshall leaves the read position at the end of the copied bytes, so the rewind on
            // the next line is needed or createFromParcel would start reading past the data.
            parcel.unmarshall(data, 0, data.size)
            parcel.setDataPosition(0)
            // The cast fails with ClassCastException if the creator builds something other than
            // ParcelData.
            val result = creator.createFromParcel(parcel) as ParcelData?
            parcel.recycle()
            return result
        }

        @JvmStatic
        fun isGoogleDevice(): Boolean {
            // The name is compared ignoring case, and either the manufacturer or the brand field
            // may match.
            val manufacturer = Build.MANUFACTURER.equals("Google", ignoreCase = true) || Build.BRAND.equals("Google", ignoreCase = true)
            // Returns false when neither field matches; otherwise the model is uppercased with
            // Locale.ROOT so the lookup does not change with the device language.
            return if (!manufacturer) false
            else ExtraSupportedSurfaceCombinationsQuirk.c.contains(
                Build.MODEL.uppercase(
                    Locale.ROOT
                )
            )
        }

        @JvmStatic
        fun createProviderCredential(str: String, auth: FirebaseAuth): ProviderBuilder? {
            k0_2.e(str)
            k0_2.h(auth)
            // Facebook is refused here unless the auth instance passes the zzagd check. The call
            // fails with an argument error instead of returning a builder.
            if ("facebook.com" == str && !zzagd.zza(auth.a)) {
                PluginUtils.failArgument("Sign in with Facebook is not supported via this method; the Facebook TOS dictate that you must use the Facebook Android SDK for Facebook login.")
                return null
            }

            // Any other provider id, or this one once the check passes, yields a new builder bound
            // to the given auth instance.
            return ProviderBuilder(str, auth)
        }

        @JvmStatic
        fun getWrapperClass(kClass: KClass<*>): Class<*> {
            // The cast throws ClassCastException for a KClass that is not a
            // ClassBasedDeclarationContainer.
            val cls = (kClass as ClassBasedDeclarationContainer).jClass
            // Only primitive classes are swapped for their boxed type, for example int becomes
            // java.lang.Integer; reference classes such as String come back unchanged.
            return if (cls.isPrimitive) {
                when (cls.name) {
                    "boolean" -> java.lang.Boolean::class.java
                    "byte" -> java.lang.Byte::class.java
                    "char" -> java.lang.Character::class.java
                    "double" -> java.lang.Double::class.java
                    "float" -> java.lang.Float::class.java
                    "int" -> java.lang.Integer::class.java
                    "long" -> java.lang.Long::class.java
                    "short" -> java.lang.Short::class.java
                    "void" -> java.lang.Void::class.java
                    else -> cls
                }
            } else cls
        }

        @JvmStatic
        fun describeThrowable(throwable: Throwable): ArrayList<String> {
            // Gives the full stack trace text, including causes, as one string.
            val str = Log.getStackTraceString(throwable)
            // Always three entries in this fixed order: the throwable's toString, its simple class
            // name, then the cause joined with the stack trace.
            return arrayListOf(
                throwable.toString(),
                throwable.javaClass.simpleName,
                "Cause: ${throwable.cause}, Stacktrace: $str"
            )
        }

        @JvmStatic
        fun createContextComponent(name: String, key: PluginUtils): Component<ComponentImpl> {
            // Declares a required Context dependency, unlike createComponent, and leaves building
            // the value to IndexedFactory with the given name and key.
            val componentBuilder = Component.builder(ComponentImpl::class.java)
            componentBuilder.type = 1
            componentBuilder.addDependency(Dependency.required(Context::class.java))
            componentBuilder.factory = IndexedFactory(26, name, key)
            return componentBuilder.build()
        }

        @JvmStatic
        fun createComponent(api: String, element: String): Component<ComponentImpl> {
            // The value is built once, here at call time, and the factory only hands back that
            // same instance.
            val builder = ComponentImpl(api, element)
            val componentBuilder = Component.builder(ComponentImpl::class.java)
            componentBuilder.type = 1
            componentBuilder.factory = ValueHolder(builder)
            return componentBuilder.build()
        }

        @JvmStatic
        fun parseStatus(str: String?): Status {
            // Null or empty input yields the fallback code 17499 with no message, without calling
            // statusFromErrorCode.
            if (TextUtils.isEmpty(str)) return Status(17499, null, null, null)
            // Splits on the first colon only, so later colons stay in the detail. Example:
            // "INVALID_EMAIL : bad: format" gives "INVALID_EMAIL" and "bad: format", which maps to
            // 17008 with that detail.
            val parts = str!!.split(":", limit = 2).toMutableList()
            // Trimming drops spaces and control characters, code points at or below space, from
            // both ends.
            parts[0] = parts[0].trim { it <= ' ' }
            if (parts.size > 1) parts[1] = parts[1].trim { it <= ' ' }
            // Input without a colon passes a null detail.
            return if (parts.size > 1) statusFromErrorCode(parts[0], parts[1])
            else statusFromErrorCode(parts[0], null)
        }

        @JvmStatic
        fun statusFromErrorCode(errorCode: String, detailMessage: String?): Status {
            // Matching is exact and case sensitive, and several strings share one number; for
            // example INVALID_LOGIN_CREDENTIALS, INVALID_PENDING_TOKEN and INVALID_IDP_RESPONSE
            // all give 17004. Any string not listed falls through to 17499.
            val statusCode: Int = when (errorCode) {
                "EMAIL_NOT_FOUND", "USER_NOT_FOUND" -> 17011
                "EMAIL_EXISTS" -> 17007
                "FEDERATED_USER_ID_ALREADY_LINKED" -> 17025
                "INVALID_CUSTOM_TOKEN" -> 17000
                "CREDENTIAL_MISMATCH" -> 17002
                "USER_DISABLED" -> 17005
                "OPERATION_NOT_ALLOWED", "PASSWORD_LOGIN_DISABLED" -> 17006
                "INVALID_LOGIN_CREDENTIALS", "INVALID_PENDING_TOKEN" -> 17004
                "INVALID_IDP_RESPONSE" -> 17004
                "INVALID_EMAIL", "INVALID_IDENTIFIER" -> 17008
                "EXPIRED_OOB_CODE" -> 17029
                "INVALID_OOB_CODE" -> 17030
                "WEAK_PASSWORD" -> 17026
                "INVALID_PASSWORD" -> 17009
                "INVALID_MESSAGE_PAYLOAD" -> 17031
                "INVALID_SENDER" -> 17032
                "INVALID_RECIPIENT_EMAIL" -> 17033
                "MISSING_EMAIL" -> 17034
                "MISSING_PASSWORD" -> 17035
                "RESET_PASSWORD_EXCEED_LIMIT", "TOO_MANY_ATTEMPTS_TRY_LATER" -> 17010
                "INVALID_RECAPTCHA_VERSION" -> 17206
                "RECAPTCHA_NOT_ENABLED" -> 17200
                "USER_CANCELLED" -> 18001
                "INTERNAL_SUCCESS_SIGN_OUT" -> 17091
                "INVALID_APP_CREDENTIAL" -> 17028
                "UNAUTHORIZED_DOMAIN" -> 17038
                "INVALID_CODE" -> 17044
                "MISSING_CODE" -> 17043
                "INVALID_ID_TOKEN" -> 17017
                "INVALID_TENANT_ID" -> 17079
                "UNSUPPORTED_TENANT_OPERATION" -> 17073
                "INVALID_DYNAMIC_LINK_DOMAIN" -> 17074
                "INVALID_HOSTING_LINK_DOMAIN" -> 17214
                "INVALID_RECAPTCHA_TOKEN" -> 17202
                "INVALID_RECAPTCHA_ACTION" -> 17203
                "MISSING_CLIENT_TYPE" -> 17204
                "MISSING_RECAPTCHA_VERSION" -> 17205
                "INVALID_REQ_TYPE" -> 17207
                "MISSING_RECAPTCHA_TOKEN" -> 17201
                "INVALID_PHONE_NUMBER" -> 17042
                "MISSING_PHONE_NUMBER" -> 17041
                "INVALID_SESSION_INFO" -> 17046
                "MISSING_SESSION_INFO" -> 17045
                "QUOTA_EXCEEDED" -> 17052
                "SESSION_EXPIRED" -> 17051
                "ADMIN_ONLY_OPERATION" -> 17085
                "ALTERNATE_CLIENT_IDENTIFIER_REQUIRED" -> 18002
                "MISSING_MFA_ENROLLMENT_ID" -> 17082
                "MISSING_MFA_PENDING_CREDENTIAL" -> 17081
                "INVALID_MFA_PENDING_CREDENTIAL" -> 17083
                "MFA_ENROLLMENT_NOT_FOUND" -> 17084
                "SECOND_FACTOR_EXISTS" -> 17087
                "SECOND_FACTOR_LIMIT_EXCEEDED" -> 17088
                "UNSUPPORTED_FIRST_FACTOR" -> 17089
                "EMAIL_CHANGE_NEEDS_VERIFICATION" -> 17090
                "NO_SUCH_PROVIDER" -> 17016
                "INVALID_CERT_HASH" -> 17064
                "MISSING_OR_INVALID_NONCE" -> 17094
                "WEB_CONTEXT_ALREADY_PRESENTED" -> 17057
                "WEB_CONTEXT_CANCELED" -> 17058
                "WEB_STORAGE_UNSUPPORTED" -> 17065
                "WEB_NETWORK_REQUEST_FAILED" -> 17061
                "CAPTCHA_CHECK_FAILED" -> 17056
                "WEB_INTERNAL_ERROR" -> 17062
                "TOKEN_EXPIRED" -> 17021
                "<<Network Error>>", "TIMEOUT" -> 17020
                "DYNAMIC_LINK_NOT_ACTIVATED" -> 17068
                "REJECTED_CREDENTIAL" -> 17075
                "UNSUPPORTED_PASSTHROUGH_OPERATION" -> 17095
                "MISSING_CONTINUE_URI" -> 17040
                "MISSING_CLIENT_IDENTIFIER" -> 17093
                "UNVERIFIED_EMAIL" -> 17086
                "CREDENTIAL_TOO_OLD_LOGIN_AGAIN" -> 17014
                "REQUIRES_SECOND_FACTOR_AUTH" -> 17078
                "INVALID_VERIFICATION_PROOF" -> 17049
                "INVALID_PROVIDER_ID" -> 17071
                else -> 17499
            }

            // For an unknown code the code string itself is kept in the message, joined to the
            // detail with a colon when there is one; for a known code the message holds only the
            // detail and may be null.
            return if (statusCode == 17499) {
                if (detailMessage != null) Status(statusCode, Joiner.join(errorCode, ":", detailMessage), null, null)
                else Status(statusCode, errorCode, null, null)
            } else Status(statusCode, detailMessage, null, null)
        }

        @JvmStatic
        fun getElementIfKeyMatches(
            element: CoroutineContext.Element,
            key: CoroutineContext.Key<*>
        ): CoroutineContext.Element? {
            // Keys are compared with equals, and a mismatch returns null instead of throwing.
            return if (element.key == key) element else null
        }

        @JvmStatic
        fun toJavaClass(kClass: KClass<*>): Class<*> = kClass.java

        @JvmStatic
        fun isSamsungDevice(): Boolean {
            val isSamsung = Build.MANUFACTURER.equals("Samsung", ignoreCase = true) || Build.BRAND.equals("Samsung", ignoreCase = true)
            // Returns false unless the manufacturer or brand matches; otherwise true as soon as
            // any entry matches the uppercased model under TextMatching with its third argument
            // false.
            return if (!isSamsung) false
            else ExtraSupportedSurfaceCombinationsQuirk.d.any { TextMatching.matches(Build.MODEL.uppercase(Locale.ROOT), it, false) }
        }

        @JvmStatic
        fun awaitResult(sender: ChannelSender, message: Any?): Any? {
            // The first attempt does not suspend; any result other than ChannelFailure counts as
            // delivered, and the cast throws if that result is not Unit.
            val sendResult = sender.send(message)
            if (sendResult !is ChannelFailure) {
                sendResult as Unit
                return Unit
            }
            // The immediate send failed, so retry it by blocking until the channel accepts the element
            return sender.outcome(Coroutines.runBlocking(EmptyCoroutineContext, SuspendTask(sender.channel, message, null, 8)))
        }

        @JvmStatic
        fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
            // An empty context adds nothing, so the element alone is returned and no fold is done.
            if (context === EmptyCoroutineContext) return element
            // Folds every element of context starting from element, so the result contains both.
            return context.fold<CoroutineContext>(element, ad.b_2(1))
        }

        @JvmStatic
        fun nextValue(value: Int): Int {
            // Values 0 to 14 return the value plus one and 16 returns 17; anything else, including
            // 15, negatives and values above 16, returns 0. Example: nextValue(3) is 4 and
            // nextValue(20) is 0.
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                7 -> 8
                8 -> 9
                9 -> 10
                10 -> 11
                11 -> 12
                12 -> 13
                13 -> 14
                14 -> 15
                16 -> 17
                else -> 0
            }
        }

        @JvmStatic
        fun createIdentityClient(context: Context): zbat {
            k0_2.h(context)
            val options = v_2()
            // Each call builds a new client with fresh default options, so no client is shared
            // between callers.
            return zbat(context, options)
        }

        @JvmStatic
        fun setupSslCertificateChannel(messenger: Messenger, binaryMessenger: SslCertificateApi?) {
            val codec: MessageCodec
            var pigeon_channel: CameraHolder
            // The cast throws if the registrar is set but is not a Dispatcher; a null api or
            // registrar falls back to StandardCodec(6).
            val dispatcher = binaryMessenger?.registrar as Dispatcher?
            if (dispatcher != null) {
                codec = dispatcher.createCodec()
            } else {
                codec = StandardCodec(6)
            }
            // A non-null api registers one handler per channel; the integer given to
            // SslCertificateHandler pairs it with its channel in listed order, 0 for getIssuedBy
            // through 4 for getX509Certificate.
            if (binaryMessenger != null) {
                pigeon_channel = CameraHolder(
                    messenger,
                    "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getIssuedBy",
                    codec,
                    null
                )
                pigeon_channel.setMessageHandler(SslCertificateHandler(binaryMessenger, 0))
                pigeon_channel = CameraHolder(
                    messenger,
                    "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getIssuedTo",
                    codec,
                    null
                )
                pigeon_channel.setMessageHandler(SslCertificateHandler(binaryMessenger, 1))
                pigeon_channel = CameraHolder(
                    messenger,
                    "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getValidNotAfterMsSinceEpoch",
                    codec,
                    null
                )
                pigeon_channel.setMessageHandler(SslCertificateHandler(binaryMessenger, 2))
                pigeon_channel = CameraHolder(
                    messenger,
                    "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getValidNotBeforeMsSinceEpoch",
                    codec,
                    null
                )
                pigeon_channel.setMessageHandler(
                    SslCertificateHandler(
                        binaryMessenger,
                        3
                    )
                )
                pigeon_channel = CameraHolder(
                    messenger,
                    "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getX509Certificate",
                    codec,
                    null
                )
                pigeon_channel.setMessageHandler(
                    SslCertificateHandler(
                        binaryMessenger,
                        4
                    )
                )
                // Returns early so the clearing steps below run only when the api is null.
                return
            }
            // With no api, the same five channel names get a null handler, which removes whatever
            // was registered before; the names must match the registration branch or an old
            // handler would stay in place.
            pigeon_channel = CameraHolder(
                messenger,
                "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getIssuedBy",
                codec,
                null
            )
            pigeon_channel.setMessageHandler(null)
            pigeon_channel = CameraHolder(
                messenger,
                "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getIssuedTo",
                codec,
                null
            )
            pigeon_channel.setMessageHandler(null)
            pigeon_channel = CameraHolder(
                messenger,
                "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getValidNotAfterMsSinceEpoch",
                codec,
                null
            )
            pigeon_channel.setMessageHandler(null)
            pigeon_channel = CameraHolder(
                messenger,
                "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getValidNotBeforeMsSinceEpoch",
                codec,
                null
            )
            pigeon_channel.setMessageHandler(null)
            pigeon_channel = CameraHolder(
                messenger,
                "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getX509Certificate",
                codec,
                null
            )
            pigeon_channel.setMessageHandler(null)
        }
    }

    /**
     * Each subclass must supply both this and reset, since the class gives no default for either.
     */
    abstract fun applyTypeface(tf: Typeface)
    abstract fun reset()
    /**
     * The buffer must start at position 0 and be backed by an array with offset 0 before decoding
     * begins; other buffers are rejected by the check before decodeBuffer is called.
     */
    open fun decodeMessage(byteBuffer: MetadataBuffer): DecodedMetadata? {
        val data: ByteBuffer = byteBuffer.data
        Checks.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        return decodeBuffer(byteBuffer, data)
    }
    /**
     * Subclasses that support children must override this, since the default always throws
     * UnsupportedOperationException.
     */
    open fun createChild(obj: String?, obj2: Mapper?): AuthHelpers = throw UnsupportedOperationException()
    open fun get(): Any? = null
    /**
     * The default decodes nothing and returns null, so decodeMessage returns null unless a
     * subclass overrides this.
     */
    open fun decodeBuffer(reader: MetadataBuffer, buffer: ByteBuffer?): DecodedMetadata? = null
}
