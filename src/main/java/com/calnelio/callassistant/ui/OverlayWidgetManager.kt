/*
 * Keeps at most one floating window over the call screen, with its binding and WindowManager held
 * in two fields. show replaces any widget already on screen. updateStatus and updateTranscript do
 * nothing while no widget is shown. hide can be called any number of times. The application
 * context is used, so the window does not keep the calling service alive.
 */
package com.calnelio.callassistant.ui

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.calnelio.callassistant.MainActivity
import com.calnelio.callassistant.R
import com.calnelio.callassistant.databinding.LayoutFloatingWidgetBinding

/** The floating widget shown over the call screen: one at a time. */
object OverlayWidgetManager {
    private var widget: LayoutFloatingWidgetBinding? = null
    private var windowManager: WindowManager? = null

    fun show(context: Context, caller: String) {
        // Removes any earlier widget first, so a second show never leaves an orphan window on
        // screen.
        hide()
        val app = context.applicationContext
        val wm = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val binding = LayoutFloatingWidgetBinding.inflate(LayoutInflater.from(app))
        binding.tvWidgetCaller.text = caller
        binding.btnWidgetClose.setOnClickListener { hide() }
        binding.btnWidgetOpenCRM.setOnClickListener {
            // The extra's key is handleCrmIntent's, exactly as written there
            val intent = Intent(app, MainActivity::class.java).putExtra("", true)
            // NEW_TASK is required to start an activity from a non-activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            app.startActivity(intent)
        }
        // FLAG_NOT_FOCUSABLE lets touches outside and key input reach the call screen beneath.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL }
        wm.addView(binding.root, params)
        widget = binding
        windowManager = wm
    }

    fun updateStatus(text: String, live: Boolean) {
        val binding = widget ?: return
        binding.tvWidgetStatus.text = text
        // Green means a live conversation. Grey means ringing.
        val color = if (live) R.color.accent_green else R.color.text_secondary
        binding.tvWidgetStatus.setTextColor(ContextCompat.getColor(binding.root.context, color))
    }

    fun updateTranscript(text: String) {
        val binding = widget ?: return
        binding.tvWidgetTranscript.text = text
        // Posted so the scroll runs after the new text has been laid out, otherwise it would stop
        // short of the last line.
        binding.scrollWidgetTranscript.post { binding.scrollWidgetTranscript.fullScroll(View.FOCUS_DOWN) }
    }

    fun hide() {
        val binding = widget ?: return
        // Cleared before removal so the manager resets even if removeView throws. That exception
        // is ignored.
        widget = null
        try {
            windowManager?.removeView(binding.root)
        } catch (e: Exception) {}
        windowManager = null
    }
}
