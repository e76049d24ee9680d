/*
 * Extends TypeDescriptor with a list of type parameters and passes null as its third constructor
 * argument.
 */
package reflection.cache

import app.dispatch.SplashScreenHandle

class ParameterizedTypeKey(
    handle: SplashScreenHandle,
    isNullable: Boolean,
    val parameters: List<*>,
) : TypeDescriptor(handle, isNullable, null)
