/*
 * Renders one lazy-list row for a course material by looking up the Material at the given index.
 * It builds a full-width glass-styled modifier whose press handling goes to a CourseMaterialClick
 * built from the context and that material, then lays out an icon beside the title.
 */
package com.galnetix.app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galnetix.app.data.Material
import com.galnetix.app.ui.components.AppIcons
import com.galnetix.app.ui.components.glass
import com.galnetix.app.ui.components.pressScale
import com.galnetix.app.ui.theme.GH

class CourseMaterialItem(
    private val items: List<Material>,
    private val ctx: Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within items, or the list lookup throws IndexOutOfBoundsException.
        val m = items[index]
        // Modifiers apply outside-in: the 20/5 dp padding sits outside the pressable glass
        // surface, while the final 14 dp padding insets the row content inside it.
        val modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 5.dp)
            .fillMaxWidth()
            .pressScale(CourseMaterialClick(ctx, m))
            .glass(RoundedCornerShape(18.dp))
            .padding(14.dp)
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = AppIcons.download,
                contentDescription = null,
                tint = GH.goldBright,
            )
            // Weight 1f gives the title all width left after the icon and the 12 dp gap.
            Text(
                text = m.title,
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
