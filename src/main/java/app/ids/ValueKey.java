/*
 * ValueKey names the ImprintValue fields and builds a lookup from each name string to its
 * constant.
 */
package app.ids;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum ValueKey {
   VALUE("value"),
   TS("ts"),
   GUID("guid");

   /**
    * BY_KEY is populated at class load, so "guid" maps to GUID; a missing name yields null.
    */
   public static final HashMap BY_KEY = new HashMap();
   public final String key;

   private ValueKey(String key) {
      this.key = key;
   }

   static {
      Iterator iterator = EnumSet.allOf(ValueKey.class).iterator();

      while(iterator.hasNext()) {
         ValueKey e = (ValueKey)iterator.next();
         BY_KEY.put(e.key, e);
      }

   }
}
