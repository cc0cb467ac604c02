package pl.edu.velvaro.mobilny.UsosApiModels.tt

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * Read from the API; no field of it is read by the app yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ClassgroupDate : Serializable
