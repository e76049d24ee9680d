/*
 * Implements one callback class that picks among five behaviours by the variant number, keeping
 * every captured value in the same nine generic slots and casting them back inside the matching
 * branch. Each secondary constructor fixes a variant and routes its named arguments into those
 * slots, so variant 0 and the last branch are reached only through the primary constructor. Per
 * branch, the argument to invoke is an instruction task, an archive detail, a boolean answer or a
 * draw scope. Branches that change state write to the captured holders' value, and every branch
 * returns Unit.
 */
package com.galtator.www.account

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.archive.ArchiveDetail
import chat.ChatViewModel2
import com.galtator.www.R
import app.chart.RecognizeTask
import report.getChartInputFile
import report.newImageName
import report.setBooleanState

/**
 * The slot a value lands in depends on the variant, not on the field name: variant 3 keeps the
 * coroutine scope in payload and the Context in context, while variant 2 keeps the selection in
 * handler. Any variant outside 0 to 3 runs the last branch.
 */
class AccountActionLambda2(
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
    @JvmField val handler: Any?,
    @JvmField val stateA: d1.d3_2,
    @JvmField val stateB: d1.d3_2,
    @JvmField val stateC: d1.d3_2,
    @JvmField val extraHandle: Any?,
    @JvmField val context: Any?,
    @JvmField val variant: Int
) : Function1<Any?, Any?> {
    /**
     * Variant 3 routing sends scope to payload, apiClient to extra, tracker to handler,
     * pendingFile, busy and resultState to stateA through stateC, and snackbar to extraHandle. The
     * file branch reads them back from exactly these slots, so any change here has to be matched
     * there.
     */
    constructor(
        context: Context,
        pendingFile: d1.f1_2,
        apiClient: ApiClient,
        scope: oc.y_2,
        busy: d1.f1_2,
        tracker: g2.a_2,
        resultState: d1.f1_2,
        snackbar: z0.u2_2
    ) : this(scope, apiClient, tracker, pendingFile, busy, resultState, snackbar, context, 3)

    constructor(
        asset: ChatSkillAsset,
        assetList: SkillAssetList,
        assetsState: d1.f1_2,
        selectedState: d1.f1_2,
        messageState: d1.f1_2,
        selection: m1.b_2,
        sheetState: d1.f1_2,
        pendingState: d1.f1_2
    ) : this(asset, assetList, selection, assetsState, selectedState, messageState, sheetState, pendingState, 2)

    /**
     * Variant 1 routing does not follow the parameter order: list, firstState and secondState come
     * first, and currentScreen, screenTarget and draftText go to stateA through stateC.
     */
    constructor(
        currentScreen: d1.f1_2,
        screenTarget: d1.f1_2,
        draftText: d1.f1_2,
        list: m1.b_2,
        firstState: d1.f1_2,
        secondState: d1.f1_2,
        count: d1.m1_2,
        lastState: d1.f1_2
    ) : this(list, firstState, secondState, currentScreen, screenTarget, draftText, count, lastState, 1)

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val coroutineScope = payload as oc.y_2
                val mutex = extra as wc.a_2
                val executor = handler as InstructionExecutor
                val first = stateA as d1.f1_2
                val second = stateB as d1.f1_2
                val third = stateC as d1.f1_2
                val callback = extraHandle as Function1<*, *>
                val ctx = context as Context
                val instructionTask = p1 as InstructionTask
                // The task and all captured values go into a new ChatViewModel2, which is handed
                // to oc.c0_2.j with coroutineScope. This branch does nothing else.
                oc.c0_2.j(coroutineScope, null, null,
                        ChatViewModel2(instructionTask, mutex, executor, first, second, third, callback, ctx, null, 3), 3)
                return Unit
            }
            1 -> {
                val currentScreen = stateA as d1.f1_2
                val screenTarget = stateB as d1.f1_2
                val draftText = stateC as d1.f1_2
                val list = payload as m1.b_2
                val firstState = extra as d1.f1_2
                val secondState = handler as d1.f1_2
                val count = extraHandle as d1.m1_2
                val lastState = context as d1.f1_2
                val archiveDetail = p1 as ArchiveDetail
                // currentScreen.value is read afresh for each of the four comparisons. On
                // FirstChat, Chat, ChatGuide or RelationshipInsights, the archive detail is not
                // used and only screenTarget is set to that same screen.
                if (currentScreen.value as AccountScreen? == AccountScreen.FirstChat
                        || currentScreen.value as AccountScreen? == AccountScreen.Chat
                        || currentScreen.value as AccountScreen? == AccountScreen.ChatGuide
                        || currentScreen.value as AccountScreen? == AccountScreen.RelationshipInsights) {
                    screenTarget.value = currentScreen.value as AccountScreen?
                } else {
                    ChatScreens.navigate(list, firstState, secondState, count, lastState, screenTarget,
                            ChatLaunchArgs(null, null, draftText.value as String?, false, null, null, null,
                                    archiveDetail.record.id, null, null, 891), AccountScreen.Profile)
                }
                return Unit
            }
            2 -> {
                val asset = payload as ChatSkillAsset
                val assetList = extra as SkillAssetList
                val assetsState = stateA as d1.f1_2
                val selectedState = stateB as d1.f1_2
                val messageState = stateC as d1.f1_2
                val selection = handler as m1.b_2
                val sheetState = extraHandle as d1.f1_2
                val pendingState = context as d1.f1_2
                val booleanValue = p1 as Boolean
                if (booleanValue) {
                    ChatScreens.removeSkillAssets(assetList, assetsState, selectedState, s7.a_2.Z(asset.id))
                }
                // Pairing the string resource with a fresh Any() makes each Pair unequal to every
                // earlier one, because Any compares by identity. The same message written twice
                // still counts as a new value.
                messageState.value = Pair(if (booleanValue) R.string.content_asset_deleted else R.string.auth_error_request, Any())
                ChatScreens.clearSelection(selection, sheetState)
                pendingState.value = null
                return Unit
            }
            3 -> {
                val ctx = context as Context
                val pendingFile = stateA as d1.f1_2
                val apiClient = extra as ApiClient
                val scope = payload as oc.y_2
                val busy = stateB as d1.f1_2
                val tracker = handler as g2.a_2
                val resultState = stateC as d1.f1_2
                val snackbar = extraHandle as z0.u2_2
                val booleanValue = p1 as Boolean
                // The pending name is read and the holder is cleared before the answer is checked,
                // so each name is handled at most once. A null name makes the branch do nothing.
                val value = pendingFile.value as String?
                pendingFile.value = null
                if (value != null) {
                    if (booleanValue) {
                        // The authority is the package name plus .reportfiles, so package
                        // com.example.app gives com.example.app.reportfiles.
                        val authority = ctx.packageName + ".reportfiles"
                        val uriForFile: Uri = FileProvider.getUriForFile(ctx, getChartInputFile(ctx, value), authority)
                        val get = apiClient.requestSequence.get()
                        val s = newImageName()
                        setBooleanState(busy, true)
                        oc.c0_2.j(scope, null, null,
                                RecognizeTask(ctx, uriForFile, s, apiClient, get, tracker, value, resultState, scope, snackbar, busy, null), 3)
                    } else {
                        getChartInputFile(ctx, value).delete()
                    }
                }
                return Unit
            }
            else -> {
                val colorState1 = payload as d1.d3_2
                val colorState2 = extra as d1.d3_2
                val stroke1 = handler as z1.g_2
                val stroke2 = extraHandle as z1.g_2
                val pathHolder = context as z0.y_2
                val drawScope = p1 as z1.d_2
                val color1 = (colorState1.value as x1.s_2).a
                val color2 = (colorState2.value as x1.s_2).a
                val dPx = drawScope.y(z0.b0_2.c)
                val strokeWidth = stroke1.b
                val w1 = strokeWidth / 2.0f
                // w2 reinterprets the upper 32 bits of drawScope.c() as a Float. The same value is
                // read again further down as width for the check mark.
                val w2 = Float.fromBits((drawScope.c() shr 32).toInt())
                val fill = z1.f_2.b

                if (x1.s_2.c(color1, color2)) {
                    // Each packed long repeats one float's bits in both halves: w2 = 40f gives a
                    // long whose high and low 32 bits are both the bits of 40f. A true result here
                    // means one z1.d_2.P call, while false means two.
                    z1.d_2.P(drawScope, color1, 0L,
                            (w2.toRawBits().toLong() shl 32) or (w2.toRawBits().toLong() and 4294967295L),
                            (dPx.toRawBits().toLong() shl 32) or (dPx.toRawBits().toLong() and 4294967295L), fill, 226)
                } else {
                    // With strokeWidth 4, w2 40 and dPx 8, endX is 32, innerRadius 4, w1 2,
                    // borderSize 36 and borderRadius 6. The first call is offset by a full stroke
                    // width and the second, which uses color2 and stroke1, by half of one.
                    val endX = w2 - 2 * strokeWidth
                    // Math.max keeps innerRadius from going negative: dPx 3 with strokeWidth 4
                    // gives 0 rather than -1.
                    val innerRadius = Math.max(0.0f, dPx - strokeWidth)
                    z1.d_2.P(drawScope, color1,
                            (strokeWidth.toRawBits().toLong() shl 32) or (strokeWidth.toRawBits().toLong() and 4294967295L),
                            (endX.toRawBits().toLong() shl 32) or (endX.toRawBits().toLong() and 4294967295L),
                            (innerRadius.toRawBits().toLong() shl 32) or (innerRadius.toRawBits().toLong() and 4294967295L),
                            fill, 224)

                    val borderSize = w2 - strokeWidth
                    val borderRadius = dPx - w1
                    z1.d_2.P(drawScope, color2,
                            (w1.toRawBits().toLong() shl 32) or (w1.toRawBits().toLong() and 4294967295L),
                            (borderSize.toRawBits().toLong() shl 32) or (borderSize.toRawBits().toLong() and 4294967295L),
                            (borderRadius.toRawBits().toLong() shl 32) or (borderRadius.toRawBits().toLong() and 4294967295L),
                            stroke1, 224)
                }

                val color3 = (stateA.value as x1.s_2).a
                val f2 = (stateB.value as Number).toFloat()
                val f3 = (stateC.value as Number).toFloat()
                val width = Float.fromBits((drawScope.c() shr 32).toInt())
                // Every factor calls w3.c_2.r0 with 0.5f and f3. Only the first argument differs:
                // 0.4, 0.7, 0.5 and 0.3.
                val factor1 = w3.c_2.r0(0.4f, 0.5f, f3)
                val factor2 = w3.c_2.r0(0.7f, 0.5f, f3)
                val factor3 = w3.c_2.r0(0.5f, 0.5f, f3)
                val factor4 = w3.c_2.r0(0.3f, 0.5f, f3)

                // Rebuild the check mark path and draw only the part given by the progress value
                pathHolder.a.a.rewind()
                val trimmedPath = pathHolder.a
                // The three points, scaled by width, are (0.2w, factor3·w), (factor1·w, factor2·w)
                // and (0.8w, factor4·w). With width 40, their x coordinates are 8, 40·factor1 and
                // 32.
                trimmedPath.f(0.2f * width, factor3 * width)
                trimmedPath.e(factor1 * width, factor2 * width)
                trimmedPath.e(0.8f * width, width * factor4)

                val pathInfo = pathHolder.b
                pathInfo.a.setPath(trimmedPath?.a, false)
                val destPath = pathHolder.c
                destPath.a.rewind()
                // The segment runs from 0 to length·f2, so f2 = 0.5 on a path of length 100 copies
                // units 0 to 50 into destPath. destPath was rewound first because pathHolder is
                // reused on every call.
                pathInfo.a(0.0f, pathInfo.a.length * f2, destPath)
                z1.d_2.s0(drawScope, pathHolder.c, color3, 0.0f, stroke2, 52)
                return Unit
            }
        }
    }
}
