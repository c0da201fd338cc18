/*
 * Receives one TransferStatus through onResult.
 */
package unnamed;

public interface DownloadEventSink {
    void onResult(TransferStatus status);
}
