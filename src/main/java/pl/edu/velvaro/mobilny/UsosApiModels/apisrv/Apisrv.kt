/*
 * Holds a server description that Jackson fills from JSON, with each snake_case key mapped to a
 * camelCase property. Every field is nullable and defaults to null, so missing keys stay null.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.apisrv

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import pl.edu.velvaro.mobilny.UsosApiModels.fac.Unit

/**
 * Unit is the imported fac.Unit type, not Kotlin's Unit. version has no annotation, so it binds to
 * the key "version".
 */
data class Apisrv(
        @JsonProperty("base_url")
        var baseUrl: String? = null,

        var version: String? = null,

        @JsonProperty("machine_version")
        var machineVersion: String? = null,

        @JsonProperty("usos_schema_version")
        var schemaVersion: String? = null,

        @JsonProperty("institution_name")
        var institutionName: LangDict? = null,

        @JsonProperty("institution")
        var institution: Unit? = null,

        @JsonProperty("contact_emails")
        var contactEmails: List<String>? = null,

        @JsonProperty("schac_id")
        var schacId: String? = null,

        @JsonProperty("mcards_support")
        var mcardsSupport: Boolean? = null
) : Serializable
