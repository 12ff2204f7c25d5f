/*
 * Renders one live-class card as a glass column with title, status pill, course name, optional
 * schedule and live audience count, then a row of action buttons chosen by the card's status
 * string. It holds no state of its own: every action goes back to the caller through the
 * callbacks, and `busy` only reaches the start button.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galnetix.app.data.LiveCard
import com.galnetix.app.ui.components.GlassButton
import com.galnetix.app.ui.components.Pill
import com.galnetix.app.ui.components.glass
import com.galnetix.app.ui.theme.GH

@Composable fun LiveCardItem(
    card: LiveCard, busy: Boolean, onRoom: (LiveCard) -> Unit, onStart: () -> Unit,
    onEnd: () -> Unit, onDelete: () -> Unit,
) {
    // `card.isLive` is passed to the glass modifier, so live cards are drawn differently from the
    // others.
    Column(Modifier.fillMaxWidth().glass(RoundedCornerShape(22.dp), card.isLive).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(card.title, fontWeight = FontWeight.Bold, fontSize = 16.sp, modifier = Modifier.weight(1f))
            // Only "live" and "ended" get their own labels; "scheduled" and any unknown status get
            // the third label.
            Pill(when (card.status) { "live" -> "🔴 LIVE"; "ended" -> "শেষ"; else -> "নির্ধারিত" },
                bg = if (card.isLive) GH.danger else Color.White.copy(.18f))
        }
        Text(card.courseTitle, color = GH.muted, fontSize = 13.sp)
        // `take(16)` shows at most the first 16 characters of `scheduledAt`, and a shorter value
        // is shown whole. A null value hides this line.
        card.scheduledAt?.let { Text("🕒 ${it.take(16)}", color = GH.goldLight, fontSize = 13.sp) }
        if (card.isLive) Text("👥 ${card.activeStudents} জন শিক্ষার্থী আছে", color = GH.ok, fontSize = 13.sp)
        Row(Modifier.padding(top = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // The 1.4 to 1 weights make the primary button wider. Any status other than "live" or
            // "scheduled", such as "ended", shows only a full-width delete button.
            when (card.status) {
                "live" -> {
                    // Only `onRoom` receives the card itself, so the caller knows which room to
                    // open.
                    GlassButton("ক্লাসে ঢোকো", { onRoom(card) }, Modifier.weight(1.4f), height = 46.dp)
                    GlassButton("শেষ করো", onEnd, Modifier.weight(1f), false, height = 46.dp)
                }
                "scheduled" -> {
                    GlassButton("▶ শুরু করো", onStart, Modifier.weight(1.4f), busy = busy, height = 46.dp)
                    GlassButton("মুছো", onDelete, Modifier.weight(1f), false, height = 46.dp)
                }
                else -> GlassButton("মুছো", onDelete, Modifier.fillMaxWidth(), false, height = 46.dp)
            }
        }
    }
}
