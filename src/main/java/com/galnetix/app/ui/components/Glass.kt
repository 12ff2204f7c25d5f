package com.galnetix.app.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galnetix.app.ui.theme.GH
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect

/** The frost every glass surface draws over what lies behind it. */
private val GlassHaze = HazeStyle(
    backgroundColor = GH.bg,
    tint = HazeTint(Color.White.copy(alpha = 0.04f)), // faint neutral frost
    blurRadius = 22.dp,
)

/** Frosted glass surface: blurs what lies behind it (when a haze is provided), a light fill and a hairline border. */
@Composable
fun Modifier.glass(shape: Shape, selected: Boolean = false): Modifier {
    val haze = LocalHaze.current
    return clip(shape)
        .then(if (haze != null) Modifier.hazeEffect(haze, GlassHaze) else Modifier)
        .background(if (selected) GH.gold.copy(alpha = 0.16f) else Color.White.copy(alpha = 0.07f))
        .border(1.dp, if (selected) GH.goldBright.copy(alpha = 0.55f) else Color.White.copy(alpha = 0.12f), shape)
}

/** Clickable without ripple that shrinks slightly while pressed. */
@Composable
fun Modifier.pressScale(onClick: () -> Unit): Modifier = pressScale(true, onClick)

@Composable
fun Modifier.pressScale(enabled: Boolean, onClick: () -> Unit): Modifier {
    val source = remember { MutableInteractionSource() }
    val pressed by source.collectIsPressedAsState()
    val scale by animateFloatAsState(if (pressed && enabled) 0.96f else 1f, label = "press")
    return graphicsLayer { scaleX = scale; scaleY = scale }
        .clickable(interactionSource = source, indication = null, enabled = enabled, onClick = onClick)
}

/** A floating glass bar; [bordered] adds the gold hairline of the tab bar. */
@Composable
fun GlassBar(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(24.dp),
    bordered: Boolean = true,
    content: @Composable () -> Unit,
) {
    Box(
        modifier.glass(shape)
            .background(GH.emerald950.copy(alpha = 0.55f))
            .then(if (bordered) Modifier.border(1.dp, GH.gold.copy(alpha = 0.25f), shape) else Modifier),
    ) { content() }
}

/** Primary buttons are gold with dark text, the others glass with white text; busy shows a spinner. */
@Composable
fun GlassButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    primary: Boolean = true,
    enabled: Boolean = true,
    busy: Boolean = false,
    height: Dp = 52.dp,
) {
    val shape = RoundedCornerShape(height / 2)
    Box(
        modifier.height(height)
            .alpha(if (enabled) 1f else 0.45f)
            .pressScale(enabled && !busy, onClick)
            .then(
                if (primary) Modifier.clip(shape).background(Brush.verticalGradient(listOf(GH.goldBright, GH.goldDeep)))
                else Modifier.glass(shape),
            )
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        val fg = if (primary) GH.emerald950 else Color.White
        if (busy) CircularProgressIndicator(Modifier.size(22.dp), color = fg, strokeWidth = 2.5.dp)
        else Text(text, color = fg, fontWeight = FontWeight.Bold, fontSize = 15.sp, maxLines = 1)
    }
}

@Composable
fun GlassChip(text: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text,
        color = if (selected) GH.emerald950 else Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.pressScale(onClick)
            .then(
                if (selected) Modifier.clip(CircleShape).background(GH.goldBright)
                else Modifier.glass(CircleShape),
            )
            .padding(horizontal = 14.dp, vertical = 8.dp),
    )
}

/** Glass text field; a password field gets a show/hide toggle. */
@Composable
fun GlassTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    keyboard: KeyboardType = KeyboardType.Text,
    password: Boolean = false,
    singleLine: Boolean = true,
) {
    val visible = remember { mutableStateOf(false) }
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().glass(RoundedCornerShape(18.dp)),
        placeholder = { Text(placeholder, color = GH.muted) },
        leadingIcon = leadingIcon,
        trailingIcon = if (!password) null else {
            {
                Icon(
                    Icons.Filled.Lock, if (visible.value) "লুকাও" else "দেখাও",
                    Modifier.pressScale(GlassTextFieldToggle(visible)),
                    tint = if (visible.value) GH.goldBright else GH.muted,
                )
            }
        },
        visualTransformation = if (password && !visible.value) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = if (password) KeyboardType.Password else keyboard),
        singleLine = singleLine,
        shape = RoundedCornerShape(18.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = GH.goldBright.copy(alpha = 0.6f),
            unfocusedBorderColor = Color.Transparent,
            cursorColor = GH.goldBright,
        ),
    )
}

@Composable
fun LoadingBox() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = GH.goldBright)
    }
}

@Composable
fun ErrorBox(message: String, onRetry: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text("⚠️", fontSize = 44.sp)
        Text(message, color = GH.muted, modifier = Modifier.padding(vertical = 14.dp))
        GlassButton("আবার চেষ্টা করো", onRetry, Modifier.fillMaxWidth(0.7f))
    }
}

@Composable
fun EmptyBox(emoji: String, text: String) {
    Column(
        Modifier.fillMaxWidth().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(emoji, fontSize = 48.sp)
        Text(text, color = GH.muted, modifier = Modifier.padding(top = 12.dp))
    }
}

/** Circular progress with the percentage in the middle. */
@Composable
fun ProgressRing(percent: Int, size: Dp = 46.dp, stroke: Dp = 4.dp) {
    Box(Modifier.size(size), contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) {
            val w = stroke.toPx()
            val arc = Size(this.size.width - w, this.size.height - w)
            val tl = Offset(w / 2, w / 2)
            drawArc(Color.White.copy(alpha = 0.12f), 0f, 360f, false, tl, arc, alpha = ProgressRingFullAlpha(), style = Stroke(w))
            drawArc(GH.goldBright, -90f, 360f * percent.coerceIn(0, 100) / 100f, false, tl, arc, style = Stroke(w, cap = StrokeCap.Round))
        }
        Text("$percent%", fontSize = (size.value / 4).sp, fontWeight = FontWeight.Bold)
    }
}

/** Section heading with an optional action on the right. */
@Composable
fun SectionTitle(title: String, action: String? = null, onAction: () -> Unit = SectionTitleNoOp) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        if (action != null) Text(action, color = GH.goldBright, fontSize = 13.sp, modifier = Modifier.pressScale(onAction))
    }
}
