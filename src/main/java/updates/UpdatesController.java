/*
 * Contract of the updates controller, the type that UpdatesReflectionSupplier casts
 * UpdatesHelper.controller to. It exposes an optional handler, a state, a configuration and a
 * runtime identity, and offers query, load, fetch and resolve operations that return untyped
 * results. Observer, listener and weak host reference hooks can be set or cleared with null.
 * fetchRemote and resolve may throw UpdatesException; applyConfig and handleEvent may throw
 * CodedException or JSONException.
 */
package updates;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import config.UpdatesConfig;

import error.UpdatesException;

import expo.modules.kotlin.exception.CodedException;

import handler.UpdatesHandler;

import java.lang.ref.WeakReference;
import java.util.Map;

import listener.UpdatesListener;

import observer.UpdatesObserver;

import org.json.JSONException;

import task.UpdateTask;

public interface UpdatesController {
  /**
   * May return null; callers in this document check the result before use.
   */
  @Nullable
  UpdatesHandler getHandler();
  @NonNull
  ControllerStatus getState();
  @NonNull
  Object lookup(@Nullable UpdateQuery query);
  @NonNull
  Object loadUpdate(@NonNull String uuid, @NonNull String revision, @Nullable LoadRequest request);
  @NonNull
  Object fetchRemote(@Nullable UpdateOptions override) throws UpdatesException;
  @NonNull
  Object resolve(@Nullable UpdateOptions override) throws UpdatesException;
  boolean isEnabled();
  void reportError(@NonNull Exception err);
  @Nullable
  UpdatesConfig getConfig();
  void applyConfig(@NonNull Map configMap) throws CodedException, JSONException;
  @Nullable
  WeakReference getHostReference();
  void setHostReference(@Nullable WeakReference ref);
  void start();
  void refresh();
  void setObserver(@Nullable UpdatesObserver observer);
  void setListener(@Nullable UpdatesListener listener);
  Object execute(UpdateTask task);
  void handleEvent(@NonNull UpdateEvent event) throws CodedException, JSONException;
  @NonNull
  String getRuntimeVersion();
  @Nullable
  String getUpdateId();
}
