/*
 * Holds a note's title, tone and list of rows as a value type; equality, hashing and the text form
 * all come from these three fields.
 */
package app.almanac;

import app.ui.effects.SpecialEffectsUtils;

import hashing.ExportPaths;

import java.util.ArrayList;

public final class AlmanacNote {
	public final String title;
	public final String tone;
	public final ArrayList rows;
	
	public AlmanacNote(String title, String tone, ArrayList rows) {
		this.title = title;
		this.tone = tone;
		this.rows = rows;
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
			if (!title.equals(note.title) || !tone.equals(note.tone) || !rows.equals(note.rows)) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public final int hashCode() {
		int titleHash = title.hashCode();
		int toneHash = ExportPaths.addHash(tone, titleHash * 31, 31);
		int rowsHash = rows.hashCode();
		// The rows hash is added, not multiplied in, after title and tone are combined through
		// ExportPaths.addHash.
		return rowsHash + toneHash;
	}
	
	@Override
	public final String toString() {
		StringBuilder sb = SpecialEffectsUtils.buildConcatenated("AlmanacNote(title=", this.title, ", tone=", this.tone, ", rows=");
		sb.append(rows);
		sb.append(")");
		return sb.toString();
	}
}
