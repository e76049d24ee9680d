/*
 * Fixes the page type of this PageTracker subclass at 1.
 */
package analytics.event;

 public final class UnitCounter extends PageTracker {

    @Override
    public final int getPageType() {
      return 1;
    }
 }
