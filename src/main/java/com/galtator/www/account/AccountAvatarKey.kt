package com.galtator.www.account

import java.net.URI

/**
 * Groups owner, version and URI. Data-class equality makes keys with equal fields equal.
 */
data class AccountAvatarKey(val owner: String, val version: String, val uri: URI)
