package com.galnetix.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galnetix.app.data.HomeData
import com.galnetix.app.data.LiveCard
import com.galnetix.app.data.User

/**
 * Content of the home screen's lazy column. Adds, in order:
 *   - Header
 *   - Search
 *   - Banner (when enabled)
 *   - Live classes (when there are any)
 *   - Continue learning
 *   - Featured
 *   - Subjects
 *   - Membership
 *   - Latest releases, two per row
 *   - Login prompt (guests only)
 *   - Footer
 */
internal class HomeScreenHomeScreenClosure4x1(
  private val home: HomeData,
  private val onNotifications: () -> Unit,
  private val userDelegate: State<User?>,
  private val unreadDelegate: State<Int>,
  private val onSearch: () -> Unit,
  private val liveDelegate: MutableState<List<LiveCard>>,
  private val onLiveRoom: (Int) -> Unit,
  private val onCourse: (String) -> Unit,
  private val onAllCourses: () -> Unit,
  private val onSubject: (Int) -> Unit,
  private val onMembership: () -> Unit,
  private val onLogin: () -> Unit,
) : Function1<LazyListScope, Unit> {
  override fun invoke(lazyColumn: LazyListScope) {
    // ───── Header ───────────────────────────────────────────────
    lazyColumn.item(
      content = HomeScreenHomeScreenClosure4x1x1(onNotifications, userDelegate, unreadDelegate)
    )

    // ───── Search ───────────────────────────────────────────────
    lazyColumn.item(content = HomeScreenHomeScreenClosure4x1x2(onSearch))

    // ───── Banner ───────────────────────────────────────────────
    if (home.banner.enabled) {
      lazyColumn.item(content = HomeScreenHomeScreenClosure4x1x3(home))
    }

    // ───── Live classes ────────────────────────────────────────
    if (homeScreenLiveRooms(liveDelegate).isNotEmpty()) {
      lazyColumn.item(content = HomeScreenHomeScreenClosure4x1x4(liveDelegate, onLiveRoom))
    }

    // ───── Continue learning ───────────────────────────────────
    if (home.cont.isNotEmpty()) {
      lazyColumn.item(content = HomeScreenHomeScreenClosure4x1x5(home, onCourse))
    }

    // ───── Featured ────────────────────────────────────────────
    if (home.featured.isNotEmpty()) {
      lazyColumn.item(content = HomeScreenHomeScreenClosure4x1x6(onAllCourses, home, onCourse))
    }

    // ───── Subjects ────────────────────────────────────────────
    if (home.subjects.isNotEmpty()) {
      lazyColumn.item(content = HomeScreenHomeScreenClosure4x1x7(home, onSubject))
    }

    // ───── Membership ──────────────────────────────────────────
    lazyColumn.item(content = HomeScreenHomeScreenClosure4x1x8(onMembership, home))

    // ───── Latest releases ─────────────────────────────────────
    if (home.latest.isNotEmpty()) {
      lazyColumn.item(content = homeScreenLambda1)
      val chunks = home.latest.chunked(2)
      lazyColumn.items(
        chunks.size,
        null,
        HomeScreenHomeScreenInvokeInlinedItemsDefaultClosure4x1x3(
          HomeScreenHomeScreenInvokeInlinedItemsDefaultClosure4x1x1,
          chunks,
        ),
        HomeScreenHomeScreenInvokeInlinedItemsDefaultClosure4x1x4(chunks, onCourse),
      )
    }

    // ───── Login prompt (only for guests) ──────────────────────
    if (homeScreenCurrentUser(userDelegate) == null) {
      lazyColumn.item(content = HomeScreenHomeScreenClosure4x1x10(onLogin))
    }

    lazyColumn.item(content = homeScreenLambda2)
  }
}
