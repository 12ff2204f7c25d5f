package com.galnetix.app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.galnetix.app.data.Material

/**
 * Opens the material's link in whichever app handles it.
 */
internal class MaterialClick(
    private val ctx: Context,
    private val material: Material,
) : () -> Unit {
    override fun invoke() {
        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(material.url)))
    }
}
