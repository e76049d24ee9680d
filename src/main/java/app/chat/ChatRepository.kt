/*
 * Builds a chat state stream from a preference-backed data store and starts a background task when
 * constructed. The store's data passes through a ChatFlowMapper in mode 1 with RetryPolicy(3,
 * null), then through a mode 0 mapper that receives this repository. stateFlow exposes the result.
 */
package app.chat

import android.content.Context
import app.ui.SuspendTask
import app.common.RetryPolicy
import app.export.StateStore
import app.factories.DataStoreFactory
import app.stores.ChatEffectHost
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatRepository(
    context: Context,
    coroutineContext: CoroutineContext,
) : ReportRecomposeLambda {

    val context: Context
    val coroutineContext: CoroutineContext
    val pending: AtomicReference<Any?>
    val stateFlow: ChatFlowMapper

    companion object {
        /**
         * Declared in the companion so every instance shares one delegate per Context.
         */
        private val Context.preferenceStore by ChatEffectHost.preferenceStoreDelegate(
            ScrollController.storeName,
            DataStoreFactory(JsonUtils.handler),
        )
    }

    init {
        this.context = context
        this.coroutineContext = coroutineContext
        this.pending = AtomicReference()

        val entries = (context.preferenceStore.store as StateStore).data
        val retrying = ChatFlowMapper(entries, RetryPolicy(3, null), 1)
        // This repository is handed out before init finishes, while stateFlow is still unassigned.
        this.stateFlow = ChatFlowMapper(retrying, this, 0)

        // The scope is not kept, so the task can only be cancelled through a Job inside
        // coroutineContext.
        CoroutineScope(coroutineContext).launch(
            block = SuspendTask(this, null, 1) as suspend CoroutineScope.() -> Unit,
        )
    }
}
