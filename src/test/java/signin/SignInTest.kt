/*
 * Checks sign-in and local-authentication plumbing under Robolectric: status parsing, provider and
 * identity clients, token fetches, task callbacks, credential dispatchers, reset, biometric
 * prompts and credential parcels. Rec implements the reply interfaces these types call and appends
 * each value or error to one list in arrival order. Tests drive a dispatcher or callback with a
 * numeric kind, then read positions in rec.got. Tasks are built already complete, so callbacks run
 * at once. Work that must leave the main thread runs on a joined thread, and results posted to the
 * main executor appear only after the main looper idles.
 */
package signin

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.hardware.biometrics.BiometricPrompt
import android.os.*
import app.AppInstance
import app.auth.AuthProviderInfo
import app.camera.TaskCallback
import app.credentials.errors.*
import app.credentials.intent.SignInIntentController
import app.credentials.signin.BeginSignInController
import app.dispatch.*
import app.tasks.TaskHandler
import app.util.AuthHelpers
import auth.CredentialResult
import com.google.android.gms.common.api.j_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import credential.CredentialController
import credentials.parcel.*
import dispatch.DispatchRunnable
import errors.AuthError
import identity.UserRecord
import io.flutter.plugins.firebase.auth.*
import io.flutter.plugins.localauth.*
import kotlin.jvm.internal.Ref
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import prompt.AuthPrompt
import sms.retriever.SmsRetrieverClient
import java.util.concurrent.Executor

