/*
 * Renders one material row of a lazy list. For an index, it looks up the material and draws a
 * glass card with a download icon and the material's title. A press on the card runs a
 * MaterialClick built from the Context and that material.
 */
package com.galnetix.app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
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

internal class LearnMaterialItem(
    private val items: List<Material>,
    private val ctx: Context
) {
    @Composable
    operator fun invoke(index: Int) {
        // The index must lie within items; an out-of-range index throws from the List lookup.
        val item = items[index]
        Row(
            Modifier.padding(horizontal = 20.dp).fillMaxWidth()
                .pressScale(MaterialClick(ctx, item))
                .glass(shape = RoundedCornerShape(18.dp)).padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(AppIcons.download, null, tint = GH.goldBright)
            // weight(1f) gives the title all the width left after the icon and the 12dp gap.
            Text(item.title, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
        }
    }
}
