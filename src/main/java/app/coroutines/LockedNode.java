/*
 * LinkedNode whose final isRemovable always returns false, so subclasses cannot report themselves
 * removable.
 */
package app.coroutines;

public abstract class LockedNode extends LinkedNode {

    public LockedNode(){}

    @Override
    public final boolean isRemovable() {
        return false;
    }
}
