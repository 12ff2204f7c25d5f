package com.galnetix.app.ui

import android.net.Uri
import androidx.navigation.NavHostController

/**
 * Returns from checkout to its course once the payment request is sent.
 */
internal class CheckoutDoneAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The checkout entry carries the course slug. Checkout and the course entry under it are
        // replaced by a fresh course entry, so the course loads again and shows the pending payment.
        val slug = nav.currentBackStackEntry?.arguments?.getString("slug").orEmpty()
        nav.navigate("course/${Uri.encode(slug)}") {
            popUpTo("course/{slug}") { inclusive = true }
        }
    }
}
