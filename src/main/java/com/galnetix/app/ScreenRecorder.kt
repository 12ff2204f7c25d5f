package com.galnetix.app

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import java.io.File

/** Foreground service that records the screen (MediaProjection → MediaRecorder) into a file in cacheDir. */
class ScreenRecorder : Service() {
    companion object {
        /** Told the finished file on the main thread when a recording stops. */
        var listener: ((File) -> Unit)? = null

        fun start(ctx: Context, resultCode: Int, data: Intent) {
            ContextCompat.startForegroundService(ctx, Intent(ctx, ScreenRecorder::class.java)
                .putExtra("code", resultCode).putExtra("data", data))
        }

        fun stop(ctx: Context) { ctx.stopService(Intent(ctx, ScreenRecorder::class.java)) }
    }

    private var projection: MediaProjection? = null
    private var recorder: MediaRecorder? = null
    private var display: VirtualDisplay? = null
    private var file: File? = null
    private var started = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (started) return START_NOT_STICKY
        if (Build.VERSION.SDK_INT >= 26) (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(NotificationChannel("rec", "Screen recording", NotificationManager.IMPORTANCE_LOW))
        val n = NotificationCompat.Builder(this, "rec").setSmallIcon(android.R.drawable.presence_video_online)
            .setContentTitle("🔴 স্ক্রিন রেকর্ড হচ্ছে").setOngoing(true).build()
        if (Build.VERSION.SDK_INT >= 29) startForeground(7, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        else startForeground(7, n)
        try {
            @Suppress("DEPRECATION")
            val data = intent?.getParcelableExtra<Intent>("data") ?: throw IllegalStateException("no data")
            val code = intent.getIntExtra("code", Activity.RESULT_CANCELED)
            val p = (getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager).getMediaProjection(code, data)
                ?: throw IllegalStateException("no projection")
            projection = p
            // Android 14+ requires a callback before the virtual display; the system may stop the capture itself.
            p.registerCallback(object : MediaProjection.Callback() {
                override fun onStop() { stopSelf() }
            }, Handler(Looper.getMainLooper()))
            val dm = resources.displayMetrics
            // Encoders reject odd or very large sizes: scale the longer side to at most 1280, keep both even.
            val scale = minOf(1f, 1280f / maxOf(dm.widthPixels, dm.heightPixels))
            val w = (dm.widthPixels * scale).toInt() and 1.inv()
            val h = (dm.heightPixels * scale).toInt() and 1.inv()
            val f = File(cacheDir, "live_${System.currentTimeMillis()}.mp4"); file = f
            @Suppress("DEPRECATION")
            val r = if (Build.VERSION.SDK_INT >= 31) MediaRecorder(this) else MediaRecorder()
            recorder = r
            r.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            r.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            r.setVideoSize(w, h)
            r.setVideoFrameRate(30)
            r.setVideoEncodingBitRate(4_000_000)
            r.setOutputFile(f.absolutePath)
            r.prepare()
            display = p.createVirtualDisplay("live-rec", w, h, dm.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, r.surface, null, null)
            r.start()
            started = true
        } catch (e: Exception) {
            stopSelf()
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        val ok = started && runCatching { recorder?.stop() }.isSuccess
        runCatching { recorder?.release() }
        runCatching { display?.release() }
        runCatching { projection?.stop() }
        recorder = null; display = null; projection = null; started = false
        val f = file; file = null
        if (ok && f != null) Handler(Looper.getMainLooper()).post { listener?.invoke(f) }
        else f?.delete()
        super.onDestroy()
    }
}
