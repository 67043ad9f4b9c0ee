/*
 * Confirms a PC sign-in by posting the ticket as JSON with a bearer token, then reports the result
 * in the activity log and a toast. The request blocks the calling thread, and all UI updates
 * switch to the main dispatcher.
 */
package com.calnelio.callassistant

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun approveWebLoginRequest(activity: MainActivity, url: String, token: String, ticket: String) {
    val client = OkHttpClient()
    val json = JSONObject().apply { put("ticket", ticket) }
    val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
    
    val req = Request.Builder()
        .url(url)
        .header("Authorization", "Bearer $token")
        .post(body)
        .build()
        
    try {
        val resp = client.newCall(req).execute()
        // The body is read here, before the switch to the main thread; a missing body becomes an
        // empty string.
        val respStr = resp.body?.string() ?: ""
        withContext(Dispatchers.Main) {
            if (resp.isSuccessful) {
                activity.appendLog("🎉 Вход на ПК успешно подтверждён!")
                Toast.makeText(activity, "✅ Вход на ПК успешно подтверждён!", Toast.LENGTH_LONG).show()
            } else {
                // Uses the server's detail field, or a default message if it is absent. A non-JSON
                // body, such as an HTML page with code 502, gives "Ошибка (502)".
                val err = try { JSONObject(respStr).optString("detail", "Ошибка подтверждения") } catch (e: Exception) { "Ошибка (${resp.code})" }
                activity.appendLog("⚠️ Не удалось подтвердить вход: $err")
                Toast.makeText(activity, err, Toast.LENGTH_LONG).show()
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            activity.appendLog("⚠️ Ошибка связи с сервером: ${e.message}")
            Toast.makeText(activity, "Ошибка подтверждения на сервере", Toast.LENGTH_SHORT).show()
        }
    }
}
