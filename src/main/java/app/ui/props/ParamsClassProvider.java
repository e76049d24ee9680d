/*
 * Maps a fixed integer index to the result of one kotlin.jvm.internal.Reflection call for a
 * parameter type. The types are content holders, primitives, worklets, or one of the Expo UI
 * *Params classes. Thirty shared instances cover indices 0 to 29, each handed around as a
 * Function0 whose invoke runs the expression on demand. Several indices give identical
 * expressions, and the default branch serves index 29 along with any index outside 0 to 28.
 */
package app.ui.props;

import expo.modules.kotlin.jni.worklets.Worklet;
import expo.modules.kotlin.views.ComposeFunctionHolder;
import expo.modules.ui.AlignParams;
import expo.modules.ui.AlphaParams;
import expo.modules.ui.AnimateContentSizeParams;
import expo.modules.ui.BackgroundParams;
import expo.modules.ui.BlurParams;
import expo.modules.ui.BorderParams;
import expo.modules.ui.OffsetParams;
import expo.modules.ui.PaddingAllParams;
import expo.modules.ui.PaddingParams;
import expo.modules.ui.RotateParams;
import expo.modules.ui.ShadowGeometryParams;
import expo.modules.ui.ShadowParams;
import expo.modules.ui.TestIDParams;
import expo.modules.ui.WeightParams;
import expo.modules.ui.WrapContentHeightParams;
import expo.modules.ui.WrapContentWidthParams;
import expo.modules.ui.ZIndexParams;
import expo.modules.ui.convertibles.GraphicsLayerParams;
import expo.modules.ui.state.WorkletCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;

import scope.ContentScope;

/** Supplies the Kotlin type of a parameter selected by its index when invoked. */
public final class ParamsClassProvider implements Function0 {
    /**
     * The index is fixed at construction and is the only input to invoke, so two instances with
     * the same index behave alike.
     */
    public final int index;

    /**
     * No range check is made. An index such as -1 or 30 falls to the default branch and gets
     * TestIDParams, the same as index 29.
     */
    public ParamsClassProvider(int index) {
        this.index = index;
    }

    /**
     * The shared instances are declared in index order, and their names only label the indices,
     * since invoke ignores them.
     */
    public final static ParamsClassProvider composeFunctionHolderClass = new ParamsClassProvider(0);
    /**
     * Indices 1, 2, 8 and 10 all give int.class, the primitive class, not Integer.class.
     */
    public final static ParamsClassProvider intClass = new ParamsClassProvider(1);
    public final static ParamsClassProvider intClassB = new ParamsClassProvider(2);
    /**
     * Index 3 uses the primitive boolean class, not Boolean.class.
     */
    public final static ParamsClassProvider booleanClass = new ParamsClassProvider(3);
    /**
     * Indices 4 and 6 both give Worklet, while index 5 between them gives WorkletCallback, a
     * separate type.
     */
    public final static ParamsClassProvider workletClass = new ParamsClassProvider(4);
    public final static ParamsClassProvider workletCallbackClass = new ParamsClassProvider(5);
    public final static ParamsClassProvider workletClassB = new ParamsClassProvider(6);
    /**
     * Indices 0, 7 and 9 run the same ComposeFunctionHolder expression.
     */
    public final static ParamsClassProvider composeFunctionHolderClassB = new ParamsClassProvider(7);
    public final static ParamsClassProvider intClassC = new ParamsClassProvider(8);
    public final static ParamsClassProvider composeFunctionHolderClassC = new ParamsClassProvider(9);
    public final static ParamsClassProvider intClassD = new ParamsClassProvider(10);
    /**
     * From index 11 onward, each index maps to one *Params class.
     */
    public final static ParamsClassProvider paddingAllParamsClass = new ParamsClassProvider(11);
    public final static ParamsClassProvider wrapContentWidthParamsClass = new ParamsClassProvider(12);
    public final static ParamsClassProvider wrapContentHeightParamsClass = new ParamsClassProvider(13);
    public final static ParamsClassProvider offsetParamsClass = new ParamsClassProvider(14);
    public final static ParamsClassProvider backgroundParamsClass = new ParamsClassProvider(15);
    public final static ParamsClassProvider borderParamsClass = new ParamsClassProvider(16);
    public final static ParamsClassProvider shadowParamsClass = new ParamsClassProvider(17);
    public final static ParamsClassProvider shadowGeometryParamsClass = new ParamsClassProvider(18);
    /**
     * Index 19 repeats index 18, so both give ShadowGeometryParams.
     */
    public final static ParamsClassProvider shadowGeometryParamsClassB = new ParamsClassProvider(19);
    public final static ParamsClassProvider alphaParamsClass = new ParamsClassProvider(20);
    public final static ParamsClassProvider paddingParamsClass = new ParamsClassProvider(21);
    public final static ParamsClassProvider blurParamsClass = new ParamsClassProvider(22);
    public final static ParamsClassProvider rotateParamsClass = new ParamsClassProvider(23);
    /**
     * GraphicsLayerParams comes from the convertibles subpackage, while the other *Params classes
     * here are imported from expo.modules.ui.
     */
    public final static ParamsClassProvider graphicsLayerParamsClass = new ParamsClassProvider(24);
    public final static ParamsClassProvider zIndexParamsClass = new ParamsClassProvider(25);
    public final static ParamsClassProvider animateContentSizeParamsClass = new ParamsClassProvider(26);
    public final static ParamsClassProvider weightParamsClass = new ParamsClassProvider(27);
    public final static ParamsClassProvider alignParamsClass = new ParamsClassProvider(28);
    /**
     * Index 29 has no case of its own and is answered by the default branch.
     */
    public final static ParamsClassProvider testIdParamsClass = new ParamsClassProvider(29);

