/*
 * Fills a lazy list with one glass card per certificate. Each card shows the course title, the
 * code and the first ten characters of the issue date. Two buttons use the held Context to launch
 * activities: one opens the certificate URL in a viewer, and the other shares a completion message
 * through the system chooser.
 */
package com.galnetix.app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galnetix.app.data.Certificate
import com.galnetix.app.ui.components.GlassButton
import com.galnetix.app.ui.components.glass
import com.galnetix.app.ui.theme.GH

// Certificate cards of the lazy list, keyed by certificate code
internal class CertificatesListContent(
    private val list: List<Certificate>,
    private val ctx: Context,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Keys must be unique within the list, so two certificates with the same code would clash;
        // the key also keeps each card attached to its certificate when the list changes.
        scope.items(list, key = { it.code }) { cert ->
            Column(
                Modifier.fillMaxWidth().glass(shape = RoundedCornerShape(20.dp)).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text("🎓 ${cert.courseTitle}", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text("কোড: ${cert.code}", color = GH.goldLight, fontSize = 13.sp)
                // take(10) keeps at most the first ten characters, so a timestamp string of the
                // form YYYY-MM-DDThh:mm keeps only its date part; a shorter string is shown whole.
                Text("তারিখ: ${cert.issuedAt.take(10)}", color = GH.muted, fontSize = 12.sp)
                Row(Modifier.padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    GlassButton("দেখো / প্রিন্ট", {
                        // ACTION_VIEW lets the system pick an app for the URL, such as a browser,
                        // where the certificate can be viewed or printed.
                        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(cert.url)))
                    }, Modifier.weight(1f), height = 46.dp)
                    GlassButton("শেয়ার", {
                        // The share text joins the course title and the certificate URL as plain
                        // text, and the chooser lets the user pick the target app each time.
                        val share = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, "আমি ${cert.courseTitle} কোর্স সম্পন্ন করেছি! ${cert.url}")
                        }
                        ctx.startActivity(Intent.createChooser(share, "শেয়ার"))
                    }, Modifier.weight(1f), false, height = 46.dp)
                }
            }
        }
    }
}
