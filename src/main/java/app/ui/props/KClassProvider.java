/*
 * Maps a fixed integer index to the result of one kotlin.jvm.internal.Reflection call for an Expo
 * UI view, state, option or generic type. The expression runs each time invoke is called. Thirty
 * shared instances cover indices 0 to 29, so a caller can hold one as a Function0 and delay the
 * reflection call until it needs the result. Several indices run identical expressions, and the
 * switch's default branch serves index 29 as well as any index outside 0 to 28.
 */
package app.ui.props;

import expo.modules.kotlin.views.ComposeFunctionHolder;
import expo.modules.ui.HostView;
import expo.modules.ui.LazyColumnView;
import expo.modules.ui.LazyRowView;
import expo.modules.ui.PlainTooltipView;
import expo.modules.ui.RNHostView;
import expo.modules.ui.RichTooltipView;
import expo.modules.ui.SlotView;
import expo.modules.ui.SnackbarShowOptions;
import expo.modules.ui.SnackbarView;
import expo.modules.ui.colors.MaterialColorsOptions;
import expo.modules.ui.icon.IconView;
import expo.modules.ui.image.ImageView;
import expo.modules.ui.state.ObservableState;
import expo.modules.ui.state.WorkletCallback;
import expo.modules.ui.textfield.InnerTextFieldView;
import expo.modules.ui.textfield.PlaceholderView;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;

import reflect.TypeProjections;
import scope.ContentScope;

/** Supplies the Kotlin type selected by its index when invoked. */
public final class KClassProvider implements Function0 {
    /**
     * The index is set at construction and never changes, and it alone decides which branch invoke
     * takes.
     */
    public final int index;

    /**
     * Any int is accepted. A value outside 0 to 28, such as -1 or 40, reaches the default branch
     * and gets the same String result as index 29.
     */
    public KClassProvider(int index) {
        this.index = index;
    }

    /**
     * The shared instances are listed in index order. The field names only label the indices,
     * since invoke reads nothing but the index.
     */
    public final static KClassProvider workletCallbackClass = new KClassProvider(0);
    public final static KClassProvider observableStateClass = new KClassProvider(1);
    public final static KClassProvider hostViewClass = new KClassProvider(2);
    public final static KClassProvider rnHostViewClass = new KClassProvider(3);
    public final static KClassProvider slotViewClass = new KClassProvider(4);
    public final static KClassProvider imageViewClass = new KClassProvider(5);
    public final static KClassProvider innerTextFieldViewClass = new KClassProvider(6);
    public final static KClassProvider placeholderViewClass = new KClassProvider(7);
    public final static KClassProvider iconViewClass = new KClassProvider(8);
    public final static KClassProvider lazyColumnViewClass = new KClassProvider(9);
    public final static KClassProvider lazyRowViewClass = new KClassProvider(10);
    public final static KClassProvider plainTooltipViewClass = new KClassProvider(11);
    public final static KClassProvider richTooltipViewClass = new KClassProvider(12);
    public final static KClassProvider snackbarViewClass = new KClassProvider(13);
    public final static KClassProvider materialColorsOptionsClass = new KClassProvider(14);
    public final static KClassProvider stringAnyMapType = new KClassProvider(15);
    /**
     * Indices 16, 17 and 19 run exactly the same expression as index 1, so any of these instances
     * gives the same ObservableState result.
     */
    public final static KClassProvider observableStateClassB = new KClassProvider(16);
    public final static KClassProvider observableStateClassC = new KClassProvider(17);
    /**
     * Index 18 repeats the Map expression of index 15.
     */
    public final static KClassProvider stringAnyMapTypeB = new KClassProvider(18);
    public final static KClassProvider observableStateClassD = new KClassProvider(19);
    /**
     * Index 0 passes WorkletCallback to Reflection.e, but index 20 passes it to Reflection.b, so
     * the two results need not match.
     */
    public final static KClassProvider workletCallbackType = new KClassProvider(20);
    /**
     * Indices 23, 25 and 28 repeat this ComposeFunctionHolder expression unchanged.
     */
    public final static KClassProvider composeFunctionHolderType = new KClassProvider(21);
    public final static KClassProvider snackbarShowOptionsClass = new KClassProvider(22);
    public final static KClassProvider composeFunctionHolderTypeB = new KClassProvider(23);
    public final static KClassProvider stringClass = new KClassProvider(24);
    public final static KClassProvider composeFunctionHolderTypeC = new KClassProvider(25);
    /**
     * Indices 26 and 27 both use int.class, the primitive class, not Integer.class.
     */
    public final static KClassProvider intClass = new KClassProvider(26);
    public final static KClassProvider intClassB = new KClassProvider(27);
    public final static KClassProvider composeFunctionHolderTypeD = new KClassProvider(28);
    /**
     * Index 29 has no case of its own and is answered by the default branch.
     */
    public final static KClassProvider stringClassDefault = new KClassProvider(29);

