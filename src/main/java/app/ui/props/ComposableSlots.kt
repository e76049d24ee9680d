/*
 * Implements one three-argument function whose body is picked by arity, so one class serves slots
 * 0 to 20 plus a fallback. Every call casts p1 to that slot's scope type, p2 to the composer and
 * p3 to an Int of change bits. Most slots then test those bits and either call R() on the composer
 * or build an ItemParams, or for slot 20 a wrapping scope, and pass it to host.renderContent or
 * host.renderFilteredContent. Several slots first fetch or create an ActionDispatcher through the
 * composer's L() and h0 before rendering. Slot 1 surrounds its content with a fixed sequence of
 * composer calls.
 */
package app.ui.props

import app.media3.ActionDispatcher
import app.providers.c4_2
import app.providers.i6
import layout.ModifierBlock
import views.ComposeScope

/**
 * Slot content for the component scopes; [arity] selects the slot. Each slot
 * skips its work when the composer reports that nothing changed.
 */
class ComposableSlots(
  @JvmField val host: ComposeScope,
  @JvmField val arity: Int,
) : Function3<Any?, Any?, Any?, Unit> {
  /**
   * Needed for the cast of the remembered value to Function1<Any?, Unit>; only the Function1 part
   * is checked at the cast, because its type arguments are erased at run time.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
    // Arity is fixed at construction, so an instance takes the same branch on every call; any
    // value other than 0 to 20 goes to else. In every branch a mismatched p1 or p2 throws at its
    // cast, and p3 must be a non-null Number.
    when (arity) {
      // Slot 0 converts p3 but never tests it, so it renders on every call whatever the change
      // bits are.
      0 -> {
          val scope = p1 as z.A_2
          val composer = p2 as r0.n_2
          (p3 as Number).toInt()
        val params = ItemParams()
        host.renderContent(
          params,
          composer,
          0b1000000,
        )
      }
      1 -> {
          val scope = p1 as L.F0_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
        // The skip test needs bit 4 set and bit 0 clear: $changed = 0x10 gives 0x10 and 0x11 =
        // 0x10, so A() is consulted; $changed = 0x11 gives 0x11, which never matches and always
        // renders. Because && short-circuits, A() runs only when the bits match.
        if ((`$changed` and 0x11) == 0b10000 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val measureBlock = ModifierBlock(1)
          // The modifier built here from ModifierBlock(1) is not used directly; it goes through
          // H0.a_2.c with the composer, and only that result reaches the composer below.
          val modifier = g1.E_2.i(H0.p_2.a, measureBlock)
          val measurePolicy = L.t_2.d(H0.b_2.e, false)
          val composerImpl = composer as r0.M_2
          // The key hash is recomputed from the composer's T each time this branch runs and is
          // later passed to r0.h_2.C with i1.h_2.g.
          val compositeKeyHash = composerImpl.T.hashCode()
          val localMap = composerImpl.l()
          val materializedModifier = H0.a_2.c(modifier, composer)
          val factory = i1.h_2.b
          // emits the layout node that wraps the content
          composerImpl.a0()
          // S decides between calling k with factory and calling k0; exactly one of the two runs,
          // after a0 and before the r0.h_2 calls.
          if (composerImpl.S) {
              composerImpl.k(factory)
          } else {
              composerImpl.k0()
          }
          // These calls pair each value built above (measure policy, local map, key hash,
          // modifier) with an i1.h_2 target, with z and i1.h_2.h placed between the key hash and
          // the modifier; all of them run before renderContent.
          r0.h_2.C(measurePolicy, i1.h_2.f, composer)
          r0.h_2.C(localMap, i1.h_2.e, composer)
          r0.h_2.C(compositeKeyHash, i1.h_2.g, composer)
          r0.h_2.z(composer, i1.h_2.h)
          r0.h_2.C(materializedModifier, i1.h_2.d, composer)
          val params = ItemParams()
          host.renderContent(
            params,
            composer,
            0b1000000,
          )
          // p(true) is the last call of the branch, so renderContent's output always falls between
          // a0 and this call; moving renderContent past it changes that order.
          composerImpl.p(true)
        }
      }
      2 -> {
          val scope = p1 as L.w_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
        // Slot 2 uses the same bit test as slot 1: only bit 4 set with bit 0 clear lets A()
        // decide.
        if ((`$changed` and 0x11) == 0b10000 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val params = ItemParams()
          val composerImpl = composer as r0.M_2
          // X and the later p(false) bracket the lookup with the fixed key 1849434622, and slots
          // 7, 8, 9 and 10 repeat the same bracket with the same key.
          composerImpl.X(1849434622)
          var remembered = composerImpl.L()
          // Identity check against r0.m_2.a: only when L() returns that exact object is a new
          // ActionDispatcher(7) built and passed to h0. Any other value is used as dispatch, so
          // the argument 7 matters only on the call that creates it.
          if (remembered === r0.m_2.a) {
              remembered = ActionDispatcher(7)
              composerImpl.h0(remembered)
          }
          val dispatch = remembered as Function1<Any?, Unit>
          composerImpl.p(false)
          // Rendering starts only after p(false); params carries no scope here, and the cast of p1
          // above only checks its type.
          host.renderFilteredContent(
            params,
            dispatch,
            composer,
            0b1000110000,
          )
        }
      }
      3 -> {
          val scope = p1 as L.A_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
          // When bits 1 and 2 of $changed are both clear (and 6 == 0), they are filled in from
          // f(scope): true ORs in 4, false ORs in 2. Example: $changed = 0x10 gives 0x12 when f is
          // false and 0x14 when f is true. If either bit is already set, $changed is kept
          // unchanged.
          val dirty =
              if ((`$changed` and 6) == 0) `$changed` or (if ((composer as r0.M_2).f(scope)) 4 else 2) else `$changed`
        // Skipping needs bits 4 and 1 set with bit 0 clear: 0x12 and 0x13 = 0x12 lets A() decide,
        // while 0x14 and 0x13 = 0x10 always renders, so a true f(scope) forces rendering.
        if ((dirty and 0x13) == 0b10010 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          // Slots 3, 4 and 5 pass the scope as menuScope; apart from their arity the three
          // branches are the same.
          val params = ItemParams(
            menuScope = scope,
          )
          host.renderContent(
            params,
            composer,
            0b1000000,
          )
        }
      }
      4 -> {
          val scope = p1 as L.A_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
          val dirty =
              if ((`$changed` and 6) == 0) `$changed` or (if ((composer as r0.M_2).f(scope)) 4 else 2) else `$changed`
        if ((dirty and 0x13) == 0b10010 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val params = ItemParams(
            menuScope = scope,
          )
          host.renderContent(
            params,
            composer,
            0b1000000,
          )
        }
      }
      5 -> {
          val scope = p1 as L.A_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
          val dirty =
              if ((`$changed` and 6) == 0) `$changed` or (if ((composer as r0.M_2).f(scope)) 4 else 2) else `$changed`
        if ((dirty and 0x13) == 0b10010 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val params = ItemParams(
            menuScope = scope,
          )
          host.renderContent(
            params,
            composer,
            0b1000000,
          )
        }
      }
      6 -> {
          val scope = p1 as L.U_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
          val dirty =
              if ((`$changed` and 6) == 0) `$changed` or (if ((composer as r0.M_2).f(scope)) 4 else 2) else `$changed`
        if ((dirty and 0x13) == 0b10010 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          // From here on, scopes go into columnTemplates, so that one ItemParams field receives
          // L.U_2, L.F0_2, c4_2 and i6 values across slots 6, 10 and 12 to 19.
          val params = ItemParams(
            columnTemplates = scope,
          )
          host.renderContent(
            params,
            composer,
            0b1000000,
          )
        }
      }
      7 -> {
          val scope = p1 as L.F0_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
        if ((`$changed` and 0x11) == 0b10000 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val params = ItemParams()
          val composerImpl = composer as r0.M_2
          composerImpl.X(1849434622)
          var remembered = composerImpl.L()
          if (remembered === r0.m_2.a) {
              // Slot 7 repeats slot 2 with an L.F0_2 scope and builds its dispatcher with 12.
              remembered = ActionDispatcher(12)
              composerImpl.h0(remembered)
          }
          val dispatch = remembered as Function1<Any?, Unit>
          composerImpl.p(false)
          host.renderFilteredContent(
            params,
            dispatch,
            composer,
            0b1000110000,
          )
        }
      }
      8 -> {
          val scope = p1 as L.F0_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
        if ((`$changed` and 0x11) == 0b10000 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val params = ItemParams()
          val composerImpl = composer as r0.M_2
          composerImpl.X(1849434622)
          var remembered = composerImpl.L()
          if (remembered === r0.m_2.a) {
              // Slot 8 matches slot 7 except that its dispatcher is built with 13.
              remembered = ActionDispatcher(13)
              composerImpl.h0(remembered)
          }
          val dispatch = remembered as Function1<Any?, Unit>
          composerImpl.p(false)
          host.renderFilteredContent(
            params,
            dispatch,
            composer,
            0b1000110000,
          )
        }
      }
      9 -> {
          val scope = p1 as L.A_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
        if ((`$changed` and 0x11) == 0b10000 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          // Slot 9 alone makes this call with host.props.current() and the composer, and it does
          // so before the remembered lookup; its scope gets only the simple bit test, not f.
          com.facebook.imagepipeline.nativecode.c_2.a(host.props.current(), composer, 0)
          val params = ItemParams()
          val composerImpl = composer as r0.M_2
          composerImpl.X(1849434622)
          var remembered = composerImpl.L()
          if (remembered === r0.m_2.a) {
              // As in the other dispatcher slots, 18 takes effect only when L() returned the
              // sentinel.
              remembered = ActionDispatcher(18)
              composerImpl.h0(remembered)
          }
          val dispatch = remembered as Function1<Any?, Unit>
          composerImpl.p(false)
          host.renderFilteredContent(
            params,
            dispatch,
            composer,
            0b1000110000,
          )
        }
      }
      10 -> {
          val scope = p1 as L.F0_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
          val dirty =
              if ((`$changed` and 6) == 0) `$changed` or (if ((composer as r0.M_2).f(scope)) 4 else 2) else `$changed`
        if ((dirty and 0x13) == 0b10010 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          // Slot 10 is the only slot that both tests its scope with f and uses a remembered
          // dispatcher: the scope goes into columnTemplates and the dispatcher is built with 20.
          val params = ItemParams(
            columnTemplates = scope,
          )
          val composerImpl = composer as r0.M_2
          composerImpl.X(1849434622)
          var remembered = composerImpl.L()
          if (remembered === r0.m_2.a) {
              remembered = ActionDispatcher(20)
              composerImpl.h0(remembered)
          }
          val dispatch = remembered as Function1<Any?, Unit>
          composerImpl.p(false)
          host.renderFilteredContent(
            params,
            dispatch,
            composer,
            0b1000110000,
          )
        }
      }
      11 -> {
          val scope = p1 as L.w_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
        // Slot 11 uses slot 1's simple bit test but renders an empty ItemParams with no
        // surrounding composer calls.
        if ((`$changed` and 0x11) == 0b10000 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val params = ItemParams()
          host.renderContent(
            params,
            composer,
            0b1000000,
          )
        }
      }
      12 -> {
          // Slots 12 and 13 cast to scope types from app.providers and put them in
          // columnTemplates, as slot 6 does.
          val scope = p1 as c4_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
          val dirty =
              if ((`$changed` and 6) == 0) `$changed` or (if ((composer as r0.M_2).f(scope)) 4 else 2) else `$changed`
        if ((dirty and 0x13) == 0b10010 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val params = ItemParams(
            columnTemplates = scope,
          )
          host.renderContent(
            params,
            composer,
            0b1000000,
          )
        }
      }
      13 -> {
          val scope = p1 as i6
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
          val dirty =
              if ((`$changed` and 6) == 0) `$changed` or (if ((composer as r0.M_2).f(scope)) 4 else 2) else `$changed`
        if ((dirty and 0x13) == 0b10010 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val params = ItemParams(
            columnTemplates = scope,
          )
          host.renderContent(
            params,
            composer,
            0b1000000,
          )
        }
      }
      14 -> {
          val scope = p1 as L.F0_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
          // Slots 14 to 19 differ only in arity: each casts to L.F0_2, tests it with f and passes
          // it as columnTemplates.
          val dirty =
              if ((`$changed` and 6) == 0) `$changed` or (if ((composer as r0.M_2).f(scope)) 4 else 2) else `$changed`
        if ((dirty and 0x13) == 0b10010 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val params = ItemParams(
            columnTemplates = scope,
          )
          host.renderContent(
            params,
            composer,
            0b1000000,
          )
        }
      }
      15 -> {
          val scope = p1 as L.F0_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
          val dirty =
              if ((`$changed` and 6) == 0) `$changed` or (if ((composer as r0.M_2).f(scope)) 4 else 2) else `$changed`
        if ((dirty and 0x13) == 0b10010 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val params = ItemParams(
            columnTemplates = scope,
          )
          host.renderContent(
            params,
            composer,
            0b1000000,
          )
        }
      }
      16 -> {
          val scope = p1 as L.F0_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
          val dirty =
              if ((`$changed` and 6) == 0) `$changed` or (if ((composer as r0.M_2).f(scope)) 4 else 2) else `$changed`
        if ((dirty and 0x13) == 0b10010 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val params = ItemParams(
            columnTemplates = scope,
          )
          host.renderContent(
            params,
            composer,
            0b1000000,
          )
        }
      }
      17 -> {
          val scope = p1 as L.F0_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
          val dirty =
              if ((`$changed` and 6) == 0) `$changed` or (if ((composer as r0.M_2).f(scope)) 4 else 2) else `$changed`
        if ((dirty and 0x13) == 0b10010 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val params = ItemParams(
            columnTemplates = scope,
          )
          host.renderContent(
            params,
            composer,
            0b1000000,
          )
        }
      }
      18 -> {
          val scope = p1 as L.F0_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
          val dirty =
              if ((`$changed` and 6) == 0) `$changed` or (if ((composer as r0.M_2).f(scope)) 4 else 2) else `$changed`
        if ((dirty and 0x13) == 0b10010 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val params = ItemParams(
            columnTemplates = scope,
          )
          host.renderContent(
            params,
            composer,
            0b1000000,
          )
        }
      }
      19 -> {
          val scope = p1 as L.F0_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
          val dirty =
              if ((`$changed` and 6) == 0) `$changed` or (if ((composer as r0.M_2).f(scope)) 4 else 2) else `$changed`
        if ((dirty and 0x13) == 0b10010 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val params = ItemParams(
            columnTemplates = scope,
          )
          host.renderContent(
            params,
            composer,
            0b1000000,
          )
        }
      }
      20 -> {
          val scope = p1 as app.providers.Y1_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
          val dirty =
              if ((`$changed` and 6) == 0) {
                  // Bit 3 (value 8) of $changed picks which composer method judges the scope: f
                  // when it is clear, h when it is set. Example: $changed = 0x18 with h false
                  // gives 0x1A, and 0x1A and 0x13 = 0x12, so A() may skip.
                  `$changed` or (if (if ((`$changed` and 8) == 0) (composer as r0.M_2).f(scope) else (composer as r0.M_2).h(scope)) 4 else 2)
              } else {
                  `$changed`
              }
        if ((dirty and 0x13) == 0b10010 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          // Slot 20 alone passes renderContent an ExposedDropdownMenuBoxComposableScope that wraps
          // the scope, instead of an ItemParams.
          val delegatingScope = ExposedDropdownMenuBoxComposableScope(wrappedScope = scope)
          host.renderContent(
            delegatingScope,
            composer,
            0b1000000,
          )
        }
      }
      else -> {
          // The fallback matches slot 11 but with an L.A_2 scope; it takes every arity outside 0
          // to 20, and a p1 of any other type throws here.
          val scope = p1 as L.A_2
          val composer = p2 as r0.n_2
          val `$changed` = (p3 as Number).toInt()
        if ((`$changed` and 0x11) == 0b10000 && (composer as r0.M_2).A()) {
          (composer as r0.M_2).R()
        } else {
          val params = ItemParams()
          host.renderContent(
            params,
            composer,
            0b1000000,
          )
        }
      }
    }
  }
}
