package com.galnetix.app.ui.screens

class LearningScreensNotificationsScreenInvokeInlinedItemsDefaultClosure1x2x1x1x3(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
