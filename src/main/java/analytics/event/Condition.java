/*
 * A single test that ActionRequest evaluates before building an action.
 */
package analytics.event;

public interface Condition {
    boolean check();
}
