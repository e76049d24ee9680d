/*
 * Describes a value by its Java type, whether it may be null, and a default.
 */
package app.descriptor;

import reflection.cache.ClassDescriptor2;

public interface Descriptor {

    Class<?> getValueType();

    boolean isNullable();

    ClassDescriptor2 getDefaultValue();

}
