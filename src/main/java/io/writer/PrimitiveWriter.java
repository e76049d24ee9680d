/*
 * Chainable writer for booleans and strings; each call returns a PrimitiveWriter and may throw
 * IOException.
 */
package io.writer;

import java.io.IOException;

public interface PrimitiveWriter {
    PrimitiveWriter writeBoolean(boolean value) throws IOException;
    PrimitiveWriter writeString(String str) throws IOException;
}
