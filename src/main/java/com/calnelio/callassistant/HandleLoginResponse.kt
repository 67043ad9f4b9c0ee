/*
 * Handles a login reply. On success it saves the session, clears the password field, refreshes the
 * auth UI and starts the permission check and monitoring. On failure it shows the server's
 * message.
 */
package com.calnelio.callassistant

import android.widget.Toast
import okhttp3.Response
import org.json.JSONObject

internal fun handleLoginResponse(activity: MainActivity, response: Response, respStr: String) {
    // The button is re-enabled before either branch, so the user can try again.
    activity.binding.btnDoLogin.isEnabled = true
    if (response.isSuccessful) {
        val resJson = JSONObject(respStr)
        // getString and getJSONObject throw if token or user is missing, while the optString user
        // fields fall back to empty strings.
        val token = resJson.getString("token")
        val userObj = resJson.getJSONObject("user")
        val username = userObj.optString("username")
        val fullName = userObj.optString("full_name")
        val role = userObj.optString("role")

        activity.saveAuthSession(token, username, fullName, role)
        activity.binding.etAuthPassword.setText("")
        activity.updateAuthUI()
        activity.checkPermissionsAndStart()
        activity.startMonitoringService()
        activity.appendLog("✅ Успешный вход: ${userObj.optString("full_name")}")
        Toast.makeText(activity, "Добро пожаловать, ${userObj.optString("full_name")}!", Toast.LENGTH_LONG).show()
    } else {
        val err = try { JSONObject(respStr).optString("detail", "Неверный логин или пароль") } catch (e: Exception) { "Ошибка авторизации (${response.code})" }
        activity.appendLog("⚠️ Ошибка входа: $err")
        Toast.makeText(activity, err, Toast.LENGTH_LONG).show()
    }
}
