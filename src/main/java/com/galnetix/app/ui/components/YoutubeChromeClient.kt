/*
 * Passes the WebView's fullscreen custom view to Compose state. Showing it stores the view and its
 * callback. Hiding it clears the view, tells the stored callback that the view was hidden, then
 * drops the callback.
 */
package com.galnetix.app.ui.components

import android.view.View
import android.webkit.WebChromeClient

import androidx.compose.runtime.MutableState

class YoutubeChromeClient internal constructor(val customView: MutableState<View?>, val customCallback: MutableState<WebChromeClient.CustomViewCallback?>) : WebChromeClient() {
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            customView.value = view
            customCallback.value = callback
        }

        override fun onHideCustomView() {
            customView.value = null
            customCallback.value?.onCustomViewHidden()
            customCallback.value = null
        }
    }
