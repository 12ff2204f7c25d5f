/*
 * Opens a course material's URL with an ACTION_VIEW intent, letting the system choose the app that
 * shows it.
 */
package com.galnetix.app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.galnetix.app.data.Material

internal class CourseMaterialClick(
    private val ctx: Context,
    private val m: Material,
) : Function0<Unit> {
    override fun invoke() {
        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(m.url)))
    }
}