    @Override
    public final Object invoke() {
        // Each call runs the chosen expression anew, and nothing is stored here. Unlike
        // KClassProvider, no case uses Reflection.b: single classes go through Reflection.e, and
        // the holder type goes through Reflection.f.
        switch (this.index) {
            case 0: {
                // ContentScope is wrapped by KTypeProjection.Companion.a and passed as the single
                // argument for ComposeFunctionHolder through Reflection.f.
                return Reflection.f(ComposeFunctionHolder.class, KTypeProjection.Companion.a(Reflection.e(ContentScope.class)));
            }
            case 1: {
                return Reflection.e(int.class);
            }
            case 2: {
                return Reflection.e(int.class);
            }
            case 3: {
                return Reflection.e(boolean.class);
            }
            case 4: {
                return Reflection.e(Worklet.class);
            }
            case 5: {
                return Reflection.e(WorkletCallback.class);
            }
            case 6: {
                return Reflection.e(Worklet.class);
            }
            case 7: {
                return Reflection.f(ComposeFunctionHolder.class, KTypeProjection.Companion.a(Reflection.e(ContentScope.class)));
            }
            case 8: {
                return Reflection.e(int.class);
            }
            case 9: {
                return Reflection.f(ComposeFunctionHolder.class, KTypeProjection.Companion.a(Reflection.e(ContentScope.class)));
            }
            case 10: {
                return Reflection.e(int.class);
            }
            case 11: {
                return Reflection.e(PaddingAllParams.class);
            }
            case 12: {
                return Reflection.e(WrapContentWidthParams.class);
            }
            case 13: {
                return Reflection.e(WrapContentHeightParams.class);
            }
            case 14: {
                return Reflection.e(OffsetParams.class);
            }
            case 15: {
                return Reflection.e(BackgroundParams.class);
            }
            case 16: {
                return Reflection.e(BorderParams.class);
            }
            case 17: {
                return Reflection.e(ShadowParams.class);
            }
            case 18: {
                return Reflection.e(ShadowGeometryParams.class);
            }
            case 19: {
                return Reflection.e(ShadowGeometryParams.class);
            }
            case 20: {
                return Reflection.e(AlphaParams.class);
            }
            case 21: {
                return Reflection.e(PaddingParams.class);
            }
            case 22: {
                return Reflection.e(BlurParams.class);
            }
            case 23: {
                return Reflection.e(RotateParams.class);
            }
            case 24: {
                return Reflection.e(GraphicsLayerParams.class);
            }
            case 25: {
                return Reflection.e(ZIndexParams.class);
            }
            case 26: {
                return Reflection.e(AnimateContentSizeParams.class);
            }
            case 27: {
                return Reflection.e(WeightParams.class);
            }
            case 28: {
                return Reflection.e(AlignParams.class);
            }
            default: {
                // This branch serves index 29 and every index without a case, so an unexpected
                // index still gives a result instead of failing.
                return Reflection.e(TestIDParams.class);
            }
        }
    }
}
