package com.galnetix.app.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galnetix.app.data.TeachRepo
import com.galnetix.app.ui.components.BackBar
import com.galnetix.app.ui.components.GlassButton
import com.galnetix.app.ui.components.GlassChip
import com.galnetix.app.ui.components.GlassTextField
import com.galnetix.app.ui.components.LoadingBox
import com.galnetix.app.ui.errorText
import com.galnetix.app.ui.theme.GH
import java.io.File
import kotlinx.coroutines.launch

/** Adds a lesson to [courseId] (lessonId 0) or edits an existing one. */
@Composable
fun LessonEditorScreen(courseId: Int, lessonId: Int, onBack: () -> Unit, onSaved: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val title = remember { mutableStateOf("") }
    val content = remember { mutableStateOf("") }
    val videoType = remember { mutableStateOf("none") }
    val ytUrl = remember { mutableStateOf("") }
    val minutes = remember { mutableStateOf("") }
    val preview = remember { mutableStateOf(false) }
    val published = remember { mutableStateOf(false) }
    val file = remember { mutableStateOf<File?>(null) }
    val fileLabel = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val progress = remember { mutableFloatStateOf(0f) }
    val loading = remember { mutableStateOf(lessonId > 0) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { handlePickedVideo(displayName(ctx, uri), ctx, uri, file, fileLabel, videoType, error) }
    }
    // An existing lesson's fields come from its course.
    LaunchedEffect(courseId, lessonId) {
        if (lessonId > 0) {
            try {
                TeachRepo.course(courseId).lessons.firstOrNull { it.id == lessonId }?.let { l ->
                    title.value = l.title
                    content.value = l.content
                    videoType.value = l.videoType
                    ytUrl.value = if (l.videoType == "youtube") l.videoUrl ?: "" else ""
                    minutes.value = l.minutes.toString()
                    preview.value = l.isPreview
                    published.value = l.status == "published"
                }
            } catch (e: Exception) {
                error.value = e.errorText()
            }
            loading.value = false
        }
    }
    Column(Modifier.fillMaxSize().statusBarsPadding().imePadding()) {
        BackBar(if (lessonId > 0) "লেসন এডিট" else "নতুন লেসন", onBack)
        Box(Modifier.weight(1f)) {
            if (loading.value) LoadingBox()
            else Column(
                Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 20.dp).padding(bottom = 40.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                GlassTextField(title.value, { title.value = it }, "লেসনের শিরোনাম")
                GlassTextField(content.value, { content.value = it }, "বিষয়বস্তু (Markdown)",
                    Modifier.heightIn(min = 140.dp), singleLine = false)
                Text("ভিডিও", color = GH.muted, fontSize = 13.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    GlassChip("নেই", videoType.value == "none", VideoTypeNoneAction(videoType))
                    GlassChip("YouTube", videoType.value == "youtube", VideoTypeYoutubeAction(videoType))
                    GlassChip("আপলোড", videoType.value == "upload", VideoTypeUploadAction(videoType))
                }
                if (videoType.value == "youtube") {
                    GlassTextField(ytUrl.value, YtUrlChangeAction(ytUrl), "YouTube লিংক", keyboard = KeyboardType.Uri)
                }
                if (videoType.value == "upload") {
                    GlassButton("ভিডিও ফাইল বেছে নাও", VideoPickAction(picker), Modifier.fillMaxWidth(), primary = false)
                    if (fileLabel.value.isNotEmpty()) Text(fileLabel.value, color = GH.ok, fontSize = 13.sp)
                }
                Text("সময় (মিনিট)", color = GH.muted, fontSize = 13.sp)
                GlassTextField(minutes.value, { minutes.value = it.filter(Char::isDigit) }, "যেমন 12", keyboard = KeyboardType.Number)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("ফ্রি প্রিভিউ", Modifier.weight(1f))
                    Switch(preview.value, PreviewChangeAction(preview))
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("প্রকাশিত", Modifier.weight(1f))
                    Switch(published.value, PublishedChangeAction(published))
                }
                if (busy.value && videoType.value == "upload" && file.value != null) {
                    LinearProgressIndicator({ progress.floatValue }, Modifier.fillMaxWidth(), color = GH.goldBright)
                    Text("আপলোড হচ্ছে… ${(progress.floatValue * 100).toInt()}%", color = GH.muted, fontSize = 13.sp)
                }
                error.value?.let { Text(it, color = GH.danger, fontSize = 13.sp) }
                GlassButton("সংরক্ষণ করো", {
                    scope.launch {
                        saveLessonAction(lessonId, courseId, onSaved, busy, error, progress, title, content,
                            videoType, ytUrl, minutes, preview, published, file)
                    }
                }, Modifier.fillMaxWidth(), busy = busy.value)
            }
        }
    }
}
