/*
 * Holds attachment and shortcut lists, with value equality from the data class.
 */
package com.galtator.www.account

data class ComposerSkillCatalog(
    val attachments: List<Any?>,
    val shortcuts: List<Any?>,
)
