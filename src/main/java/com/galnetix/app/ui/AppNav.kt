/*
 * Builds the app's root screen: a navigation host drawn over an aurora background that serves as
 * the blur source for a floating glass tab bar, with a splash overlay on top at launch. The set of
 * tabs depends on whether the signed-in user is an instructor, and the bar appears only when the
 * current destination route equals one tab's match string. While a user is signed in,
 * notifications are fetched every 90 seconds. The internal helpers centralise navigation: tab
 * switches save and restore back stacks, and login-gated actions send signed-out users to the
 * login route.
 */
package com.galnetix.app.ui

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.galnetix.app.data.Repo
import com.galnetix.app.data.Session
import com.galnetix.app.ui.components.AppIcons
import com.galnetix.app.ui.components.AuroraBackground
import com.galnetix.app.ui.components.GlassBar
import com.galnetix.app.ui.components.GlassButton
import com.galnetix.app.ui.components.ProvideHaze
import com.galnetix.app.ui.components.pressScale
import com.galnetix.app.ui.theme.GH
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource
import kotlinx.coroutines.delay

/**
 * Each tab holds two route strings, one used to navigate and one compared against the current
 * destination route. The courses tab differs from the others by carrying a concrete query value
 * (subject=0) alongside a {subject} placeholder, so navigating and matching can each use the form
 * they need.
 */
internal val baseTabs = listOf(
    Tab("home", "home", "হোম", Icons.Filled.Home),
    Tab("courses?subject=0", "courses?subject={subject}", "কোর্স", AppIcons.menuBook),
    Tab("mine", "mine", "আমার শেখা", AppIcons.school),
    Tab("profile", "profile", "প্রোফাইল", Icons.Filled.Person)
)
/**
 * Added to the tab list only for instructors; see tabsFor.
 */
private val teachTab = Tab("teach", "teach", "শেখানো", AppIcons.video)

/**
 * Instructors get five tabs, in the order home, courses, mine, teach, profile, with teachTab
 * inserted before the last base tab so that profile stays at the end. Everyone else gets the four
 * base tabs unchanged.
 */
private fun tabsFor(isInstructor: Boolean): List<Tab> =
    if (isInstructor) baseTabs.take(3) + teachTab + baseTabs.last() else baseTabs

/** App root: glassy bottom tab bar over the navigation host, with a splash overlay on start. */
@Composable
fun AppRoot() {
    val nav = rememberNavController()
    // One HazeState shared by the blurred content and the glass surfaces drawn over it.
    val hazeState = remember { HazeState() }
    // The State object itself is kept as well as the delegated value, so the nav host content can
    // read the current user on its own.
    val userState = Session.user.collectAsState()
    val user by userState
    // The splash covers the already-composed app until it finishes.
    var showSplash by remember { mutableStateOf(true) }
    val entry by nav.currentBackStackEntryAsState()
    // The tab bar is shown only on tab root routes.
    val route = entry?.destination?.route
    val tabs = tabsFor(user?.isInstructor == true)
    // This is false while no destination is set yet (route is null) and on any non-tab route such
    // as a course detail page, so the bar hides there.
    val showTabs = route != null && tabs.any { it.match == route }
    val ctx = LocalContext.current

    // Poll notifications every 90s while logged in, restarting whenever the signed-in user changes.
    LaunchedEffect(user?.id) {
        while (user != null) {
            // A failed fetch is swallowed so that one error does not end the polling loop. The
            // return value is not used here.
            runCatching { Repo.notifications() }
            delay(90_000)
        }
    }

    // Children draw in declaration order: the content first, then the tab bar over it, then the
    // splash over both.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        ProvideHaze(hazeState) {
            // The app's content is the haze source that the glass surfaces blur.
            AuroraBackground(Modifier.hazeSource(hazeState)) {
                Box(Modifier.fillMaxSize()) {
                    AppRootNavHostContent(nav, userState, ctx)
                }
            }

            // Bottom tab bar
            AnimatedVisibility(
                visible = showTabs,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = slideInVertically(tween(260)) { it } + fadeIn(),
                exit = slideOutVertically(tween(200)) { it } + fadeOut()
            ) {
                // inset by the nav bar so it floats above the gesture pill
                AppRootTabBarContent(tabs, route, nav)
            }
        }

        // The splash sits above the already-composed app, so the app is ready underneath when the
        // splash fades. Clearing the flag removes the splash from composition.
        if (showSplash) SplashOverlay { showSplash = false }
    }
}

/** Runs [action] when logged in, otherwise opens the login screen. */
internal fun requireLogin(nav: NavHostController, action: () -> Unit) {
    // Login state is read once at call time, not observed, so this decides only for the current
    // tap.
    if (Session.isLoggedIn) action() else nav.navigate("auth/login")
}

