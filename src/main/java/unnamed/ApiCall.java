package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Status;

/***
 * Base for a single Api action.
 *
 * It defines the method an api call is run through, execute().
 * It includes a transformer from RemoteException into a Status.
 * It includes fail(), which reports a failure status.
 */


public abstract class ApiCall {
    /**
     * The argument is ignored.
     */
    public ApiCall(int i) {
    }

    /**
     * A RemoteException becomes a Status with code 8 and the exception message. An oversized
     * transaction is marked by a name prefix.
     */
    public static Status toStatus(RemoteException e) {
        StringBuilder sb = new StringBuilder();
        if (e instanceof TransactionTooLargeException) {
            sb.append("TransactionTooLargeException: ");
        }
        // A null message is appended as the text "null".
        sb.append(e.getLocalizedMessage());

        return new Status(8, sb.toString());
    }

    /**
     * A DeadObjectException is thrown to the caller rather than turned into a Status.
     */
    public abstract void execute(ApiMethods.ApiCallback<?> holder) throws DeadObjectException;

    public abstract void fail(Status status);

    public abstract void deliverResult(ResultHolder holder, boolean success);


}
