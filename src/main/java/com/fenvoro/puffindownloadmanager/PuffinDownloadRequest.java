/*
 * An immutable description of one download: source, destination and page URIs, request headers,
 * MIME type, title, notification and incognito flags, and a tag. It converts to JSON and back, and
 * it writes itself to a Parcel. toJson and fromJson use the same key names, so a string from
 * toJson reads back through fromJson. Both return null instead of throwing when the JSON work
 * fails. CREATOR must read the Parcel fields in the same order writeToParcel writes them.
 */
package com.fenvoro.puffindownloadmanager;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadRequestCreator;
import androidx.collection.ArrayMap;

public class PuffinDownloadRequest implements Parcelable {

  public static final String LOGTAG = PuffinDownloadRequest.class.getCanonicalName();

  /**
   * Parcelable factory required by the platform, set in the static block below.
   */
  public static final Creator<PuffinDownloadRequest> CREATOR;

  static {
    CREATOR = new DownloadRequestCreator();
  }

  public final Uri uri;
  public final Uri destinationUri;
  public final Uri webpageDownloadUri;
  public final Map<String, String> headers;
  public final String mimeType;
  public final String title;
  public final boolean showNotification;
  public final boolean incognito;
  public final String tag;

  public PuffinDownloadRequest(
          Uri uri,
          Uri destinationUri,
          Uri webpageDownloadUri,
          String mimeType,
          String title,
          boolean showNotification,
          Map headers,
          boolean incognito,
          String tag) {
    this.uri = uri;
    this.destinationUri = destinationUri;
    this.webpageDownloadUri = webpageDownloadUri;
    this.mimeType = mimeType;
    this.title = title;
    this.showNotification = showNotification;
    // The map passed in is kept as-is, so later changes to it show through this request.
    this.headers = headers;
    this.incognito = incognito;
    this.tag = tag;
  }

  /**
   * The three URI keys are required: a missing one makes getString throw, and the whole call
   * returns null. isNull is true for both an absent key and a JSON null, so mimeType, title and
   * tag stay null in either case. The two flags default to false when absent.
   */
  public static PuffinDownloadRequest fromJson(String json) {
    try {
      JSONObject root = new JSONObject(json);
      Uri uri = Uri.parse(root.getString("uri"));
      Uri destinationUri = Uri.parse(root.getString("destinationUri"));
      Uri webpageDownloadUri = Uri.parse(root.getString("webpageDownloadUri"));
      Map headers = new ArrayMap<>();

      String mimeType = null;
      String title = null;
      boolean showNotification = false;
      boolean incognito = false;
      String tag = null;

      if (!root.isNull("mimeType")) {
        mimeType = root.getString("mimeType");
      }
      if (!root.isNull("title")) {
        title = root.getString("title");
      }
      if (root.has("showNotification")) {
        showNotification = root.getBoolean("showNotification");
      }
      if (root.has("incognito")) {
        incognito = root.getBoolean("incognito");
      }
      if (!root.isNull("tag")) {
        tag = root.getString("tag");
      }

      // Each header value is read as a string. Without a headers key, the map stays empty.
      if (root.has("headers")) {
        JSONObject headersJson = root.getJSONObject("headers");
        Iterator<?> iterator = headersJson.keys();

        while (iterator.hasNext()) {
          String key = (String)iterator.next();
          headers.put(key, headersJson.getString(key));
        }
      }

      return new PuffinDownloadRequest(uri, destinationUri, webpageDownloadUri, mimeType, title,
              showNotification, headers, incognito, tag);
    } catch (JSONException exception) {
      return null;
    }
  }

  /**
   * The three URIs must be non-null because toString is called on them. Null strings are written
   * as JSONObject.NULL, so fromJson's isNull checks turn them back into null.
   */
  public String toJson() {
    try {
      JSONObject root = new JSONObject();
      putJsonValue(root, "uri", this.uri.toString());
      putJsonValue(root, "destinationUri", this.destinationUri.toString());
      putJsonValue(root, "webpageDownloadUri", this.webpageDownloadUri.toString());
      putJsonValue(root, "mimeType", this.mimeType);
      putJsonValue(root, "title", this.title);
      putJsonValue(root, "showNotification", this.showNotification);
      JSONObject headersJson = new JSONObject();
      Iterator iterator = this.headers.entrySet().iterator();

      while (iterator.hasNext()) {
        Map.Entry<String, String> header = (Map.Entry)iterator.next();
        putJsonValue(headersJson, (String)header.getKey(), header.getValue());
      }
      putJsonValue(root, "headers", headersJson);
      putJsonValue(root, "incognito", this.incognito);
      putJsonValue(root, "tag", this.tag);

      return root.toString();
    } catch (JSONException exception) {
      return null;
    }
  }

  /**
   * JSONObject.put with a null value removes the key. Writing JSONObject.NULL keeps the key
   * present with an explicit null.
   */
  public final void putJsonValue(JSONObject root, String key, Object value) throws JSONException {
    if (value == null) {
      root.put(key, JSONObject.NULL);
    } else {
      root.put(key, value);
    }

  }

  public int describeContents() {
    return 0;
  }

  /**
   * Order: the three URIs, mimeType, title, showNotification, the header count, then each key and
   * value, incognito, and tag. The header count lets the reader know how many key and value pairs
   * follow.
   */
  public void writeToParcel(Parcel out, int flags) {
    this.uri.writeToParcel(out, flags);
    this.destinationUri.writeToParcel(out, flags);
    this.webpageDownloadUri.writeToParcel(out, flags);
    out.writeString(this.mimeType);
    out.writeString(this.title);
    // Booleans go out as an int of 1 or 0. The byte cast leaves those values unchanged.
    out.writeInt((byte)(this.showNotification ? 1 : 0));
    out.writeInt(this.headers.size());

    for (Map.Entry<String, String> entry : headers.entrySet()) {
      out.writeString(entry.getKey());
      out.writeString(entry.getValue());
    }

    out.writeInt((byte)(this.incognito ? 1 : 0));
    out.writeString(this.tag);
  }
}
