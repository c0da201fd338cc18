/*
 * Holds one Task, created with the holder and never reassigned.
 */
package unnamed;

public class TaskCompletionHolder<TResult> {
    public final Task<TResult> source = new Task<>();
}
