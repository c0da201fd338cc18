/*
 * When run, tells the owner's TaskRunner listener that the TaskRunner changed by passing that
 * TaskRunner to onChanged; the format and args go to NamedRunnable.
 */
package unnamed;

public class DeferredExecution extends NamedRunnable {
    public final TaskRunner.ReaderRunnable owner;

    public DeferredExecution(TaskRunner.ReaderRunnable owner, String format, Object... args) {
        super(format, args);
        this.owner = owner;
    }

    @Override
    public void execute() {
        TaskRunner taskRunner = this.owner.taskRunner;
        taskRunner.listener.onChanged(taskRunner);
    }
}
