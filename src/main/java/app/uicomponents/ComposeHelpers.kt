/*
 * Groups unrelated static helpers in the companion: a click-throttle guard, tag-class naming,
 * digest-name lookup, colour resolution and lightness tests, display-metrics caching, and several
 * composable wrappers. State lives in mutable companion fields: isRapidClick reads and writes
 * lastClickTime, and initDisplayMetrics fills displayMetrics and realDisplayMetrics.
 * requireDisplayMetrics throws until initDisplayMetrics or initDisplayMetricsIfNotInitialized has
 * run once. isColorLight passes through calculateLuminance into convertRgbToXyz, which writes into
 * one reused scratch array. The composable wrappers fold per-parameter bits into a dirty mask,
 * resolve defaults, forward repacked bits to another function and finally record their arguments
 * on the value composerImpl.r() returns.
 */
package app.uicomponents

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import Bh.J_2
import C.C0_2
import Df.j_2
import H.H_2
import H.t0_2
import L.w0_2
import N.F_2
import N.I_2
import Xe.i2_2
import expo.modules.ui.DividerProps
import expo.modules.ui.menu.ExposedDropdownMenuBoxProps
import app.providers.K1_2
import app.providers.y0_2
import app.providers.z0_2
import q0.p_2
import r0.M_2
import screens.util.n1_2
import z.g0_2

abstract class ComposeHelpers {

