package com.galnetix.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.galnetix.app.data.Session
import com.galnetix.app.ui.AppRoot
import com.galnetix.app.ui.theme.GalneTixTheme

/** The app's single activity: restores the session, then shows the app root. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Session.init(this)
        setContent { GalneTixTheme { AppRoot() } }
    }
}
