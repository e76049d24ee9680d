/*
 * Holds one composer skill's display and prompt data; the short constructor fills the rest with
 * empty, false or null.
 */
package com.galtator.www.account

data class ComposerSkill(
    val id: String,
    val label: String,
    val placeholder: String,
    val chip: Boolean,
    val instruction: ChatInstruction?,
    val prompt: String,
    val icon: String,
) {
    /** 仅有标识与标签的技能；提示词与标签相同。 */
    constructor(id: String, label: String) : this(id, label, "", false, null, label, "")
}
