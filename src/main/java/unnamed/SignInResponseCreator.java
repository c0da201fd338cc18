/*
 * Parcelable creator that rebuilds a zaa object from a parcel made of tagged fields. It reads a
 * header that gives the end position, then reads fields until it reaches that end. Field 1 is the
 * version code, field 2 is the result code and field 3 is an Intent. Fields with any other id are
 * skipped.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.signin.internal.zaa;

public final class SignInResponseCreator
implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = IconFont.readHeader(parcel);
        // A field that never appears keeps its default value: a null intent or a code of 0.
        Intent intent = null;
        int versionCode = 0;
        int resultCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of each field header.
            switch (65535 & header) {
                default: {
                    // Unknown field ids are skipped, so extra fields from the writer do not break
                    // reading.
                    IconFont.skipUnknownField(parcel, header);
                    break;
                }
                case 3: {
                    intent = IconFont.readParcelableField(parcel, header, Intent.CREATOR);
                    break;
                }
                case 2: {
                    resultCode = IconFont.readIntField(parcel, header);
                    break;
                }
                case 1: {
                    versionCode = IconFont.readIntField(parcel, header);
                }
            }
        }
        // Called once the loop has reached end, using the same end position that readHeader
        // returned.
        IconFont.finishHeader(parcel, end);
        return new zaa(versionCode, resultCode, intent);
    }

    @Override
    public Object[] newArray(int size) {
        return new zaa[size];
    }
}
