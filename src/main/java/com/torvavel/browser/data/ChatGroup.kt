/*
 * Groups a list of chat bots under a group name with a note.
 */
package com.torvavel.browser.data

data class ChatGroup(val groupName: String, val note: String, val bots: ArrayList<ChatBot>)
