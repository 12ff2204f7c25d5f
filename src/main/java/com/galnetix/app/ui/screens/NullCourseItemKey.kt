/*
 * Key function that ignores its argument and always returns null.
 */
package com.galnetix.app.ui.screens

private object NullCourseItemKey : (Any?) -> Void? {
    override fun invoke(it: Any?): Nothing? = null
}
