/*
 * Shows web offline, and phone online only when the token is non-empty.
 */
package com.calnelio.callassistant

internal fun applyTokenOnlineStatus(activity: MainActivity, token: String) {
    activity.updateOnlineStatusUI(false, token.isNotEmpty())
}
