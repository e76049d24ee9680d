/*
 * IdSnapshot holds a string identity, a long timestamp and an int version as a serializable
 * struct. The static block registers two scheme factories and one metadata entry per field before
 * any instance is used. toString prints all three fields in declaration order.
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

public final class IdSnapshot implements Struct, Serializable, Cloneable {
   /**
    * Each descriptor pairs a field name with a type code and a field id; the ids 1, 2 and 3 follow
    * the field order below.
    */
   public static final FieldDescriptor IDENTITY_DESC = new FieldDescriptor("identity", (byte)11, (short)1);
   public static final FieldDescriptor TS_DESC = new FieldDescriptor("ts", (byte)10, (short)2);
   public static final FieldDescriptor VERSION_DESC = new FieldDescriptor("version", (byte)8, (short)3);
   /**
    * Keyed by scheme class, with the factory as value; it is filled once by the static block.
    */
   public static final HashMap SCHEMES = new HashMap();
   public byte setFlags = (byte)0;
   public String identity;
   public long ts;
   public int version;


   @Override
   public final String toString() {
      // For example, identity "abc", ts 5 and version 2 give "IdSnapshot(identity:abc, ts:5,
      // version:2)".
      StringBuilder sb = new StringBuilder("IdSnapshot(");
      sb.append("identity:");
      if(null == this.identity) {
         sb.append("null");
      } else {
         sb.append(this.identity);
      }

      sb.append(", ");
      sb.append("ts:");
      sb.append(this.ts);
      sb.append(", ");
      sb.append("version:");
      sb.append(this.version);
      sb.append(")");
      return sb.toString();
   }

   static {
      // Scheme factories and per-field metadata
      SCHEMES.put(SchemeBase.class, new SchemeFactory(6));
      SCHEMES.put(TupleScheme.class, new SchemeFactory(7));
      // The EnumMap keeps entries in IdentityKey order and is wrapped read-only before it is
      // registered for this class.
      EnumMap tmpMap = new EnumMap(IdentityKey.class);
      tmpMap.put(IdentityKey.IDENTITY, new FieldMetaData());
      tmpMap.put(IdentityKey.TS, new FieldMetaData());
      tmpMap.put(IdentityKey.VERSION, new FieldMetaData());
      FieldMetaData.register(IdSnapshot.class, Collections.unmodifiableMap(tmpMap));
   }
}
