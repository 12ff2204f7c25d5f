package com.galnetix.app.ui.components

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

/** YouTube's embedded player for video [id]; its own fullscreen view covers the window in landscape. */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun YoutubeEmbed(id: String, modifier: Modifier = Modifier) {
    val activity = LocalContext.current as? Activity
    val customView = remember { mutableStateOf<View?>(null) }
    val customCallback = remember { mutableStateOf<WebChromeClient.CustomViewCallback?>(null) }
    val full = customView.value
    if (full != null && activity != null) {
        DisposableEffect(full) {
            val decor = activity.window.decorView as FrameLayout
            val old = activity.requestedOrientation
            decor.addView(full, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            YoutubeEmbedDispose(decor, full, activity, old)
        }
    }
    AndroidView(
        factory = { c ->
            WebView(c).apply {
                settings.javaScriptEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                webChromeClient = YoutubeChromeClient(customView, customCallback)
                loadUrl("https://www.youtube.com/embed/$id")
            }
        },
        modifier = modifier,
        onRelease = YoutubeWebViewDestroyer,
    )
}
