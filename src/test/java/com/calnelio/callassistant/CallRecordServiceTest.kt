/*
 * Runs the call service under Robolectric and drives it through the shadow TelephonyManager. Each
 * test checks what the service broadcasts, what the fake CRM receives, the notification and the
 * overlay widget. Network work happens on the service's IO coroutines, so those results are polled
 * with waitFor.
 */
package com.calnelio.callassistant

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.telephony.TelephonyManager
import android.widget.TextView
import com.calnelio.callassistant.service.CallRecordService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CallRecordServiceTest {
    private val crm = FakeCrm()
    private val number = "+79990001122"

    @After
    fun stopServer() {
        closeStarted()
        crm.server.shutdown()
    }

    /**
     * Fires the registered listener with the given state, always with the same number.
     */
    private fun setCallState(state: Int) =
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setCallState(state, number)

    /**
     * Collects every broadcast the app sent with the given action suffix, in send order.
     */
    private fun broadcasts(action: String): List<Intent> =
        shadowOf(app).broadcastIntents.filter { it.action == "com.calnelio.callassistant.$action" }

    private fun logged(text: String) = broadcasts("LOG").any { it.getStringExtra("EXTRA_LOG_MSG")!!.contains(text) }

    @Test
    fun callThenIdleBroadcastsStatesAndUploadsTheRecording() {
        saveSession(crm.host, "t1")
        crm.answer("/api/calls/upload", 200, """{"call_id": 7}""")
        startRecordService()
        setCallState(TelephonyManager.CALL_STATE_RINGING)
        setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        val dir = File(Environment.getExternalStorageDirectory(), "Recordings/call_rec").apply { mkdirs() }
        // The file is dated one second ahead, so it is not older than the start stamp taken at
        // ringing.
        File(dir, "call.mp3").apply { writeText("recorded audio"); setLastModified(System.currentTimeMillis() + 1000) }
        setCallState(TelephonyManager.CALL_STATE_IDLE)

        val upload = crm.await("/api/calls/upload")
        assertEquals("Bearer t1", upload.getHeader("Authorization"))
        val body = upload.body.readUtf8()
        assertTrue(body, body.contains("filename=\"call.mp3\"") && body.contains("recorded audio") && body.contains(number))
        // Only the last three are compared, so any CALL_STATE broadcast sent before them does not
        // matter.
        val states = broadcasts("CALL_STATE").takeLast(3)
        assertEquals(listOf(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE),
            states.map { it.getIntExtra("EXTRA_STATE", -1) })
        assertEquals(setOf(number), states.map { it.getStringExtra("EXTRA_CALLER") }.toSet())

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Notification id 1 is the service's, and it carries a content intent only once the CRM
        // card replaces it.
        waitFor("the CRM card offer") { notifications.getNotification(1)?.contentIntent != null }
        val card = shadowOf(notifications.getNotification(1).contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, card.component!!.className)
        assertTrue(card.getBooleanExtra("", false))
        // call_id arrives as the JSON number 7 and is read with optString, which gives "7".
        assertEquals("7", card.getStringExtra("call_id"))
    }

    @Test
    fun callWithoutRecordingUploadsNothing() {
        saveSession(crm.host, "t1")
        startRecordService()
        setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        setCallState(TelephonyManager.CALL_STATE_IDLE)
        assertTrue(logged("Запись звонка не найдена"))
        assertFalse(logged("Отправка записи"))
        assertTrue(crm.on("/api/calls/upload").isEmpty())
    }

    @Test
    fun widgetShowsCallerDuringCallWhenOverlaysAllowed() {
        ShadowSettings.setCanDrawOverlays(true)
        startRecordService()
        setCallState(TelephonyManager.CALL_STATE_RINGING)
        // Ringing from idle must produce exactly one widget.
        val widget = overlayWidgets().single()
        assertEquals(number, widget.findViewById<TextView>(R.id.tvWidgetCaller)!!.text.toString())
        setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        assertEquals("🔴 Идет звонок", widget.findViewById<TextView>(R.id.tvWidgetStatus)!!.text.toString())
        setCallState(TelephonyManager.CALL_STATE_IDLE)
        assertTrue(overlayWidgets().isEmpty())
    }

    @Test
    fun heartbeatBroadcastsTheServersStatus() {
        saveSession(crm.host, "t1")
        crm.answer("/api/device/heartbeat", 200, """{"web_online": true}""")
        startRecordService()
        waitFor("online status") { broadcasts("ONLINE_STATUS").isNotEmpty() }
        val status = broadcasts("ONLINE_STATUS").single()
        assertTrue(status.getBooleanExtra("EXTRA_WEB_ONLINE", false))
        assertTrue(status.getBooleanExtra("EXTRA_PHONE_ONLINE", false))
        assertEquals("Bearer t1", crm.await("/api/device/heartbeat").getHeader("Authorization"))
    }

    @Test
    fun heartbeatReportsOfflineWhenRefusedOrUnreachable() {
        saveSession(crm.host, "unknown")
        crm.answer("/api/device/heartbeat", 401, """{"detail":"Неизвестный токен"}""")
        val refused = startRecordService()
        waitFor("refused status") { broadcasts("ONLINE_STATUS").isNotEmpty() }
        // Destroying the first service cancels its heartbeat loop, so the second broadcast can
        // only come from the new one.
        refused.destroy()
        crm.server.shutdown()
        startRecordService()
        waitFor("unreachable status") { broadcasts("ONLINE_STATUS").size == 2 }
        for (status in broadcasts("ONLINE_STATUS")) {
            assertFalse(status.getBooleanExtra("EXTRA_WEB_ONLINE", true))
            assertFalse(status.getBooleanExtra("EXTRA_PHONE_ONLINE", true))
        }
    }

    @Test
    fun stoppedServiceNoLongerListensAndSaysSoInDiagnostics() {
        ShadowSettings.setCanDrawOverlays(true)
        val service = startRecordService()
        setCallState(TelephonyManager.CALL_STATE_RINGING)
        val heard = broadcasts("CALL_STATE").size
        service.destroy()
        assertTrue(overlayWidgets().isEmpty())
        setCallState(TelephonyManager.CALL_STATE_IDLE)
        // After destroy the listener is removed, so the idle state produces no new broadcast.
        assertEquals(heard, broadcasts("CALL_STATE").size)
        CallRecordService.checkDiagnostics(app)
        assertTrue(logged("Служба мониторинга: не запущена"))
    }
}
