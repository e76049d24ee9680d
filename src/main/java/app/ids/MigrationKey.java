/*
 * MigrationKey lists four field names and maps each name string back to its constant.
 */
package app.ids;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum MigrationKey {
   DOMAIN("domain"),
   OLD_ID("old_id"),
   NEW_ID("new_id"),
   TS("ts");

   /**
    * BY_KEY is filled by the static block, so "old_id" maps to OLD_ID; lookups of unlisted names
    * return null.
    */
   public static final HashMap BY_KEY = new HashMap();
   public final String key;

   private MigrationKey(String key) {
      this.key = key;
   }

   static {
      Iterator iterator = EnumSet.allOf(MigrationKey.class).iterator();

      while(iterator.hasNext()) {
         MigrationKey e = (MigrationKey)iterator.next();
         BY_KEY.put(e.key, e);
      }

   }
}
