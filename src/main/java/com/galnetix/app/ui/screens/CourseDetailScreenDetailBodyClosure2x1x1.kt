package com.galnetix.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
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
internal class CourseDetailScreenDetailBodyClosure2x1x1(
    private val d: CourseDetail,
    private val c: Course,
    private val showIntro: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -445777877,
                    changed,
                    -1,
                    "com.galnetix.app.ui.screens.DetailBody.<anonymous>.<anonymous>.<anonymous> (CourseDetailScreen.kt:146)"
                )
            }
            val d = d
            val c = c
            val showIntro = showIntro
            composer.startReplaceableGroup(733328855)
            sourceInformation(composer, "CC(Box)P(2,1,3)71@3309L67,72@3381L130:Box.kt#2w3rfo")
            val modifier: Modifier = Modifier
            val measurePolicy = rememberBoxMeasurePolicy(
                Alignment.TopStart,
                false,
                composer,
                0
            )
            composer.startReplaceableGroup(-1323940314)
            sourceInformation(composer, "CC(Layout)P(!1,2)78@3182L23,80@3272L420:Layout.kt#80mrfh")
            val currentCompositeKeyHash = currentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap =
                composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val modifierMaterializerOf =
                modifierMaterializerOf(modifier)
            if (composer.applier !is Applier<*>) invalidApplier()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val composer1 = Updater.constructor_impl(composer)
            Updater.set_impl_2(
                composer1,
                measurePolicy,
                ComposeUiNode.SetMeasurePolicy
            )
            Updater.set_impl_2(
                composer1,
                currentCompositionLocalMap,
                ComposeUiNode.SetResolvedCompositionLocals
            )
            val setCompositeKeyHash: Function2<ComposeUiNode, Int, Unit> =
                ComposeUiNode.SetCompositeKeyHash
            if (composer1.inserting || composer1.rememberedValue() != currentCompositeKeyHash) {
                composer1.updateRememberedValue(currentCompositeKeyHash)
                composer1.apply(
                    currentCompositeKeyHash,
                    setCompositeKeyHash
                )
            }
            modifierMaterializerOf.invoke(
                SkippableUpdater.box_impl(
                    SkippableUpdater.constructor_impl(
                        composer
                    )
                ), composer, 0
            )
            composer.startReplaceableGroup(2058660585)
            sourceInformationMarkerStart(composer, -1253629263, "C73@3426L9:Box.kt#2w3rfo")
            val boxScopeInstance = BoxScopeInstance
            if (showIntro.value && d.intro != null) {
                composer.startReplaceableGroup(1655286039)
                val modifierAspectRatio: Modifier = Modifier
                    .statusBarsPadding()
                    .padding(top = 64.dp)
                    .fillMaxWidth()
                    .aspectRatio(1.7777778f)
                composer.startReplaceableGroup(733328855)
                sourceInformation(composer, "CC(Box)P(2,1,3)71@3309L67,72@3381L130:Box.kt#2w3rfo")
                val measurePolicy2 = rememberBoxMeasurePolicy(
                    Alignment.TopStart,
                    false,
                    composer,
                    0
                )
                composer.startReplaceableGroup(-1323940314)
                sourceInformation(
                    composer,
                    "CC(Layout)P(!1,2)78@3182L23,80@3272L420:Layout.kt#80mrfh"
                )
                val currentCompositeKeyHash2 =
                    currentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap2 =
                    composer.currentCompositionLocalMap
                val constructor2 =
                    ComposeUiNode.Constructor
                val modifierMaterializerOf2 =
                    modifierMaterializerOf(modifierAspectRatio)
                if (composer.applier !is Applier<*>) invalidApplier()
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor2)
                } else {
                    composer.useNode()
                }
                val composer2 = Updater.constructor_impl(composer)
                Updater.set_impl_2(
                    composer2,
                    measurePolicy2,
                    ComposeUiNode.SetMeasurePolicy
                )
                Updater.set_impl_2(
                    composer2,
                    currentCompositionLocalMap2,
                    ComposeUiNode.SetResolvedCompositionLocals
                )
                val function2: Function2<ComposeUiNode, Int, Unit> =
                    ComposeUiNode.SetCompositeKeyHash
                if (composer2.inserting || composer2.rememberedValue() != currentCompositeKeyHash2) {
                    composer2.updateRememberedValue(currentCompositeKeyHash2)
                    composer2.apply(currentCompositeKeyHash2, function2)
                }
                modifierMaterializerOf2.invoke(
                    SkippableUpdater.box_impl(
                        SkippableUpdater.constructor_impl(composer)
                    ), composer, 0
                )
                composer.startReplaceableGroup(2058660585)
                sourceInformationMarkerStart(composer, -1253629263, "C73@3426L9:Box.kt#2w3rfo")
                val boxScopeInstance2 = BoxScopeInstance
                if (d.intro.type == "youtube" && d.intro.youtubeId != null) {
                    composer.startReplaceableGroup(560590513)
                    YoutubeEmbed(
                        d.intro.youtubeId,
                        Modifier.fillMaxSize(),
                        composer,
                        48,
                        0
                    )
                    composer.endReplaceableGroup()
                } else if (d.intro.url != null) {
                    composer.startReplaceableGroup(560594072)
                    ExoVideo(
                        d.intro.url,
                        Modifier.fillMaxSize(),
                        true,
                        composer,
                        432,
                        0
                    )
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(198636392)
                    composer.endReplaceableGroup()
                }
                sourceInformationMarkerEnd(composer)
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(1655793757)
                CourseThumb(
                    c.thumbnail, Modifier.fillMaxWidth()
                        .height(280.dp), composer, 48, 0
                )
                val brushVerticalGradient: Brush = Brush.verticalGradient(
                    listOf(
                        Color.Black.copy(alpha = 0.35f),
                        Color.Transparent,
                        GH.bg
                    )
                )
                Box(
                    with(boxScopeInstance) { Modifier.matchParentSize() }
                        .background(brushVerticalGradient), composer, 0
                )
                if (d.intro != null) {
                    val modifierAlign = with(boxScopeInstance) {
                        Modifier.align(Alignment.Center)
                    }
                    composer.startReplaceableGroup(-777859121)
                    var onPlay: Any? = composer.rememberedValue()
                    if (onPlay == Composer.Empty) {
                        onPlay = { showIntro.value = true }
                        composer.updateRememberedValue(onPlay)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onPlayClick = onPlay as () -> Unit
                    composer.endReplaceableGroup()
                    val modifierPlayButton = pressScale(
                        modifierAlign,
                        onPlayClick,
                        false,
                        false,
                        composer,
                        48,
                        6
                    )
                        .size(66.dp)
                        .clip(CircleShape)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color(4294959206L),
                                    GH.goldDeep
                                )
                            )
                        )
                    val center = Alignment.Center
                    composer.startReplaceableGroup(733328855)
                    sourceInformation(composer, "CC(Box)P(2,1,3)71@3309L67,72@3381L130:Box.kt#2w3rfo")
                    val measurePolicy3 = rememberBoxMeasurePolicy(
                        center,
                        false,
                        composer,
                        6
                    )
                    composer.startReplaceableGroup(-1323940314)
                    sourceInformation(
                        composer,
                        "CC(Layout)P(!1,2)78@3182L23,80@3272L420:Layout.kt#80mrfh"
                    )
                    val currentCompositeKeyHash3 =
                        currentCompositeKeyHash(composer, 0)
                    val currentCompositionLocalMap3 =
                        composer.currentCompositionLocalMap
                    val constructor3 =
                        ComposeUiNode.Constructor
                    val modifierMaterializerOf3 =
                        modifierMaterializerOf(modifierPlayButton)
                    if (composer.applier !is Applier<*>) invalidApplier()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor3)
                    } else {
                        composer.useNode()
                    }
                    val composer3 = Updater.constructor_impl(composer)
                    Updater.set_impl_2(
                        composer3,
                        measurePolicy3,
                        ComposeUiNode.SetMeasurePolicy
                    )
                    Updater.set_impl_2(
                        composer3,
                        currentCompositionLocalMap3,
                        ComposeUiNode.SetResolvedCompositionLocals
                    )
                    val function3: Function2<ComposeUiNode, Int, Unit> =
                        ComposeUiNode.SetCompositeKeyHash
                    if (composer3.inserting || composer3.rememberedValue() != currentCompositeKeyHash3) {
                        composer3.updateRememberedValue(currentCompositeKeyHash3)
                        composer3.apply(currentCompositeKeyHash3, function3)
                    }
                    modifierMaterializerOf3.invoke(
                        SkippableUpdater.box_impl(
                            SkippableUpdater.constructor_impl(composer)
                        ), composer, 0
                    )
                    composer.startReplaceableGroup(2058660585)
                    sourceInformationMarkerStart(composer, -1253629263, "C73@3426L9:Box.kt#2w3rfo")
                    val boxScopeInstance3 = BoxScopeInstance
                    Icon(
                        Icons.Filled.PlayArrow,
                        null as String?,
                        Modifier.size(36.dp),
                        GH.emerald950,
                        composer,
                        432,
                        0
                    )
                    sourceInformationMarkerEnd(composer)
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
                composer.endReplaceableGroup()
            }
            sourceInformationMarkerEnd(composer)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
