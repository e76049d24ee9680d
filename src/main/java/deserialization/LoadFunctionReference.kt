/*
 * Wraps MemberDeserializer.loadFunction as a two-argument function reference. It can be passed
 * wherever a function from two nullable values to a nullable value is expected, while still
 * carrying the owner, name and JVM signature that function references expose to reflection.
 */
package deserialization

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

class LoadFunctionReference(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The receiver comes first and the ProtoBuf.Function second. A null or wrongly typed
        // argument makes the matching cast throw.
        return (p1 as MemberDeserializer).loadFunction(p2 as ProtoBuf.Function)
    }

    companion object {
        @JvmField
        val LOAD_FUNCTION: LoadFunctionReference = LoadFunctionReference(
            2,
            MemberDeserializer::class.java,
            "loadFunction",
            "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;",
            0
        )
    }
}
