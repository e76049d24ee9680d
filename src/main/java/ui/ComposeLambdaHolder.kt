/*
 * Packs four captured values and a tag into one Function3 so that several different callbacks
 * share a class. invoke casts the captured values and its three arguments to whatever the selected
 * branch expects, so pairing the wrong tag with the wrong values fails with ClassCastException.
 * Tag 0 passes a label, item scope, content and onClick to ToggleRow.render. Tag 1 returns either
 * a modifier combined with a cached block or a fixed H0.p_2.a. Every other tag runs content inside
 * a layer whose scale and alpha animate by whether two items are equal. Every branch reads and
 * stores values through the composer given as the second argument.
 */
package ui

import C.W_2
import H.L0_2
import L.t_2
import O0.C_2
import O0.U_2
import O0.p_2
import V.f0_2
import V.x0_2
import f0.q_2
import g0.v_2
import j1.D0_2
import j1.r0_2
import app.providers.D6_2
import app.providers.c2
import app.providers.z0_2
import q0.Q_2
import r0.H_2
import r0.M_2
import r0.m_2
import r0.n_2
import t1.N_2
import y1.s
import y1.z_2

/**
 * Three-argument composable callback over four captured values; [tag] selects the behaviour.
 */
class ComposeLambdaHolder(val arg1: Any?, val arg2: Any?, val arg3: Any?, val arg4: Any?, val tag: Int) :
    Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fixes tag 0, so the four values are read by the first branch in arg1 to arg4 order.
     */
    constructor(
        label: Function2<*, *, *>,
        listScope: ItemListScope,
        content: Function3<*, *, *, *>,
        onClick: Function0<*>
    ) : this(label, listScope, content, onClick, 0)

    /**
     * p2 must be the composer in every branch. p1 and p3 change meaning by tag. Tag 1 ignores p3
     * and returns a modifier, while the other branches return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only 0 and 1 are matched exactly, so any other tag, including a negative one, takes the
        // else branch.
        when (tag) {
            0 -> {
                val labelProvider = arg1 as Function2<Any?, Any?, Any?>
                val content = arg3 as Function3<*, *, *, *>
                val onClick = arg4 as Function0<*>
                val itemScope = p1 as ItemRowScope
                val composer = p2 as n_2
                var changed = p3 as Int
                // Bits 1 and 2 (mask 6) hold the result for itemScope, and f is called only when
                // both are clear, with true stored as 4 and false as 2. So changed 0 becomes 4 or
                // 2, while a caller-supplied 2 or 4 is kept.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as M_2).f(itemScope)) 4 else 2
                }
                // Mask 0x13 keeps bits 16, 2 and 1, and the result is false only for exactly 18.
                // For example, changed 18 or 50 gives false, while 2, 4 or 19 gives true.
                val shouldCompose = (changed and 0x13) != 18
                val composerImpl = composer as M_2
                // O receives bit 0 of changed together with shouldCompose; when it returns false
                // nothing is rendered and R is called instead.
                if (composerImpl.O(changed and 1, shouldCompose)) {
                    // The provider is called with the composer and 0, and its result is cast to
                    // String, so a non-String result throws ClassCastException here.
                    val label = labelProvider.invoke(composer, 0) as String
                    if (Sg.h_2.S(label)) {
                        K.a_2.c("Label must not be blank")
                    }
                    // (changed shl 9) and 0x1c00 moves bits 1 to 3 into bits 10 to 12 and drops
                    // the rest, so changed 4 gives 2048 and changed 18 gives 1024. The second
                    // argument is always true.
                    ToggleRow.render(label, true, itemScope, content, onClick, composer, (changed shl 9) and 0x1c00)
                } else {
                    composerImpl.R()
                }
                return Unit
            }
            1 -> {
                val brush = arg1 as p_2
                val state = arg2 as f0_2
                val textFieldValue = arg3 as z_2
                val offsetMapping = arg4 as s
                val modifier = p1 as H0.s
                val composer = p2 as n_2
                val composerImpl = composer as M_2
                // Each X call in this branch is closed by a later p(false): this outer one at the
                // very end, and each inner one right after its own branch. Keep every X paired
                // with its p(false).
                composerImpl.X(-84507373)
                val enabled = composerImpl.j(r0_2.y) as Boolean
                val enabledChanged = composerImpl.g(enabled)
                var cachedState = composerImpl.L()
                val empty = m_2.a
                // A new q_2 built from enabled is stored with h0 only when g returns true or the
                // slot read by L equals the marker m_2.a; otherwise the cached one is reused.
                if (enabledChanged || cachedState == empty) {
                    cachedState = q_2(enabled)
                    composerImpl.h0(cachedState)
                }
                val animationState = cachedState as q_2
                // A solid brush with the unspecified color (16) draws nothing
                val hasBrush = !(brush is U_2 && brush.a == 16L)
                val result: H0.s
                // The block is built only when all four hold: the D0_2 read through r0_2.v reports
                // a(), state.b() is true, N_2.d accepts the selection, and hasBrush is true.
                if ((composerImpl.j(r0_2.v) as D0_2).a() && state.b() && N_2.d(textFieldValue.b) && hasBrush) {
                    composerImpl.X(-707487962)
                    val text = textFieldValue.a
                    val selection = textFieldValue.b
                    val selectionKey = N_2(selection)
                    val stateChanged = composerImpl.h(animationState)
                    var effect = composerImpl.L()
                    if (stateChanged || effect == empty) {
                        // The W_2 effect, created with 8 and animationState, is rebuilt only when
                        // h reports a change in animationState or the slot is empty.
                        effect = W_2(8, animationState, null)
                        composerImpl.h0(effect)
                    }
                    H_2.d(text, selectionKey, effect as Function2<*, *, *>, composerImpl)
                    // Non-short-circuiting or makes all five h and f checks run on every pass,
                    // even after one has returned true; || would skip the remaining calls.
                    val inputsChanged = composerImpl.h(animationState) or composerImpl.h(offsetMapping) or
                        composerImpl.f(textFieldValue) or composerImpl.h(state) or composerImpl.f(brush)
                    var drawBlock = composerImpl.L()
                    if (inputsChanged || drawBlock == empty) {
                        // The new L0_2 block is stored with h0 and also used directly, so this
                        // pass needs no second L read.
                        val newDrawBlock = L0_2(animationState, offsetMapping, textFieldValue, state, brush, 1)
                        composerImpl.h0(newDrawBlock)
                        drawBlock = newDrawBlock
                    }
                    // The branch result is the modifier argument combined with the cached block
                    // through L0.j_2.g.
                    result = L0.j_2.g(modifier, drawBlock as Function1<*, *>)
                    composerImpl.p(false)
                } else {
                    composerImpl.X(-705473241)
                    composerImpl.p(false)
                    // This path returns H0.p_2.a and does not include the modifier argument in its
                    // result.
                    result = H0.p_2.a
                }
                composerImpl.p(false)
                return result
            }
            else -> {
                // For any tag other than 0 or 1, arg1 and arg2 are the two D6_2 items to compare,
                // arg3 is the c2 host and arg4 a String description, while p1 is the content
                // lambda.
                val selectedItem = arg1 as D6_2
                val currentItem = arg2 as D6_2
                val host = arg3 as c2
                val description = arg4 as String
                val content = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as n_2
                var changed = p3 as Int
                // The change bits are handled as in tag 0, but bits 1 and 2 here record h(content)
                // rather than f.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as M_2).h(content)) 4 else 2
                }
                val shouldCompose = (changed and 0x13) != 18
                val composerImpl = composer as M_2
                if (composerImpl.O(changed and 1, shouldCompose)) {
                    // sameItem uses ==, so it follows D6_2's equals, and two nulls count as equal.
                    val sameItem = selectedItem == currentItem
                    val effectsSpec = z0_2.X(Q_2.FastEffects, composer)
                    // A.f_2(27, selectedItem, host) is rebuilt when h or f flags either captured
                    // value or the slot is empty. Its result then feeds the alpha check through
                    // f(onFinished).
                    val finishChanged = composerImpl.f(selectedItem) or composerImpl.h(host)
                    var cachedFinish = composerImpl.L()
                    val empty = m_2.a
                    if (finishChanged || cachedFinish == empty) {
                        cachedFinish = A.f_2(27, selectedItem, host)
                        composerImpl.h0(cachedFinish)
                    }
                    val onFinished = cachedFinish as Function0<*>
                    var cachedAlpha = composerImpl.L()
                    // The alpha and scale animations are created only when their slot is empty, so
                    // sameItem sets their start values on the first pass alone. With different
                    // items both start at 1.0; with equal items alpha starts at 0.0 and scale at
                    // 0.8. Later changes to sameItem reach them only through the x0_2 and v_2
                    // effects.
                    if (cachedAlpha == empty) {
                        cachedAlpha = A.e_2.a(if (!sameItem) 1.0f else 0.0f)
                        composerImpl.h0(cachedAlpha)
                    }
                    val alphaAnimation = cachedAlpha as A.d_2
                    val alphaChanged = composerImpl.h(alphaAnimation) or composerImpl.g(sameItem) or
                        composerImpl.h(effectsSpec) or composerImpl.f(onFinished)
                    var alphaEffect = composerImpl.L()
                    if (alphaChanged || alphaEffect == empty) {
                        alphaEffect = x0_2(alphaAnimation, sameItem, effectsSpec, onFinished, null)
                        composerImpl.h0(alphaEffect)
                    }
                    // H_2.e is called twice, once with the alpha effect and once with the scale
                    // effect, each time with sameItem as its first argument.
                    H_2.e(sameItem, alphaEffect as Function2<*, *, *>, composer)
                    val alphaState = alphaAnimation.c
                    val spatialSpec = z0_2.X(Q_2.FastSpatial, composer)
                    var cachedScale = composerImpl.L()
                    if (cachedScale == empty) {
                        cachedScale = A.e_2.a(if (!sameItem) 1.0f else 0.8f)
                        composerImpl.h0(cachedScale)
                    }
                    val scaleAnimation = cachedScale as A.d_2
                    val scaleChanged = composerImpl.h(scaleAnimation) or composerImpl.g(sameItem) or
                        composerImpl.h(spatialSpec)
                    var scaleEffect = composerImpl.L()
                    if (scaleChanged || scaleEffect == empty) {
                        scaleEffect = v_2(scaleAnimation, sameItem, spatialSpec, null)
                        composerImpl.h0(scaleEffect)
                    }
                    H_2.e(sameItem, scaleEffect as Function2<*, *, *>, composer)
                    val scaleState = scaleAnimation.c
                    // scaleX and scaleY read the same animated value, so the scale is always
                    // uniform; a value of 0.8 gives 0.8 on both axes.
                    val scaleX = (scaleState.b.value as Number).toFloat()
                    val scaleY = (scaleState.b.value as Number).toFloat()
                    val alpha = (alphaState.b.value as Number).toFloat()
                    // The layer starts from H0.p_2.a rather than from any caller modifier; the
                    // trailing integer is passed as given.
                    val layerModifier = C_2.u(H0.p_2.a, scaleX, scaleY, alpha, 0.0f, 0.0f, null, false, 524280)
                    val semanticsChanged = composerImpl.g(sameItem) or composerImpl.f(selectedItem) or
                        composerImpl.f(description)
                    var semanticsBlock = composerImpl.L()
                    // Q.q_2 captures description, selectedItem and sameItem, and the checks above
                    // rebuild it when any of the three is flagged.
                    if (semanticsChanged || semanticsBlock == empty) {
                        semanticsBlock = Q.q_2(3, description, selectedItem, sameItem)
                        composerImpl.h0(semanticsBlock)
                    }
                    val semanticsModifier = q1.s.b(layerModifier, false, semanticsBlock as Function1<*, *>)
                    val measurePolicy = t_2.d(H0.b_2.a, false)
                    // Long.hashCode folds the 64-bit T into an Int as the high half xor the low
                    // half, so T = 0x100000002 gives 1 xor 2 = 3.
                    val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val locals = composerImpl.l()
                    val materialized = H0.a_2.c(semanticsModifier, composer)
                    val nodeFactory = i1.h_2.b
                    // Between a0 and the closing p(true), k is called with the node factory when S
                    // is true and k0 otherwise. Five r0.h_2 calls then pass the measure policy,
                    // locals, key hash, the i1.h_2.h entry and the materialized modifier, and only
                    // after that does content run.
                    composerImpl.a0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.k0()
                    }
                    r0.h_2.C(measurePolicy, i1.h_2.f, composer)
                    r0.h_2.C(locals, i1.h_2.e, composer)
                    r0.h_2.C(compositeKeyHash, i1.h_2.g, composer)
                    r0.h_2.z(composer, i1.h_2.h)
                    r0.h_2.C(materialized, i1.h_2.d, composer)
                    // content receives only bits 1 to 3 of changed (mask 0xe), which hold its h
                    // result; changed 21 passes 4.
                    content.invoke(composer, changed and 0xe)
                    composerImpl.p(true)
                } else {
                    // When O returns false, nothing is emitted, no cached slot is read, and R is
                    // called; the branch still returns Unit.
                    composerImpl.R()
                }
                return Unit
            }
        }
    }
}
