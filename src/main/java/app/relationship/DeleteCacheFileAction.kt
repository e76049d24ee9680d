/*
 * A suspend block that deletes the file held in a shared Ref, the same kind of holder that
 * SaveBitmapToCacheAction and CreatePdfCacheFileAction fill in. create copies the Ref into a fresh
 * instance for each run, and invoke starts that instance. invokeSuspend returns the result of
 * File.delete, or null when no file was recorded.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.relationship

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

internal class DeleteCacheFileAction(
    @JvmField val shareFile: Ref.ObjectRef<File?>,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DeleteCacheFileAction(shareFile, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as DeleteCacheFileAction).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val file = shareFile.element
        if (file != null) {
            return file.delete()
        }
        return null
    }
}
