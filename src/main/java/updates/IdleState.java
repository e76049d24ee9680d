/*
 * UpdateState variant with no fields; its type alone marks the idle state.
 */
package updates;

public final class IdleState extends UpdateState {}
