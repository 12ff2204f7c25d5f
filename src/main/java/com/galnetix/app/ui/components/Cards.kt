/*
 * Turns course data into reusable Compose building blocks: price and level text helpers, a
 * thumbnail with a fallback icon, small capsule badges, and three course card layouts with a
 * shared price line. Each card stacks a thumbnail, a darkening gradient overlay and badges in a
 * Box, then a text column. The cards show the free badge ahead of the discount badge. Prices go
 * through PriceLine, which formats them with money.
 */
package com.galnetix.app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.galnetix.app.R
import com.galnetix.app.data.Course
import com.galnetix.app.ui.theme.GH
import java.text.NumberFormat
import java.util.Locale

/**
 * Prints the value in US grouping with no decimals, after the taka sign; for example 1234.56
 * rounds to "1,235" and gives "৳1,235".
 */
fun money(v: Double): String {
    val f = NumberFormat.getNumberInstance(Locale.US).apply { maximumFractionDigits = 0 }
    return "৳" + f.format(v)
}

/**
 * Matches case-insensitively, so "Beginner" and "beginner" give the same label; null or any other
 * level gives an empty string.
 */
fun levelLabel(l: String?): String = when (l?.lowercase()) {
    "beginner" -> "শুরুর স্তর"; "intermediate" -> "মধ্যম স্তর"; "advanced" -> "উন্নত স্তর"; else -> ""
}

/** Thumbnail or gradient placeholder. */
@Composable
fun CourseThumb(url: String?, modifier: Modifier = Modifier) {
    // The gradient background is painted in both branches, so it sits behind the fallback icon and
    // behind an image while it loads.
    Box(
        modifier.background(Brush.linearGradient(listOf(GH.emerald800, GH.emerald950))),
    ) {
        // With no URL, a centred 64dp launcher icon at 55% opacity fills the gap; otherwise the
        // remote image is cropped to fill the caller's size.
        if (url == null) {
            Image(
                painterResource(R.mipmap.ic_launcher_foreground),
                null,
                Modifier.align(Alignment.Center).size(64.dp),
                alpha = .55f,
            )
        } else {
            AsyncImage(url, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
    }
}

@Composable
fun Pill(text: String, modifier: Modifier = Modifier, bg: Color = Color.Black.copy(.45f), fg: Color = Color.White) {
    // RoundedCornerShape(50) means 50 percent corners, which gives a capsule. The clip comes
    // before the background and the padding comes after it, so the fill follows the rounded
    // outline and the text sits inside it.
    Text(
        text, color = fg, fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
        modifier = modifier.clip(RoundedCornerShape(50)).background(bg).padding(horizontal = 10.dp, vertical = 4.dp),
    )
}

@Composable
fun PriceLine(c: Course, big: Boolean = false) {
    // The struck-through original price is 4sp smaller than the main price: 20sp and 16sp when
    // big, 15sp and 11sp otherwise.
    val s = (if (big) 20 else 15).sp
    if (c.isFree) {
        Text("ফ্রি", color = GH.ok, fontSize = s, fontWeight = FontWeight.Bold)
    } else {
        Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(money(c.effectivePrice), color = GH.goldBright, fontSize = s, fontWeight = FontWeight.Bold)
            // The original price is shown only when a discount exists and is actually lower than
            // the list price, so an equal or higher discountPrice shows just the effective price.
            if (c.discountPrice != null && c.price > c.discountPrice) {
                Text(
                    money(c.price), color = GH.muted, fontSize = (s.value - 4).sp,
                    textDecoration = TextDecoration.LineThrough,
                )
            }
        }
    }
}

/** Course Wide Card (vertical). */
@Composable
fun CourseCardWide(c: Course, onClick: () -> Unit, modifier: Modifier = Modifier, width: Dp = 270.dp) {
    Column(
        modifier.width(width).pressScale(onClick).glass(RoundedCornerShape(24.dp)),
    ) {
        Box {
            // The thumbnail alone sets the Box height, through its 16:10 ratio; the overlay below
            // uses matchParentSize so it covers exactly that area.
            CourseThumb(c.thumbnail, Modifier.fillMaxWidth().aspectRatio(16f / 10f))
            Box(
                Modifier.matchParentSize().background(
                    Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(.55f))),
                ),
            )
            // Declared after the overlay, so the badges draw on top of the darkened image.
            Row(Modifier.padding(10.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Free and discount are exclusive here, with free checked first; the category pill
                // appears only on this wide card.
                if (c.isFree) Pill("ফ্রি", bg = GH.emerald600)
                else if (c.discountPrice != null) Pill("ছাড়", bg = GH.danger.copy(.9f))
                c.category?.let { Pill(it) }
            }
        }
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(c.title, style = MaterialTheme.typography.titleMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Text(
                "${c.lessonCount} লেসন • ${c.studentCount} শিক্ষার্থী", color = GH.muted, fontSize = 12.sp,
            )
            PriceLine(c)
        }
    }
}

/** Course Grid Card. */
@Composable
fun CourseCardGrid(c: Course, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier.pressScale(onClick).glass(RoundedCornerShape(20.dp)),
    ) {
        Box {
            CourseThumb(c.thumbnail, Modifier.fillMaxWidth().aspectRatio(4f / 3f))
            Box(
                Modifier.matchParentSize().background(
                    Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(.5f))),
                ),
            )
            Row(Modifier.padding(8.dp)) {
                if (c.isFree) Pill("ফ্রি", bg = GH.emerald600)
                else if (c.discountPrice != null) Pill("ছাড়", bg = GH.danger.copy(.9f))
            }
        }
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // The fixed 40dp height keeps one-line and two-line titles the same height, so grid
            // cards stay aligned.
            Text(c.title, style = MaterialTheme.typography.titleSmall, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.height(40.dp))
            Text("${c.lessonCount} লেসন", color = GH.muted, fontSize = 11.sp)
            PriceLine(c)
        }
    }
}

/** Compact horizontal course card with a trailing slot. */
@Composable
fun CourseCardRow(c: Course, onClick: () -> Unit, modifier: Modifier = Modifier, trailing: @Composable () -> Unit = { ProgressRing(c.progress) }) {
    // The padding is applied after glass, so the 12dp inset falls inside the glass surface.
    Row(
        modifier.fillMaxWidth().pressScale(onClick)
            .glass(RoundedCornerShape(22.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        CourseThumb(c.thumbnail, Modifier.size(78.dp).clip(RoundedCornerShape(16.dp)))
        // weight(1f) gives the text column all leftover width, which keeps the thumbnail and the
        // trailing slot at their natural sizes at each end.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(c.title, style = MaterialTheme.typography.titleSmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // Falls back from instructor to category, then to an empty line.
            Text(c.instructor ?: c.category ?: "", color = GH.muted, fontSize = 12.sp, maxLines = 1)
            // A paused membership hides the completed badge even when the course is also
            // completed.
            if (c.membershipPaused) Pill("Membership থেমে আছে", bg = GH.danger.copy(.85f))
            else if (c.completed) Pill("সম্পন্ন ✓", bg = GH.emerald600)
        }
        trailing()
    }
}

/** Floating glass info panel. */
@Composable
fun GlassPanel(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Content is padded inside the glass surface and stretched to the full available width.
    Column(
        modifier.fillMaxWidth().glass(RoundedCornerShape(22.dp)).padding(16.dp),
    ) {
        content()
    }
}

/**
 * Adds vertical space only, with zero width, for use between items in a Column.
 */
@Composable
fun Gap(h: Dp) = Spacer(Modifier.height(h))
