/*
 * Immutable pair of lookup maps, one keyed by enum constants and one by name. Both are stored as
 * passed, so the caller's maps are shared rather than copied.
 */
package app.kotlin.typemap;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.HashMap;

/**
 * Holds an enum-keyed lookup table and a name lookup table. The second constructor
 * argument is accepted but not stored.
 */
public final class LookupTables {
  public final @NonNull EnumMap enumLookup;
  public final @NonNull HashMap nameLookup;

  public LookupTables(@NonNull EnumMap enumLookup, @NonNull HashMap extraLookup, @NonNull HashMap nameLookup) {
    this.enumLookup = enumLookup;
    this.nameLookup = nameLookup;
  }
}
