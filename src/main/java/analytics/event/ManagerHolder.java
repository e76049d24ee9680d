/*
 * Creates the single shared InnerTask, with an empty name, on first use.
 */
package analytics.event;

public abstract class ManagerHolder {
    public static final InnerTask instance;

    static {
        InnerTask task = new InnerTask();
        task.name = "";
        instance = task;
    }
}
