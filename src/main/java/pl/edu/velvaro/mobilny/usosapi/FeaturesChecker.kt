/*
 * Decides whether a Feature may be used by combining three checks: the feature's own config flag,
 * the known API version against the feature's minimum version, and a user predicate supplied by
 * the feature. isEnabled requires all three to pass. whyIsDisabled runs the same checks in the
 * same order and reports the first one that fails, so CONFIG takes precedence over API_VERSION,
 * which takes precedence over USER. Every version check reads the shared apiVersion property.
 */
package pl.edu.velvaro.mobilny.usosapi

import app.attendance.model.AttendanceUser
import core.utils.common.compareVersions

object FeaturesChecker {
    enum class DisabledReason {
        ENABLED, CONFIG, API_VERSION, USER
    }

    const val experimentalApiEnabled = false

    // Every object declared directly inside Feature.Module
    val modules: List<Feature> = Feature.Module::class.nestedClasses
        .mapNotNull { (it.objectInstance) as? Feature }

    // Objects declared one level deeper, inside the groups of Feature.ModuleElement
    val moduleElements: List<Feature> = Feature.ModuleElement::class.nestedClasses
        .flatMap { it.nestedClasses }
        .mapNotNull { (it.objectInstance) as? Feature }

    /**
     * Returning an empty list when the API is too old means callers ask the server for no extra
     * fields.
     */
    fun fieldsIfAvailable(feature: Feature.ApiField): List<String> =
        if (isAvailableByApiVersion(feature)) feature.fields else emptyList()

    fun isAvailableByApiVersion(feature: Feature): Boolean {
        // A null version fails the check, so every feature counts as unavailable until a version
        // is known.
        return apiVersion != null && compareVersions(apiVersion!!, feature.minApiVersion) >= 0
    }

    fun isAvailableToUser(feature: Feature, userModel: AttendanceUser?): Boolean {
        return feature.userRequirements(userModel)
    }

    /**
     * The config flag is checked first and short-circuits the rest, so a feature disabled in
     * config never reads apiVersion here.
     */
    fun isEnabled(feature: Feature, userModel: AttendanceUser? = AttendanceUser.defaultUser()): Boolean {
        return !feature.isDisabledInConfig && isAvailableByApiVersion(feature) && isAvailableToUser(feature, userModel)
    }

    inline fun <T> runIfEnabled(
        feature: Feature,
        userModel: AttendanceUser? = AttendanceUser.defaultUser(),
        block: () -> T,
    ): T? {
        // Null marks a disabled feature, but a block that returns null gives the same result.
        if (!isEnabled(feature, userModel)) return null
        return block()
    }

    fun whyIsDisabled(
        feature: Feature,
        userModel: AttendanceUser? = AttendanceUser.defaultUser(),
    ): DisabledReason {
        return when {
            feature.isDisabledInConfig -> DisabledReason.CONFIG
            !isAvailableByApiVersion(feature) -> DisabledReason.API_VERSION
            !isAvailableToUser(feature, userModel) -> DisabledReason.USER
            else -> DisabledReason.ENABLED
        }
    }
}
