/*
 * An agent's header as the discover catalog lists it: its display name and avatar URL.
 */
package com.galtator.www.account

data class AgentInfo(val name: String, val avatar: String)
