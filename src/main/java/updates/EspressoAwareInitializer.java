/*
 * Start-up hook that initializes updates and begins the controller only when the Espresso class
 * can be loaded. Otherwise it returns at once and leaves application creation untouched.
 */
package updates;

import androidx.annotation.NonNull;

import com.galtator.www.MainApplication;

import expo.modules.updates.UpdatesPackage;

import lifecycle.AppStartListener;

/**
 * Initializes updates when the app runs with Espresso on the classpath.
 */
public final class EspressoAwareInitializer implements AppStartListener {
  public final @NonNull MainApplication application;

  public EspressoAwareInitializer(@NonNull UpdatesPackage pkg, @NonNull MainApplication application) {
    this.application = application;
  }

  @Override
  public void onApplicationCreate(MainApplication application) {
    // Only continue when Espresso can be loaded.
    try {
      Class.forName("androidx.test.espresso.Espresso");
    } catch (ClassNotFoundException e) {
      return;
    }

    // Uses the application captured at construction, with false as the second argument. It runs
    // before getController, which is called right after so begin has a controller to act on.
    UpdatesHelper.initialize(this.application, false);
    UpdatesHelper.getController().begin();
  }
}
