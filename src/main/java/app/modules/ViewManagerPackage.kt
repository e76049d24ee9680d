/*
 * Registers native view managers and modules with React Native, and kind chooses the set: 0 for
 * keyboard controller, 1 for safe area context, 2 for screens, and any other value for the
 * NitroModules entry. createViewManagers, getModule and getReactModuleInfoProvider all branch on
 * the same kind. For kinds 0, 2 and the default, the names getModule accepts match the keys of the
 * provider's map. For kind 2, creating view managers also configures a layout helper and registers
 * two lifecycle listeners on the context.
 */
package app.modules

import android.util.Log

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.uimanager.ViewManager
import com.jalderix.nitro.NitroModules
import com.reactnativekeyboardcontroller.KeyboardBackgroundViewManager
import com.reactnativekeyboardcontroller.KeyboardControllerModule
import com.reactnativekeyboardcontroller.KeyboardControllerViewManager
import com.reactnativekeyboardcontroller.KeyboardGestureAreaViewManager
import com.reactnativekeyboardcontroller.KeyboardToolbarGroupViewManager
import com.reactnativekeyboardcontroller.OverKeyboardViewManager
import com.reactnativekeyboardcontroller.StatusBarManagerCompatModule
import com.swmansion.reanimated.d_2
import com.swmansion.rnscreens.ModalScreenViewManager
import com.swmansion.rnscreens.ScreenContainerViewManager
import com.swmansion.rnscreens.ScreenContentWrapperManager
import com.swmansion.rnscreens.ScreenFooterManager
import com.swmansion.rnscreens.ScreenStackHeaderConfigViewManager
import com.swmansion.rnscreens.ScreenStackHeaderSubviewManager
import com.swmansion.rnscreens.ScreenStackViewManager
import com.swmansion.rnscreens.ScreenViewManager
import com.swmansion.rnscreens.ScreensModule
import com.swmansion.rnscreens.SearchBarManager
import com.swmansion.rnscreens.gamma.modals.formsheet.FormSheetContentWrapperViewManager
import com.swmansion.rnscreens.gamma.modals.formsheet.FormSheetHostViewManager
import com.swmansion.rnscreens.gamma.scrollviewmarker.ScrollViewMarkerViewManager
import com.swmansion.rnscreens.gamma.stack.header.config.StackHeaderConfigViewManager
import com.swmansion.rnscreens.gamma.stack.header.subview.StackHeaderSubviewViewManager
import com.swmansion.rnscreens.gamma.stack.host.StackHostViewManager
import com.swmansion.rnscreens.gamma.stack.screen.StackScreenViewManager
import com.swmansion.rnscreens.gamma.tabs.host.TabsHostViewManager
import com.swmansion.rnscreens.gamma.tabs.screen.TabsScreenViewManager
import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper
import com.th3rdwave.safeareacontext.SafeAreaContextModule
import com.th3rdwave.safeareacontext.SafeAreaProviderManager
import com.th3rdwave.safeareacontext.SafeAreaViewManager

import insets.InsetObserverProxy
import config.DefaultConfig
import moduleannotations.ReactModule
import moduleinfo.ModuleInfoProvider
import reactpackage.BaseReactPackage
import arrays.ArrayUtils

import java.com.reactnativekeyboardcontroller.ClippingScrollViewDecoratorViewManager
import java.lang.ref.WeakReference
import java.util.HashMap

/** React package whose view managers and modules depend on [kind]. */
class ViewManagerPackage(val kind: Int) : BaseReactPackage() {

