/*
 * Rebuilds a download request from a parcel; the reads must keep the writer's order, since a
 * parcel carries no field names and any shift misreads every later field.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

import java.util.Map;

/**
 * Reads a PuffinDownloadRequest in the order that PuffinDownloadRequest.writeToParcel writes it.
 */
public class DownloadRequestCreator implements Parcelable.Creator<PuffinDownloadRequest> {
    @Override
    public PuffinDownloadRequest createFromParcel(Parcel in) {
        Uri uri = Uri.CREATOR.createFromParcel(in);
        Uri destinationUri = Uri.CREATOR.createFromParcel(in);
        Uri webpageDownloadUri = Uri.CREATOR.createFromParcel(in);
        String mimeType = in.readString();
        String title = in.readString();
        boolean showNotification = in.readInt() != 0;
        Map<String, String> headers = new ArrayMap<>();
        // Headers arrive as a count followed by key and value strings in turn; a count of 2 reads
        // four strings, and zero leaves the map empty.
        for (int count = in.readInt(); count > 0; count--) {
            headers.put(in.readString(), in.readString());
        }
        boolean incognito = in.readInt() != 0;
        // Arguments are evaluated left to right, so the last string is read after the incognito
        // flag.
        return new PuffinDownloadRequest(uri, destinationUri, webpageDownloadUri, mimeType, title,
                showNotification, headers, incognito, in.readString());
    }

    @Override
    public PuffinDownloadRequest[] newArray(int size) {
        return new PuffinDownloadRequest[size];
    }
}
