/*
 * Runs call monitoring as a foreground service, started and stopped through the companion's
 * helpers. onCreate starts a heartbeat loop that reports to the screen whether the server accepts
 * this device's token. onStartCommand registers a call-state listener once. The first ringing or
 * off-hook state after idle stamps the call's start time and shows the floating widget. The return
 * to idle hides the widget and picks the newest recorder file modified since that stamp, which an
 * IO coroutine then posts to the server. A successful upload replaces the service notification
 * with one that opens the call's CRM card.
 */
package com.calnelio.callassistant.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.IBinder
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.calnelio.callassistant.MainActivity
import com.calnelio.callassistant.R
import com.calnelio.callassistant.ui.OverlayWidgetManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File

/**
 * Foreground service: watches the phone's calls, shows the floating widget during a call, and
 * after it sends the phone recorder's HD recording of the call to the CRM. Tells the screen what
 * happens through the LOG, CALL_STATE and ONLINE_STATUS broadcasts.
 */
class CallRecordService : Service() {

    /**
     * Static entry points. instance is set in onCreate and cleared in onDestroy, so
     * checkDiagnostics sees only a running service.
     */
    companion object {
        private const val CHANNEL_ID = "call_monitoring"
        private const val NOTIFICATION_ID = 1
        /**
         * The loop sleeps this long after each heartbeat finishes, so beats are 30 s plus the
         * request time apart.
         */
        private const val HEARTBEAT_INTERVAL_MS = 30_000L

        private var instance: CallRecordService? = null

        fun startMonitoring(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, CallRecordService::class.java))
        }

        fun stopMonitoring(context: Context) {
            context.stopService(Intent(context, CallRecordService::class.java))
        }

        /**
         * Answers through LOG broadcasts rather than a return value, so the screen shows the
         * report in its log. With no running service it stops after the first line.
         */
        fun checkDiagnostics(context: Context) {
            val service = instance
            log(context, "🔍 [Диагностика службы]:")
            if (service == null) {
                log(context, "   • Служба мониторинга: не запущена")
                return
            }
            log(context, "   • Служба мониторинга: запущена")
            log(context, "   • Слушатель звонков: ${if (service.listening) "активен" else "не активен"}")
            log(context, "   • Последнее состояние звонка: ${service.lastState} (${service.lastNumber})")
            log(context, "   • Последняя отправка записи: ${service.lastUpload}")
            log(context, "   • Последний heartbeat: ${service.lastHeartbeat}")
        }

        /** Folders where the phone's own recorder leaves call recordings. */
        fun recordingDirs(): List<File> = listOf(
            File(Environment.getExternalStorageDirectory(), "MIUI/sound_recorder/call_rec"),
            File(Environment.getExternalStorageDirectory(), "MIUI/sound_recorder"),
            File(Environment.getExternalStorageDirectory(), "Recordings/call_rec"),
            File(Environment.getExternalStorageDirectory(), "Music/Recordings/Call recordings"),
            File(Environment.getExternalStorageDirectory(), "Recordings")
        )

        /**
         * setPackage keeps the broadcast inside this app, so only its own receivers get it.
         */
        private fun log(context: Context, msg: String) {
            context.sendBroadcast(
                Intent("com.calnelio.callassistant.LOG").setPackage(context.packageName).putExtra("EXTRA_LOG_MSG", msg)
            )
        }
    }

    /**
     * SupervisorJob keeps one failed upload from cancelling the heartbeat loop. IO suits the
     * blocking execute() calls made inside.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val client = OkHttpClient()
    /**
     * Guards against registering the listener again, since onStartCommand runs on every start
     * request.
     */
    private var listening = false
    /**
     * The state before the current callback, which decides whether a callback starts or ends a
     * call.
     */
    private var lastState = TelephonyManager.CALL_STATE_IDLE
    /**
     * Remembered so the idle callback, which may come without a number, still names the caller.
     */
    private var lastNumber = ""
    private var callStartedAt = 0L
    /**
     * Volatile because the IO coroutines write these and checkDiagnostics reads them on another
     * thread.
     */
    @Volatile private var lastUpload = "нет"
    @Volatile private var lastHeartbeat = "нет"

    @Suppress("DEPRECATION")
    private val phoneListener = object : PhoneStateListener() {
        // A null number becomes "", so onCallState falls back to lastNumber.
        @Suppress("OVERRIDE_DEPRECATION")
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            onCallState(state, phoneNumber ?: "")
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The channel must exist before startForeground posts its notification. Low importance
        // keeps it silent.
        val channel = NotificationChannel(CHANNEL_ID, "Мониторинг звонков", NotificationManager.IMPORTANCE_LOW)
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        // The first heartbeat goes out right away, not after the first interval.
        scope.launch {
            while (isActive) {
                sendHeartbeat()
                delay(HEARTBEAT_INTERVAL_MS)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called on every start command, because a service started by startForegroundService must
        // enter the foreground soon or the system stops it.
        startForeground(NOTIFICATION_ID, notification("Мониторинг звонков активен", null))
        if (!listening) {
            try {
                val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                @Suppress("DEPRECATION")
                tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE)
                listening = true
                log(this, "🎧 Служба мониторинга запущена, слушаю звонки")
            } catch (e: SecurityException) {
                log(this, "⚠️ Нет доступа к состоянию звонков: ${e.message}")
            }
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY
    }

    /**
     * Unregisters first so no callback arrives after teardown. Cancelling the scope stops the
     * heartbeat loop and any upload still running.
     */
    override fun onDestroy() {
        @Suppress("DEPRECATION")
        (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(phoneListener, PhoneStateListener.LISTEN_NONE)
        listening = false
        scope.cancel()
        OverlayWidgetManager.hide()
        instance = null
        log(this, "🛑 Служба мониторинга остановлена")
        super.onDestroy()
    }

    /**
     * Trace of an incoming call. RINGING after IDLE stamps callStartedAt and shows the widget as
     * incoming. OFFHOOK after RINGING only turns the status green. IDLE after OFFHOOK hides the
     * widget and uploads. An outgoing call goes straight from IDLE to OFFHOOK and is stamped
     * there.
     */
    private fun onCallState(state: Int, number: String) {
        // Fills in a missing number from the previous callback.
        val caller = number.ifEmpty { lastNumber }
        sendBroadcast(
            Intent("com.calnelio.callassistant.CALL_STATE").setPackage(packageName)
                .putExtra("EXTRA_STATE", state).putExtra("EXTRA_CALLER", caller)
        )
        when (state) {
            TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK -> {
                val ringing = state == TelephonyManager.CALL_STATE_RINGING
                log(this, if (ringing) "📞 Входящий вызов: $caller" else "🔴 Разговор: $caller")
                // Stamped only when leaving idle, so an answered call counts from its ringing, and
                // the recording written later still passes the >= filter.
                if (lastState == TelephonyManager.CALL_STATE_IDLE) callStartedAt = System.currentTimeMillis()
                lastNumber = caller
                // The overlay window needs the draw-over-apps permission, so without it the widget
                // is skipped. The hide on idle is harmless then, as it does nothing with no
                // widget.
                if (Settings.canDrawOverlays(this)) {
                    if (lastState == TelephonyManager.CALL_STATE_IDLE) OverlayWidgetManager.show(this, caller)
                    OverlayWidgetManager.updateStatus(if (ringing) "📞 Входящий вызов" else "🔴 Идет звонок", !ringing)
                }
            }
            // A repeated idle is ignored, so each call triggers at most one upload.
            TelephonyManager.CALL_STATE_IDLE -> if (lastState != TelephonyManager.CALL_STATE_IDLE) {
                log(this, "📵 Звонок завершён: $caller")
                OverlayWidgetManager.hide()
                uploadRecording(callStartedAt, caller)
            }
        }
        // Updated last, so every check above compares against the previous state.
        lastState = state
    }

    /**
     * Lists only the direct files of each folder, because listFiles is not recursive. A missing
     * folder gives null and counts as empty. Example: a call stamped at 10:00:00 with files
     * changed at 09:59 and 10:03 picks the 10:03 one.
     */
    private fun uploadRecording(since: Long, phone: String) {
        val file = recordingDirs().flatMap { it.listFiles()?.toList() ?: emptyList() }
            .filter { it.isFile && it.lastModified() >= since }
            .maxByOrNull { it.lastModified() }
        if (file == null) {
            lastUpload = "запись не найдена"
            log(this, "⚠️ Запись звонка не найдена в папках рекордера")
            return
        }
        // Host and token are read when the call ends, so a re-login during the call is used.
        val url = MainActivity.serverUrl(MainActivity.savedHost(this), "/api/calls/upload")
        val token = MainActivity.savedToken(this)
        log(this, "📤 Отправка записи ${file.name} на сервер...")
        scope.launch {
            try {
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.name, file.asRequestBody("audio/*".toMediaTypeOrNull()))
                    .addFormDataPart("phone", phone)
                    .build()
                val req = Request.Builder().url(url).header("Authorization", "Bearer $token").post(body).build()
                // use closes the response after its body has been read.
                client.newCall(req).execute().use { resp ->
                    val respStr = resp.body?.string() ?: ""
                    // Keeps the status code and body for the diagnostics report, success or not.
                    lastUpload = "${file.name}: ${resp.code} $respStr"
                    if (resp.isSuccessful) {
                        log(this@CallRecordService, "✅ Запись ${file.name} отправлена: $respStr")
                        // A body that is not JSON throws here and ends in the catch below. A
                        // missing call_id becomes "".
                        offerCrmCard(JSONObject(respStr).optString("call_id"))
                    } else {
                        log(this@CallRecordService, "❌ Сервер не принял запись (${resp.code}): $respStr")
                    }
                }
            } catch (e: Exception) {
                lastUpload = "${file.name}: ошибка ${e.message}"
                log(this@CallRecordService, "❌ Ошибка отправки записи: ${e.message}")
            }
        }
    }

    /**
     * Runs on the IO scope. phoneOnline means any 2xx answer, that is, the token was accepted.
     * webOnline is read from the body only then. Example: a 401 or an unreachable server leaves
     * both false.
     */
    private fun sendHeartbeat() {
        var webOnline = false
        var phoneOnline = false
        try {
            val req = Request.Builder()
                .url(MainActivity.serverUrl(MainActivity.savedHost(this), "/api/device/heartbeat"))
                .header("Authorization", "Bearer ${MainActivity.savedToken(this)}")
                .post("".toRequestBody(null))
                .build()
            // The body is empty and has no media type, because only the Authorization header
            // carries information.
            client.newCall(req).execute().use { resp ->
                val respStr = resp.body?.string() ?: ""
                lastHeartbeat = "HTTP ${resp.code}"
                phoneOnline = resp.isSuccessful
                if (resp.isSuccessful) webOnline = JSONObject(respStr).optBoolean("web_online", false)
            }
        } catch (e: Exception) {
            lastHeartbeat = "нет связи: ${e.message}"
        }
        // Sent after every attempt, failed ones too, so the screen also learns when the device is
        // offline.
        sendBroadcast(
            Intent("com.calnelio.callassistant.ONLINE_STATUS").setPackage(packageName)
                .putExtra("EXTRA_WEB_ONLINE", webOnline).putExtra("EXTRA_PHONE_ONLINE", phoneOnline)
        )
    }

    /**
     * Reuses NOTIFICATION_ID so the card replaces the foreground notification instead of adding a
     * second one. FLAG_UPDATE_CURRENT with request code 0 makes the newest call's extras overwrite
     * the earlier ones. Android 12+ requires FLAG_IMMUTABLE.
     */
    private fun offerCrmCard(callId: String) {
        // The extra's key is handleCrmIntent's, exactly as written there
        val intent = Intent(this, MainActivity::class.java).putExtra("", true).putExtra("call_id", callId)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val pending = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(NOTIFICATION_ID, notification("Звонок отправлен в CRM — открыть карточку", pending))
    }

    /**
     * Ongoing, so the user cannot swipe it away while the service runs. A null contentIntent gives
     * a status-only notification.
     */
    private fun notification(text: String, contentIntent: PendingIntent?): Notification =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(text)
            .setContentIntent(contentIntent)
            .setOngoing(true)
            .build()
}
