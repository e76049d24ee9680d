/*
 * The companion of ClassicBook; the books are its constants.
 */
package app.archive.classics;

public final class ClassicBookCompanion {
}
