/*
 * Clock that reports the current system wall-clock time through one shared INSTANCE.
 */
package unnamed;

public class SystemClock implements Clock {
    public static final SystemClock INSTANCE = new SystemClock();

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
