/*
 * Mutable holder whose fields start at 0, 0 and null until assigned.
 */
package app.archive;

public final class CursorState {
    public int position;
    public long timestamp;
    public ArchiveDetail cursor;
}
