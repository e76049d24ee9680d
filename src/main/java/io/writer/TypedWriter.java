/*
 * Chainable writer of long and object values, each tagged with a Field; either call may throw
 * IOException.
 */
package io.writer;

import java.io.IOException;

public interface TypedWriter {
    TypedWriter writeLong(Field field, long value) throws IOException;
    TypedWriter writeObject(Field field, Object obj) throws IOException;
}
