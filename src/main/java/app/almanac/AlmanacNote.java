/*
 * Holds a note's title, tone and list of rows as a value type; equality, hashing and the text form
 * all come from these three fields.
 */
package app.almanac;

import java.util.List;

import kotlin.Pair;

public final class AlmanacNote {
	public final String title;
	public final String tone;
	public final List<Pair<String, String>> entries;
	
	public AlmanacNote(String title, String tone, List<Pair<String, String>> entries) {
		this.title = title;
		this.tone = tone;
		this.entries = entries;
	}
	
	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (!(other instanceof AlmanacNote)) {
				return false;
			}
			AlmanacNote note = (AlmanacNote) other;
			// Calls equals on title, tone and rows, so each of these must be non-null on the
			// receiving note; the same holds for hashCode.
			if (!title.equals(note.title) || !tone.equals(note.tone) || !entries.equals(note.entries)) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public final int hashCode() {
		int titleHash = title.hashCode();
		int toneHash = (titleHash * 31 + tone.hashCode()) * 31;
		// The rows hash is added, not multiplied in, after title and tone are combined.
		return entries.hashCode() + toneHash;
	}
	
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("AlmanacNote(title=").append(title).append(", tone=").append(tone).append(", rows=");
		sb.append(entries);
		sb.append(")");
		return sb.toString();
	}
}
