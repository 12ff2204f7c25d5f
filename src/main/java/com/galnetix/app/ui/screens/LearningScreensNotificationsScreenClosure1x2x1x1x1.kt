package com.galnetix.app.ui.screens

import com.galnetix.app.data.Notice

internal object LearningScreensNotificationsScreenClosure1x2x1x1x1 : Function1<Notice, Any?> {
    override fun invoke(it: Notice): Any = it.id
}
