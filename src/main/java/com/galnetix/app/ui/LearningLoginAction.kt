/*
 * Pushes the auth/login route when the learning screen asks to log in.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

class LearningLoginAction(private val nav: NavHostController) : () -> Unit {
    override fun invoke() { nav.navigate("auth/login") }
}
