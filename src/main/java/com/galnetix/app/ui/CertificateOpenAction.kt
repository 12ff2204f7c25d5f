/*
 * Opens a certificate web page for the given code by firing an ACTION_VIEW intent at a fixed
 * certificate URL.
 */
package com.galnetix.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

class CertificateOpenAction(private val ctx: Context) : (String) -> Unit {
    override fun invoke(code: String) {
        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://learning.example/certificate/$code")))
    }
}
