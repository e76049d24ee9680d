/*
 * Dispatches one call to one of several unrelated behaviours, chosen by kind when the object is
 * built. The values first and second are fixed at construction, and arg is whatever the caller
 * passes to invoke. Each branch casts first, second and arg to the types that branch needs. A
 * branch returns Unit, a Boolean that says whether a key event was handled, a descriptor, a list,
 * or null. The kind-3 branch shares nextSnapshotId under snapshotLock with other code, and the
 * kind-13 branch locks on the queue's own lock.
 */
package app.delegate

import android.view.InputDevice
import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

import callbacks.ResultCallback
import callbacks.ResultPromise

import deferred.DeferredLambda

import enhancement.SignatureTypeParts
import enhancement.TypeWithQualifiers

import enums.EnumEntries

import errors.CodedError

import events.EventEmitter
import events.EventListener
import events.EventSource

import expo.modules.fetch.NativeRequest
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.UnexpectedException

import failures.FixedCodedException

import focus.FocusController
import focus.FocusControllerImpl

import handles.HandleEntry
import handles.HandleOwner

import java.util.concurrent.CopyOnWriteArrayList

import keyboard.KeyboardControllerImpl

import keys.ClickHandler
import keys.isPrimaryKey
import keys.isSecondaryKey
import keys.isSelectKey

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EnumEntrySyntheticClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.classId
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.JavaClassFinder
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.PossiblyExternalAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope.KotlinClassLookupResult.Found
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope.KotlinClassLookupResult.NotFound
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope.KotlinClassLookupResult.SyntheticClass
import kotlin.reflect.jvm.internal.impl.load.java.lazy.resolveAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AbstractSignatureParts
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeEnhancementInfo
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.NonReportingOverrideStrategy
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.classId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedAnnotations
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext

import outcomes.ErrorEvent
import outcomes.ResultEvent

import queues.WaiterQueue

import requests.RequestState

import scopes.ClassLookupRequest
import scopes.ScopeLambda

import selection.SelectionManager

import sessions.SessionRegistry

import snapshots.ChildSnapshot
import snapshots.InvalidSet
import snapshots.nextSnapshotId
import snapshots.snapshotLock

import state.MutableStateHolder

import text.FieldState
import text.HandleMode
import text.isKeyCode

import waiters.Waiter

/** Function object shared by several call sites; [kind] selects which behaviour [invoke] runs. */
class MultiCaseLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?) -> Any? {

    /**
     * Only the kind-12 secondary constructor changes this from true, and only the kind-12 branch
     * reads it. An instance built through the primary constructor with kind 12 therefore always
     * acts as enabled.
     */
    private var enabled: Boolean = true

    /**
     * Maps to kind 5, with first as the type constructor and second as the argument list.
     * attributes and nullable are not stored, so the kind-5 call to KotlinTypeFactory.c never sees
     * them.
     */
    constructor(
        typeConstructor: TypeConstructor,
        arguments: List<*>,
        attributes: TypeAttributes,
        nullable: Boolean
    ) : this(5, typeConstructor, arguments)

    /**
     * enabled is stored separately; kind 12 sees onClick, pressed and enabled.
     */
    constructor(onClick: ClickHandler, enabled: Boolean, pressed: MutableStateHolder) : this(12, onClick, pressed) {
        // Runs after delegation to the primary constructor, so it replaces the default true.
        this.enabled = enabled
    }

