/*
 * Acts as a zero-argument factory whose result depends only on the kind fixed at construction.
 * Each invoke builds or fetches the value for that kind and returns it. Most kinds pass a starting
 * value through d1.b_2.l: false, null, an empty string or a fresh collection. A few kinds return a
 * design-token singleton, a serializer wrapper, a random int, a g0.y_2 or a bare HashSet. Nothing
 * is stored between calls, so the same instance can be invoked any number of times.
 */
package app.archive;

import com.galtator.www.archives.classics.ClassicCatalog;
import com.galtator.www.archives.classics.ClassicEntry;

import classics.ParallelMode;
import app.archive.classics.ParallelModeCompanion;
import tokens.ColorTokens;
import tokens.IconTokens;
import tokens.ShapeTokens;
import tokens.SpacingTokens;
import tokens.TypographyTokens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import kotlin.jvm.functions.Function0;
import kotlin.random.Random;

public final class ConstantFactory implements Function0 {
    /**
     * Selects the branch in invoke. Values outside 0 to 28 fall through to the d1.b_2.l(null)
     * default, so kinds 17, 25, 26 and 27 and any unknown kind all give the same result.
     */
    public final int kind;

    public ConstantFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return d1.b_2.l(false);
            }
            case 1: {
                // A new ArrayList is made on every call, so two invocations never hand the same
                // list to d1.b_2.l.
                return d1.b_2.l(new ArrayList());
            }
            case 2: {
                return d1.b_2.l(new ArrayList());
            }
            case 3: {
                return d1.b_2.l(false);
            }
            case 4: {
                return d1.b_2.l(false);
            }
            case 5: {
                return d1.b_2.l(false);
            }
            case 6: {
                return d1.b_2.l("");
            }
            case 7: {
                return d1.b_2.l(new HashMap());
            }
            case 8: {
                return d1.b_2.l(new HashMap());
            }
            case 9: {
                return d1.b_2.l(new ArrayList());
            }
            case 10: {
                return d1.b_2.l(new ArrayList());
            }
            case 11: {
                // Token kinds 11 to 15 return the shared INSTANCE directly, without d1.b_2.l, so
                // every call for one of these kinds yields the same object.
                return TypographyTokens.INSTANCE;
            }
            case 12: {
                return SpacingTokens.INSTANCE;
            }
            case 13: {
                return ColorTokens.INSTANCE;
            }
            case 14: {
                return ShapeTokens.INSTANCE;
            }
            case 15: {
                return IconTokens.INSTANCE;
            }
            case 16: {
                ParallelModeCompanion companion = ParallelMode.Companion;
                return d1.b_2.l("parallel");
            }
            case 17: {
                return d1.b_2.l(null);
            }
            case 18: {
                return d1.b_2.l(false);
            }
            case 19: {
                ClassicCatalog.Companion companion = ClassicCatalog.Companion;
                ClassicEntry.$serializer serializer = ClassicEntry.$serializer.INSTANCE;
                // Wraps ClassicEntry's generated serializer in cd.d_2. Kind 20 uses the same
                // wrapper type around cd.f1_2.a, and kind 21 wraps cd.f1_2.a in cd.g0_2 instead.
                return new cd.d_2(serializer);
            }
            case 20: {
                ClassicEntry.Companion companion = ClassicEntry.Companion;
                return new cd.d_2(cd.f1_2.a);
            }
            case 21: {
                ClassicEntry.Companion companion = ClassicEntry.Companion;
                return new cd.g0_2(cd.f1_2.a);
            }
            case 22: {
                Random.a.getClass();
                // random value in [65536, 2147483648)
                int number = Random.b.a().nextInt(2147418112) + 65536;
                return number;
            }
            case 23: {
                // Starts from (0, 0) and, like the HashSet below, is returned without going
                // through d1.b_2.l.
                g0.y_2 state = new g0.y_2(0, 0);
                return state;
            }
            case 24: {
                HashSet set = new HashSet();
                return set;
            }
            case 25: {
                return d1.b_2.l(null);
            }
            case 26: {
                return d1.b_2.l(null);
            }
            case 27: {
                return d1.b_2.l(null);
            }
            case 28: {
                return d1.b_2.l(false);
            }
        }
        return d1.b_2.l(null);
    }
}
