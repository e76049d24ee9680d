/*
 * Fills a single ChatActions.ChatPage call from values captured at construction, deriving a few
 * inputs along the way. With a screenState agent, the destination is copied with that agent's key
 * and name, and its payload, preview and instruction are passed on; without one, the destination
 * goes unchanged and those three are null. sendEnabled is derived from selectedStatus, and a
 * b6.l1_2 callback over state goes through the composer before the call.
 */
package com.galtator.www.account

class AccountScreenContent4(
    @JvmField val screenState: Agent?,
    @JvmField val modifier: ChatDestination,
    @JvmField val profile: CloudProfile,
    @JvmField val controller: d6.u0_2,
    @JvmField val navigator: AccountSession,
    @JvmField val actions: SkillRepository,
    @JvmField val theme: ChatAgentHeader,
    @JvmField val headerContent: Function2<Any, Any, Unit>,
    @JvmField val title: String,
    @JvmField val onBack: Function0<Unit>,
    @JvmField val items: List<Any>,
    @JvmField val maxCount: Int,
    @JvmField val onRefresh: Function0<Unit>,
    @JvmField val attachment: ChatReportAttachment,
    @JvmField val onSelect: Function1<Any, Unit>,
    @JvmField val onDismiss: Function1<Any, Unit>,
    @JvmField val onConfirm: Function1<Any, Unit>,
    @JvmField val onItemClick: Function2<Any, Any, Unit>,
    @JvmField val onClose: Function0<Unit>,
    @JvmField val fallbackProfile: CloudProfile,
    @JvmField val style: AgentRepository,
    @JvmField val onSubmit: Function0<Unit>,
    @JvmField val json: kotlinx.serialization.json.c_2,
    @JvmField val onChange: Function1<Any, Unit>,
    @JvmField val onCancel: Function0<Unit>,
    @JvmField val onRemove: Function1<Any, Unit>,
    @JvmField val onShare: Function0<Unit>,
    @JvmField val onExpand: Function2<Any, Any, Unit>,
    @JvmField val state: d1.f1_2<*>,
    @JvmField val selectedStatus: d1.f1_2<AccountMarker>
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        val composer = p0 as d1.t_2
        if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
            composer.Z()
        } else {
            var store = modifier
            val agent = screenState
            if (agent != null) {
                // copy keeps every other ChatDestination property, so only agent and name take
                // agentKey and name from the agent.
                store = store.copy(agent = agent.agentKey, name = agent.name)
            }
            val variant = agent?.payload
            val preview = agent?.preview
            val metadata = agent?.instruction
            val events = ChatActions.textRegex
            // True only when selectedStatus holds DefaultAccountMarker; any other marker passes
            // false to ChatPage.
            val sendEnabled = selectedStatus.value == DefaultAccountMarker
            composer.f0(5004770)
            val onTextChange = state
            val invalid = composer.g(onTextChange)
            var rememberedValue = composer.R()
            // b6.l1_2(21, state) is rebuilt when composer.g(state) is true or composer.R() gives
            // d1.o_2.a; otherwise the earlier instance is passed.
            if (invalid || rememberedValue == d1.o_2.a) {
                rememberedValue = b6.l1_2(21, onTextChange)
                composer.p0(rememberedValue)
            }
            val onSettingsClick = rememberedValue as Function1<*, *>
            composer.r(false)
            // Arguments follow ChatPage's parameter order, with the agent-derived values,
            // sendEnabled and the callback placed among the captured fields.
            ChatActions.ChatPage(
                store,
                profile,
                controller,
                navigator,
                actions,
                theme,
                variant,
                headerContent,
                title,
                onBack,
                items,
                maxCount,
                onRefresh,
                attachment,
                onSelect,
                onDismiss,
                onConfirm,
                onItemClick,
                onClose,
                preview,
                metadata,
                fallbackProfile,
                style,
                onSubmit,
                json,
                onChange,
                onCancel,
                sendEnabled,
                onRemove,
                onShare,
                onExpand,
                onSettingsClick,
                composer,
                0,
                0,
                0,
                0
            )
        }
        return Unit
    }
}
