/*
 * Draws the top of a course detail page in one of two modes chosen by the shared showIntro flag.
 * Before the intro is shown, it layers the course thumbnail and a darkening gradient, plus a round
 * gold play button when the course has an intro. Pressing that button sets the flag. Once the flag
 * is true and an intro exists, a 16:9 player appears below the status bar. Because showIntro is
 * MutableState, flipping it recomposes this header.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.galnetix.app.data.Course
import com.galnetix.app.data.CourseDetail
import com.galnetix.app.ui.components.CourseThumb
import com.galnetix.app.ui.components.ExoVideo
import com.galnetix.app.ui.components.YoutubeEmbed
import com.galnetix.app.ui.components.pressScale
import com.galnetix.app.ui.theme.GH

// Header item of the course detail list: the intro player once it is shown,
// otherwise the thumbnail with a play button that shows the intro.
internal class CourseIntroHeader(
    private val d: CourseDetail,
    private val c: Course,
    private val showIntro: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Box {
            // Both conditions are needed: with no intro the thumbnail branch is drawn, even if the
            // flag is set.
            if (showIntro.value && d.intro != null) {
                Box(Modifier.statusBarsPadding().padding(top = 64.dp).fillMaxWidth().aspectRatio(16f / 9f)) {
                    // A youtube intro needs its id; any other intro plays its url through ExoVideo
                    // with autoplay, and if neither is present the 16:9 box stays empty.
                    if (d.intro.type == "youtube" && d.intro.youtubeId != null) YoutubeEmbed(d.intro.youtubeId, Modifier.fillMaxSize())
                    else if (d.intro.url != null) ExoVideo(d.intro.url, Modifier.fillMaxSize(), autoplay = true)
                }
            } else {
                CourseThumb(c.thumbnail, Modifier.fillMaxWidth().height(280.dp))
                // matchParentSize sizes the gradient to the 280dp thumbnail without changing the
                // Box's measured size; it runs from translucent black at the top to the page
                // background at the bottom.
                Box(Modifier.matchParentSize().background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.35f), Color.Transparent, GH.bg))))
                if (d.intro != null) {
                    // remember keeps one lambda instance across recompositions, so pressScale
                    // receives the same callback each time.
                    val onPlay = remember { { showIntro.value = true } }
                    Box(
                        Modifier.align(Alignment.Center).pressScale(onPlay).size(66.dp).clip(CircleShape)
                            .background(Brush.verticalGradient(listOf(Color(0xFFFFE066), GH.goldDeep))),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(Icons.Filled.PlayArrow, null, Modifier.size(36.dp), tint = GH.emerald950)
                    }
                }
            }
        }
    }
}
