/*
 * Wires a barcode detector into a camera source in onCreate, but the camera only starts once the
 * preview surface exists and the camera permission is held. Detections arrive in the processor,
 * and the first batch holding any barcode posts to the UI thread, which sets the result and
 * finishes. The surface callbacks start and stop the camera along with the surface, and onDestroy
 * releases it.
 */
package com.torrivo.supplygopher.features.barcode

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.torrivo.supplygopher.R

/**
 * Shows the camera and returns the first barcode it reads under [BarcodeObject], with
 * CommonStatusCodes.SUCCESS.
 */
class BarcodeCaptureActivity : AppCompatActivity() {

    companion object {
        const val BarcodeObject = "Barcode"
        private const val CAMERA_PERMISSION_REQUEST = 2
    }

    private lateinit var cameraSource: CameraSource
    private lateinit var preview: SurfaceView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_capture)
        preview = findViewById(R.id.preview)

        val detector = BarcodeDetector.Builder(this).build()
        detector.setProcessor(object : Detector.Processor<Barcode> {
            override fun release() {}

            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                val barcodes = detections.detectedItems
                // setResult and finish are posted to the UI thread; valueAt(0) takes the first of
                // the batch, so a frame with three codes still returns one.
                if (barcodes.size() > 0) runOnUiThread {
                    setResult(CommonStatusCodes.SUCCESS, Intent().putExtra(BarcodeObject, barcodes.valueAt(0)))
                    finish()
                }
            }
        })
        cameraSource = CameraSource.Builder(this, detector).setAutoFocusEnabled(true).build()

        preview.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) = startCamera()
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
            override fun surfaceDestroyed(holder: SurfaceHolder) = cameraSource.stop()
        })
    }

    /**
     * Called from surfaceCreated and again after a grant; without the permission it requests it
     * instead of starting, and the result callback retries.
     */
    private fun startCamera() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraSource.start(preview.holder)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, which firstOrNull turns into null, finishes the activity just
        // like a denial; only a grant retries startCamera.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) startCamera() else finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraSource.release()
    }
}
