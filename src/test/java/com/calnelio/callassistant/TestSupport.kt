/*
 * Shared helpers for the Robolectric tests. saveSession writes the preferences file the app reads.
 * startMain and startRecordService record how to end what they start in a file-wide list, and
 * closeStarted, called from each test's After method, runs and empties it. overlayWidgets reads
 * the views Robolectric's window manager holds. waitFor pumps the main looper until a condition
 * holds. FakeCrm is a local MockWebServer whose answers and recorded requests the test thread sets
 * and reads while the server threads serve them.
 */
package com.calnelio.callassistant

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import com.calnelio.callassistant.service.CallRecordService
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

val app: Application get() = RuntimeEnvironment.getApplication()

fun prefs() = app.getSharedPreferences("call_assistant_prefs", Context.MODE_PRIVATE)

/**
 * A null argument removes its key, since putString with null acts as remove. The full name is
 * stored only when a token is given.
 */
fun saveSession(host: String?, token: String? = null) {
    prefs().edit().putString("server_host", host).putString("auth_token", token)
        .putString("auth_fullname", if (token != null) "Иван Петров" else null).apply()
}

/**
 * One list for the whole test JVM; closeStarted empties it after each test so teardowns never run
 * twice.
 */
private val started = mutableListOf<() -> Unit>()

/** Starts MainActivity as the launcher would; [closeStarted] ends it after the test. */
fun startMain(intent: Intent? = null) =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started.add(it::close) }

/** Starts CallRecordService as the screen asks for it; [closeStarted] ends it after the test. */
fun startRecordService() =
    Robolectric.buildService(CallRecordService::class.java).create().startCommand(0, 1).also { started.add { it.destroy() } }

/** Ends what the test started, so that no status poll or heartbeat of it runs into the next test. */
fun closeStarted() {
    started.forEach { it() }
    started.clear()
}

/** Gives the sandbox the external storage that Environment.isExternalStorageManager reads. */
fun mountStorage() {
    ShadowEnvironment.addExternalDir("emulated")
}

/** The floating widgets that are on screen now. */
fun overlayWidgets(): List<View> =
    Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views
        .filter { it.id == R.id.cardWidgetRoot }

/** Runs the main looper until the condition holds, while background threads answer. */
fun waitFor(what: String = "condition", condition: () -> Boolean) {
    // Wall-clock deadline of five seconds; each round idles the main looper, checks, then sleeps
    // 20 ms so background threads can answer.
    val end = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/** A CRM server on this machine that answers each path with the response set for it. */
class FakeCrm : Dispatcher() {
    /**
     * The dispatcher is set before start, so the first request already reaches dispatch; the port
     * is chosen when the server starts.
     */
    val server = MockWebServer().apply { dispatcher = this@FakeCrm; start() }
    val host = "127.0.0.1:${server.port}"
    /**
     * Concurrent collections, because dispatch runs on server threads while the test thread writes
     * answers and reads requests.
     */
    val answers = ConcurrentHashMap<String, MockResponse>()
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    override fun dispatch(request: RecordedRequest): MockResponse {
        requests.add(request)
        // The query is dropped before lookup, so "/status?id=3" uses the answer for "/status". The
        // stored answer is cloned for each request, and paths with no answer get 404.
        return answers[request.path!!.substringBefore('?')]?.clone() ?: MockResponse().setResponseCode(404)
    }

    /**
     * A later answer for the same path replaces the earlier one.
     */
    fun answer(path: String, code: Int, body: String) {
        answers[path] = MockResponse().setResponseCode(code).setBody(body)
    }

    /**
     * All recorded requests to the path, query ignored, in arrival order.
     */
    fun on(path: String) = requests.filter { it.path!!.substringBefore('?') == path }

    /**
     * Fails after waitFor's five seconds; otherwise returns the earliest matching request.
     */
    fun await(path: String): RecordedRequest {
        waitFor("a request to $path") { on(path).isNotEmpty() }
        return on(path).first()
    }
}
