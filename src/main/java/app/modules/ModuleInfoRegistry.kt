/*
 * Supplies React Native module metadata from one of several fixed sets chosen by kind. Kinds 0, 1,
 * 4, 6 and the default build hard-coded entries keyed by each module's own name. Kind 2 reads its
 * entry from the @ReactModule annotation on RNGestureHandlerModule. Kinds 3 and 5 return whatever
 * NitroIapPackage.a() and AnnotationCategory supply.
 */
package app.modules

import category.AnnotationCategory
import moduleinfo.ModuleInfoProvider
import moduleannotations.ReactModule

import com.facebook.react.module.model.ReactModuleInfo
import com.jalderix.nitro.iap.NitroIapPackage
import com.swmansion.gesturehandler.react.RNGestureHandlerModule

import java.util.HashMap

/** Module info provider whose returned modules depend on [kind]. */
class ModuleInfoRegistry(val kind: Int) : ModuleInfoProvider {

    /**
     * Declared as a getter, so each read builds a new map for the hard-coded kinds instead of
     * caching one.
     */
    override val moduleInfos: Map<String, ReactModuleInfo> get() = when (kind) {
        0 -> HashMap<String, ReactModuleInfo>().apply {
            put("KeyboardController", ReactModuleInfo("KeyboardController", "KeyboardController", false, false, true))
            // Unlike the entry above, this one passes true in the third slot, which is the slot
            // kind 2 fills from canOverrideExistingModule.
            put("StatusBarManager", ReactModuleInfo("StatusBarManager", "StatusBarManager", true, false, true))
        }
        1 -> HashMap<String, ReactModuleInfo>().apply {
            put("RNViewShot", ReactModuleInfo("RNViewShot", "RNViewShot", false, false, true))
        }
        // The !! throws NullPointerException if the class has no @ReactModule annotation. The
        // entry takes the annotation's name and the class's fully qualified name, while the map
        // key stays fixed.
        2 -> RNGestureHandlerModule::class.java.getAnnotation(ReactModule::class.java)!!.run {
            isCxxModule
            mapOf(*arrayOf("RNGestureHandlerModule" to ReactModuleInfo(name, RNGestureHandlerModule::class.java.name, canOverrideExistingModule, needsEagerInit, true)))
        }
        3 -> NitroIapPackage.a()
        4 -> HashMap<String, ReactModuleInfo>().apply {
            // This entry and the default one use the four-argument constructor, unlike the other
            // hard-coded entries.
            put("RNSModule", ReactModuleInfo("RNSModule", "RNSModule", false, false))
        }
        5 -> AnnotationCategory.moduleInfos
        6 -> HashMap<String, ReactModuleInfo>().apply {
            put("NitroModules", ReactModuleInfo("NitroModules", "NitroModules", false, false, true))
        }
        else -> HashMap<String, ReactModuleInfo>().apply {
            // Every kind other than 0 to 6 gets this single entry.
            put("RNCWebViewModule", ReactModuleInfo("RNCWebViewModule", "RNCWebViewModule", false, false))
        }
    }
}
