package storage

import android.os.Environment

/**
 * Value object representing a relative folder path in external storage.
 *
 * The path MUST satisfy:
 * - does not start with "/"
 * - contains one or more folders separated by "/"
 * - folder names use word characters, spaces or "-"
 * - must end with "/"
 *
 * Examples:
 *   Downloads/
 *   Files/Downloads/
 *   My Apk Files/
 */
@JvmInline
value class RelativePath(val value: String) {

    companion object{
        /**
         * Absolute path of this folder in external storage, ending with "/".
         */
        fun String.externalDir(): String{
            // The result is the external storage root, then "/", this string, then a trailing "/".
            return Environment.getExternalStorageDirectory().absolutePath+"/$this"+"/"
        }

        /**
         * Validate general relative folder path structure.
         */
        fun validate(value: String) {
            // One or more segments of word characters, spaces or "-", joined by single "/" and
            // ending in "/". "Files/Downloads/" passes; "/Downloads/", "Downloads" and "a//b/"
            // fail.
            val regex = Regex("^[\\w -]+(/[\\w -]+)*/\$")
            // A mismatch throws IllegalArgumentException carrying the rejected value.
            require(regex.matches(value)) {
                "Invalid relative path: $value"
            }
        }
    }
}
