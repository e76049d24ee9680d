/*
 * Draws one of two composable bodies, picked by kind, which the constructor overload fixes: (size,
 * modifier) gives kind 1 and (modifier, size) gives kind 0. Kind 0 makes a single call to d0.p.a
 * with a modifier built from modifier and size. Kind 1 does one of two things. With a specified
 * size, it emits a sized layout node by hand and places m0.c_2.b inside it. Otherwise it calls
 * m0.c_2.b with the bare modifier.
 */
package app.discover.ui

class DiscoverSkillBodyLambda private constructor(
    val kind: Int,
    val size: Long,
    val modifier: q1.s_2,
) : (d1.t_2, Int) -> Unit {

    constructor(size: Long, modifier: q1.s_2) : this(1, size, modifier)

    constructor(modifier: q1.s_2, size: Long) : this(0, size, modifier)

    override operator fun invoke(composer: d1.t_2, changed: Int) {
        when (kind) {
            0 -> {
                // When the low two bits of changed equal 2 and composer.F() returns true, Z is
                // called instead of drawing; for example, changed = 6 gives 6 and 3 = 2.
                if ((changed and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    // Here size carries the background color
                    d0.p.a(androidx.compose.foundation.a_2.b(modifier, size, x1.o_2.a), composer, 0)
                }
            }

            else -> {
                val any = (changed and 3) != 2
                if (composer.shouldExecute(changed and 1, any)) {
                    // 9205357640488583168L (0x7FC000007FC00000) marks an unspecified size
                    if (size != 9205357640488583168L) {
                        composer.f0(-1244013944)
                        val width = n3.h_2.b(size)
                        val height = n3.h_2.a(size)
                        val sized = androidx.compose.foundation.layout.d_2.l(modifier, width, height, 0.0f, 0.0f, 12)
                        val measurePolicy = d0.p.d(q1.d_2.b, false)
                        val keyHash = composer.T.hashCode()
                        val locals = composer.m()
                        val materialized = q1.a_2.c(composer, sized)
                        val factory = q2.k_2.b
                        // Emits the layout node by hand and fills in its policy, locals, key hash and modifier
                        composer.i0()
                        if (composer.S) {
                            composer.l(factory)
                        } else {
                            composer.s0()
                        }
                        d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                        d1.b_2.s(composer, locals, q2.k_2.e)
                        val setKeyHash = q2.k_2.g
                        // The key hash is written on the S path, or when the value R() returns
                        // differs from keyHash, so a repeat pass with an unchanged hash leaves it
                        // alone.
                        if (composer.S || composer.R() != keyHash) {
                            j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                        }
                        d1.b_2.s(composer, materialized, q2.k_2.d)
                        m0.c_2.b(null, composer, 0, 1)
                        composer.r(true)
                        composer.r(false)
                    } else {
                        // Each branch opens with f0 under its own constant and ends with r(false).
                        composer.f0(-1243644858)
                        m0.c_2.b(modifier, composer, 0, 0)
                        composer.r(false)
                    }
                } else {
                    composer.Z()
                }
            }
        }
    }

    /**
     * W receives the lowest bit of changed and whether the low two bits differ from 2; with
     * changed = 6 that is 0 and false.
     */
    private fun d1.t_2.shouldExecute(flag: Int, execute: Boolean): Boolean = W(flag, execute)
}
