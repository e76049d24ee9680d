/* Stand-in for androidx.activity.result.ActivityResult (an AAR that Maven Central does not serve): an activity's result code and data. */
package androidx.activity.result

import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?)
