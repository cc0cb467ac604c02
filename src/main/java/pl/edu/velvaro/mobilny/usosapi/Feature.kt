package pl.edu.velvaro.mobilny.usosapi

/**
 * A part of the app that the API server must support: a whole module, an element of a module, or
 * fields of an API call. FeaturesChecker enables it when the server's version is at least
 * [minApiVersion] (machine_version, "7.1.0.0-2"), the settings do not switch it off by its [name]
 * (ApiSettings.DISABLED_FEATURES) and the user meets [userRequirements].
 */
sealed class Feature(val minApiVersion: String) {
    /**
     * For example, Feature.ModuleElement.EId.NfcCard is named "NfcCard". DISABLED_FEATURES lists
     * these names, so renaming an object changes its switch.
     */
    val name: String get() = this::class.simpleName ?: ""

    /**
     * The setting is read on every access, so a change takes effect without a restart.
     */
    val isDisabledInConfig: Boolean get() = name in UsosApi.disabledFeatures()

    /** Whether the signed-in user's model (AttendanceUser) may use the feature; every user may, so far. */
    open fun userRequirements(userModel: Any?): Boolean = true

    sealed class Module(minApiVersion: String) : Feature(minApiVersion) {
        object Timetable : Module("6.0.0.0-0")
        object Attendance : Module("7.0.0.0-0")
        object AdministrativeDocuments : Module("7.0.0.0-0")
    }

    sealed class ModuleElement(minApiVersion: String) : Feature(minApiVersion) {
        sealed class EId(minApiVersion: String) : ModuleElement(minApiVersion) {
            object NfcCard : EId("6.8.0.0-0")
        }
    }

    /** Extra fields of an API call, asked for only when the server knows them. */
    sealed class ApiField(minApiVersion: String, val fields: List<String>) : Feature(minApiVersion) {
        sealed class Faculty(minApiVersion: String, fields: List<String>) : ApiField(minApiVersion, fields) {
            /**
             * Names the extra field added to the call's fields when the feature is enabled.
             */
            object AllPhoneNumbers : Faculty("7.0.0.0-0", listOf("phone_numbers2"))
        }

        sealed class Buildings(minApiVersion: String, fields: List<String>) : ApiField(minApiVersion, fields) {
            object ErpId : Buildings("7.0.0.0-0", listOf("erp_id"))
        }
    }
}
