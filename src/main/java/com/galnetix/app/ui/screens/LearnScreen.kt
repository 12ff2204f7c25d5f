/*
 * Builds the lesson-viewing screen. LearnScreen passes the view model to Render, whose content
 * lambda receives LearnData and draws LearnBody, and a round back button sits on top of it.
 * LearnBody shows the lesson's video, info pills, text, materials and the course's lesson list in
 * a LazyColumn, with a bottom bar for navigation and completion. Each button handler builds an
 * action object and invokes it at once. The local celebrate flag reaches those actions wrapped in
 * CelebrateState, and the result dialog opens only when that flag is true and vm.result is
 * non-null.
 */
package com.galnetix.app.ui.screens

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galnetix.app.ui.Render
import com.galnetix.app.ui.components.GlassBar
import com.galnetix.app.ui.components.GlassButton
import com.galnetix.app.ui.components.ProgressRing
import com.galnetix.app.ui.components.pressScale
import com.galnetix.app.ui.theme.GH
import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import com.galnetix.app.data.CompleteResult
import com.galnetix.app.data.LessonDetail
import com.galnetix.app.data.LessonItem
import com.galnetix.app.data.Material
import com.galnetix.app.ui.components.ExoVideo
import com.galnetix.app.ui.components.GlassPanel
import com.galnetix.app.ui.components.Pill
import com.galnetix.app.ui.components.YoutubeEmbed

@Composable
fun LearnScreen(onBack: () -> Unit, onLesson: (c: String, s: String) -> Unit, vm: LearnVM = viewModel()) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Render(vm) { LearnBody(it, vm, onLesson) }
        // The back button is declared after Render, so the Box draws it over the content, and
        // statusBarsPadding keeps it below the status bar.
        Box(Modifier.statusBarsPadding().padding(12.dp)
            .pressScale(onClick = onBack).size(42.dp)
            .clip(CircleShape).background(Color.Black.copy(.5f)), contentAlignment = Alignment.Center) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White)
        }
    }
}

// Lesson body: lesson content, materials, course lesson list and a sticky prev/complete/next bar.
@Composable
private fun LearnBody(d: LearnData, vm: LearnVM, onLesson: (c: String, s: String) -> Unit) {
    val l = d.lesson; val context = LocalContext.current
    // The lesson counts as done if the loaded lesson says so or the view model's doneLocal flag is
    // set. This decides whether the complete button shows, and it is passed to every LessonRow.
    val courseDone = l.completed || vm.doneLocal
    // The flag is held with remember, so it lasts only while LearnBody stays composed. It is
    // changed only through the CelebrateState wrappers and the dialog's dismiss paths.
    var celebrate by remember { mutableStateOf(false) }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The 140 dp bottom padding lets the last rows scroll clear of the GlassBar that overlays
        // the bottom of the list.
        LazyColumn(contentPadding = PaddingValues(bottom = 140.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            item { LessonTitle(l) }
            item { LessonInfo(l) }
            // The text panel is left out when the content is empty or only whitespace.
            if (l.content.isNotBlank()) item { LessonText(l) }
            if (l.materials.isNotEmpty()) {
                item { MaterialsHeader() }
                // Lazy list keys must be unique, so each material id here, and each lesson slug
                // below, may appear only once in its list.
                items(l.materials, key = { it.id }) { m -> MaterialRow(m, context) }
            }
            // The course header and lesson list appear only when the data includes a course.
            d.course?.let { c ->
                item { LessonsHeader() }
                items(c.lessons, key = { it.slug }) { cl -> LessonRow(cl, l, onLesson, courseDone) }
            }
        }
        // Sticky glass nav (prev / complete / next).
        GlassBar(Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(horizontal = 14.dp, vertical = 12.dp).fillMaxWidth(),
            shape = RoundedCornerShape(26.dp), false) {
            Row(Modifier.padding(10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // With weights 0.6, 2 and 0.6, the middle button gets 2/3.2, or 62.5%, of the row
                // width left after spacing. The back arrow is disabled when there is no previous
                // slug.
                GlassButton("←", { goPrevious(l, onLesson) }, Modifier.weight(.6f), false, enabled = l.prevSlug != null)
                // The middle button offers completion only for a lesson that can be completed and
                // is not done yet. Otherwise it acts like the → button and is disabled when
                // nextSlug is null.
                if (l.canComplete && !courseDone) {
                    GlassButton("✓ সম্পন্ন করো", { completeLesson(vm, l, { celebrate = it }) }, Modifier.weight(2f), busy = vm.busy)
                } else {
                    GlassButton(if (l.nextSlug != null) "পরের লেসন" else "শেষ লেসন", { goNext(l, onLesson) }, Modifier.weight(2f), enabled = l.nextSlug != null)
                }
                GlassButton("→", { goNext(l, onLesson) }, Modifier.weight(.6f), false, enabled = l.nextSlug != null)
            }
        }
    }
    // Completion / course celebration dialog.
    val r = vm.result
    // If celebrate is set before vm.result exists, no dialog shows until a result arrives while
    // the flag is still true.
    if (celebrate && r != null) {
        AlertDialog(onDismissRequest = { celebrate = false },
            containerColor = GH.emerald950,
            title = { Text(if (r.courseCompleted) "🎉 অভিনন্দন!" else "✓ লেসন সম্পন্ন", fontWeight = FontWeight.Bold) },
            text = { Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                ProgressRing(r.progress, 84.dp, 8.dp)
                // A lesson-only result shows the count, so done 3 and total 10 reads "3/10".
                Text(if (r.courseCompleted) "তুমি পুরো কোর্স সম্পন্ন করেছ! তোমার সার্টিফিকেট প্রস্তুত।"
                     else "${r.done}/${r.total} লেসন শেষ — চালিয়ে যাও!", color = Color.White.copy(.85f))
            } },
            confirmButton = {
                if (r.courseCompleted && r.certificate != null) {
                    // The certificate button needs both a completed course and a non-null
                    // certificate. Otherwise the advance button appears, labelled by whether a
                    // next lesson exists.
                    TextButton(onClick = { openCertificate(context, r, { celebrate = it }) }) { Text("সার্টিফিকেট দেখো 🏆") }
                } else {
                    TextButton(onClick = { advance(l, onLesson, { celebrate = it }) }) { Text(if (l.nextSlug != null) "পরের লেসন →" else "বন্ধ করো") }
                }
            },
            dismissButton = { TextButton(onClick = { celebrate = false }) { Text("বন্ধ") } })
    }
    // The error is shown as a long toast and then set to null, so the same message is not shown
    // again on the next pass.
    vm.error?.let { err -> Toast.makeText(context, err, Toast.LENGTH_LONG).show(); vm.error = null }
}

