/*
 * Wraps a back-stack pop in a no-argument function value.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

internal class PopBackStackAction(private val nav: NavHostController) : () -> Unit {
    override fun invoke() { nav.popBackStack() }
}
