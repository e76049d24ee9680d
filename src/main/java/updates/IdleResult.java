/*
 * UpdateResult variant with no data; only its type sets it apart.
 */
package updates;

public final class IdleResult extends UpdateResult {}
