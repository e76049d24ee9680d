/*
 * ImprintValue holds an optional value string, a long timestamp and a guid string as a
 * serializable struct. hasValue treats a null value as unset, and toString relies on it to leave
 * the value field out. The static block registers two scheme factories and ValueKey-keyed field
 * metadata.
 */
package app.ids;

import analytics.event.SchemeFactory;
import analytics.event.TupleScheme;
import analytics.event.Struct;
import analytics.event.FieldMetaData;
import analytics.event.FieldDescriptor;
import analytics.event.SchemeBase;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;

public final class ImprintValue implements Struct, Serializable, Cloneable {
   /**
    * Field ids 1 to 3 follow the ValueKey order; the type codes are passed to FieldDescriptor
    * unchanged.
    */
   public static final FieldDescriptor VALUE_DESC = new FieldDescriptor("value", (byte)11, (short)1);
   public static final FieldDescriptor TS_DESC = new FieldDescriptor("ts", (byte)10, (short)2);
   public static final FieldDescriptor GUID_DESC = new FieldDescriptor("guid", (byte)11, (short)3);
   public static final HashMap SCHEMES = new HashMap();
   public byte setFlags;
   public String value;
   public long ts;
   public String guid;


   /**
    * Only null counts as unset; an empty string still reports true.
    */
   public final boolean hasValue() {
      return this.value != null;
   }

   @Override
   public final String toString() {
      // For example, value null, ts 7 and guid "g" give "ImprintValue(ts:7, guid:g)". With value
      // "v" the output becomes "ImprintValue(value:v, ts:7, guid:g)".
      StringBuilder sb = new StringBuilder("ImprintValue(");
      if(this.hasValue()) {
         sb.append("value:");
         if(null == this.value) {
            sb.append("null");
         } else {
            sb.append(this.value);
         }

         sb.append(", ");
      }

      sb.append("ts:");
      sb.append(this.ts);
      sb.append(", ");
      sb.append("guid:");
      if(null == this.guid) {
         sb.append("null");
      } else {
         sb.append(this.guid);
      }

      sb.append(")");
      return sb.toString();
   }

   static {
      // Scheme factories and per-field metadata
      SCHEMES.put(SchemeBase.class, new SchemeFactory(12));
      SCHEMES.put(TupleScheme.class, new SchemeFactory(13));
      // The entries follow ValueKey order and are wrapped read-only before registration for
      // ImprintValue.
      EnumMap tmpMap = new EnumMap(ValueKey.class);
      tmpMap.put(ValueKey.VALUE, new FieldMetaData());
      tmpMap.put(ValueKey.TS, new FieldMetaData());
      tmpMap.put(ValueKey.GUID, new FieldMetaData());
      FieldMetaData.register(ImprintValue.class, Collections.unmodifiableMap(tmpMap));
   }
}
