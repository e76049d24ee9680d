package com.galtator.www.account

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Binds the form's state to the picked handler so it can be handed out as a (Uri) -> Unit callback.
fun instructionImagePicker(
    selected: ChatInstruction,
    scope: CoroutineScope,
    draftTitle: MutableState<String>,
    draftBody: MutableState<String>,
    draftTags: MutableState<String>,
    draftPrice: MutableState<String>,
    accountSession: AccountSession,
    context: Context,
    profile: CloudProfile,
    selectedImageUri: MutableState<Uri?>,
): (Uri) -> Unit = { uri ->
    picked(
        selected,
        scope,
        draftTitle,
        draftBody,
        draftTags,
        draftPrice,
        accountSession,
        context,
        profile,
        selectedImageUri,
        uri,
    )
}
