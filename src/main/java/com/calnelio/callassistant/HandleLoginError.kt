/*
 * Re-enables the login button after a failed request, then logs and toasts the error.
 */
package com.calnelio.callassistant

import android.widget.Toast

internal fun handleLoginError(activity: MainActivity, e: Exception) {
    activity.binding.btnDoLogin.isEnabled = true
    activity.appendLog("⚠️ Сетевая ошибка при входе: ${e.message}")
    Toast.makeText(activity, "Ошибка соединения с сервером", Toast.LENGTH_SHORT).show()
}
