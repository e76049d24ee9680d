/*
 * Wraps chat-screen actions as callable objects. Two suspend lambdas run one session call, turn an
 * ApiException into a localized message and always clear loading. ChatActionRunnable packs three
 * unrelated click actions into one class: each constructor stores its arguments in Any-typed
 * fields and fixes kind, and invoke casts the fields back by kind, so a field's meaning depends on
 * which constructor built the object.
 */
package com.galtator.www.account

import android.content.Context
import d1.f1_2
import app.discover.ui.readHasSelection

/**
 * Only ApiException becomes a message; any other exception propagates, after loading has been
 * cleared.
 */
private class ClearCacheAndGoLambda(
    private val session: AccountSession,
    private val context: Context,
    private val message: f1_2<String?>,
    private val loading: f1_2<Boolean>,
) {
    suspend operator fun invoke() {
        try {
            session.clearAccountCacheKeepDraft { onAccountCacheCleared(context) }
        } catch (error: ApiException) {
            message.value = context.getString(errorRes(error))
        } finally {
            loading.value = false
        }
    }
}

/**
 * Handles errors like ClearCacheAndGoLambda, but wraps refreshChat and clears loading through
 * setFlag.
 */
private class RefreshChatLambda(
    private val session: AccountSession,
    private val context: Context,
    private val message: f1_2<String?>,
    private val loading: f1_2<Boolean>,
) {
    suspend operator fun invoke() {
        try {
            session.refreshChat()
        } catch (error: ApiException) {
            message.value = context.getString(errorRes(error))
        } finally {
            setFlag(loading, false)
        }
    }
}

private class ChatActionRunnable : () -> Unit {
    private val subject: Any?
    private val payload: Any
    private val firstExtra: Any
    private val secondExtra: Any
    private val firstState: Any
    private val secondState: Any
    private val thirdState: Any

    /**
     * Kind 1: syncs one archive attachment, and the three boolean states become replacing, loading
     * and restored.
     */
    constructor(
        subject: ChatArchiveAttachment?,
        payload: String,
        firstExtra: List<*>,
        secondExtra: AgentThreadCache,
        firstState: f1_2<Boolean>,
        secondState: f1_2<Boolean>,
        thirdState: f1_2<Boolean>,
    ) {
        this.kind = 1
        this.subject = subject
        this.payload = payload
        this.firstExtra = firstExtra
        this.secondExtra = secondExtra
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
    }

    /**
     * Kind 0: here firstExtra and secondExtra hold a boolean and a Uri, not collection data.
     */
    constructor(
        subject: NativeRuntime,
        payload: NativeMessage,
        firstState: f1_2<String?>,
        secondState: f1_2<String?>,
        thirdState: f1_2<Boolean>,
        firstExtra: f1_2<Boolean>,
        secondExtra: f1_2<android.net.Uri?>,
    ) {
        this.kind = 0
        this.subject = subject
        this.payload = payload
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        this.firstExtra = firstExtra
        this.secondExtra = secondExtra
    }

    constructor(
        subject: ChatSkillAsset,
        payload: (String) -> Unit,
        firstState: f1_2<String?>,
        secondExtra: Set<String>,
        secondState: f1_2<Boolean>,
        thirdState: f1_2<ArrayList<String>>,
        firstExtra: f1_2<String?>,
    ) {
        this.kind = 2
        this.subject = subject
        this.payload = payload
        this.firstState = firstState
        this.secondExtra = secondExtra
        this.secondState = secondState
        this.thirdState = thirdState
        this.firstExtra = firstExtra
    }

    /**
     * Declared after the constructors but assigned in each of them, so it is set before invoke can
     * run.
     */
    private val kind: Int

    override fun invoke() {
        when (kind) {
            // Resets the runtime, copies the message's server id and text into the first two
            // states, sets thirdState false, firstExtra true and secondExtra null.
            0 -> {
                (subject as NativeRuntime).reset()
                val message = payload as NativeMessage
                (firstState as f1_2<String?>).value = message.serverId
                (secondState as f1_2<String?>).value = message.text
                (thirdState as f1_2<Boolean>).value = false
                (firstExtra as f1_2<Boolean>).value = true
                (secondExtra as f1_2<android.net.Uri?>).value = null
            }

            1 -> {
                val archive = payload as String
                val listener = firstExtra as List<*>
                val relation = secondExtra as AgentThreadCache
                // subject must be non-null for this kind, or the next line throws.
                val attachment = subject as ChatArchiveAttachment?
                val profile = attachment!!.toCloudProfile()
                val state = listOf(profile)
                // The attachment is converted to a cloud profile and synced as a one-element list,
                // with deleted entries skipped.
                syncCloudAttachments(
                    base = archive,
                    all = listener,
                    store = relation,
                    replacing = firstState as f1_2<Boolean>,
                    loading = secondState as f1_2<Boolean>,
                    restored = thirdState as f1_2<Boolean>,
                    states = state,
                    skipDeleted = true,
                )
            }

            else -> {
                val asset = subject as ChatSkillAsset
                val assetId = asset.id
                val skillSelectionMode = firstState as f1_2<String?>
                // While a selection is active, a tap only toggles selection. Otherwise a
                // successful relation-match asset goes to payload, and any other asset id is
                // stored in firstExtra.
                if (skillSelectionMode.readHasSelection()) {
                    val selectedAssetIds = secondExtra as Set<String>
                    val selected = secondState as f1_2<Boolean>
                    val skillAssetIds = thirdState as f1_2<ArrayList<String>>
                    // Toggling applies only to ids in selectedAssetIds, and only while selected is
                    // false.
                    if (assetId in selectedAssetIds && !selected.value) {
                        // A new list replaces the old one: with ids [a, b], tapping a gives [b]
                        // and tapping c gives [a, b, c].
                        skillAssetIds.value = skillAssetIds.value.let { ids ->
                            if (assetId in ids) ArrayList(ids - assetId) else ArrayList(ids + assetId)
                        }
                    }
                } else if (asset.assetType == "RELATION_MATCH" && asset.status == "SUCCESS") {
                    (payload as (String) -> Unit).invoke(assetId)
                } else {
                    (firstExtra as f1_2<String?>).value = assetId
                }
            }
        }
    }
}
