/*
 * Callback that receives a finished Task typed by its result.
 */
package unnamed;

public interface OnCompleteListener<TResult> {
    public void onComplete(Task<TResult> task);

}
