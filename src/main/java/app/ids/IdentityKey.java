/*
 * IdentityKey names the IdSnapshot fields and lets a field-name string be looked up as its
 * constant.
 */
package app.ids;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum IdentityKey {
   IDENTITY("identity"),
   TS("ts"),
   VERSION("version");

   /**
    * BY_KEY is filled by the static block, so "ts" maps to TS; an unknown name returns null.
    */
   public static final HashMap BY_KEY = new HashMap();
   public final String key;

   private IdentityKey(String key) {
      this.key = key;
   }

   static {
      Iterator iterator = EnumSet.allOf(IdentityKey.class).iterator();

      while(iterator.hasNext()) {
         IdentityKey e = (IdentityKey)iterator.next();
         BY_KEY.put(e.key, e);
      }

   }
}
