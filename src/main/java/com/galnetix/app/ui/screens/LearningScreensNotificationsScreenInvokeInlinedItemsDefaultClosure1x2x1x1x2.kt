package com.galnetix.app.ui.screens

class LearningScreensNotificationsScreenInvokeInlinedItemsDefaultClosure1x2x1x1x2(
    private val key: Function1<Any?, Any?>,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
