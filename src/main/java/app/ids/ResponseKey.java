/*
 * ResponseKey lists three field names and provides a lookup from each name string to its constant.
 */
package app.ids;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum ResponseKey {
   RESP_CODE("resp_code"),
   MSG("msg"),
   IMPRINT("imprint");

   /**
    * BY_KEY is built at class load, so "resp_code" maps to RESP_CODE; an unknown name gives null.
    */
   public static final HashMap BY_KEY = new HashMap();
   public final String key;

   private ResponseKey(String key) {
      this.key = key;
   }

   static {
      Iterator iterator = EnumSet.allOf(ResponseKey.class).iterator();

      while(iterator.hasNext()) {
         ResponseKey e = (ResponseKey)iterator.next();
         BY_KEY.put(e.key, e);
      }

   }
}
