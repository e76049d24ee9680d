/*
 * LinkedNode that carries a fixed int size set at construction.
 */
package app.coroutines;

public final class SizedNode extends LinkedNode {

    public final int size;

    public SizedNode(int s) {
        size = s;
    }
}
