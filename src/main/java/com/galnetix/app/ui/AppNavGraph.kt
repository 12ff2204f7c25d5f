package com.galnetix.app.ui

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.galnetix.app.data.User
import com.galnetix.app.ui.screens.AuthScreen
import com.galnetix.app.ui.screens.ProfileScreen

/**
 * Navigation route graph for the Galnetix app.
 *
 * Registers every destination of the NavHost in `AppRoot` against the
 * [NavHostController]. Each composable entry delegates to the corresponding
 * screen composable.
 *
 * ### Parameters
 * @param nav        The Compose [NavHostController] that drives all navigation.
 * @param userState  Reactive [State] holding the logged-in [com.galnetix.app.data.User];
 *                   passed into the "mine" screen.
 * @param ctx        The current Android [Context]; passed through to the "mine" screen.
 */
internal class AppNavGraph(
    private val nav: NavHostController,
    private val userState: State<User?>,
    private val ctx: Context,
) : (NavGraphBuilder) -> Unit {

    override fun invoke(navHost: NavGraphBuilder) {
        val nav = this@AppNavGraph.nav
        val userState = this@AppNavGraph.userState
        val ctx = this@AppNavGraph.ctx
        with(navHost) {
            // ── Onboarding ────────────────────────────────────────────────────────
            composable("welcome") { WelcomeRoute(nav) }

            // ── Main destinations ─────────────────────────────────────────────────
            composable("home") { HomeRoute(nav) }
            // `subject` is an optional query arg, so the route matches both with
            // and without a subject filter.
            composable(
                "courses?subject={subject}",
                arguments = listOf(
                    navArgument("subject") {
                        // The nullable flag is what permits the null default, so a plain "courses"
                        // link without the query resolves with `subject` as null.
                        type         = NavType.StringType
                        nullable     = true
                        defaultValue = null
                    }
                )
            ) { CoursesRoute(nav) }
            // This is the only destination that receives the user state and the Context; every
            // other route gets just the controller.
            composable("mine") { MineRoute(userState, nav, ctx) }
            composable("profile") {
                ProfileScreen(
                    onBack = { nav.popBackStack() },
                    goCertificates = { nav.navigate("certificates") },
                    goAccount = { nav.navigate("account") },
                    goMembership = { nav.navigate("membership") },
                    goHome = { nav.navigate("home") { popUpTo(0) } },
                )
            }

            // ── Auth ──────────────────────────────────────────────────────────────
            composable(
                "auth/{mode}",
                arguments = listOf(navArgument("mode") { type = NavType.StringType })
            ) { entry ->
                AuthScreen(
                    register = entry.arguments?.getString("mode") == "register",
                    onDone = {
                        val prev = nav.previousBackStackEntry
                        if (prev?.destination?.route == "welcome") {
                            // Coming from onboarding, this pops "welcome" and everything above it,
                            // this auth entry included, so Back from "home" cannot return to the
                            // welcome or sign-in screens.
                            nav.navigate("home") { popUpTo("welcome") { inclusive = true } }
                        } else {
                            // Any other caller opened auth from inside the app, so finishing
                            // simply returns to that screen.
                            nav.popBackStack()
                        }
                    },
                    onBack = { nav.popBackStack() },
                )
            }

            // ── Course browse and learn ───────────────────────────────────────────
            composable(
                "course/{slug}",
                arguments = listOf(navArgument("slug") { type = NavType.StringType })
            ) { CourseRoute(nav) }
            // Uses the same `slug` key as "course/{slug}", so a course page can pass its own slug
            // straight through.
            composable(
                "checkout/{slug}",
                arguments = listOf(navArgument("slug") { type = NavType.StringType })
            ) { CheckoutRoute(nav) }
            // Argument names must match the placeholders in the route string exactly, or the value
            // is not extracted.
            composable(
                "learn/{course}/{lesson}",
                arguments = listOf(
                    navArgument("course") { type = NavType.StringType },
                    navArgument("lesson") { type = NavType.StringType },
                )
            ) { LearnRoute(nav) }

            // ── User-facing secondary screens ─────────────────────────────────────
            composable("notifications") { NotificationsRoute(nav) }
            // Fixed routes without arguments; the string here must equal the one passed to
            // `navigate`, as the profile callbacks do.
            composable("membership")    { MembershipRoute(nav) }
            composable("certificates")  { CertificatesRoute(nav) }
            composable("account")       { AccountRoute(nav) }

            // ── Teacher screens ───────────────────────────────────────────────────
            composable("teach") { TeachRoute(nav) }
            composable(
                "manage/{id}",
                arguments = listOf(navArgument("id") { type = NavType.StringType })
            ) { ManageRoute(nav) }
            // Same two path arguments as "learn", so one course and lesson pair can address both
            // the learner and editor views.
            composable(
                "lessonedit/{course}/{lesson}",
                arguments = listOf(
                    navArgument("course") { type = NavType.StringType },
                    navArgument("lesson") { type = NavType.StringType },
                )
            ) { LessonEditRoute(nav) }
            composable("livemanage") { LiveManageRoute(nav) }
            composable("record")     { RecordRoute(nav) }
            composable(
                "room/{id}",
                arguments = listOf(navArgument("id") { type = NavType.StringType })
            ) { RoomRoute(nav) }
        }
    }
}
