/*
 * Renders TeachScreen as navigation destination content and wires its three callbacks to pushes on
 * the shared controller.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galnetix.app.ui.screens.TeachScreen

internal class TeachDestination(
    private val nav: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // onManage takes an Int id and pushes manage/id. Live manage and record push fixed routes,
        // and none of the three uses single-top options.
        TeachScreen(
            onManage = NavigateToManage(nav),
            onLiveManage = NavigateToLiveManage(nav),
            onRecord = NavigateToRecord(nav),
        )
    }
}
