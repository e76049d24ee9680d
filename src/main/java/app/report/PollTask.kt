/*
 * Calling the task runs the owner's refresh with the stored flag.
 */
package app.report

internal class PollTask(val kind: Int, val owner: ReportViewModel, val flag: Boolean) {
    suspend operator fun invoke() {
        owner.refresh(flag)
    }
}
