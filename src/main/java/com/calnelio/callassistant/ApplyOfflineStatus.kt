/*
 * Reports both web and phone as offline through updateOnlineStatusUI.
 */
package com.calnelio.callassistant

internal fun applyOfflineStatus(activity: MainActivity) {
    activity.updateOnlineStatusUI(false, false)
}
