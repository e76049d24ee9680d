/*
 * ImprintKey lists three field names and builds a lookup from each name string to its constant.
 */
package app.ids;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum ImprintKey {
   PROPERTY("property"),
   VERSION("version"),
   CHECKSUM("checksum");

   /**
    * BY_KEY is populated once at class load, so "checksum" maps to CHECKSUM; a missing name yields
    * null.
    */
   public static final HashMap BY_KEY = new HashMap();
   public final String key;

   private ImprintKey(String key) {
      this.key = key;
   }

   static {
      Iterator iterator = EnumSet.allOf(ImprintKey.class).iterator();

      while(iterator.hasNext()) {
         ImprintKey e = (ImprintKey)iterator.next();
         BY_KEY.put(e.key, e);
      }

   }
}
