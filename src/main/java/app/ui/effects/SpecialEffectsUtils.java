/*
 * Static helpers grouped around three concerns. The first is translating between Android View
 * visibility constants and small state codes 1 to 4, which are named for display and applied back
 * onto views. The second is wrapping Composer calls that close one group, open another keyed by an
 * int, and then read a changed flag or remembered value. The third is assembling strings and node
 * setters for composition callers. No field or shared state exists, so every method depends only
 * on its arguments. The codes link several methods: visibilityToState and getViewState produce 2,
 * 3 or 4, which describeVisibility names VISIBLE, GONE and INVISIBLE.
 */
package app.ui.effects;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.datastore.preferences.protobuf.j;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.c0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.galtator.www.account.AccountPayloads;

import layout.MeasurePolicy;
import layout.RowMeasurePolicy;

import runtime.Composer;
import runtime.CompositionLocalMap;
import runtime.MutableIntState;
import runtime.MutableState;
import runtime.StateFactory;

import app.onboarding.ComposeNodeHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlinx.serialization.json.c_2;

import measure.AlignmentResult;

import ui.Modifier2;

import node.ComposeNodeCompanion;

import mapping.VisibilityStateMapper;

import gesture.ClickListener;

import text.StringUtils2;

public abstract class SpecialEffectsUtils {
    // Closes, shuts down or releases the resource depending on its type.
    public static void closeQuietly(AutoCloseable closeable) throws Exception {
        if (closeable instanceof AutoCloseable) {
            closeable.close();
        } else if (closeable instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService)closeable;
            if (executorService != ForkJoinPool.commonPool()) {
                boolean isTerminated = executorService.isTerminated();
                if (!isTerminated) {
                    executorService.shutdown();
                    boolean interrupted = false;
                    // Waits in one-day slices until the executor reports termination; the first
                    // interrupt escalates to shutdownNow, and later interrupts are swallowed while
                    // the loop keeps waiting.
                    while (!isTerminated) {
                        try {
                            isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    // Restores the interrupt flag cleared by the caught InterruptedException, so
                    // callers further up still see that the thread was interrupted.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else if (closeable instanceof TypedArray) {
            ((TypedArray) closeable).recycle();
        } else if (closeable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) closeable).release();
        } else if (closeable instanceof MediaDrm) {
            ((MediaDrm)closeable).release();
        } else {
            // A null argument ends here, since null fails every instanceof test above.
            throw new IllegalArgumentException();
        }
    }

    /**
     * Ends the current group with false, opens a replaceable group keyed by code, and only then
     * runs the changed check on state, so that check happens after the new group is open.
     */
    public static boolean runTransaction(Composer composer, int code, MutableState state) {
        boolean result;
        composer.end(false);
        composer.startReplaceableGroup(code);
        result = composer.changed(state);
        return result;
    }

    /**
     * Same sequence as runTransaction, but passes flag to end instead of always false.
     */
    public static boolean runTransactionWithFlag(Composer composer, boolean flag, int code, MutableState state) {
        boolean result;
        composer.end(flag);
        composer.startReplaceableGroup(code);
        result = composer.changed(state);
        return result;
    }

    /**
     * Maps 1, 2 and 3 to NONE, ADDING and REMOVING; any other value, including 0, yields the
     * four-letter text "null", so the result is never a null reference.
     */
    public static String describeOperationState(int state) {
        String result;
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    result = "null";
                } else {
                    result = "REMOVING";
                }

            } else {
                result = "ADDING";
            }

        } else {
            result = "NONE";
        }

        return result;
    }

    /**
     * Names the state codes 1 REMOVED, 2 VISIBLE, 3 GONE and 4 INVISIBLE, and anything else the
     * text "null"; codes 2 to 4 match what visibilityToState returns for View constants 0, 8 and
     * 4.
     */
    public static String describeVisibility(int visibility) {
        String result;
        if (visibility != 1) {
            if (visibility != 2) {
                if (visibility != 3) {
                    if (visibility != 4) {
                        result = "null";
                    } else {
                        result = "INVISIBLE";
                    }

                } else {
                    result = "GONE";
                }

            } else {
                result = "VISIBLE";
            }

        } else {
            result = "REMOVED";
        }

        return result;
    }

    // Index 0 removes the view from its parent; the others set its visibility.
    public static final void applyVisibility(View view, int state) {
        boolean isLoggable;
        ViewGroup viewGroup;
        int viewState;
        // Ordinals 1 to 3 map to View constants VISIBLE (0), GONE (8) and INVISIBLE (4); an
        // ordinal above 3 leaves the view untouched.
        viewState = VisibilityStateMapper.ordinal(state);
        if(viewState != 0) {
            if (viewState == 1) {
                // Each log line is guarded by FragmentManager's check at level 2, which is
                // Log.VERBOSE, so the message string is only built when that logging is on.
                isLoggable = FragmentManager.isLoggingEnabled(2);
                if (isLoggable) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }

                view.setVisibility(0);
            } else if (viewState == 2) {
                isLoggable = FragmentManager.isLoggingEnabled(2);
                if (isLoggable) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }

                view.setVisibility(8);
            } else if (viewState == 3) {
                isLoggable = FragmentManager.isLoggingEnabled(2);
                if (isLoggable) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }

                view.setVisibility(4);
            }
        } else {
            viewGroup = ((ViewGroup) view.getParent());
            // A view without a parent is already detached, so nothing is removed or logged.
            if(viewGroup != null) {
                isLoggable = FragmentManager.isLoggingEnabled(2);
                if (isLoggable) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
                }

                viewGroup.removeView(view);
            }

        }
    }

    public static int visibilityToState(int visibility) {
        int result;
        // Converts a View constant into a state code: VISIBLE (0) gives 2, INVISIBLE (4) gives 4,
        // GONE (8) gives 3, and code 1 is never produced here.
        if (visibility != 0) {
            if (visibility != 4) {
                if (visibility != 8) {
                    // Any other int, such as 1, throws with a message built by
                    // ComposeNodeHelper.concat from the value and the "Unknown visibility " text.
                    throw new IllegalArgumentException(ComposeNodeHelper.concat(visibility, "Unknown visibility "));
                } else {
                    result = 3;
                }
            } else {
                result = 4;
            }
        } else {
            result = 2;
        }

        return result;
    }

    // A visible view with zero alpha counts as invisible.
    public static int getViewState(View view) {
        boolean isGoneButLaidOut;
        // Example: alpha 0 with VISIBLE returns 4 without the visibility lookup, while alpha 0
        // with GONE goes through visibilityToState(8) and returns 3, since only a VISIBLE view is
        // reclassified.
        isGoneButLaidOut = view.getAlpha() == 0.0f && (view.getVisibility() == 0);
        if (!isGoneButLaidOut) {
            return visibilityToState(view.getVisibility());
        } else {
            return 4;
        }
    }

    public static int mapTransitionState(int state) {
        int result;
        // Passes 1 to 4 through unchanged and rejects everything else; throw null raises a
        // NullPointerException, not an IllegalArgumentException.
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    if (state != 4) {
                        throw null;
                    }
                    result = 4;
                } else {
                    result = 3;
                }
            } else {
                result = 2;
            }
        } else {
            result = 1;
        }

        return result;
    }

    /**
     * Adds j.y(hash1) to the other two values; int addition wraps on overflow instead of failing.
     */
    public static int combineHashes3(int hash1, int hash2, int hash3) {
        return j.y(hash1) + hash2 + hash3;
    }

    /**
     * Same pattern: j.z is applied to the first value and the other three are added, wrapping on
     * overflow.
     */
    public static int combineHashes4(int hash1, int hash2, int hash3, int hash4) {
        int result;
        result = j.z(hash1);
        return hash2 + result + hash3 + hash4;
    }

    public static MutableIntState createOperation(int code, Composer composer) {
        // The object handed to updateRememberedValue and the one returned are the same instance,
        // so a caller that mutates the result mutates that object too.
        MutableIntState state = new MutableIntState(code);
        MutableIntState result = state;
        composer.updateRememberedValue(state);
        return result;
    }

    public static Object executeForResult(int code, Composer composer) {
        // Same group sequence as runTransaction, but returns the remembered value as an untyped
        // Object the caller must cast.
        composer.end(false);
        composer.startReplaceableGroup(code);
        Object result = composer.rememberedValue();
        return result;
    }

    public static Object executeForResultWithFlag(int code, Composer composer, boolean flag) {
        // Variant of executeForResult that passes flag to end instead of false.
        composer.end(flag);
        composer.startReplaceableGroup(code);
        Object result;
        result = composer.rememberedValue();
        return result;
    }

    public static String appendRecyclerText(RecyclerView recyclerView, StringBuilder builder) {
        // The builder is mutated in place, and its full contents, including any earlier text, are
        // returned.
        String text = recyclerView.exceptionLabel();
        builder.append(text);
        return builder.toString();
    }

    public static String formatTransactionString(Composer composer, int code1, int code2, Composer composer2, boolean flag) {
        // Unlike runTransaction, the group keyed by code1 is opened before the resource lookup and
        // closed after it, so the lookup of code2 runs inside that group; the two composers may be
        // different objects.
        composer.startReplaceableGroup(code1);
        String str = resources.StringResources.stringResource(code2, composer2);
        composer.end(flag);
        return str;
    }

    public static String concatWithObject(String prefix, c0_2 object, String suffix) {
        // new StringBuilder throws NullPointerException for a null prefix, while append renders a
        // null object or suffix as the text "null".
        StringBuilder result = new StringBuilder(prefix);
        ((StringBuilder)result).append(object);
        result.append(suffix);
        return result.toString();
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        // Same null rules: a null first argument throws, and null later ones become the text
        // "null".
        return new StringBuilder(a)
                .append(b)
                .append(c)
                .append(d)
                .append(e)
                .toString();
    }

    public static String concatBuilder(String prefix, StringBuilder builder) {
        // Appends the builder's current contents, so later edits to that builder don't change the
        // returned string.
        Object result = new StringBuilder(prefix);
        ((StringBuilder)result).append((Object) builder);
        return result.toString();
    }

    public static String parseAndTrim(String json, c_2 element) {
        // Reads a string field through AccountPayloads, trims it with StringUtils2, and returns
        // the trimmed text as a String.
        String value = AccountPayloads.getStringField(json, element);
        return StringUtils2.trim(value).toString();
    }

    public static String appendTwo(StringBuilder sb, String s1, String s2) {
        // The appendTwo, appendThree and appendFour helpers write into the caller's builder and
        // return everything it holds; for example, sb holding "a" with "b" and "c" returns "abc"
        // and leaves sb as "abc".
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String s1, String s2, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    public static String appendFour(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        return sb.toString();
    }

    public static StringBuilder buildConcatenated(String a, String b, String c, String d, String e) {
        // Returns the builder itself rather than a String, so callers can keep appending.
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static Modifier2 bindString(String prefix, String suffix, Modifier2 modifier) {
        // Joins the two strings and passes the text with the modifier to a_2.a, returning whatever
        // it yields.
        String text = new StringBuilder(prefix).append(suffix).toString();
        return androidx.compose.ui.platform.a_2.a(modifier, text);
    }

    public static node.ComposeNodeSetter bindDualHandlersV(Composer composer1, RowMeasurePolicy policy, Composer composer2, CompositionLocalMap localMap) {
        // Writes the measure policy through composer1 and the local map through composer2, then
        // returns the composite-key-hash setter unapplied for the caller to use.
        StateFactory.set(composer1, policy, ComposeNodeCompanion.setMeasurePolicy);
        StateFactory.set(composer2, localMap, ComposeNodeCompanion.setLocalMap);
        return ComposeNodeCompanion.setCompositeKeyHash;
    }

    public static node.ComposeNodeSetter bindDualHandlersN(Composer composer1, MeasurePolicy policy, Composer composer2, CompositionLocalMap localMap) {
        // Same steps as bindDualHandlersV, taking a MeasurePolicy in place of a RowMeasurePolicy.
        StateFactory.set(composer1, policy, ComposeNodeCompanion.setMeasurePolicy);
        StateFactory.set(composer2, localMap, ComposeNodeCompanion.setLocalMap);
        return ComposeNodeCompanion.setCompositeKeyHash;
    }

    public static node.ComposeNodeSetter bindDualHandlersP(Composer composer1, AlignmentResult alignment, Composer composer2, CompositionLocalMap localMap) {
        // Same steps, with an AlignmentResult passed where the other variants pass a measure
        // policy.
        StateFactory.set(composer1, alignment, ComposeNodeCompanion.setMeasurePolicy);
        StateFactory.set(composer2, localMap, ComposeNodeCompanion.setLocalMap);
        return ComposeNodeCompanion.setCompositeKeyHash;
    }

    public static node.ComposeUiNodeFactory resolveTransition(ComposeNodeCompanion companion, Composer composer) {
        node.ComposeUiNodeFactory factory;
        ComposeNodeCompanion context = companion;
        // getClass only forces a NullPointerException when companion is null; the factory is read
        // from the static field, not from that instance.
        context.getClass();
        factory = ComposeNodeCompanion.nodeFactory;
        composer.startReusableNode();
        return factory;
    }

    public static ClickListener createStateHolder(int value, int code, Composer composer) {
        // The holder is built before the group opens and is never handed to the composer; only the
        // group start uses code.
        ClickListener holder = new ClickListener(value);
        composer.startReplaceableGroup(code);
        return holder;
    }

    public static void incrementCount(MutableIntState state, int amount) {
        // Reads, then writes the value; a negative amount decrements, and int overflow wraps, so
        // Integer.MAX_VALUE plus 1 becomes Integer.MIN_VALUE.
        state.setIntValue(state.getIntValue() + amount);
    }
}
