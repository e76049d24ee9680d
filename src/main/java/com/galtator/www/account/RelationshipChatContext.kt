/*
 * Holds an immutable relationship chat context: id, title and pending flag.
 */
package com.galtator.www.account

data class RelationshipChatContext(val id: String, val title: String, val pending: Boolean) : java.io.Serializable
