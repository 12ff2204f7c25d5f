/*
 * Plain data holder for one chat message: ids, sender name and text.
 */
package com.galnetix.app.data

data class ChatMsg(val id: Int, val userId: Int, val name: String, val message: String)
