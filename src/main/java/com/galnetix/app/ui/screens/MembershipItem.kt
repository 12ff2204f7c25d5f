/*
 * Lays out one lazy-list item as a column of a bold title, a translucent-white description and an
 * optional price line, all drawn over a diagonal gold-to-emerald gradient. Only the price depends
 * on home.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galnetix.app.data.HomeData
import com.galnetix.app.ui.components.money
import com.galnetix.app.ui.components.pressScale
import com.galnetix.app.ui.theme.GH

// Gold-tinted membership upsell card. Tapping it calls onMembership.
@Composable
internal fun LazyItemScope.MembershipItem(onMembership: () -> Unit, home: HomeData) {
    // Modifier order matters: the outer 20dp padding makes the side margin before pressScale, so
    // press handling and clipping cover only the card. clip precedes background so the gradient
    // fills the 24dp rounded shape. The last 18dp padding insets the text inside it.
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .pressScale(onMembership)
            .clip(RoundedCornerShape(24.dp))
            .background(
                Brush.linearGradient(
                    colors = listOf(
                        GH.gold.copy(alpha = 0.32f),
                        GH.emerald800.copy(alpha = 0.55f),
                    ),
                ),
            )
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text("🏅 গোল্ডেন পাস — ফাউন্ডিং মেম্বার", fontSize = 17.sp, fontWeight = FontWeight.Bold)
        Text(
            "এখনকার সব কোর্সে আজীবন অ্যাক্সেস, ভবিষ্যতের কোর্সে স্থায়ী ছাড়।",
            color = Color.White.copy(alpha = 0.85f),
            fontSize = 13.sp,
        )
        // A price of 0.0 or any negative value hides the price line, leaving only the title and
        // description. For example, 0.0 shows no price.
        if (home.membershipPrice > 0.0) {
            // The amount's formatting comes from money() and is appended after the fixed prefix
            // text.
            Text(
                "মাত্র ${money(home.membershipPrice)}",
                color = GH.goldBright,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
