/*
 * Descriptor for values of any type: the type is Object, null is allowed, and getDefaultValue
 * returns null. INSTANCE is one shared instance.
 */
package app.descriptor;

import reflection.cache.ClassDescriptor2;

public final class NullDescriptor implements Descriptor {

    public static final NullDescriptor INSTANCE = new NullDescriptor();

    public NullDescriptor() {}

    @Override
    public final Class getValueType() {
        return Object.class;
    }

    @Override
    public final boolean isNullable() {
        return true;
    }

    @Override
    public final ClassDescriptor2 getDefaultValue() {
        return null;
    }
}
