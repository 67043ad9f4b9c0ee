/*
 * Tests MainActivity under Robolectric: tab switching, the saved server field, the log pane, the
 * intents started by its buttons, permission results, logout, and the receivers for the service's
 * broadcasts. Started activities and services are read from the shadow application's queues. Some
 * tests drain those queues first so that the start they check is the next one.
 */
package com.calnelio.callassistant

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import com.calnelio.callassistant.service.CallRecordService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun start(intent: Intent? = null) = startMain(intent).get()

    @After
    fun close() = closeStarted()

    /**
     * Drains the queue of started activities, so a call also discards starts made at launch.
     */
    private fun startedActivities(): List<Intent> =
        generateSequence { shadowOf(app).nextStartedActivity }.toList()

    @Test
    fun startsShowingSavedServerAndLoggedOutPanes() {
        saveSession("crm.example:8080")
        val activity = start()
        assertEquals("crm.example:8080", activity.binding.etServerHost.text.toString())
        assertEquals(View.VISIBLE, activity.binding.layoutLoggedOut.visibility)
        assertEquals(View.VISIBLE, activity.binding.cardAuthNotice.visibility)
        assertEquals(View.GONE, activity.binding.layoutLoggedIn.visibility)
        assertEquals(View.GONE, activity.binding.layoutMainFeatures.visibility)
    }

    @Test
    fun tabsSwitchPanesAndGoToLoginSelectsProfile() {
        val b = start().binding
        b.btnGoToLogin.performClick()
        // Going to login must select the profile tab, index 1, and show only its pane.
        assertEquals(1, b.mainTabLayout.selectedTabPosition)
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE),
            listOf(b.layoutTabMonitoring, b.layoutTabProfile, b.layoutTabLogs).map { it.visibility })
        b.mainTabLayout.getTabAt(2)!!.select()
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE),
            listOf(b.layoutTabMonitoring, b.layoutTabProfile, b.layoutTabLogs).map { it.visibility })
        b.mainTabLayout.getTabAt(0)!!.select()
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE),
            listOf(b.layoutTabMonitoring, b.layoutTabProfile, b.layoutTabLogs).map { it.visibility })
    }

    @Test
    fun saveServerSavesTypedHostAndNothingFromEmptyField() {
        val b = start().binding
        // A blank field saves nothing, and a padded host is saved trimmed.
        b.etServerHost.setText("   ")
        b.btnSaveServer.performClick()
        assertNull(prefs().getString("server_host", null))
        b.etServerHost.setText(" crm.example:8080 ")
        b.btnSaveServer.performClick()
        assertEquals("crm.example:8080", prefs().getString("server_host", null))
    }

    @Test
    fun clearLogsEmptiesTheLog() {
        val activity = start()
        activity.appendLog("старая строка")
        activity.binding.btnClearLogs.performClick()
        // Clearing leaves only the marker line.
        assertEquals("[Лог очищен]\n", activity.binding.tvLogs.text.toString())
    }

    @Test
    fun openWebStartsBrowserAtServerAddress() {
        saveSession("crm.example:8080")
        val activity = start()
        // Discards whatever the launch started, so the next started activity is the browser.
        startedActivities()
        activity.binding.btnOpenWeb.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The bare saved host gets an http scheme and a trailing slash.
        assertEquals("http://crm.example:8080/", intent.dataString)
    }

    @Test
    fun callRecordingSettingsStartsFirstScreenOfItsList() {
        val activity = start()
        activity.binding.btnXiaomiSettings.performClick()
        // Of the possible call-recording settings screens, the first one in the list is the one
        // expected to start.
        assertEquals(ComponentName("com.android.phone", "com.android.phone.settings.CallRecordSetting"),
            shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun diagnosticsWriteActivityAndServiceChecksToLog() {
        mountStorage()
        val activity = start()
        startRecordService()
        activity.binding.btnDiagnostics.performClick()
        // The service's part of the report comes through LOG broadcasts, so it is awaited and not
        // read at once.
        waitFor("the service's diagnostics") { activity.binding.tvLogs.text.contains("Служба мониторинга: запущена") }
        val log = activity.binding.tvLogs.text.toString()
        assertTrue(log, log.contains("Локальная диагностика"))
        assertTrue(log, log.contains("TelephonyState: CALL_STATE_IDLE"))
        assertTrue(log, log.contains("Слушатель звонков: активен"))
    }

    @Test
    fun activeCallShowsOnResume() {
        val am = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // With the audio mode set to in-call before launch, the screen shows an active call on
        // resume even without any call-state broadcast.
        am.mode = AudioManager.MODE_IN_CALL
        val b = start().binding
        assertEquals("🔴 Идет звонок — запись и стриминг!", b.tvCallStatus.text.toString())
        assertEquals("Собеседник: Активный разговор", b.tvCallerInfo.text.toString())
    }

    @Test
    fun withoutPhoneStatePermissionResumeAndDiagnosticsGoOn() {
        mountStorage()
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setReadPhoneStatePermission(false)
        val activity = start()
        activity.binding.btnDiagnostics.performClick()
        val log = activity.binding.tvLogs.text.toString()
        // Without phone-state permission the telephony state reads as unknown, and the diagnostics
        // still finish.
        assertTrue(log, log.contains("TelephonyState: UNKNOWN (null)"))
    }

    @Test
    fun crmIntentOpensBrowserAtTheCallsCard() {
        saveSession("crm.example:8080")
        // The same extras the service's CRM notification carries, so the browser opens at that
        // call's card.
        start(Intent(app, MainActivity::class.java).putExtra("", true).putExtra("call_id", "42"))
        val browser = startedActivities().single { it.action == Intent.ACTION_VIEW }
        assertEquals("http://crm.example:8080/?call_id=42", browser.dataString)
    }

    /**
     * Answers the last permission request with one result for every permission, after checking
     * that the microphone permission was among those asked.
     */
    private fun answerPermissions(activity: MainActivity, result: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO))
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
    }

    @Test
    fun grantedPermissionsStartServiceAndFollowWithChecks() {
        mountStorage()
        saveSession("crm.example:8080", "tok")
        val activity = start()
        startedActivities()
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED)
        assertEquals(CallRecordService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(getString(R.string.status_service_running), activity.binding.tvServiceStatus.text.toString())
        // After the grant, the battery-optimization and overlay-permission settings screens are
        // requested, in any order.
        assertEquals(setOf(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Settings.ACTION_MANAGE_OVERLAY_PERMISSION),
            startedActivities().map { it.action }.toSet())
        assertTrue(activity.binding.tvLogs.text.contains("✓ Доступ ко всем файлам (MANAGE_EXTERNAL_STORAGE) активен"))
    }

    @Test
    fun refusedPermissionsSayWhatIsNeeded() {
        saveSession("crm.example:8080", "tok")
        val activity = start()
        answerPermissions(activity, PackageManager.PERMISSION_DENIED)
        // On refusal the service must not start.
        assertNull(shadowOf(app).nextStartedService)
        assertTrue(activity.binding.tvLogs.text.contains("⚠️ Требуются разрешения на запись аудио и доступ к телефону."))
        assertEquals("Предоставьте доступ к микрофону и телефонии в настройках", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logoutStopsServiceAndClearsSession() {
        saveSession("crm.example:8080", "tok")
        val activity = start()
        activity.binding.btnDoLogout.performClick()
        // Logout must stop the service, forget the token and switch back to the logged-out panes.
        assertEquals(CallRecordService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertNull(prefs().getString("auth_token", null))
        assertEquals(View.VISIBLE, activity.binding.layoutLoggedOut.visibility)
        assertEquals(View.GONE, activity.binding.layoutMainFeatures.visibility)
    }

    @Test
    fun serviceBroadcastsReachTheScreen() {
        val b = start().binding
        Thread.sleep(200) // the first status poll, with no server saved, fails at once: let it land first
        shadowOf(Looper.getMainLooper()).idle()
        fun send(action: String, intent: Intent) = app.sendBroadcast(intent.setAction("com.calnelio.callassistant.$action").setPackage(app.packageName))
        send("CALL_STATE", Intent().putExtra("EXTRA_STATE", TelephonyManager.CALL_STATE_RINGING).putExtra("EXTRA_CALLER", "+7999"))
        send("ONLINE_STATUS", Intent().putExtra("EXTRA_WEB_ONLINE", true).putExtra("EXTRA_PHONE_ONLINE", true))
        send("LOG", Intent().putExtra("EXTRA_LOG_MSG", "строка службы"))
        // Runs the main looper so the three broadcasts above are delivered before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("📞 Входящий вызов...", b.tvCallStatus.text.toString())
        assertEquals("Собеседник: +7999", b.tvCallerInfo.text.toString())
        assertEquals("🌐 Веб: Онлайн", b.tvWebStatus.text.toString())
        assertEquals("📱 Телефон: В сети", b.tvPhoneStatus.text.toString())
        assertTrue(b.tvLogs.text.contains("строка службы"))
    }

    private fun getString(id: Int) = app.getString(id)
}
