/*
 * Hands out a default value for each integer id: list serializers for account and instruction
 * types, Compose states with their initial values, and a configured Markdown-to-HTML renderer.
 * State ids build a new MutableState on every call, so two callers asking for the same id never
 * share state.
 */
package com.galtator.www.account

import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.functions.Function0
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import org.commonmark.renderer.html.HtmlRenderer

class AccountDefaultsProvider(
  private val id: Int,
) : Function0<Any?> {
  override fun invoke(): Any? = when (id) {
    0 -> ListSerializer(String.serializer())
    1 -> null
    2 -> ListSerializer(
      ChatArchiveAttachment.serializer(),
    )
    3 -> ListSerializer(
      InstructionField.serializer(),
    )
    4 -> mutableStateOf(null)
    5 -> mutableStateOf(null)
    6 -> mutableStateOf(HashMap<Any?, Any?>())
    7 -> mutableStateOf("{}")
    8 -> mutableStateOf(null)
    9 -> mutableStateOf(false)
    10 -> mutableStateOf(null)
    11 -> ListSerializer(
      InstructionTask.serializer(),
    )
    // Raw HTML is escaped, link URLs are sanitized, and soft line breaks render as <br> followed
    // by a newline.
    12 -> HtmlRenderer.builder()
      .extensions(AccountContentLambda.extensions)
      .escapeHtml(true)
      .sanitizeUrls(true)
      .softbreak("<br>\n")
      .build()
    13 -> null
    14 -> ListSerializer(
      ChatReportParticipant.serializer(),
    )
    15 -> ListSerializer(String.serializer())
    16 -> com.galtator.www.account.SoConstructorRef.INSTANCE
    17 -> com.galtator.www.account.InstructionFieldKind.serializer()
    18 -> ListSerializer(
      InstructionOption.serializer(),
    )
    19 -> v5.h_2(
      "com.galtator.www.account.InstructionFieldKind",
      com.galtator.www.account.InstructionFieldKind.values(),
    )
    20 -> mutableStateOf("")
    21 -> mutableStateOf(false)
    22 -> mutableStateOf(null)
    23 -> mutableStateOf("")
    24 -> mutableStateOf("")
    // Ids 1 and 13 give null, 25 gives Unit, and any id not listed gets a fresh state holding
    // null.
    25 -> Unit
    26 -> mutableStateOf("")
    27 -> mutableStateOf(com.galtator.www.account.AuthMode.Code)
    28 -> mutableStateOf(false)
    else -> mutableStateOf(null)
  }
}
