/*
 * UpdateState variant with no fields; its type alone marks the loading state.
 */
package updates;

public final class LoadingState extends UpdateState {}