/** Records every reply the sign-in callback types get. */
class Rec : s, app.tasks.ResultCallback, auth.ResultCallback, z_2 {
    /**
     * One list for every interface, so assertions depend on the order of the calls rather than on
     * which method was called.
     */
    val got = ArrayList<Any?>()
    override fun a(error: Throwable?) { got += error }
    override fun c(result: Any?) { got += result }
    override fun c(result: f_2?) { got += result }
    override fun success(result: Any?) { got += result }
    override fun error(error: Throwable?) { got += error }
    override fun onResult(result: CredentialResult?) { got += result }
    override fun onError(error: Any?) { got += error }
}

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * JUnit creates a new test instance for each test, so every test starts with an empty
     * recorder.
     */
    private val rec = Rec()
    /**
     * Runs tasks inline, so controllers using it reply before run() returns.
     */
    private val direct = Executor { it.run() }
    private fun <T> done(value: T) = TaskCompletionSource<T>().apply { setResult(value) }.task
    private fun failed(e: Exception) = TaskCompletionSource<Any>().apply { setException(e) }.task
    /**
     * The caller waits for the thread to end; an exception thrown on that thread is not rethrown
     * here.
     */
    private fun offMain(r: Runnable) = Thread(r).apply { start(); join() }
    private fun msg(i: Int) = (rec.got[i] as Throwable).message

    // auth error to Status, AuthHelpers.parseStatus / statusFromErrorCode
    @Test fun authErrorStatus() {
        fun st(s: String?) = AuthHelpers.parseStatus(s).let { it.statusCode to it.statusMessage }
        // Text is split at the first colon and both parts are trimmed; further colons stay in the
        // message, as in "bad: value".
        assertEquals(17008 to "bad: value", st(" INVALID_EMAIL : bad: value "))
        assertEquals(17011 to null, st("USER_NOT_FOUND"))
        assertEquals(18001 to "x", st("USER_CANCELLED:x"))
        // An unrecognised code gives 17499, keeping the trimmed parts joined by a colon; text
        // without a colon is kept whole, and null or "" gives no message.
        assertEquals(17499 to "WHAT:why", st("WHAT : why"))
        assertEquals(17499 to "what", st("what"))
        assertEquals(17499 to null, st(null))
        assertEquals(17499 to null, st(""))
        assertEquals(17020, AuthHelpers.statusFromErrorCode("<<Network Error>>", null).statusCode)
    }

    // provider credential and identity client
    @Test fun providerAndIdentityClient() {
        m9.App.initialize("signin-prov")
        val auth = FirebaseAuth.getInstance(AppInstance.getInstance("signin-prov"))
        // Only google.com is accepted here; facebook.com and an empty id both throw
        // IllegalArgumentException.
        val builder = AuthHelpers.createProviderCredential("google.com", auth)!!
        assertEquals("google.com" to auth, builder.providerId to builder.auth)
        assertThrows(IllegalArgumentException::class.java) { AuthHelpers.createProviderCredential("facebook.com", auth) }
        assertThrows(IllegalArgumentException::class.java) { AuthHelpers.createProviderCredential("", auth) }
        val ctx = RuntimeEnvironment.getApplication()
        assertSame(ctx, AuthHelpers.createIdentityClient(ctx).context)
    }

    // ID token, CallbackDispatcher kind 3
    @Test fun idToken() {
        val name = m9.App.initialize("signin-tok").name
        val app = q_2(name)
        // With no signed-in user, kind 3 replies with a no-current-user AuthError.
        offMain(CallbackDispatcher(app, rec, true, 3))
        assertEquals("no-current-user", (rec.got[0] as AuthError).code)
        val auth = FirebaseAuth.getInstance(AppInstance.getInstance(name))
        auth.currentUser = UserRecord(name, "abc")
        offMain(CallbackDispatcher(app, rec, false, 3))
        offMain(CallbackDispatcher(app, rec, null, 3))
        CallbackDispatcher(app, rec, true, 3).run() // on the main thread
        auth.currentUser = UserRecord(name, null)
        offMain(CallbackDispatcher(app, rec, true, 3))
        // Replies are compared in call order: the token map from the false flag, "unknown" from
        // the null flag, the main-thread rejection, and the error for a user with no token.
        assertEquals(mapOf("token" to "abc"), rec.got[1])
        assertEquals("unknown", (rec.got[2] as AuthError).code)
        assertEquals("Must not be called on the main application thread", msg(3))
        assertEquals("The user has no ID token; sign in again.", msg(4))
    }

    // provider info reply, TaskCallback.onComplete kind 5
    @Test fun providerInfoReply() {
        val cb = TaskCallback(5, rec, AuthProviderInfo("google.com", "u1", "a@b.c"))
        // Kind 5 replies with the provider info's id, uid and email whatever value the task holds;
        // a failed task replies with its exception.
        cb.onComplete(done("x"))
        cb.onComplete(failed(IllegalStateException("denied")))
        assertEquals(listOf("google.com", "u1", "a@b.c"), rec.got[0])
        assertEquals("denied", msg(1))
    }

    // task reply, TaskCallback.onComplete kinds 9-18
    @Test fun taskReply() {
        for (kind in 9..18) {
            TaskCallback(kind, TaskHandler(), rec).onComplete(done("v$kind"))
            TaskCallback(kind, TaskHandler(), rec).onComplete(failed(RuntimeException("e$kind")))
            // Kinds 11 and 14 reply null on success, while the other kinds pass the task's value
            // on. Every kind passes a failure's exception on.
            assertEquals(if (kind == 11 || kind == 14) null else "v$kind", rec.got[0])
            assertEquals("e$kind", msg(1))
            rec.got.clear()
        }
    }

    // one-tap failure, TaskCallback.onFailure kind 4 and other kinds
    @Test fun oneTapFailure() {
        val main = RuntimeEnvironment.getApplication().mainExecutor
        val begin = BeginSignInController(main, rec)
        val intent = SignInIntentController(main, rec)
        TaskCallback(4, begin, CancellationSignal()).onFailure(j_2(7, "network"))
        TaskCallback(4, begin, null).onFailure(j_2(16, "canceled"))
        TaskCallback(3, intent, null).onFailure(j_2(14, "interrupted"))
        TaskCallback(3, intent, null).onFailure(IllegalStateException("gone"))
        val cancelled = CancellationSignal().apply { cancel() }
        TaskCallback(4, begin, cancelled).onFailure(j_2(7, "x"))
        TaskCallback(3, intent, cancelled).onFailure(j_2(7, "x"))
        // Both controllers post to the main executor, so nothing arrives before the looper idles.
        // Failures with a cancelled signal are never delivered, which leaves four replies.
        assertTrue(rec.got.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(InterruptedCredentialError::class, NoCredentialError::class,
            NoCredentialError::class, NoCredentialError::class), rec.got.map { it!!::class })
        // A status failure is reported as "code: message", while a plain exception contributes
        // only its message, as in "gone".
        assertEquals("During begin sign in, failure response from one tap: 7: network", msg(0))
        assertEquals("During get sign-in intent, failure response from one tap: 14: interrupted", msg(2))
        assertEquals("During get sign-in intent, failure response from one tap: gone", msg(3))
    }

    // credential results, TaskDispatcher kinds 20-27, DispatchRunnable tags 14-17
    @Test fun credentialResults() {
        val result = CredentialResult("cred")
        val err = IllegalStateException("e")
        val ref = Ref.ObjectRef<Any?>().apply { element = "held" }
        val credErr = c2.i_2("cred error")
        TaskDispatcher(20, rec, err).run()
        TaskDispatcher(21, rec, ref).run()
        TaskDispatcher(23, rec, "raw").run()
        TaskDispatcher(24, rec, result).run()
        // Kinds 25 to 27 go through a CredentialController on the direct executor, so their
        // replies land in order right after kinds 20 to 24.
        CredentialController(direct, rec).let { c -> for ((k, a) in listOf(25 to result, 26 to Ref.ObjectRef<Any?>().apply { element = "other" }, 27 to credErr)) TaskDispatcher(k, c, a).run() }
        val b = k2.b_2(direct, rec)
        val response = b2.CredentialResponse("r")
        val e2 = c2.e_2("e2")
        for ((tag, arg) in listOf(14 to ref, 15 to response, 16 to credErr, 17 to e2)) DispatchRunnable(tag, b, arg).run()
        // Each kind or tag forwards its argument unchanged, except that an ObjectRef is replaced
        // by its element, so "held" and "other" appear.
        assertEquals(listOf(err, "held", "raw", result, result, "other", credErr, "held", response, credErr, e2), rec.got)
    }

    // auth reset, TaskDispatcher kind 28
    @Test fun authReset() {
        val owner = e_2()
        owner.handlers += AutoCloseable { rec.got += "closed" }
        e_2.Z["app"] = 1
        val ok = TaskCompletionSource<Any?>()
        // A clean reset closes each handler, empties e_2.Z and completes the task with null.
        TaskDispatcher(28, owner, ok).run()
        assertTrue(ok.task.isSuccessful && ok.task.result == null && e_2.Z.isEmpty())
        assertEquals(listOf("closed"), rec.got)
        e_2.Z["app"] = 2
        owner.handlers += AutoCloseable { throw java.io.IOException("close failed") }
        val bad = TaskCompletionSource<Any?>()
        TaskDispatcher(28, owner, bad).run()
        // When a handler's close throws, the task fails with that exception and e_2.Z keeps its
        // value of 2.
        assertEquals("close failed", bad.task.exception.message)
        assertEquals(2, e_2.Z["app"])
    }

    // local authentication, completeOnce and TaskDispatcher's default kind
    @Test fun localAuth() {
        val handler = c_2()
        val cb: CompletionHandler = TaskCallback(0, handler, rec)
        val first = f_2()
        // Only the first completeOnce delivers; once handler.c is set to true, even a different
        // value is dropped.
        cb.completeOnce(first)
        handler.c.set(true)
        cb.completeOnce(first)
        cb.completeOnce(f_2())
        assertEquals(listOf(first), rec.got)
        val host = b_2().apply { n0 = Robolectric.buildActivity(Activity::class.java).get() }
        val prompt = AuthPrompt("Unlock", direct, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(r: BiometricPrompt.AuthenticationResult?) { rec.got += r }
        })
        // Kind 29 authenticates the prompt against the host's activity. A successful session adds
        // the result as the second entry.
        TaskDispatcher(29, host, prompt).run()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertEquals(2, rec.got.size)
    }

    // credential parcels round-trip under header 20293
    @Test fun parcels() {
        fun <T : Parcelable> trip(value: T, creator: Parcelable.Creator<T>): T {
            val p = Parcel.obtain()
            value.writeToParcel(p, 0)
            p.setDataPosition(0)
            // Every parcel written must start with a header whose low 16 bits are 20293; the
            // position is rewound before reading so the creator sees that header too.
            assertEquals(20293, p.readInt() and 0xFFFF)
            p.setDataPosition(0)
            return creator.createFromParcel(p).also { p.recycle() }
        }
        assertTrue(trip(FlagRequest(true), FlagRequest.CREATOR).enabled)
        assertFalse(trip(FlagResponse(false), FlagResponse.CREATOR).enabled)
        assertTrue(trip(FlagStatus(true), FlagStatus.CREATOR).enabled)
        assertNotNull(trip(EmptyRequest(), EmptyRequest.CREATOR))
        assertNotNull(trip(EmptyResponse(), EmptyResponse.CREATOR))
        val payload = trip(CredentialPayload("id-1", Bundle().apply { putString("k", "v") }), CredentialPayload.CREATOR)
        assertEquals("id-1" to "v", payload.credentialId to payload.extras.getString("k"))
        val pi = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, Intent("x"), PendingIntent.FLAG_IMMUTABLE)
        val pending = trip(CredentialPendingResult(pi, payload), CredentialPendingResult.CREATOR)
        assertEquals(pi to "id-1", pending.pendingIntent to pending.response.credentialId)
        // A null pending intent round-trips as null as long as a payload is given.
        assertNull(trip(CredentialPendingResult(null, payload), CredentialPendingResult.CREATOR).pendingIntent)
        assertThrows(NullPointerException::class.java) { CredentialPayload(null, Bundle()) }
        assertThrows(NullPointerException::class.java) { CredentialPayload("id", null) }
        // A CredentialPendingResult with neither a pending intent nor a payload is rejected.
        assertThrows(IllegalArgumentException::class.java) { CredentialPendingResult(null, null) }
    }

    // SMS retriever client from an Activity or a Context
    @Test fun smsRetrieverClient() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val fromActivity = object : SmsRetrieverClient(activity) {}
        val fromContext = object : SmsRetrieverClient(activity.applicationContext) {}
        assertEquals("SmsRetriever.API", fromActivity.api.name)
        assertSame(activity, fromActivity.activity)
        // Only the Activity-based client keeps an activity; both clients use the same API object.
        assertNull(fromContext.activity)
        assertSame(fromActivity.api, fromContext.api)
    }
}
