/*
 * A function-reference object for ValueParameterDescriptor.declaresDefaultValue. It extends
 * FunctionReferenceImpl, so the owner class, name and JVM signature are recorded. It also
 * implements Function1, so the shared instance can serve as a predicate over parameters.
 */
package reflect

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor

class DeclaresDefaultValueRef(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<ValueParameterDescriptor, Boolean> {
    override fun invoke(p1: ValueParameterDescriptor): Boolean {
        return p1.declaresDefaultValue()
    }
    companion object {
        /**
         * Arity 1 counts the receiver as the single argument, and the "()Z" signature describes a
         * no-argument method that returns a boolean.
         */
        @JvmField
        val instance = DeclaresDefaultValueRef(
            1,
            ValueParameterDescriptor::class.java,
            "declaresDefaultValue",
            "declaresDefaultValue()Z",
            0
        )
    }
}
