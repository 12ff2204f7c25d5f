/*
 * Pops the top entry off the shared back stack; ignores whether anything was popped.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

internal class CourseManageBack(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.popBackStack()
    }
}
