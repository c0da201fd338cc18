/*
 * Writes length-prefixed fields into a Parcel. beginField closes any open field, records where the
 * new one starts and writes a zero length placeholder followed by the field id. finishField later
 * overwrites that placeholder with the number of bytes from the field's start to the current
 * position. skipToKey walks the same [length, key] headers forward from position up to end.
 * createNested gives a child writer on the same parcel and caches, with its prefix indented by two
 * spaces.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import java.lang.reflect.Method;

public class ParcelWriter extends ParcelBase {
   public final Parcel parcel;
   public final String prefix;
   public final int mOffset;
   public final int end;
   public final SparseIntArray offsets = new SparseIntArray();
   public int currentField = -1;
   public int position = 0;
   public int currentKey = -1;

   public ParcelWriter(Parcel parcel) {
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
   }

   public ParcelWriter(Parcel parcel, int offset, int limit, String newPrefix, ArrayMap<String, Method> methods, ArrayMap<String, Method> methods2, ArrayMap<String, Class> classes) {
      super(methods, methods2, classes);
      this.parcel = parcel;
      mOffset = offset;
      end = limit;
      position = offset;
      prefix = newPrefix;
   }

   @Override
   public ParcelBase createNested() {
      final Parcel p = parcel;
      final int pos = p.dataPosition();
      final int off = position;
      // The child inherits end while this writer's position has not moved from its start offset.
      // Otherwise the current position becomes the child's limit.
      final ParcelWriter writer = new ParcelWriter(p, pos, (off == mOffset ? end : off), prefix + "  ", methodCache, secondMethodCache, classCache);
      return writer;
   }

   @Override
   public void finishField() {
      int field = currentField;
      if (field >= 0) {
         int pos = offsets.get(field);
         int curPos = parcel.dataPosition();
         parcel.setDataPosition(pos);
         // The length covers the 8 header bytes. A field begun at 40 and finished at 72 stores 32.
         parcel.writeInt(curPos - pos);
         parcel.setDataPosition(curPos);
      }
   }

   @Override
   public String readString() {
      return parcel.readString();
   }

   @Override
   public boolean skipToKey(int targetKey) {
      int cursor = 0;
      while (true) {
         if (this.position >= this.end) {
            return this.currentKey == targetKey;
         }
         if (this.currentKey == targetKey) {
            return true;
         }
         // Keys are compared as decimal text, so 10 sorts before 9 and does not stop the scan for
         // target 9. The initial -1 sorts before every non-negative key, because '-' precedes the
         // digits.
         if (String.valueOf(this.currentKey).compareTo(String.valueOf(targetKey)) > 0) {
            return false;
         }
         this.parcel.setDataPosition(this.position);
         cursor = this.parcel.readInt();
         this.currentKey = this.parcel.readInt();
         // position advances by the stored length, which skips the whole field, header included.
         this.position += cursor;
      }
   }

   @Override
   public void beginField(int field) {
      this.finishField();
      this.currentField = field;
      this.offsets.put(field, this.parcel.dataPosition());
      this.parcel.writeInt(0);
      this.parcel.writeInt(field);
   }
}
