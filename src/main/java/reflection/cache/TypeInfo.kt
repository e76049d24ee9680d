package reflection.cache

import metadata.AnnotationEntry

/** Describes a property by name, annotations, type, index and accessor; [ic] is accepted but not kept. */
class TypeInfo(
    val name: String,
    ic: Visibility,
    val annotations: Array<AnnotationEntry>,
    val type: TypeArgument,
    val index: Int,
    val visibility: PropertyAccessor,
)
