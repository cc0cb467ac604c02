/*
 * Holds two optional maps read by Jackson: TestNode values nested under two string keys, and Term
 * values by string key.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.crstests

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import pl.edu.velvaro.mobilny.UsosApiModels.Term
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class UserTests(var tests :Map<String,Map<String,TestNode>>?=null, var terms : Map<String,Term>?=null)  : Serializable
