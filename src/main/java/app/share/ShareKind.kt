/* What a share hands on: a picture (PNG) or a document (PDF). */
package app.share

enum class ShareKind { Image, Pdf }
