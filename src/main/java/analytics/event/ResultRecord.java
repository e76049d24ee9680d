package analytics.event;

/**
 * Result of an account request, dispatched as a report.
 */
public final class ResultRecord {
    public String name;
    public int code;
    public int status;
}
