/*
 * Two singleton Function1 adapters: each receives a descriptor, makes one call on it (g_3 or l)
 * and returns that result untyped.
 */
package reflect

import kotlin.jvm.functions.Function1
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.l

object ContainingDeclarationMapper : Function1<DeclarationDescriptor, Any?> {
   override fun invoke(p1: DeclarationDescriptor): Any? {
       return p1.g_3()
    }
}

object CallableMemberMapper : Function1<CallableMemberDescriptor, Any?> {
    override fun invoke(p1: CallableMemberDescriptor): Any? {
        return p1.l()
    }
}