    /**
     * Each call builds new manager instances, and ArrayUtils.toList turns the array into the
     * returned list.
     */
    override fun createViewManagers(context: ReactApplicationContext): MutableList<ViewManager<*, *>> = when (kind) {
        0 -> ArrayUtils.toList(arrayOf<ViewManager<*, *>>(
            KeyboardControllerViewManager(),
            KeyboardGestureAreaViewManager(),
            OverKeyboardViewManager(),
            KeyboardBackgroundViewManager(),
            ClippingScrollViewDecoratorViewManager(),
            KeyboardToolbarGroupViewManager()
        ))
        1 -> ArrayUtils.toList(arrayOf<ViewManager<*, *>>(SafeAreaProviderManager(), SafeAreaViewManager()))
        // Kind 2 sets up the screens helper before returning managers. Each call creates a new
        // helper, publishes it statically, passes the context to b and adds another lifecycle
        // listener.
        2 -> {
            val screenDummyLayoutHelper = ScreenDummyLayoutHelper()
            screenDummyLayoutHelper.y = DefaultConfig.DEFAULT
            // Only a WeakReference to the context is stored in C, so the helper does not keep the
            // context from being collected.
            screenDummyLayoutHelper.C = WeakReference(context)
            // Only UnsatisfiedLinkError is caught. A missing library is logged as a warning and
            // setup continues.
            try {
                System.loadLibrary("react_codegen_rnscreens")
            } catch (exception: UnsatisfiedLinkError) {
                Log.w("ScreenDummyLayoutHelper", "[RNScreens] Failed to load react_codegen_rnscreens library.")
            }
            // Publishing through a static weak reference replaces any helper left from an earlier
            // call.
            ScreenDummyLayoutHelper.G = WeakReference(screenDummyLayoutHelper)
            screenDummyLayoutHelper.b(context)
            context.addLifecycleEventListener(screenDummyLayoutHelper)
            // The same shared proxy instance is used on every call. If isRegistered is already
            // true, only a warning is logged, and registration goes ahead anyway.
            val insetObserverProxy = InsetObserverProxy.instance
            if (InsetObserverProxy.isRegistered) {
                Log.w(
                    "[RNScreens]",
                    "InsetObserverProxy registers on new context while it has not been invalidated on the old one. Please report this as issue at https://github.com/software-mansion/react-native-screens/issues"
                )
            }
            // Set before the listener is added, so a later call reaches the warning above unless
            // something resets the flag.
            InsetObserverProxy.isRegistered = true
            context.addLifecycleEventListener(insetObserverProxy)
            ArrayUtils.toList(arrayOf<ViewManager<*, *>>(
                ScreenContainerViewManager(),
                ScreenViewManager(),
                ModalScreenViewManager(),
                ScreenStackViewManager(),
                ScreenStackHeaderConfigViewManager(),
                ScreenStackHeaderSubviewManager(),
                SearchBarManager(),
                ScreenFooterManager(),
                ScreenContentWrapperManager(),
                TabsHostViewManager(),
                TabsScreenViewManager(),
                com.swmansion.rnscreens.safearea.SafeAreaViewManager(),
                StackHostViewManager(),
                StackScreenViewManager(),
                ScrollViewMarkerViewManager(),
                StackHeaderConfigViewManager(),
                StackHeaderSubviewViewManager(),
                FormSheetHostViewManager(),
                FormSheetContentWrapperViewManager()
            ))
        }
        else -> super.createViewManagers(context)
    }

    /**
     * Returns a new module only for an exact, case-sensitive name in this kind's set. Any other
     * name yields null.
     */
    override fun getModule(moduleName: String, context: ReactApplicationContext): NativeModule? = when (kind) {
        0 -> if (moduleName.equals("KeyboardController")) KeyboardControllerModule(context) else if (moduleName.equals("StatusBarManager")) StatusBarManagerCompatModule(context) else null
        1 -> if (moduleName.equals("RNCSafeAreaContext")) SafeAreaContextModule(context) else null
        2 -> if (moduleName.equals("RNSModule")) ScreensModule(context) else null
        else -> if (moduleName.equals("NitroModules")) NitroModules(context) else null
    }

    /**
     * Kinds 0, 2 and the default reuse ModuleInfoRegistry with 0, 4 and 6. Those maps are keyed
     * KeyboardController and StatusBarManager, RNSModule, and NitroModules, which are the names
     * getModule accepts for the same kinds.
     */
    override fun getReactModuleInfoProvider(): ModuleInfoProvider = when (kind) {
        0 -> ModuleInfoRegistry(0)
        1 -> {
            // Build module infos from the @ReactModule annotation of each module class.
            val moduleClasses = arrayOf<Class<*>>(SafeAreaContextModule::class.java)
            val map = HashMap<String, ReactModuleInfo>()
            // Only index 0 is read, which is the single class in the array.
            val moduleClass = moduleClasses[0]
            val annotation = moduleClass.getAnnotation(ReactModule::class.java)
            // A class without the annotation leaves the map empty instead of throwing, unlike kind
            // 2 in ModuleInfoRegistry.
            if (annotation != null) {
                val key = annotation.name
                val moduleName = annotation.name
                val className = moduleClass.name
                val needsEagerInit = annotation.needsEagerInit
                annotation.isCxxModule
                // The third argument is always true whatever the annotation says. The key is the
                // annotation's name, so it must equal RNCSafeAreaContext for the name getModule
                // checks to have metadata.
                map.put(key, ReactModuleInfo(moduleName, className, true, needsEagerInit, true))
            }
            d_2(map, 2)
        }
        2 -> ModuleInfoRegistry(4)
        else -> ModuleInfoRegistry(6)
    }
}
