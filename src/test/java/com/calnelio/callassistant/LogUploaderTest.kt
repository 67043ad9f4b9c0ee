/*
 * Checks that a line shown in MainActivity's log reaches the server with its tag, text and token,
 * and that nothing is sent while no server host is saved.
 */
package com.calnelio.callassistant

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogUploaderTest {
    private val crm = FakeCrm()

    @After
    fun stopServer() {
        closeStarted()
        crm.server.shutdown()
    }

    @Test
    fun screenLogLineReachesServerWithTagTextAndToken() {
        saveSession(crm.host, "t1")
        val b = startMain().get().binding
        b.btnSaveServer.performClick()
        // clone() reads a copy, because reading the body consumes the buffer that the assertions
        // below read again.
        waitFor("the log line") { crm.on("/api/device/log").any { it.body.clone().readUtf8().contains("Адрес сервера сохранен") } }
        val line = crm.on("/api/device/log").first { it.body.clone().readUtf8().contains("Адрес сервера сохранен") }
        val json = JSONObject(line.body.readUtf8())
        assertEquals("Activity", json.getString("tag"))
        assertEquals("Адрес сервера сохранен: ${crm.host}", json.getString("message"))
        assertEquals("Bearer t1", line.getHeader("Authorization"))
    }

    @Test
    fun nothingIsSentWithoutSavedServer() {
        val b = startMain().get().binding
        b.etServerHost.setText(crm.host)
        // Only typed into the field, not saved, so this click must not make LogUploader send
        // anything.
        b.btnToggleService.performClick()
        assertTrue(b.tvLogs.text.contains("Запрос на запуск фоновой службы"))
        // Gives any queued request time to arrive before the count is checked.
        Thread.sleep(300)
        assertEquals(0, crm.server.requestCount)
    }
}
