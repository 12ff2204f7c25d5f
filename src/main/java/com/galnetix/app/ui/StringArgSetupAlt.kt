package com.galnetix.app.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/** Declares a path argument of type [NavType.StringType]. */
internal object StringArgSetupAlt : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        // Same effect as StringArgSetup: it only sets the string type.
        navArgument.type = NavType.StringType
    }
}
