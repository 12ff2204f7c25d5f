/*
 * Marks a popUpTo call inclusive, so its target destination is popped too.
 */
package com.galnetix.app.ui

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
