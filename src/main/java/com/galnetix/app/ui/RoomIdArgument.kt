/*
 * Makes a navigation argument an Int with no default value, so the route has to supply it.
 */
package com.galnetix.app.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object RoomIdArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.IntType
    }
}
