/*
 * Passes the given web and phone flags unchanged to updateOnlineStatusUI.
 */
package com.calnelio.callassistant

internal fun applyOnlineStatus(activity: MainActivity, webOnline: Boolean, phoneOnline: Boolean) {
    activity.updateOnlineStatusUI(webOnline, phoneOnline)
}
