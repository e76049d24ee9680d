package com.galtator.www.archives.classics

/** How a classic passage is shown: the original text, its plain reading, or both. */
enum class ClassicTextMode { ORIGINAL, VERNACULAR, BOTH }