    @Override
    public final Object invoke() {
        // Each call runs the selected Reflection expression again. This class caches nothing, so a
        // caller that needs one stable result should keep it.
        switch (this.index) {
            case 0: {
                return Reflection.e(WorkletCallback.class);
            }
            case 1: {
                return Reflection.e(ObservableState.class);
            }
            case 2: {
                return Reflection.e(HostView.class);
            }
            case 3: {
                return Reflection.e(RNHostView.class);
            }
            case 4: {
                return Reflection.e(SlotView.class);
            }
            case 5: {
                return Reflection.e(ImageView.class);
            }
            case 6: {
                return Reflection.e(InnerTextFieldView.class);
            }
            case 7: {
                return Reflection.e(PlaceholderView.class);
            }
            case 8: {
                return Reflection.e(IconView.class);
            }
            case 9: {
                return Reflection.e(LazyColumnView.class);
            }
            case 10: {
                return Reflection.e(LazyRowView.class);
            }
            case 11: {
                return Reflection.e(PlainTooltipView.class);
            }
            case 12: {
                return Reflection.e(RichTooltipView.class);
            }
            case 13: {
                return Reflection.e(SnackbarView.class);
            }
            case 14: {
                // Only indices 14 and 20 use Reflection.b. Every other case built from a single
                // class uses Reflection.e.
                return Reflection.b(MaterialColorsOptions.class);
            }
            case 15: {
                Class<String> string = String.class;
                // String goes through TypeProjections.invariantOf for Map's first type argument,
                // and Object goes through KTypeProjection.Companion.a for the second. Both are
                // handed to Reflection.g in that order, matching Map's key and value parameters.
                return Reflection.g(Map.class, TypeProjections.invariantOf(string, KTypeProjection.Companion), KTypeProjection.Companion.a(Reflection.b(Object.class)));
            }
            case 16: {
                return Reflection.e(ObservableState.class);
            }
            case 17: {
                return Reflection.e(ObservableState.class);
            }
            case 18: {
                Class<String> string = String.class;
                return Reflection.g(Map.class, TypeProjections.invariantOf(string, KTypeProjection.Companion), KTypeProjection.Companion.a(Reflection.b(Object.class)));
            }
            case 19: {
                return Reflection.e(ObservableState.class);
            }
            case 20: {
                return Reflection.b(WorkletCallback.class);
            }
            case 21: {
                // ContentScope is wrapped by KTypeProjection.Companion.a and passed as the single
                // argument for ComposeFunctionHolder through Reflection.f.
                return Reflection.f(ComposeFunctionHolder.class, KTypeProjection.Companion.a(Reflection.e(ContentScope.class)));
            }
            case 22: {
                return Reflection.e(SnackbarShowOptions.class);
            }
            case 23: {
                return Reflection.f(ComposeFunctionHolder.class, KTypeProjection.Companion.a(Reflection.e(ContentScope.class)));
            }
            case 24: {
                return Reflection.e(String.class);
            }
            case 25: {
                return Reflection.f(ComposeFunctionHolder.class, KTypeProjection.Companion.a(Reflection.e(ContentScope.class)));
            }
            case 26: {
                // The primitive int is used here, so a boxed Integer type would give a different
                // class.
                return Reflection.e(int.class);
            }
            case 27: {
                return Reflection.e(int.class);
            }
            case 28: {
                return Reflection.f(ComposeFunctionHolder.class, KTypeProjection.Companion.a(Reflection.e(ContentScope.class)));
            }
            default: {
                // This branch serves index 29 and every index without a case, returning the same
                // expression as index 24.
                return Reflection.e(String.class);
            }
        }
    }
}
