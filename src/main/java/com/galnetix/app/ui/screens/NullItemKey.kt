/*
 * Key function that returns null for every input, whatever is passed in.
 */
package com.galnetix.app.ui.screens

private object NullItemKey : (Any?) -> Void? {
    override fun invoke(it: Any?): Nothing? = null
}
