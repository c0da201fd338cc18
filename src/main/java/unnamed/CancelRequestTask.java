/*
 * Cancels one stream on the runner. It first asks the request sink to drop the stream's pending
 * ids, then sends a CANCEL reset for the stream. Finally it removes the stream from the runner's
 * map while holding the runner's lock.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public class CancelRequestTask extends NamedRunnable {
    public final TaskRunner runner;
    public final int streamId;
    public final List pendingIds;

    public CancelRequestTask(TaskRunner runner, String name, Object[] args, int streamId, List pendingIds) {
        super(name, args);
        this.runner = runner;
        this.streamId = streamId;
        this.pendingIds = pendingIds;
    }

    public void execute() {
        ((CancelingRequestSink) this.runner.requestSink).cancelPending(this.streamId, this.pendingIds);

        // If sendReset throws, the exception is swallowed and the stream stays in the runner's
        // map.
        try {
            this.runner.writer.sendReset(this.streamId, ResetReason.CANCEL);
            synchronized(this.runner) {
                this.runner.streams.remove(this.streamId);
            }
        } catch (IOException ignored) {
        }

    }
}
