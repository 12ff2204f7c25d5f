package com.galnetix.app.ui.components

import android.webkit.WebView

/** Destroys the embed's WebView when it is released. */
internal object YoutubeWebViewDestroyer : (WebView) -> Unit {
    /**
     * After destroy, the WebView must not be used again.
     */
    override fun invoke(it: WebView) {
        it.destroy()
    }
}
