/*
 * Pushes courses with the subject as a query argument, so 3 gives courses?subject=3, in single-top
 * mode.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

internal class NavigateToCourses(
    private val nav: NavHostController,
) : (Int) -> Unit {
    override fun invoke(subject: Int) {
        nav.navigate("courses?subject=$subject", NavigateSingleTopOptions)
    }
}