/** Open a course by slug. */
internal fun openCourse(nav: NavHostController, slug: String) {
    // Encoding keeps the slug a single path segment; for example "a/b" becomes "a%2Fb", so it
    // cannot split into extra route segments.
    nav.navigate("course/${Uri.encode(slug)}")
}

/**
 * Pops back to home and saves the popped stack, avoids a duplicate copy when the tab is already on
 * top, and restores the target tab's saved stack if it has one.
 */
internal fun goTab(nav: NavHostController, tab: Tab) {
    nav.navigate(tab.route) {
        popUpTo("home") { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}

/** Full-screen login prompt: an emoji, a message and a login/register button. */
@Composable
internal fun LoginPrompt(emoji: String, text: String, onLogin: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(emoji, fontSize = 56.sp)
        Text(text, color = GH.muted, modifier = Modifier.padding(vertical = 14.dp))
        GlassButton("লগইন / রেজিস্টার", onClick = onLogin, modifier = Modifier.fillMaxWidth(0.8f))
    }
}

/** Floating glass tab bar: the selected tab gets a gold gradient pill. */
@Composable
internal fun GlassTabBar(
    tabs: List<Tab>,
    currentRoute: String?,
    onSelect: (Tab) -> Unit
) {
    GlassBar(
        Modifier
            .navigationBarsPadding()
            .padding(horizontal = 18.dp, vertical = 12.dp)
            .fillMaxWidth(),
        RoundedCornerShape(32.dp)
    ) {
        Row(
            Modifier.padding(6.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            tabs.forEach { tab ->
                val selected = currentRoute == tab.match
                // The whole column is the touch target. The gradient pill is applied before the
                // vertical padding, so the pill also covers the 8dp padding above and below the
                // icon and label.
                Column(
                    Modifier
                        .weight(1f)
                        .pressScale { onSelect(tab) }
                        .then(
                            if (selected)
                                Modifier.background(
                                    Brush.verticalGradient(
                                        listOf(GH.goldBright.copy(0.34f), GH.gold.copy(0.10f))
                                    ),
                                    RoundedCornerShape(26.dp)
                                )
                            else Modifier
                        )
                        .padding(vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // The content description is null because the label text directly below
                    // already names the tab.
                    Icon(
                        tab.icon, null,
                        Modifier.size(24.dp),
                        tint = if (selected) GH.goldLight else Color.White.copy(0.65f)
                    )
                    Text(
                        tab.label,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = if (selected) GH.goldLight else Color.White.copy(0.65f)
                    )
                }
            }
        }
    }
}

/** Splash overlay: the centered app mark scales 0.7→1 and fades in, holds, then the
 *  whole overlay fades out revealing the app. `onFinished` fires after the exit animation. */
@Composable
private fun SplashOverlay(onFinished: () -> Unit) {
    // Two flags drive the animation: appear triggers the logo scale-in and shows the title, and
    // visible controls the opacity of the whole overlay.
    var visible by remember { mutableStateOf(true) }
    var appear by remember { mutableStateOf(false) }
    // Timeline: appear flips at once and the logo scales over 700ms. At 1300ms the overlay starts
    // its 320ms fade, and onFinished fires 350ms later, which is 30ms after the fade ends. The
    // total is about 1650ms.
    LaunchedEffect(Unit) {
        appear = true
        delay(1_300) // hold before fading out
        visible = false
        delay(350) // let the fade finish before unmounting
        onFinished()
    }
    // Starts at 1 because visible is true on first composition, so the overlay appears fully
    // opaque with no fade-in.
    val a by animateFloatAsState(
        if (visible) 1f else 0f, tween(320), label = "splash"
    )
    // Starts at 0.7 because appear is false on first composition, then animates to 1 once the
    // effect sets appear.
    val scale by animateFloatAsState(
        if (appear) 1f else 0.7f, tween(700), label = "logo"
    )
    // Alpha comes before background, so the opaque background fades along with the contents and
    // uncovers the app beneath.
    Box(
        Modifier.fillMaxSize().alpha(a).background(GH.bg),
        contentAlignment = Alignment.Center
    ) {
        AuroraBackground {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(com.galnetix.app.R.mipmap.ic_launcher_foreground),
                contentDescription = null,
                modifier = Modifier.size(170.dp).scale(scale)
            )
            // The title's alpha switches straight from 0 to 1 without animating. The tagline below
            // has no alpha of its own, so it is visible from the first frame.
            Text(
                "Gare Hera",
                color = GH.goldBright,
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Serif,
                modifier = Modifier.alpha(if (appear) 1f else 0f)
            )
            // Tagline under the wordmark.
            Text(
                "Teach Only Truth",
                color = GH.muted,
                fontSize = 13.sp,
                modifier = Modifier.padding(top = 4.dp)
            )
        }
    }
}
}
