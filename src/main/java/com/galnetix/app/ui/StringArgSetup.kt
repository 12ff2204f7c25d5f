package com.galnetix.app.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/** Declares a path argument of type [NavType.StringType]. */
internal object StringArgSetup : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        // Values arrive as raw strings; no default or nullability is set here.
        navArgument.type = NavType.StringType
    }
}
