package reflection.cache

/** Cache key for type descriptors with type parameters. */
data class ParameterizedKey(
    val isNullable: Boolean,
    val parameters: List<*>,
    val introspection: ClassDescriptor2? = null,
)
