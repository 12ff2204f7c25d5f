/*
 * Argument builder that declares a navigation argument as a string, for use in route argument
 * lists.
 */
package com.galnetix.app.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object StringNavArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(b: NavArgumentBuilder) { b.type = NavType.StringType }
}
