/*
 * The kinds of an instruction form's field, as the server names them. The two upload kinds come
 * last (ordinals 4 and 5): their values are uploaded files, submitted by access URL.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable

@Serializable
enum class InstructionFieldKind { TEXTINPUT, TEXTAREA, OPTION, PROFILE_SELECTOR, IMAGE_SELECTOR, FILE_SELECTOR }
