/*
 * Drives the overlay permission button of MainActivity under Robolectric and checks what appears
 * in the window manager or among started activities. With overlay permission granted, a click
 * shows one preview widget that is gone between 3.9 and 4.1 seconds of main-looper time. Without
 * it, the click opens the overlay settings screen for the app's package. The widget's CRM button
 * starts MainActivity again, and only that second activity opens the browser. Every activity goes
 * through startMain and is ended in close, so nothing it schedules runs into the next test.
 */
package com.calnelio.callassistant

import android.content.Intent
import android.provider.Settings
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class OverlayWidgetTest {
    /**
     * Returns the activity itself by calling get on the controller; startMain has already recorded
     * the controller for close to end.
     */
    private fun start(intent: Intent? = null) = startMain(intent).get()

    @After
    fun close() = closeStarted()

    /**
     * single fails the test when zero or several widgets are on screen, and the non-null assertion
     * fails when the widget lacks the id.
     */
    private fun text(id: Int) = overlayWidgets().single().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun overlayButtonWithPermissionShowsPreviewForFourSeconds() {
        ShadowSettings.setCanDrawOverlays(true)
        start().binding.btnOverlayPermission.performClick()
        assertEquals("+000 00 000 00 00 (Тест виджета)", text(R.id.tvWidgetCaller))
        assertEquals("🟢 Тест стрима (Live)", text(R.id.tvWidgetStatus))
        assertTrue(text(R.id.tvWidgetTranscript).startsWith("Здравствуйте! Это живой предварительный просмотр"))
        // The widget must still be there at 3900 ms and gone by 4100 ms, which brackets its
        // removal at four seconds.
        ShadowLooper.idleMainLooper(3900, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(1, overlayWidgets().size)
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(overlayWidgets().isEmpty())
    }

    @Test
    fun overlayButtonWithoutPermissionOpensItsSettings() {
        // This test grants no overlay permission, so the click is expected to take the settings
        // path.
        val activity = start()
        // Drains the activities started while the screen was set up; generateSequence stops at the
        // first null, so the next read is the one the click caused.
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        activity.binding.btnOverlayPermission.performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        assertEquals("package:com.calnelio.callassistant", settings.dataString)
        assertTrue(overlayWidgets().isEmpty())
    }

    @Test
    fun openCrmOnWidgetOpensBrowserAtServerAddress() {
        // Saves only a host: the token is null, so no full name is stored either.
        saveSession("crm.example:8080")
        ShadowSettings.setCanDrawOverlays(true)
        start().binding.btnOverlayPermission.performClick()
        overlayWidgets().single().findViewById<TextView>(R.id.btnWidgetOpenCRM)!!.performClick()
        // The widget does not open the browser itself; it restarts MainActivity with an intent
        // that this test hands to a fresh activity.
        val reopened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, reopened.component!!.className)
        start(reopened)
        // The saved host "crm.example:8080" gains an http scheme and a trailing slash.
        assertEquals("http://crm.example:8080/", shadowOf(app).nextStartedActivity.dataString)
    }
}
