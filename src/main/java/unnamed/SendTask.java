/*
 * Runnable that, when executed, hands its pending request to the callback held by the owning
 * dispatcher's runner.
 */
package unnamed;

import java.io.IOException;

public class SendTask extends NamedRunnable
{
    public final PendingRequest request;
    public final Connection.Dispatcher owner;

    /**
     * The string and argument array are passed unchanged to NamedRunnable.
     */
    public SendTask(final Connection.Dispatcher owner, final String s, final Object[] array, final PendingRequest request) {
        super(s, array);
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void execute() {
        try {
            this.owner.runner.callback.onResult(this.request);
        }
        catch (IOException ex) {
            Connection.handleFailure(this.owner.runner);
        }
    }
}
