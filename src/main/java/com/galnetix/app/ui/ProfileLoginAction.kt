/*
 * Pushes the auth/login route, the same route LearningLoginAction navigates to.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

class ProfileLoginAction(private val nav: NavHostController) : () -> Unit {
    override fun invoke() { nav.navigate("auth/login") }
}
