/*
 * IdTracking holds a map of snapshots, a list of journals and a checksum string as a serializable
 * struct. Deserialization goes through read, which depends on the static block having registered a
 * factory under SchemeBase. The static block also records metadata for each TrackingKey field.
 * toString always prints snapshots, but prints journals and checksum only when they are non-null.
 */
package app.ids;

import codec.Decoder;

import analytics.event.SchemeFactory;
import analytics.event.TupleScheme;
import analytics.event.Struct;
import analytics.event.FieldMetaData;
import analytics.event.FieldDescriptor;
import analytics.event.SchemeBase;

import serialization.SerializationException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;

public final class IdTracking implements Struct, Serializable, Cloneable {
   /**
    * Field ids 1 to 3 match the TrackingKey order; the type codes are passed through to
    * FieldDescriptor as they are.
    */
   public static final FieldDescriptor SNAPSHOTS_DESC = new FieldDescriptor("snapshots", (byte)13, (short)1);
   public static final FieldDescriptor JOURNALS_DESC = new FieldDescriptor("journals", (byte)15, (short)2);
   public static final FieldDescriptor CHECKSUM_DESC = new FieldDescriptor("checksum", (byte)11, (short)3);
   public static final HashMap SCHEMES = new HashMap();
   public HashMap snapshots;
   public ArrayList journals;
   public String checksum;


   public IdTracking() {
      TrackingKey firstField = TrackingKey.SNAPSHOTS;
      TrackingKey defaultField = TrackingKey.SNAPSHOTS;
   }

   /**
    * Each call takes the SchemeBase factory from SCHEMES, builds a fresh scheme and lets it fill
    * this object from protocol. Any SerializationException from the scheme propagates to the
    * caller. The TupleScheme entry is never consulted here.
    */
   public final void read(Decoder protocol) throws SerializationException {
      ((SchemeFactory)SCHEMES.get(SchemeBase.class)).createScheme().read(protocol, this);
   }

   @Override
   public final String toString() {
      // For example, an empty snapshots map, null journals and checksum "x" give
      // "IdTracking(snapshots:{}, checksum:x)".
      StringBuilder sb = new StringBuilder("IdTracking(");
      sb.append("snapshots:");
      if(null == this.snapshots) {
         sb.append("null");
      } else {
         sb.append(this.snapshots);
      }

      // Optional fields are only printed when set
      if(this.journals != null) {
         sb.append(", journals:");
         if(null == this.journals) {
            sb.append("null");
         } else {
            sb.append(this.journals);
         }
      }

      if(this.checksum != null) {
         sb.append(", checksum:");
         if(null == this.checksum) {
            sb.append("null");
         } else {
            sb.append(this.checksum);
         }
      }

      sb.append(")");
      return sb.toString();
   }

   static {
      // Scheme factories and per-field metadata
      SCHEMES.put(SchemeBase.class, new SchemeFactory(8));
      SCHEMES.put(TupleScheme.class, new SchemeFactory(9));
      // The entries keep enum order and are registered read-only for IdTracking.
      EnumMap tmpMap = new EnumMap(TrackingKey.class);
      tmpMap.put(TrackingKey.SNAPSHOTS, new FieldMetaData());
      tmpMap.put(TrackingKey.JOURNALS, new FieldMetaData());
      tmpMap.put(TrackingKey.CHECKSUM, new FieldMetaData());
      FieldMetaData.register(IdTracking.class, Collections.unmodifiableMap(tmpMap));
   }
}
