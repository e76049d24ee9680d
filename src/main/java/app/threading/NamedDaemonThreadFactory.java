/*
 * ThreadFactory that gives every thread it makes the same fixed name and the daemon setting chosen
 * at construction. No counter or suffix distinguishes the threads.
 */
package app.threading;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public final class NamedDaemonThreadFactory implements ThreadFactory {
  public final @NonNull String name;
  public final boolean daemon;

  public NamedDaemonThreadFactory(@NonNull String name, boolean daemon) {
    this.name = name;
    this.daemon = daemon;
  }

  @Override
  public final Thread newThread(Runnable r) {
    Thread t = new Thread(r, name);
    // Daemon status is set before the thread is returned, because Java rejects the change once a
    // thread has started.
    t.setDaemon(daemon);
    return t;
  }
}
