/*
 * One-argument form of the camera permission action: the promise arrives as the first element of
 * the args array. Mode 0 checks the camera permission, every other mode requests it through
 * PermissionsHelper, and the call returns Unit.
 */
package app.media5

import permissions.PermissionsHelper
import tasks.Promise2

class CameraPermissionCallback(
    val module: SheetContext,
    val mode: Int,
) : Function1<Any?, Any?> {

    override fun invoke(args: Any?): Any? {
        when (mode) {
            0 -> {
                val values = args as Array<*>
                PermissionsHelper.checkPermission(
                    module.getModule().permissionsModule(),
                    values[0] as Promise2, "android.permission.CAMERA")
            }

            else -> {
                val values = args as Array<*>
                PermissionsHelper.requestPermission(
                    module.getModule().permissionsModule(),
                    values[0] as Promise2, "android.permission.CAMERA")
            }
        }
        return Unit
    }
}
