/*
 * Holds the saved state of the suspending BadgeItem.writeFile: the target file, two output streams
 * and a resume counter. invokeSuspend records the result and calls writeFile again on owner2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.share.export

import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of BadgeItem.writeFile
class FileWriteContinuation(@JvmField val owner2: BadgeItem, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    @JvmField var owner: BadgeItem? = null
    @JvmField var targetFile: File? = null
    @JvmField var pdfStream: FileOutputStream? = null
    @JvmField var outputStream: FileOutputStream? = null
    @JvmField var result: Any? = null
    /**
     * Here the resume point is kept in label2, not label, and it is label2 whose sign bit
     * invokeSuspend sets.
     */
    @JvmField var label2: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label2 = label2 or Int.MIN_VALUE
        // The call goes through owner2, the constructor receiver; owner is a separate nullable
        // slot that starts as null.
        return owner2.writeFile(null, this)
    }
}
