/*
 * The lazy initializer of ReviewPromptHelper's disabled flag (kind 24): the review prompt is off in
 * a build made without analytics, as the other growth and analytics calls are.
 */
package config

import com.galtator.www.BuildConfig

class ReviewDisabledCheck(private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = BuildConfig.DISABLE_ANALYTICS
}
