/*
 * Acts as a suspend function object with two modes, chosen by which constructor built it. The
 * ten-argument constructor leaves kind at 0, so invoke forwards the stored state holders and its
 * argument to submitWhenReady. The six-argument constructor sets kind to 1, so invoke fetches data
 * for the destination's agent, passes it to resolveSuggestion and writes the checked outcome into
 * result. Each constructor fills only its own mode's lateinit fields, so reading the other mode's
 * fields would throw UninitializedPropertyAccessException.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import d1.m1_2
import kotlinx.serialization.json.c_2
import m1.b_2
import wc.a_2

internal class ChatRequestLambda private constructor() : suspend (Any?) -> Any? {
    /**
     * Selects the branch in invoke: it stays 0 for the state-holder constructor and is set to 1 by
     * the session constructor.
     */
    private var kind = 0
    /**
     * result is the only field that both constructors assign, so both modes can use it.
     */
    private lateinit var result: MutableState<Any?>
    private lateinit var session: MutableState<Any?>
    private lateinit var title: a_2
    private lateinit var prompt: CallbackHandler
    private lateinit var model: MutableState<Any?>
    private lateinit var language: MutableState<Any?>
    private lateinit var query: MutableState<Any?>
    private lateinit var tag: b_2
    private lateinit var request: m1_2
    private lateinit var block: MutableState<Any?>
    private lateinit var accountSession: AccountSession
    private lateinit var destination: ChatDestination
    private lateinit var queryText: String
    private lateinit var tagText: String
    /**
     * Called with destination.agent, and its c_2 result is handed to resolveSuggestion as the last
     * argument.
     */
    private lateinit var fetch: suspend (String) -> c_2

    constructor(
        result: MutableState<Any?>,
        session: MutableState<Any?>,
        title: a_2,
        prompt: CallbackHandler,
        model: MutableState<Any?>,
        language: MutableState<Any?>,
        query: MutableState<Any?>,
        tag: b_2,
        request: m1_2,
        block: MutableState<Any?>,
    ) : this() {
        this.result = result
        this.session = session
        this.title = title
        this.prompt = prompt
        this.model = model
        this.language = language
        this.query = query
        this.tag = tag
        this.request = request
        this.block = block
    }

    constructor(
        session: AccountSession,
        request: ChatDestination,
        query: String,
        tag: String,
        block: suspend (String) -> c_2,
        result: MutableState<Any?>,
    ) : this() {
        kind = 1
        this.accountSession = session
        this.destination = request
        this.queryText = query
        this.tagText = tag
        this.fetch = block
        this.result = result
    }

    /**
     * In mode 0, p1 must be an InstructionTask, or the cast below throws ClassCastException.
     */
    override suspend fun invoke(p1: Any?): Any? = if (kind == 1) {
        val value = fetch(destination.agent)
        val agent = resolveSuggestion(
            accountSession,
            destination.agent,
            queryText,
            destination.prompt,
            tagText,
            value,
        )
        // When instruction profiles are expected, a suggestion without an instruction is replaced.
        val valid = if (destination.suggestedInstructionProfileIds.isEmpty()) {
            agent
        } else if ((agent as? Agent)?.instruction == null) {
            NoSuggestion
        } else {
            agent
        }
        result.value = valid
        // Mode 1 always returns Unit, while mode 0 returns whatever submitWhenReady returns.
        Unit
    } else {
        submitWhenReady(
            result,
            session,
            title,
            prompt,
            model,
            language,
            query,
            tag,
            request,
            block,
            p1 as InstructionTask,
            false,
        )
    }
}
