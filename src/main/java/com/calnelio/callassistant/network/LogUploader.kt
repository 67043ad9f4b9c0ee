/*
 * Forwards one tagged log line to the server's device-log endpoint as a small JSON object and does
 * not wait for the answer. sendLog reads the saved host and token from MainActivity on every call,
 * so a host or session saved later is picked up at once. With no saved host, nothing is sent.
 */
package com.calnelio.callassistant.network

import android.content.Context
import com.calnelio.callassistant.MainActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/** Sends every log line to the server too, for remote debugging. */
object LogUploader {
    private val client = OkHttpClient()

    fun sendLog(context: Context, tag: String, message: String) {
        val host = MainActivity.savedHost(context)
        if (host.isEmpty()) return
        val token = MainActivity.savedToken(context)
        // Failures are dropped silently: appendLog calls this, so logging them would loop.
        try {
            val body = JSONObject().put("tag", tag).put("message", message).toString()
                .toRequestBody("application/json".toMediaTypeOrNull())
            val req = Request.Builder().url(MainActivity.serverUrl(host, "/api/device/log")).post(body)
            // Without a saved session the line still goes out, only without the Authorization
            // header.
            if (token.isNotEmpty()) req.header("Authorization", "Bearer $token")
            client.newCall(req.build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {}
                // The response is closed at once so the pooled connection of the shared client is
                // released.
                override fun onResponse(call: Call, response: Response) = response.close()
            })
        } catch (e: Exception) {}
    }
}
