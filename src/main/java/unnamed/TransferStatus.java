/*
 * Carries a transfer's state, status text, progress and current and total sizes in final fields
 * fixed at construction, so any change needs a new instance.
 */
package unnamed;

public class TransferStatus {
  public final long currentSize;

  public final DownloadState state;

  public final String statusText;

  public final long totalSize;

  /**
   * Stored exactly as passed; no range is checked.
   */
  public final int progress;

  public TransferStatus(DownloadState downloadState, String statusText, int progress, long currentSize, long totalSize,
      String description, String title1, String title2, String title3, String packageName, String expectedSizeText, String currentSizeText, String bytesPerSecondText, String speedText, boolean flag) {
    this.state = downloadState;
    this.statusText = statusText;
    this.progress = progress;
    this.currentSize = currentSize;
    this.totalSize = totalSize;
  }

}
