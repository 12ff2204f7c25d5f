/*
 * Leaves the live management screen by popping the top back-stack entry.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

class LiveManageBackAction(private val nav: NavHostController) : () -> Unit {
    override fun invoke() { nav.popBackStack() }
}
