/*
 * Coroutine body that saves a picked file as a skill attachment and then records the result
 * through upsertMemory for the given field and index. Known failures become a string resource in
 * errorMessage instead of propagating.
 */
package com.galtator.www.account

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

class UploadSkillFileLambda(
    val field: InstructionField,
    val index: Int,
    val session: AccountSession,
    val context: Context,
    val uri: Uri,
    val profile: CloudProfile?,
    val draft: MutableState<JsonObject>,
    val errorMessage: MutableState<Int?>,
    val uploading: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            val result = session.saveAttachment(context, uri, field)
            upsertMemory(profile, draft, errorMessage, field, index, result)
        } catch (error: ErrorCodeException) {
            errorMessage.value = error.errorCode
        } catch (error: ApiException) {
            // Request failures get the image-specific message only for image selector fields;
            // every other field gets the generic file error.
            errorMessage.value = if (field.kind == InstructionFieldKind.IMAGE_SELECTOR) {
                R.string.chat_skill_image_error
            } else {
                R.string.chat_skill_file_error
            }
        } catch (error: SecurityException) {
            errorMessage.value = R.string.chat_skill_file_error
        } finally {
            // This runs after success, after handled errors and after exceptions that escape, so
            // the upload state is always reset.
            uploading.value = null
        }
    }
}
