/*
 * Covers the ways a session starts: password login, the mobile-login QR code, and approval of a
 * web login by QR. Also covers how the status poll shows the server's answer. Server answers
 * arrive asynchronously, so text and toasts set from them are awaited with waitFor.
 */
package com.calnelio.callassistant

import android.app.Activity
import android.content.Intent
import android.view.View
import com.calnelio.callassistant.service.CallRecordService
import com.calnelio.callassistant.ui.PortraitCaptureActivity
import com.google.zxing.client.android.Intents
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val crm = FakeCrm()

    @After
    fun stopServer() {
        closeStarted()
        crm.server.shutdown()
    }

    private fun loginWith(activity: MainActivity, username: String, password: String) {
        activity.binding.etAuthUsername.setText(username)
        activity.binding.etAuthPassword.setText(password)
        activity.binding.btnDoLogin.performClick()
    }

    /**
     * Clicks the scan button, checks that the portrait scanner was requested, and feeds the
     * contents back as its OK result.
     */
    private fun scan(activity: MainActivity, button: View, contents: String) {
        button.performClick()
        val scanner = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PortraitCaptureActivity::class.java.name, scanner.component!!.className)
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, contents))
    }

    /**
     * Waits rather than asserting at once, because the toast follows a network answer.
     */
    private fun toastShows(text: String) = waitFor("toast $text") { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun passwordLoginSavesSessionShowsEmployeeAndStartsService() {
        // Only a host is saved, so the screen starts logged out.
        saveSession(crm.host)
        crm.answer("/api/auth/login", 200,
            """{"token":"t1","user":{"username":"ivan","full_name":"Иван Петров","role":"operator"}}""")
        val activity = startMain().get()
        loginWith(activity, "ivan", "secret")
        waitFor("the employee") { activity.binding.tvLoggedInUserInfo.text.isNotEmpty() }
        val sent = JSONObject(crm.await("/api/auth/login").body.readUtf8())
        assertEquals("ivan", sent.getString("username"))
        assertEquals("secret", sent.getString("password"))
        assertEquals("t1", prefs().getString("auth_token", null))
        // The role code from the answer is shown as its human label in parentheses after the full
        // name.
        assertEquals("Сотрудник: Иван Петров (Оператор ТП)", activity.binding.tvLoggedInUserInfo.text.toString())
        assertEquals(View.VISIBLE, activity.binding.layoutLoggedIn.visibility)
        assertEquals(View.VISIBLE, activity.binding.layoutMainFeatures.visibility)
        // A successful login must also start the call service.
        assertEquals(CallRecordService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun wrongPasswordShowsServerDetailAndEnablesButton() {
        saveSession(crm.host)
        crm.answer("/api/auth/login", 401, """{"detail":"Неверный логин или пароль сотрудника"}""")
        val activity = startMain().get()
        loginWith(activity, "ivan", "wrong")
        // The button stays disabled while the request is in flight and comes back after the
        // failure.
        assertFalse(activity.binding.btnDoLogin.isEnabled)
        toastShows("Неверный логин или пароль сотрудника")
        assertTrue(activity.binding.btnDoLogin.isEnabled)
        // A refused login must leave no token behind.
        assertNull(prefs().getString("auth_token", null))
        assertTrue(activity.binding.tvLogs.text.contains("⚠️ Ошибка входа: Неверный логин или пароль сотрудника"))
    }

    @Test
    fun deadServerIsReportedAndButtonEnabled() {
        // Shut down before the activity starts, so the login request fails to connect.
        crm.server.shutdown()
        saveSession(crm.host)
        val activity = startMain().get()
        loginWith(activity, "ivan", "secret")
        toastShows("Ошибка соединения с сервером")
        assertTrue(activity.binding.btnDoLogin.isEnabled)
        assertTrue(activity.binding.tvLogs.text.contains("⚠️ Сетевая ошибка при входе"))
    }

    @Test
    fun emptyFieldsSendNothing() {
        saveSession(crm.host)
        val activity = startMain().get()
        // A password of a single space counts as empty, so the input is trimmed before the check
        // and no request is sent.
        loginWith(activity, "ivan", " ")
        assertEquals("Введите логин и пароль", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.binding.btnDoLogin.isEnabled)
        assertTrue(crm.on("/api/auth/login").isEmpty())
    }

    @Test
    fun mobileLoginQrSavesServerAndSessionAndStartsService() {
        val activity = startMain().get()
        scan(activity, activity.binding.btnScanQrToLogin, """{"action":"isp_mobile_login","token":"t2","username":"ivan",
            "full_name":"Иван Петров","role":"tech","server":"http://crm.example:8080"}""")
        // The QR code's server URL is saved and shown without its scheme, as a bare host and port.
        assertEquals("crm.example:8080", prefs().getString("server_host", null))
        assertEquals("crm.example:8080", activity.binding.etServerHost.text.toString())
        assertEquals("t2", prefs().getString("auth_token", null))
        // Role "tech" gets its own label, different from "operator".
        assertEquals("Сотрудник: Иван Петров (Мастер сети)", activity.binding.tvLoggedInUserInfo.text.toString())
        assertEquals(CallRecordService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun webLoginQrConfirmsTicketWithToken() {
        saveSession(crm.host, "t1")
        crm.answer("/api/auth/qr/approve", 200, "{}")
        val activity = startMain().get()
        scan(activity, activity.binding.btnScanQrForWeb, """{"action":"isp_web_login","ticket":"tk-1"}""")
        toastShows("✅ Вход на ПК успешно подтверждён!")
        val request = crm.await("/api/auth/qr/approve")
        assertEquals("Bearer t1", request.getHeader("Authorization"))
        assertEquals("tk-1", JSONObject(request.body.readUtf8()).getString("ticket"))
    }

    @Test
    fun webLoginQrIsRefusedWhenLoggedOut() {
        // Without a saved token the approval is refused locally, before any request.
        saveSession(crm.host)
        val activity = startMain().get()
        scan(activity, activity.binding.btnScanQrForWeb, """{"action":"isp_web_login","ticket":"tk-1"}""")
        assertEquals("Сначала войдите в систему на телефоне!", ShadowToast.getTextOfLatestToast())
        assertTrue(crm.on("/api/auth/qr/approve").isEmpty())
    }

    @Test
    fun webLoginQrShowsServerDetailOnError() {
        saveSession(crm.host, "t1")
        crm.answer("/api/auth/qr/approve", 404, """{"detail":"Тикет не найден"}""")
        val activity = startMain().get()
        scan(activity, activity.binding.btnScanQrForWeb, """{"action":"isp_web_login","ticket":"old"}""")
        toastShows("Тикет не найден")
        assertTrue(activity.binding.tvLogs.text.contains("⚠️ Не удалось подтвердить вход: Тикет не найден"))
    }

    @Test
    fun unknownAndMalformedQrCodesAreReported() {
        val activity = startMain().get()
        // A parsed code with an unknown action and a payload that is not JSON get different
        // toasts, and only the second is logged as a format error.
        scan(activity, activity.binding.btnScanQrToLogin, """{"action":"something_else"}""")
        assertEquals("Неизвестный QR-код системы", ShadowToast.getTextOfLatestToast())
        scan(activity, activity.binding.btnScanQrToLogin, "not json")
        assertEquals("QR-код не распознан", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.binding.tvLogs.text.contains("⚠️ Ошибка формата QR"))
    }

    @Test
    fun statusPollShowsServerAnswerThenOfflineWhenServerIsGone() {
        saveSession(crm.host, "t1")
        crm.answer("/api/device/status", 200, """{"web_online":true,"is_online":true}""")
        val controller = startMain()
        val b = controller.get().binding
        waitFor("web online") { b.tvWebStatus.text.toString() == "🌐 Веб: Онлайн" }
        assertEquals("📱 Телефон: В сети", b.tvPhoneStatus.text.toString())
        assertEquals(R.drawable.bg_dot_online, shadowOf(b.dotWebStatus.background).createdFromResId)
        crm.server.shutdown()
        // Pausing and resuming makes the screen poll again, now against the dead server, so both
        // indicators fall to offline.
        controller.pause().resume()
        waitFor("offline") { b.tvWebStatus.text.toString() == "🌐 Веб: Офлайн" && b.tvPhoneStatus.text.toString() == "📱 Телефон: Офлайн" }
        assertEquals(R.drawable.bg_dot_offline, shadowOf(b.dotPhoneStatus.background).createdFromResId)
    }

    @Test
    fun statusPollErrorShowsPhoneByTokenAndWebOffline() {
        saveSession(crm.host, "t1")
        // A server error still shows the phone as online, because a token is saved, while the web
        // stays offline.
        crm.answer("/api/device/status", 500, "")
        val b = startMain().get().binding
        waitFor("phone online") { b.tvPhoneStatus.text.toString() == "📱 Телефон: В сети" }
        assertEquals("🌐 Веб: Офлайн", b.tvWebStatus.text.toString())
    }
}
