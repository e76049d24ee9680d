/*
 * TrackingKey names the IdTracking fields and maps each field-name string back to its constant.
 */
package app.ids;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;

public enum TrackingKey {
   SNAPSHOTS("snapshots"),
   JOURNALS("journals"),
   CHECKSUM("checksum");

   /**
    * BY_KEY is filled by the static block, so "journals" maps to JOURNALS; an unknown name returns
    * null.
    */
   public static final HashMap BY_KEY = new HashMap();
   public final String key;

   private TrackingKey(String key) {
      this.key = key;
   }

   static {
      Iterator iterator = EnumSet.allOf(TrackingKey.class).iterator();

      while(iterator.hasNext()) {
         TrackingKey e = (TrackingKey)iterator.next();
         BY_KEY.put(e.key, e);
      }

   }
}