// The lesson's own video (YouTube or uploaded file) sits above the course name and lesson title.
@Composable
private fun LessonTitle(l: LessonDetail) {
    val v = l.video
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The first matching branch wins. A "youtube" video with a null youtubeId, or an "upload"
        // video with a null url, falls through to the spacer.
        when {
            v.type == "youtube" && v.youtubeId != null ->
                Box(Modifier.statusBarsPadding().fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black)) {
                    YoutubeEmbed(v.youtubeId, Modifier.fillMaxSize())
                }
            v.type == "upload" && v.url != null ->
                Box(Modifier.statusBarsPadding().fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black)) {
                    ExoVideo(v.url, Modifier.fillMaxSize())
                }
            // No video: leave room for the back button.
            else -> Spacer(Modifier.statusBarsPadding().height(60.dp))
        }
        Text(l.courseTitle, color = GH.goldLight, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 20.dp).padding(top = 8.dp))
        Text(l.title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 20.dp))
    }
}

@Composable
private fun LessonInfo(l: LessonDetail) {
    Row(Modifier.padding(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // For example, position 3 of 12 reads "লেসন 3/12".
        Pill("লেসন ${l.position}/${l.total}")
        // The duration pill is hidden when minutes is zero or negative.
        if (l.minutes > 0) Pill("⏱ ${l.minutes} মিনিট")
        // This pill reads only l.completed, not doneLocal, so a lesson completed during this visit
        // shows no pill until the lesson data says it is completed.
        if (l.completed) Pill("সম্পন্ন ✓", bg = GH.emerald600)
    }
}

@Composable
private fun LessonText(l: LessonDetail) {
    GlassPanel(Modifier.padding(horizontal = 20.dp)) {
        Text(l.content, color = Color.White.copy(.9f), fontSize = 15.sp, lineHeight = 24.sp)
    }
}

@Composable
private fun LazyItemScope.MaterialsHeader() = materialsHeaderItem(this)

@Composable
private fun LazyItemScope.LessonsHeader() = lessonsHeaderItem(this)

@Composable
private fun MaterialRow(m: Material, ctx: Context) = LearnMaterialItem(listOf(m), ctx)(0)

@Composable
private fun LessonRow(item: LessonItem, l: LessonDetail, onLesson: (String, String) -> Unit, isDone: Boolean) =
    LessonItemContent(listOf(item), l, onLesson, isDone)(0)

/**
 * The action object is built and invoked immediately, so none is kept between clicks.
 */
private fun goPrevious(l: LessonDetail, onLesson: (String, String) -> Unit) = PrevLessonClick(l, onLesson)()

private fun goNext(l: LessonDetail, onLesson: (String, String) -> Unit) = NextLessonClick(l, onLesson)()

/**
 * The setter is wrapped in CelebrateState so the action, which expects a MutableState, can turn
 * the dialog flag on or off.
 */
private fun completeLesson(vm: LearnVM, l: LessonDetail, setCelebrate: (Boolean) -> Unit) =
    CompleteLessonClick(vm, l, CelebrateState(setCelebrate))()

private fun openCertificate(ctx: Context, r: CompleteResult, setCelebrate: (Boolean) -> Unit) =
    LearnBodyCertificateAction(ctx, r, CelebrateState(setCelebrate))()

private fun advance(l: LessonDetail, onLesson: (String, String) -> Unit, setCelebrate: (Boolean) -> Unit) =
    LearnBodyNextLessonAction(l, onLesson, CelebrateState(setCelebrate))()

/** Lets the actions that take a MutableState write LearnBody's celebrate flag through its setter. */
private class CelebrateState(private val set: (Boolean) -> Unit) : MutableState<Boolean> {
    // The value starts false for each new wrapper, whatever LearnBody's flag currently holds,
    // because every click builds a fresh instance.
    override var value: Boolean = false
        set(v) { field = v; set(v) }
    override fun component1(): Boolean = value
    // The returned setter assigns through value, so a destructured setter also forwards to
    // LearnBody.
    override fun component2(): (Boolean) -> Unit = { value = it }
}
