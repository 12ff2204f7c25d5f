/*
 * Used as a plain () -> Unit click handler: it clears the shared celebrate flag, then starts a
 * view intent for a URL built from the completion result.
 */
package com.galnetix.app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.galnetix.app.data.CompleteResult

// Closes the celebration and opens the earned certificate in a browser.
internal class LearnBodyCertificateAction(
  private val ctx: Context,
  private val r: CompleteResult,
  private val celebrate: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    celebrate.value = false
    // The result's certificate value becomes the last path segment of the URL.
    ctx.startActivity(
      Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://learning.example/certificate/${r.certificate}"),
      ),
    )
  }
}
