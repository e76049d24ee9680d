/*
 * A two-argument function whose mode is fixed at construction; it always returns Unit and hands
 * results back through the promise. Modes 0 and 1 check or request the camera permission through
 * PermissionsHelper. Any other mode reads a Boolean from args and gets a permission list from
 * SheetContext.permissionsFor. It then passes a PermissionResultListener holding the promise to
 * the module: requestPermissions for mode 2, requestPermissionsLegacy for the rest.
 */
package app.media5

import exceptions.ModuleUnavailableException
import java.lang.ref.WeakReference
import permissions.PermissionResultListener
import permissions.PermissionsHelper
import tasks.Promise2

class CameraPermissionAction(
    val module: SheetContext,
    val mode: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(args: Any?, promise: Any?): Any? {
        when (mode) {
            0 -> {
                // Here args only has to be an array. Its contents are not read.
                args as Array<*>
                PermissionsHelper.checkPermission(
                    module.getModule().permissionsModule(),
                    promise as Promise2, "android.permission.CAMERA")
            }

            1 -> {
                args as Array<*>
                PermissionsHelper.requestPermission(
                    module.getModule().permissionsModule(),
                    promise as Promise2, "android.permission.CAMERA")
            }

            2 -> {
                val values = args as Array<*>
                val callback = promise as Promise2
                val permission = values[0] as Boolean
                val b = module
                val permissionsModule = b.getModule().permissionsModule()
                    ?: throw ModuleUnavailableException()
                val strArr = SheetContext.permissionsFor(b, permission)
                val context = b.getModule().moduleContext.reactContext()
                permissionsModule.requestPermissions(
                    PermissionResultListener(callback, WeakReference(context), b),
                    *strArr)
            }

            else -> {
                val values = args as Array<*>
                val callback = promise as Promise2
                val permission = values[0] as Boolean
                val b = module
                val permissionsModule = b.getModule().permissionsModule()
                    ?: throw ModuleUnavailableException()
                val strArr = SheetContext.permissionsFor(b, permission)
                val context = b.getModule().moduleContext.reactContext()
                permissionsModule.requestPermissionsLegacy(
                    PermissionResultListener(callback, WeakReference(context), b),
                    *strArr)
            }
        }
        return Unit
    }
}
