/*
 * Builds the home screen's lazy column as a function object: invoking it with a LazyListScope
 * appends each section's item lambda in a fixed order. Which optional sections appear is decided
 * once per invocation, from the HomeData lists and flags and from the live and user state values
 * read at that moment. Each item receives only the callbacks and state holders it needs.
 */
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
internal class HomeListContent(
  private val home: HomeData,
  private val onNotifications: () -> Unit,
  private val userState: State<User?>,
  private val unreadState: State<Int>,
  private val onSearch: () -> Unit,
  private val liveState: MutableState<List<LiveCard>>,
  private val onLiveRoom: (Int) -> Unit,
  private val onCourse: (String) -> Unit,
  private val onAllCourses: () -> Unit,
  private val onSubject: (Int) -> Unit,
  private val onMembership: () -> Unit,
  private val onLogin: () -> Unit,
) : Function1<LazyListScope, Unit> {
  /**
   * Sections are added only when they have something to show, so an empty list leaves no blank
   * slot in the column.
   */
  override fun invoke(lazyColumn: LazyListScope) {
    // ───── Header ───────────────────────────────────────────────
    lazyColumn.item(
      content = HomeHeaderItem(onNotifications, userState, unreadState)
    )

    // ───── Search ───────────────────────────────────────────────
    lazyColumn.item(content = HomeSearchItem(onSearch))

    // ───── Banner ───────────────────────────────────────────────
    if (home.banner.enabled) {
      lazyColumn.item(content = HomeBannerItem(home))
    }

    // ───── Live classes ────────────────────────────────────────
    if (homeScreenLiveRooms(liveState).isNotEmpty()) {
      // The item gets the state holder rather than the checked list, so it reads the current value
      // when it composes.
      lazyColumn.item(content = HomeLiveClassesItem(liveState, onLiveRoom))
    }

    // ───── Continue learning ───────────────────────────────────
    if (home.cont.isNotEmpty()) {
      lazyColumn.item(content = HomeContinueItem(home, onCourse))
    }

    // ───── Featured ────────────────────────────────────────────
    if (home.featured.isNotEmpty()) {
      lazyColumn.item(content = HomeFeaturedItem(onAllCourses, home, onCourse))
    }

    // ───── Subjects ────────────────────────────────────────────
    if (home.subjects.isNotEmpty()) {
      lazyColumn.item(content = HomeSubjectsItem(home, onSubject))
    }

    // ───── Membership ──────────────────────────────────────────
    lazyColumn.item(content = HomeMembershipItem(onMembership, home))

    // ───── Latest releases ─────────────────────────────────────
    if (home.latest.isNotEmpty()) {
      lazyColumn.item(content = homeLatestTitleItem)
      // For example, five releases give chunks of 2, 2 and 1, so three rows, and the last row
      // holds a single course.
      val chunks = home.latest.chunked(2)
      // Arguments follow the items(count, key, contentType, itemContent) order; a null key leaves
      // rows identified by position.
      lazyColumn.items(
        chunks.size,
        null,
        LatestContentTypeAt(
          LatestNullContentType,
          chunks,
        ),
        LatestRowContent(chunks, onCourse),
      )
    }

    // ───── Login prompt (only for guests) ──────────────────────
    if (homeScreenCurrentUser(userState) == null) {
      // Shown only when homeScreenCurrentUser yields null, which is what marks a guest here.
      lazyColumn.item(content = HomeLoginItem(onLogin))
    }

    // Added unconditionally, so the footer is always the last item.
    lazyColumn.item(content = homeFooterItem)
  }
}
