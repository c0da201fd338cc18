/*
 * Single-method callback receiving a result whose type must extend StatusResult.
 */
package unnamed;

public interface ResultCallback2<R extends StatusResult> {
    void onResult(R result);
}
