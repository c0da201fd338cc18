package unnamed;

import android.content.Intent;

import com.fenvoro.app.TaskRemovalMonitorService;

/**
 * Runs shortly after a PuffinActivity resumes: once the manager has stopped its services
 * (tryStopIfIdle), the task-removal monitor service is started again.
 */
public class ResumeRunnable implements Runnable {
    public final BrowserLifecycleManager manager;

    public ResumeRunnable(BrowserLifecycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The ready flag makes the service start once; later runs do nothing until the flag is
        // cleared again.
        if (!BrowserLifecycleManager.getReady(manager)) {
            BrowserLifecycleManager.setReady(manager, true);
            manager.mContext.startService(new Intent(manager.mContext, TaskRemovalMonitorService.class));
        }
    }
}
