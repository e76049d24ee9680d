/*
 * A kind of archive list that has its own create button; its tag prefix names the button's test
 * tag (prefix + ".new").
 */
package com.galtator.www.account

interface ArchiveKind {
    val tagPrefix: String
}