    /**
     * Each branch casts first, second and arg without checks. A kind paired with values of the
     * wrong types fails with ClassCastException at the cast, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Any kind outside 0 to 20, including negative values, reaches the final else branch.
        when (kind) {
            0 -> {
                (first as SessionRegistry).release(second as Session)
                return Unit
            }
            1 -> {
                // Removes the first equal listener, if there is one, and otherwise changes
                // nothing. Iterations already running over the CopyOnWriteArrayList keep their own
                // snapshot, so they still see the removed listener.
                val host = first as SessionHost
                (host.listenerStore.listeners as CopyOnWriteArrayList<Any?>).remove(second as SessionListener)
                return Unit
            }
            2 -> {
                // arg is passed to c as the second argument, after the descriptor stored in
                // second.
                val descriptor = arg as CallableMemberDescriptor
                (first as NonReportingOverrideStrategy).c(second as CallableMemberDescriptor, descriptor)
                return Unit
            }
            3 -> {
                val invalid = arg as InvalidSet
                // Reserve the next snapshot id under the global lock.
                val id = synchronized(snapshotLock) {
                    // Reading and incrementing inside one lock gives no two concurrent callers the
                    // same id. For example, if the counter is 7, this call takes 7 and leaves 8.
                    val current = nextSnapshotId
                    nextSnapshotId = current + 1
                    current
                }
                // first and second are passed as the two callbacks in that order, so swapping them
                // at construction swaps their roles.
                return ChildSnapshot(
                    id,
                    invalid,
                    first as Function1<Any?, Unit>,
                    second as Function1<Any?, Unit>
                )
            }
            4 -> {
                val entries = first as EnumEntries
                val owner = second as DeserializedClassDescriptor
                val context = owner.I
                val name = arg as Name
                // The name is looked up among the class's enum entry protos. Names that are not
                // entries return null.
                val entry = entries.entryProtos[name] as ProtoBuf.EnumEntry?
                return if (entry != null) {
                    // The annotations are given a DeferredLambda over the owner and entry instead
                    // of being built here.
                    EnumEntrySyntheticClassDescriptor.Q0(
                        context.a.a, owner, name, entries.entryNames,
                        DeserializedAnnotations(context.a.a, DeferredLambda(1, owner, entry)), SourceElement.a
                    )
                } else {
                    null
                }
            }
            5 -> {
                val refiner = arg as KotlinTypeRefiner
                return KotlinTypeFactory.c(first as TypeConstructor, refiner, second as List<TypeProjection>)
            }
            6 -> {
                // arg must be an array whose first element is a String. An empty array throws
                // before any listener runs.
                val args = arg as Array<*>
                val value = args[0] as String
                // Every listener receives the same source (second) and value, in list order.
                for (listener in (first as EventEmitter).listeners as ArrayList<EventListener>) {
                    listener.onEvent(second as EventSource, value)
                }
                return Unit
            }
            7 -> {
                val keyEvent = arg as ComposeKeyEvent
                // Consumes the event only on a Back key release while the field's handle mode is
                // Selection. A Back KeyDown, or any other mode, returns false.
                if ((first as FieldState).handleMode == HandleMode.Selection &&
                    keyEvent.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_BACK &&
                    keyEvent.type == KeyEventType.KeyUp
                ) {
                    (second as SelectionManager).clearSelection(null)
                    return true
                }
                return false
            }
            8 -> {
                val keyEvent = arg as ComposeKeyEvent
                val nativeEvent = keyEvent.nativeKeyEvent
                val focus = first as FocusController
                val device = nativeEvent.device
                // Requires a device that supports D-pad input and is either physical or reports
                // exactly the HDMI source. The event must be a KeyDown whose source is not exactly
                // the keyboard source. All other events fall through to false.
                if (device != null &&
                    device.supportsSource(InputDevice.SOURCE_DPAD) &&
                    (!device.isVirtual || nativeEvent.source == InputDevice.SOURCE_HDMI) &&
                    keyEvent.type == KeyEventType.KeyDown &&
                    nativeEvent.source != InputDevice.SOURCE_KEYBOARD
                ) {
                    return when {
                        // Each arrow key maps to its own moveFocus argument (up 5, down 6, left 3,
                        // right 4), and moveFocus's result becomes the return value.
                        isKeyCode(KeyEvent.KEYCODE_DPAD_UP, keyEvent) -> (focus as FocusControllerImpl).moveFocus(5, true)
                        isKeyCode(KeyEvent.KEYCODE_DPAD_DOWN, keyEvent) -> (focus as FocusControllerImpl).moveFocus(6, true)
                        isKeyCode(KeyEvent.KEYCODE_DPAD_LEFT, keyEvent) -> (focus as FocusControllerImpl).moveFocus(3, true)
                        isKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT, keyEvent) -> (focus as FocusControllerImpl).moveFocus(4, true)
                        isKeyCode(KeyEvent.KEYCODE_DPAD_CENTER, keyEvent) -> {
                            val keyboardController = (second as FieldState).keyboardController
                            // Centre returns true even when there is no keyboard controller to
                            // show.
                            if (keyboardController != null) {
                                (keyboardController as KeyboardControllerImpl).show()
                            }
                            true
                        }
                        else -> false
                    }
                }
                return false
            }
            9 -> {
                val requestState = arg as RequestState
                val promise = first as ResultPromise
                // Only the response and error states settle the promise. Any other state returns
                // Unit without resolving or rejecting it.
                if (requestState == RequestState.RESPONSE_RECEIVED) {
                    promise.resolve()
                } else if (requestState == RequestState.ERROR_RECEIVED) {
                    val error = (second as NativeRequest).c.D
                    // The stored error is turned into a CodedException. A CodedException passes
                    // through unchanged, and a CodedError keeps its code, message and cause. Any
                    // other throwable is wrapped in UnexpectedException, and a missing error
                    // becomes FixedCodedException(16).
                    val codedException: CodedException = when (error) {
                        null -> FixedCodedException(16)
                        is CodedException -> error
                        is CodedError -> CodedException(error.code, error.message, error.cause)
                        else -> UnexpectedException(error)
                    }
                    promise.reject(codedException)
                }
                return Unit
            }
            10 -> {
                val registry = (first as HandleOwner).registry
                // Removes the handle entry from the owner's registry. arg is ignored.
                registry.entries.remove(second as HandleEntry)
                return Unit
            }
            11 -> {
                val keyEvent = arg as ComposeKeyEvent
                // The primary key is checked before the secondary one, so a key that matches both
                // runs only first.
                return if (isPrimaryKey(keyEvent)) {
                    (first as Function0<*>).invoke()
                    true
                } else if (isSecondaryKey(keyEvent)) {
                    (second as Function0<*>).invoke()
                    true
                } else {
                    false
                }
            }
            12 -> {
                val keyEvent = arg as ComposeKeyEvent
                val pressed = second as MutableStateHolder
                val onClick = first as ClickHandler
                // onClick fires only when enabled, on KeyUp of a select key or Key.q. pressed is reset on every
                // event, KeyDown included, and false is returned so the event keeps propagating.
                if (enabled && keyEvent.type == KeyEventType.KeyUp && (isSelectKey(keyEvent) || keyEvent.key == Key.q)) {
                    // onClick runs before pressed is cleared.
                    onClick.invoke()
                }
                pressed.value = false
                return false
            }
            13 -> {
                val queue = first as WaiterQueue
                val waiter = second as Waiter
                // Removal happens under the queue's lock, so it cannot interleave with other code
                // that holds the same lock.
                synchronized(queue.lock) {
                    (queue.waiters as ArrayList<Any?>).remove(waiter)
                }
                return Unit
            }
            14 -> {
                (first as ResultCallback).invoke(second as ResultEvent)
                return Unit
            }
            15 -> {
                (first as ResultCallback).invoke(second as ErrorEvent)
                return Unit
            }
            16 -> {
                val scope = first as LazyJavaClassMemberScope
                val context = second as LazyJavaResolverContext
                val name = arg as Name
                val owner: ClassDescriptor = scope.n
                // The name is tested against three sources in fixed order: the set from r, then
                // the set from s, then the field map from t. A name found in r whose Java class
                // cannot be found returns null without trying the later sources.
                if ((scope.r.invoke() as Set<*>).contains(name)) {
                    val finder = context.a.b
                    // Throws NullPointerException if the owning class has no classId.
                    val classId = owner.classId!!
                    val nestedId = classId.d(name)
                    // The nested class id is built from the owner's id with d(name) and passed to
                    // the finder along with scope.o.
                    val javaClass = finder.a(JavaClassFinder.Request(nestedId, null, scope.o))
                    if (javaClass != null) {
                        val descriptor = LazyJavaClassDescriptor(context, owner, javaClass, null)
                        // The new descriptor is passed to components.s.a before it is returned.
                        context.a.s.a(descriptor)
                        return descriptor
                    }
                } else if ((scope.s.invoke() as Set<*>).contains(name)) {
                    val generated = buildList<ClassDescriptor> {
                        context.a.x.a(owner, name, this, context)
                    }
                    // A name in s produces as many descriptors as x.a adds. Zero gives null, one
                    // gives that descriptor, and two or more throw IllegalStateException.
                    return when (generated.size) {
                        0 -> null
                        1 -> generated.single()
                        else -> error("Multiple classes with same name are generated: $generated")
                    }
                } else {
                    val field = (scope.t.invoke() as Map<*, *>)[name] as JavaField?
                    if (field != null) {
                        val components = context.a
                        // A name in the field map becomes an enum-entry class descriptor. Its
                        // annotations are resolved from the field, and its source element comes
                        // from components.j.
                        return EnumEntrySyntheticClassDescriptor.Q0(
                            components.a, scope.n, name, components.a.d(ScopeLambda(scope, 2)),
                            context.resolveAnnotations(field), components.j.a(field)
                        )
                    }
                }
                return null
            }
            17 -> {
                val function = first as SimpleFunctionDescriptor
                val scope = second as LazyJavaClassMemberScope
                val name = arg as Name
                // If the stored function has the requested name, only that function is returned.
                // Otherwise the result joins N's results followed by O's.
                return if (function.name == name) listOf(function) else scope.N(name) + scope.O(name)
            }
            18 -> {
                val scope = first as LazyJavaPackageScope
                val context = second as LazyJavaResolverContext
                val components = context.a
                val request = arg as ClassLookupRequest
                val packageFragment = scope.o
                val classId = ClassId(packageFragment.x, request.name)
                var javaClass = request.javaClass
                // A Java class that comes with the request is used directly. Otherwise the lookup
                // goes by the class id built from the fragment's x and the requested name.
                val kotlinClass = if (javaClass != null) {
                    components.c.b(javaClass, scope.w())
                } else {
                    components.c.a(classId, scope.w())
                }
                val binaryClass = kotlinClass?.a
                val binaryClassId = binaryClass?.a?.classId
                // Nested and local classes are resolved through their outer class.
                if (binaryClassId != null && (binaryClassId.g() || binaryClassId.c)) {
                    return null
                }
                // A missing binary class gives NotFound. A header of kind CLASS is deserialized,
                // giving Found or NotFound depending on whether f and t.a produce data and a
                // descriptor. Any other header kind gives SyntheticClass, which resolves to null.
                val result = if (binaryClass == null) {
                    NotFound
                } else if (binaryClass.b.a == KotlinClassHeader.Kind.CLASS) {
                    val resolver = scope.b.a.d
                    val data = resolver.f(binaryClass)
                    val descriptor = if (data == null) null else resolver.c().t.a(binaryClass.a.classId, data)
                    if (descriptor != null) Found(descriptor) else NotFound
                } else {
                    SyntheticClass
                }
                return when (result) {
                    is Found -> result.b
                    is SyntheticClass -> null
                    is NotFound -> {
                        // The finder is queried only when the request supplied no Java class, so a
                        // supplied class is reused.
                        if (javaClass == null) {
                            javaClass = components.b.a(JavaClassFinder.Request(classId, null))
                        }
                        val fqName = javaClass?.d()
                        // The Java class is used only when its fqName exists, fqName.a.c() is
                        // false, and fqName.b() equals the fragment's x. Otherwise the result is
                        // null.
                        if (fqName != null && !fqName.a.c() && fqName.b() == packageFragment.x) {
                            val descriptor = LazyJavaClassDescriptor(context, packageFragment, javaClass, null)
                            components.s.a(descriptor)
                            descriptor
                        } else {
                            null
                        }
                    }
                }
            }
            19 -> {
                val parts = first as SignatureTypeParts
                val typeWithQualifiers = second as TypeWithQualifiers
                val type = typeWithQualifiers.type
                val annotation = arg as AnnotationDescriptor
                // Returns true as soon as any rule matches. The first rule is an external
                // annotation whose b() is true.
                if (annotation is PossiblyExternalAnnotationDescriptor && annotation.b()) {
                    return true
                }
                // The second rule is a lazy Java annotation whose h is set, or any lazy Java
                // annotation when parts.d is TYPE_PARAMETER_BOUNDS.
                if (annotation is LazyJavaAnnotationDescriptor &&
                    (annotation.h || parts.d == AnnotationQualifierApplicabilityType.TYPE_PARAMETER_BOUNDS)
                ) {
                    return true
                }
                // The last rule applies only when the type passes KotlinBuiltIns.F. It is true
                // when the argument found through resolver.c with FqNames.u has any value equal to
                // "TYPE".
                if (type != null && KotlinBuiltIns.F(type as KotlinType)) {
                    val resolver = parts.l()
                    val target = resolver.c(annotation, StandardNames.FqNames.u)
                    if (target != null && resolver.a(target, false).any { it == "TYPE" }) {
                        return true
                    }
                }
                return false
            }
            20 -> {
                val info = first as TypeEnhancementInfo?
                val qualifiers = second as Array<JavaTypeQualifiers>
                val index = (arg as Number).toInt()
                // A non-null entry in info.a at this index wins over the array of qualifiers.
                if (info != null) {
                    val found = info.a[index]
                    if (found != null) {
                        return found
                    }
                }
                // An index outside the array falls back to JavaTypeQualifiers.f. For example, with
                // two qualifiers, index 3 gives f and index 1 gives the second element.
                return qualifiers.getOrElse(index) { JavaTypeQualifiers.f }
            }
            else -> {
                val parts = first as AbstractSignatureParts<Any?>
                val typeSystem = second as TypeSystemContext
                val typeWithQualifiers = arg as TypeWithQualifiers
                val defaultQualifiers = typeWithQualifiers.defaultQualifiers
                val type = typeWithQualifiers.type
                // Returns null when parts.h() holds and the type system's H accepts the type. It
                // also returns null when there is no type or the type has no constructor.
                if (parts.h() && type != null && typeSystem.H(type)) {
                    return null
                }
                if (type == null) {
                    return null
                }
                val typeConstructor = typeSystem.t(type) ?: return null
                val parameters = typeSystem.e0(typeConstructor) as Iterable<TypeParameterMarker>
                val arguments = typeSystem.S(type) as Iterable<TypeArgumentMarker>
                // zip pairs each type parameter with its argument and stops at the shorter list.
                // For example, two parameters and three arguments yield two results.
                return parameters.zip(arguments) { parameter, argument ->
                    val argumentType = typeSystem.s0(argument)
                    // An argument with no type, as s0 reports, keeps the default qualifiers and a
                    // null type.
                    if (argumentType == null) {
                        TypeWithQualifiers(null, defaultQualifiers, parameter)
                    } else {
                        // The argument's qualifiers combine the defaults with those that parts.c
                        // computes for the argument type, through parts.b().b.
                        val argumentQualifiers = parts.b().b(defaultQualifiers, parts.c(argumentType))
                        TypeWithQualifiers(argumentType, argumentQualifiers, parameter)
                    }
                }
            }
        }
    }
}
