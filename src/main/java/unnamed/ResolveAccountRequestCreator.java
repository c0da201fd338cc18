/*
 * Rebuilds a ResolveAccountRequest from a parcel made of headed fields. It reads headers until the
 * offset from readObjectEnd and fills fields 1 to 4 by id. Any other id goes to skipField. The end
 * offset then goes to checkEnd. Fields missing from the parcel keep 0 or null.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.ResolveAccountRequest;

public final class ResolveAccountRequestCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = IconFont.readObjectEnd(parcel);
        Account account = null;
        GoogleSignInAccount googleSignInAccount = null;
        int sessionId = 0;
        int versionCode = 0;
        // Each pass consumes one header plus its payload through IconFont, so the position grows
        // until it reaches end.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & header) {
                case 1:
                    versionCode = IconFont.readInt(parcel, header);
                    break;
                case 2:
                    account = IconFont.readParcelable(parcel, header, Account.CREATOR);
                    break;
                case 3:
                    sessionId = IconFont.readInt(parcel, header);
                    break;
                case 4:
                    googleSignInAccount = IconFont.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                // Ids outside 1 to 4 are passed to skipField rather than stored, and the loop goes
                // on.
                default:
                    IconFont.skipField(parcel, header);
                    break;
            }
        }
        IconFont.checkEnd(parcel, end);
        // Arguments follow the field ids in order: 1, 2, 3, 4.
        return new ResolveAccountRequest(versionCode, account, sessionId, googleSignInAccount);
    }

    /**
     * The array holds i null slots, ready to be filled by the caller.
     */
    public final Object[] newArray(int i) {
        return new ResolveAccountRequest[i];
    }
}
