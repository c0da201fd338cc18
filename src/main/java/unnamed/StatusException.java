package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    /**
     * Formats a message as "<QY>: <SY>", with an empty string when SY is null.
     */
    private static String messageOf(Status status) {
        String str = status.SY;
        return new StringBuilder(String.valueOf(str).length() + 13).append(status.QY).append(": ").append(str != null ? str : "").toString();
    }

    public StatusException(Status status) {
        super(messageOf(status));
    }
}
