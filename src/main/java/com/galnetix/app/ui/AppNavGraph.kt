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
 * @param userState  Reactive [State] holding the logged-in [User];
 *                   read by the "mine" and "teach" destinations.
 * @param ctx        The current Android [Context]; passed through to the "mine" screen.
 */
internal class AppNavGraph(
    private val nav: NavHostController,
    private val userState: State<User?>,
    private val ctx: Context,
) : (NavGraphBuilder) -> Unit {

    override fun invoke(navHost: NavGraphBuilder) {
        with(navHost) {
            // ── Onboarding ────────────────────────────────────────────────────────
            composable("welcome") { WelcomeRoute(nav)(this, it) }

            // ── Main destinations ─────────────────────────────────────────────────
            composable("home") { HomeDestination(nav)(this, it) }
            // `subject` is an optional query arg, so the route matches both with
            // and without a subject filter.
            composable(
                "courses?subject={subject}",
                arguments = listOf(
                    // An Int with a default of 0, so a plain "courses" link shows every subject.
                    navArgument("subject", IntArgWithDefault)
                )
            ) { CoursesRoute(nav)(this, it) }
            // With "teach", this is the only destination that reads the user state, and the only
            // one given the Context; the other routes get just the controller.
            composable("mine") { LearningRoute(userState, nav, ctx)(this, it) }
            composable("profile") {
                ProfileScreen(
                    onBack = { nav.popBackStack() },
                    goCertificates = { nav.navigate("certificates") },
                    goAccount = { nav.navigate("account") },
                    goMembership = { nav.navigate("membership") },
                    goHome = { nav.navigate("home") { popUpTo(0) } },
                    onLogin = ProfileLoginAction(nav),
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
            ) { CourseDetailRoute(nav)(this, it) }
            // Uses the same `slug` key as "course/{slug}", so a course page can pass its own slug
            // straight through.
            composable(
                "checkout/{slug}",
                arguments = listOf(navArgument("slug") { type = NavType.StringType })
            ) { CheckoutComposable(nav)(this, it) }
            // Argument names must match the placeholders in the route string exactly, or the value
            // is not extracted.
            composable(
                "learn/{course}/{lesson}",
                arguments = listOf(
                    navArgument("course") { type = NavType.StringType },
                    navArgument("lesson") { type = NavType.StringType },
                )
            ) { LearnComposable(nav)(this, it) }

            // ── User-facing secondary screens ─────────────────────────────────────
            composable("notifications") { NotificationsComposable(nav)(this, it) }
            // Fixed routes without arguments; the string here must equal the one passed to
            // `navigate`, as the profile callbacks do.
            composable("membership")    { MembershipComposable(nav)(this, it) }
            composable("certificates")  { CertificatesComposable(nav)(this, it) }
            composable("account")       { AccountComposable(nav)(this, it) }

            // ── Teacher screens ───────────────────────────────────────────────────
            // Instructors get the dashboard; a signed-out user is asked to sign in.
            composable("teach") {
                val u = userState.value
                if (u?.isInstructor == true) TeachDestination(nav)(this, it)
                else if (u == null) LoginPrompt("🎬", "শেখাতে লগইন করো", NavigateToLogin(nav))
            }
            composable(
                "manage/{id}",
                arguments = listOf(navArgument("id", ManageIdArgument))
            ) { CourseManageDestination(nav)(this, it) }
            // Course and lesson ids, read as Int by the editor.
            composable(
                "lessonedit/{course}/{lesson}",
                arguments = listOf(
                    navArgument("course", LessonEditCourseArgument),
                    navArgument("lesson", LessonEditLessonArgument),
                )
            ) { LessonEditorRoute(nav)(this, it) }
            composable("livemanage") { LiveManageRoute(nav)(this, it) }
            composable("record")     { RecordRoute(nav)(this, it) }
            composable(
                "room/{id}",
                arguments = listOf(navArgument("id", RoomIdArgument))
            ) { LiveRoomRoute(nav)(this, it) }
        }
    }
}
