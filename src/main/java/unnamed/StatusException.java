/*
 * Exception whose message is built from a Status: the QY field, ": ", then the SY text, or nothing
 * when SY is null.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    private static String messageOf(Status status) {
        String statusMessage = status.SY;
        return new StringBuilder(String.valueOf(statusMessage).length() + 13).append(status.QY).append(": ").append(statusMessage != null ? statusMessage : "").toString();
    }

    public StatusException(Status status) {
        super(messageOf(status));
    }
}
