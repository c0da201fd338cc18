package unnamed;

/**
 * Implemented by objects that hold resources to be released.
 */
public interface Releasable {

  /**
   * Releases held resources.
   */
  void release();
}