  companion object {
    // Returns true when called again less than 3 seconds after the last recorded call
    @JvmStatic
    fun isRapidClick(): Boolean {
      // Locking the class object makes the read, compare and write of lastClickTime one step for
      // concurrent callers of this method. Example: calls at 10000, 12000 and 13000 ms return
      // false, true and false, because a rapid call does not move lastClickTime, so the window
      // keeps counting from 10000.
      synchronized(ComposeHelpers::class.java) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime - lastClickTime < 3000) {
          return true
        }
        lastClickTime = elapsedRealtime
        return false
      }
    }

    /**
     * Returns the text between the first and second "=", with every double quote removed, or null
     * when there is no second part. Example: name="abc" gives abc, a=b=c gives b, and key= gives
     * null because its empty trailing part is dropped.
     */
    @JvmStatic
    fun extractQuotedValue(s: String): String? {
      // trailing empty parts are dropped, as String.split(regex) does
      val parts = s.split("=").dropLastWhile { it.isEmpty() }
      if (parts.size > 1) {
        val quotedValue = parts[1]
        return if (quotedValue.contains("\"")) {
          quotedValue.replace("\"", "")
        } else {
          quotedValue
        }
      }
      return null
    }

    /**
     * Throws IllegalStateException unless r.b equals 0x80; for an r.b of 0x40 the message reads
     * Expected CONTEXT tag but found APPLICATION.
     */
    @JvmStatic
    fun expectContextTag(r: J_2) {
      val tc = r.b
      if (tc != 0x80) {
        throw IllegalStateException("Expected " + tagClassName(0x80) + " tag but found " + tagClassName(tc))
      }
    }

    // Bit 0: weight at least the reference weight, bit 1: second argument is 1
    @JvmStatic
    fun getComparisonFlags(n: x1.n_2, other: Int): Int {
      val greaterOrEqual = n.a >= x1.n_2.C.a
      val isOne = other == 1

      // The both-bits case must come first, since either single check would otherwise match it.
      // Example: other = 1 with n.a below x1.n_2.C.a gives 2.
      return when {
        isOne && greaterOrEqual -> 3
        greaterOrEqual -> 1
        isOne -> 2
        else -> 0
      }
    }

    /**
     * Matches the whole value exactly, so 0, any other number and combined values such as 0xC1 all
     * read as UNIVERSAL.
     */
    private fun tagClassName(tc: Int): String = when (tc) {
      0xC0 -> "PRIVATE"
      0x80 -> "CONTEXT"
      0x40 -> "APPLICATION"
      else -> "UNIVERSAL"
    }

    /**
     * A non-zero resourceId is resolved as a colour resource, otherwise the raw data field is
     * taken as the colour; a null lookup result returns fallback.
     */
    @JvmStatic
    fun resolveColorAttr(context: Context, attr: Int, fallback: Int): Int {
      val tv = Q3.b_2.t(context, attr)
      val resolved = tv?.let { if (it.resourceId != 0) context.getColor(it.resourceId) else it.data }
      return resolved ?: fallback
    }

    @JvmField
    var lastClickTime = -1L

    /**
     * Same resolution as resolveColorAttr, but the lookup result is used without a null check and
     * there is no fallback; the view's canonical class name is passed along with the attribute.
     */
    @JvmStatic
    fun resolveViewColor(view: View, attrRes: Int): Int {
      val context = view.context
      val typedValue = Q3.b_2.v(attrRes, view.context, view.javaClass.canonicalName)
      return if (typedValue.resourceId != 0) context.getColor(typedValue.resourceId) else typedValue.data
    }

    /**
     * Matching is exact and case-sensitive, so sha-256 or a name with spaces throws
     * IllegalArgumentException.
     */
    @JvmStatic
    public fun getDigestAlgorithmId(digestName: String): Bh.o_2 = when {
      "SHA-256".equals(digestName) -> Dh.a_2.a
      "SHA-512".equals(digestName) -> Dh.a_2.c
      "SHAKE128".equals(digestName) -> Dh.a_2.g
      "SHAKE256".equals(digestName) -> Dh.a_2.h
      else -> throw IllegalArgumentException("unrecognized digest: $digestName")
    }

    /**
     * Reads only realDisplayMetrics; displayMetrics is not consulted.
     */
    @JvmStatic
    fun requireDisplayMetrics(): DisplayMetrics =
      realDisplayMetrics ?: throw IllegalStateException("DisplayMetricsHolder must be initialized with initDisplayMetricsIfNotInitialized or initDisplayMetrics")

    @JvmStatic
    fun formatTagDescription(tc: Int, seq: Int): String = "[${tagClassName(tc)} $seq]"

    @JvmStatic
    fun initDisplayMetrics(context: Context) {
      // displayMetrics keeps the object the resources return, while realDisplayMetrics below is a
      // separate DisplayMetrics filled through setTo, so writes into it don't reach
      // displayMetrics.
      val displayMetrics = context.resources.displayMetrics.also {
        this.displayMetrics = it
      }
      realDisplayMetrics = DisplayMetrics().apply {
        setTo(displayMetrics)

        // getRealMetrics overwrites the copied values; any Exception, including a
        // ClassCastException from the service cast, lands in the empty catch.
        try {
          (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .getRealMetrics(this)
        } catch (t: Exception) {
          // keep the metrics copied from the resources
        }

        // Reapplied after getRealMetrics so that scaledDensity comes from the resources' metrics,
        // whatever the display query wrote into it.
        scaledDensity = displayMetrics.scaledDensity
      }
    }

    @JvmField
    var displayMetrics: DisplayMetrics? = null

    @JvmField
    var realDisplayMetrics: DisplayMetrics? = null

    @JvmStatic
    fun initDisplayMetricsIfNotInitialized(context: Context) {
      // Only realDisplayMetrics is checked; once it is set, later calls refresh neither field,
      // even with another context.
      if (realDisplayMetrics != null) return
      initDisplayMetrics(context)
    }

    /**
     * Colour 0 returns false without any maths. Otherwise alpha is ignored and the relative
     * luminance must exceed 0.5: white gives 1.0 and true, while grey 0x808080 linearises 128/255
     * to about 0.216 and gives false.
     */
    @JvmStatic
    fun isColorLight(color: Int) =
      if (color == 0) false else calculateLuminance(color).let { it > 0.5 }

    private fun calculateLuminance(color: Int): Double {
      val r = Color.red(color)
      val g = Color.green(color)
      val b = Color.blue(color)

      // per-thread scratch array, created on first use
      val tempArray = X1.b_2.a
      // Later calls on the thread overwrite this same array, so its contents only matter until the
      // return below reads index 1.
      var xyzResult = tempArray.get() as DoubleArray?
      if (xyzResult == null) {
        xyzResult = DoubleArray(3)
        tempArray.set(xyzResult)
      }
      convertRgbToXyz(r, g, b, xyzResult)
      // Index 1 is Y, which runs from 0 to 100 for channel inputs 0 to 255, so the result is 0.0
      // to 1.0.
      return xyzResult[1] / 100
    }

    private fun convertRgbToXyz(r: Int, g: Int, b: Int, outXyz: DoubleArray) {
      // Throws IllegalArgumentException for any other length; calculateLuminance passes a length-3
      // array.
      require(outXyz.size == 3) { "outXyz must have a length of 3." }

      val red = r / 255.0
      // sRGB transfer curve: values under 0.04045 are divided by 12.92, the rest go through the
      // 2.4 power. Example: channel 10 is 0.0392, below the threshold, so it becomes 0.00304;
      // channel 255 becomes exactly 1.0.
      val linearRed = if (red < 0.04045) red / 12.92 else Math.pow((red + 0.055) / 1.055, 2.4)
      val green = g / 255.0
      val linearGreen = if (green < 0.04045) green / 12.92 else Math.pow((green + 0.055) / 1.055, 2.4)
      val blue = b / 255.0
      val linearBlue = if (blue < 0.04045) blue / 12.92 else Math.pow((blue + 0.055) / 1.055, 2.4)

      outXyz[0] = (linearRed * 0.4124 + linearGreen * 0.3576 + linearBlue * 0.1805) * 100.0
      // The Y row's weights add up to 1.0, so a grey with linear value v gives Y = 100v.
      outXyz[1] = (linearRed * 0.2126 + linearGreen * 0.7152 + linearBlue * 0.0722) * 100.0
      outXyz[2] = (linearRed * 0.0193 + linearGreen * 0.1192 + linearBlue * 0.9505) * 100.0
    }

    // Scales the alpha of color by alpha and composites it over backgroundColor
    @JvmStatic
    fun setColorAlpha(backgroundColor: Int, alpha: Float, color: Int): Int {
      // The new alpha is Math.round of the old alpha times alpha: 255 times 0.5 is 127.5, which
      // rounds to 128.
      return X1.b_2.c(X1.b_2.e(color, Math.round(Color.alpha(color) * alpha)), backgroundColor)
    }

    @JvmField
    var defaultSpec: O0.f_2? = null

    @JvmField
    var defaultTypography: O0.b_2? = null

    @JvmField
    var defaultShapes: Q0.b_2? = null

    // Vertical lazy list; `changed` carries the caller's per-parameter change bits
    @JvmStatic
    fun VerticalLazyList(
      modifier: H0.s?,
      listState: F_2?,
      contentPadding: w0_2?,
      verticalArrangement: L.k?,
      horizontalAlignment: H0.c_2?,
      flingBehavior: t0_2?,
      userScrollEnabled: Boolean,
      overscrollEffect: C0_2?,
      content: Function1<*, *>?,
      composer: r0.n_2,
      changed: Int
    ) {
      // The cast throws ClassCastException for any composer that is not an M_2.
      val composerImpl = composer as M_2
      composerImpl.Y(53695811)
      // Each parameter owns a three-bit field starting at bit 1, 4, 7 and so on, and bit 0 comes
      // from changed; compared parameters write 4 or 2 into their field by the result of f or h,
      // while fields such as 0x10 and 0xc00 are set without comparing. Content's field starts at
      // bit 28, hence 536870912 or 268435456.
      val dirty = changed or (if (composerImpl.f(modifier)) 4 else 2) or 0x10 or
          (if (composerImpl.f(contentPadding)) 256 else 128) or 0xc00 or
          (if (composerImpl.f(verticalArrangement)) 16384 else 8192) or
          (if (composerImpl.f(horizontalAlignment)) 131072 else 65536) or 0x2c80000 or
          (if (composerImpl.h(content)) 536870912 else 268435456)
      val state: F_2?
      val behavior: t0_2?
      val effect: C0_2?
      var scrollEnabled = userScrollEnabled
      // 306783378 is 0x12492492, the low bit of every field with bit 0 clear, so the second
      // argument is false only when bit 0 of dirty is clear and each 4-or-2 choice came out as 2.
      if (composerImpl.O(dirty and 1, (0x12492493 and dirty) != 306783378)) {
        composerImpl.T()
        val flags: Int
        // With bit 0 of changed set and y() false, the caller's listState, flingBehavior and
        // overscrollEffect are used; on any other run those three and userScrollEnabled are
        // replaced by the defaults built in the else branch.
        if ((changed and 1) != 0 && !composerImpl.y()) {
          composerImpl.R()
          behavior = flingBehavior
          effect = overscrollEffect
          // Clears the fields at bits 4-6, 19-21 and 25-27 before the rest are forwarded.
          flags = dirty and 0xf1c7ff8f.toInt()
          state = listState
        } else {
          state = I_2.a(0, composerImpl, 3)
          val decay = g0_2.a(composerImpl)
          val decayChanged = composerImpl.f(decay)
          var remembered = composerImpl.L()
          // A new H_2 is built and handed to h0 when f reports the decay value as true or L()
          // returns the r0.m_2.a marker; otherwise the value from L() is reused.
          if (decayChanged || remembered === r0.m_2.a) {
            remembered = H_2(decay)
            composerImpl.h0(remembered)
          }
          val rememberedBehavior = remembered as H_2
          effect = C.D0_2.a(composerImpl)
          flags = dirty and 0xf1c7ff8f.toInt()
          behavior = rememberedBehavior
          scrollEnabled = true
        }
        composerImpl.q()
        // The packed ints move fields into the callee's layout: modifier stays at bits 1-3 and
        // contentPadding at 7-9, horizontalAlignment shifts from 16-18 to 28-30, and in the second
        // int verticalArrangement moves from 13-15 to 1-3 and content from 28-30 to 10-12.
        U3.a_2.c(
          modifier, state, contentPadding, true, behavior, scrollEnabled, effect,
          horizontalAlignment, verticalArrangement, null, null, content, composerImpl,
          (flags and 0xe) or 0x6000 or (flags and 0x380) or 0x180c00 or ((flags shl 12) and 0x70000000),
          ((flags shr 12) and 0xe) or ((flags shr 18) and 0x1c00),
          6400
        )
      } else {
        composerImpl.R()
        state = listState
        behavior = flingBehavior
        effect = overscrollEffect
      }
      // Records the resolved state, behavior, effect and scrollEnabled together with the original
      // changed, not dirty, when r() returns a non-null value.
      composerImpl.r()?.d = N.b_2(
        modifier, state, contentPadding, verticalArrangement, horizontalAlignment,
        behavior, scrollEnabled, effect, content, changed
      )
    }

    // Horizontal lazy list; `changed` carries change bits, `defaults` marks parameters to fill with defaults
    @JvmStatic
    fun TextFieldWithDefaults(
      modifier: H0.s?,
      listState: F_2?,
      contentPadding: L.u0_2?,
      horizontalArrangement: L.i_2?,
      verticalAlignment: H0.d_2?,
      flingBehavior: t0_2?,
      userScrollEnabled: Boolean,
      overscrollEffect: C0_2?,
      content: Function1<*, *>?,
      composer: r0.n_2,
      changed: Int,
      defaults: Int
    ) {
      val composerImpl = composer as M_2
      composerImpl.Y(-1884325601)
      var state = listState
      var padding = contentPadding
      var arrangement = horizontalArrangement
      var alignment = verticalAlignment
      var behavior = flingBehavior
      var scrollEnabled = userScrollEnabled
      val effect: C0_2?

      var dirty = changed or (if (composerImpl.f(modifier)) 4 else 2)
      // Bits of defaults follow parameter position: 2 listState, 4 contentPadding, 0x10
      // horizontalArrangement, 0x20 verticalAlignment, 0x40 flingBehavior. A defaulted parameter
      // skips the f check and gets 16, 0x180, 8192, 0x30000 or 524288, each with its field's low
      // bit set.
      dirty = dirty or (if ((defaults and 2) == 0 && composerImpl.f(listState)) 32 else 16)
      val paddingDefault = defaults and 4
      dirty = if (paddingDefault != 0) {
        dirty or 0x180
      } else {
        dirty or (if (composerImpl.f(contentPadding)) 256 else 128)
      }
      dirty = dirty or 0xc00
      dirty = dirty or (if ((defaults and 0x10) == 0 && composerImpl.f(horizontalArrangement)) 16384 else 8192)
      val alignmentDefault = defaults and 0x20
      dirty = if (alignmentDefault != 0) {
        dirty or 0x30000
      } else {
        dirty or (if (composerImpl.f(verticalAlignment)) 131072 else 65536)
      }
      dirty = dirty or (if ((defaults and 0x40) == 0 && composerImpl.f(flingBehavior)) 1048576 else 524288)
      dirty = dirty or 0x2c00000 or (if (composerImpl.h(content)) 536870912 else 268435456)

      // Same test as in VerticalLazyList: skipped only when bit 0 is clear and every field's low
      // bit is set.
      if (composerImpl.O(dirty and 1, (0x12492493 and dirty) != 306783378)) {
        composerImpl.T()
        val flags: Int
        // On this path defaulted fields are cleared but no default is built, so the passed values
        // are kept even when they are null.
        if ((changed and 1) != 0 && !composerImpl.y()) {
          composerImpl.R()
          if ((defaults and 2) != 0) {
            dirty = dirty and 0x70.inv()
          }
          if ((defaults and 0x10) != 0) {
            dirty = dirty and 0xe000.inv()
          }
          if ((defaults and 0x40) != 0) {
            dirty = dirty and 0x380000.inv()
          }
          flags = dirty and 0xf1ffffff.toInt()
          effect = overscrollEffect
        } else {
          // Each default is built only when its bit in defaults is set; defaults = 0x24 gives zero
          // padding on all four sides and H0.b_2.j alignment, with the other passed values kept.
          // overscrollEffect and scrollEnabled are replaced here whatever defaults holds.
          if ((defaults and 2) != 0) {
            state = I_2.a(0, composerImpl, 3)
            dirty = dirty and 0x70.inv()
          }
          if (paddingDefault != 0) {
            val zero = 0f
            padding = w0_2(zero, zero, zero, zero)
          }
          if ((defaults and 0x10) != 0) {
            val start = L.l.a
            dirty = dirty and 0xe000.inv()
            arrangement = start
          }
          if (alignmentDefault != 0) {
            alignment = H0.b_2.j
          }
          if ((defaults and 0x40) != 0) {
            val decay = g0_2.a(composerImpl)
            val decayChanged = composerImpl.f(decay)
            var remembered = composerImpl.L()
            if (decayChanged || remembered === r0.m_2.a) {
              remembered = H_2(decay)
              composerImpl.h0(remembered)
            }
            val rememberedBehavior = remembered as H_2
            dirty = dirty and 0x380000.inv()
            behavior = rememberedBehavior
          }
          effect = C.D0_2.a(composerImpl)
          // Clears only bits 25-27, the overscrollEffect field.
          flags = dirty and 0xf1ffffff.toInt()
          scrollEnabled = true
        }
        composerImpl.q()
        // Passes false where VerticalLazyList passes true, and alignment and arrangement go into
        // the later slots. Fields move as follows: flingBehavior from bits 19-21 to 16-18; in the
        // second int content from 28-30 to 10-12, alignment from 16-18 to 4-6 and arrangement from
        // 13-15 to 7-9.
        U3.a_2.c(
          modifier, state, padding, false, behavior, scrollEnabled, effect,
          null, null, alignment, arrangement, content, composerImpl,
          (flags and 0xe) or 0x6000 or (flags and 0x70) or (flags and 0x380) or 0xc00 or
              ((flags shr 3) and 0x70000) or 0x180000,
          ((flags shr 18) and 0x1c00) or (((flags shr 12) and 0x70) or ((flags shr 6) and 0x380)),
          1792
        )
      } else {
        composerImpl.R()
        effect = overscrollEffect
      }
      // Unlike the vertical variant, defaults is stored as well as changed.
      composerImpl.r()?.d = N.c_2(
        modifier, state, padding, arrangement, alignment, behavior,
        scrollEnabled, effect, content, changed, defaults
      )
    }

    @JvmStatic
    fun ge.s.ExposedDropdownMenuBox(
      props: ExposedDropdownMenuBoxProps,
      onExpandedChange: (Boolean) -> Unit,
      composer: r0.n_2,
      changed: Int
    ) {
      val composerImpl = composer as M_2
      composerImpl.Y(-1889259556)
      // Fields are computed only where the caller left them zero: bits 1-2 for the receiver, where
      // bit 3 of changed picks h over f, 0x30 for props and 0x180 for onExpandedChange.
      var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composerImpl.f(this) else composerImpl.h(this)) 4 else 2) or changed
      } else {
        changed
      }
      if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.h(props)) 32 else 16)
      }
      if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(onExpandedChange)) 256 else 128)
      }
      // 0x93 masks bit 0 and each field's low bit; 146 is 0x92, so the body is skipped only when
      // bit 0 is clear, all three low bits are set and A() returns true.
      if ((dirty and 0x93) == 146 && composerImpl.A()) {
        composerImpl.R()
      } else {
        val expanded = props.expanded
        // expanded is read from props on every run; only onExpandedChange's field is passed on,
        // shifted from bits 7-9 to 4-6, with 0xc00 set as a constant.
        z0_2.f(
          expanded,
          onExpandedChange,
          i2_2.b(props.modifiers, this.c, this.b, this.d, composerImpl, 64),
          B0.o_2.e(1253516678, Xe.k(this, 20), composerImpl),
          composerImpl,
          ((dirty shr 3) and 0x70) or 0xc00
        )
      }
      // Stores the original changed bits and the constant 29 together with the receiver and both
      // arguments.
      composerImpl.r()?.d = B0.f_2(changed, 29, this, props, onExpandedChange)
    }

    @JvmStatic
    fun ge.s.VerticalDivider(props: DividerProps, composer: r0.n_2, changed: Int) {
      val composerImpl = composer as M_2
      composerImpl.Y(690924094)
      // Same receiver-field rule as ExposedDropdownMenuBox; props uses bits 4-6.
      val dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composerImpl.f(this) else composerImpl.h(this)) 4 else 2) or changed
      } else {
        changed
      }
      val checked = if ((changed and 0x30) == 0) dirty or (if (composerImpl.h(props)) 32 else 16) else dirty
      // 0x13 keeps bit 0 and the two fields' low bits; 18 is 0x12, so the body is skipped only
      // when bit 0 is clear, both low bits are set and A() returns true.
      if ((checked and 0x13) == 18 && composerImpl.A()) {
        composerImpl.R()
      } else {
        val border = i2_2.b(props.modifiers, this.c, this.b, this.d, composerImpl, 64)
        // A null thickness falls back to K1_2.a.
        val thickness = props.thickness ?: K1_2.a
        val color = n1_2.c(props.color)
        // X before and p(false) after surround the colour choice on both branches, so the pair
        // runs whether or not a colour is given.
        composerImpl.X(-1741866832)
        // falls back to the default divider colour when none is given
        val colorValue = if (color == null) y0_2.e(p_2.a, composerImpl) else color.a
        composerImpl.p(false)
        z0_2.E(border, thickness, colorValue, composerImpl, 0)
      }
      // The final argument is 1 here and 0 in HorizontalDivider; the other arguments match.
      composerImpl.r()?.d = Xe.u0_2(this, props, changed, 1)
    }

    /**
     * Mirrors VerticalDivider step for step; only the keys passed to Y and X, the drawing call
     * z0_2.l with its extra 0, and the last argument to Xe.u0_2 differ.
     */
    @JvmStatic
    fun ge.s.HorizontalDivider(props: DividerProps, composer: r0.n_2, changed: Int) {
      val composerImpl = composer as M_2
      composerImpl.Y(-905354516)
      val dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composerImpl.f(this) else composerImpl.h(this)) 4 else 2) or changed
      } else {
        changed
      }
      val checked = if ((changed and 0x30) == 0) dirty or (if (composerImpl.h(props)) 32 else 16) else dirty
      if ((checked and 0x13) == 18 && composerImpl.A()) {
        composerImpl.R()
      } else {
        val border = i2_2.b(props.modifiers, this.c, this.b, this.d, composerImpl, 64)
        val thickness = props.thickness ?: K1_2.a
        val color = n1_2.c(props.color)
        composerImpl.X(1832681054)
        // falls back to the default divider colour when none is given
        val colorValue = if (color == null) y0_2.e(p_2.a, composerImpl) else color.a
        composerImpl.p(false)
        z0_2.l(border, thickness, colorValue, composerImpl, 0, 0)
      }
      composerImpl.r()?.d = Xe.u0_2(this, props, changed, 0)
    }

    /**
     * Recurses through the parameters of a j_2, so a j_2 with two parameters yields a Zd.a_2 whose
     * list holds two converted entries. Any other Df.k becomes a Zd.b_2 without parameters, the
     * object Df.l.a maps to Zd.c_2.a, and any other Df.m_2 throws NoWhenBranchMatchedException.
     */
    @JvmStatic
    fun Df.m_2.toTypeDescriptor(): Zd.d_2 = when (this) {
      is Df.k -> if (this is j_2) {
        val javaClass = this.a.b as Class<*>
        val parameters = (this.d as Iterable<Df.m_2>).map { it.toTypeDescriptor() }
        Zd.a_2(javaClass, this.b, this.c, parameters)
      } else {
        Zd.b_2(this.a.b as Class<*>, this.b, this.c)
      }
      Df.l.a -> Zd.c_2.a
      else -> throw NoWhenBranchMatchedException()
    }
  }

  /**
   * The only abstract member, so a concrete subclass must supply it; nothing in the companion
   * calls it.
   */
  abstract fun lookupSignatures(name: String, items: List<*>): List<*>
}
