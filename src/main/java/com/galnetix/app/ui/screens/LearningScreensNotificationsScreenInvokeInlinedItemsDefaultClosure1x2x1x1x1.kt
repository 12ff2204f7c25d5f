package com.galnetix.app.ui.screens

object LearningScreensNotificationsScreenInvokeInlinedItemsDefaultClosure1x2x1x1x1 : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? = null
}
