package reflection.cache

/** Cache key for type descriptors without type parameters. */
data class ConcreteKey(val isNullable: Boolean, val introspection: ClassDescriptor2?)
