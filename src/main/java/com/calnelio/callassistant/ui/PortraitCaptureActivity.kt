package com.calnelio.callassistant.ui

import com.journeyapps.barcodescanner.CaptureActivity

/** The QR scanner that startQrScan opens; the manifest holds it in portrait. */
class PortraitCaptureActivity : CaptureActivity()
