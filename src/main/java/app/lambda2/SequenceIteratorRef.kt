/*
 * Wraps the member function Sequence.iterator as a one-argument function object that carries its
 * owner, name and JVM signature for reflection, with invoke simply delegating to the sequence.
 */
package app.lambda2

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.sequences.Sequence

// Function reference `Sequence<T>::iterator`, shared through `ITERATOR`.
class SequenceIteratorRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<Sequence<*>, Iterator<*>> {
    companion object {
        @JvmField
        val ITERATOR = SequenceIteratorRef(1, Sequence::class.java, "iterator", "iterator()Ljava/util/Iterator;", 0)
    }
    override fun invoke(sequence: Sequence<*>): Iterator<*> = sequence.iterator()
}
