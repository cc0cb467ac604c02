/*
 * Holds one page of user search results; items defaults to an empty list and nextPage to false
 * when the reply leaves them out.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.users

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** One page of search results; next_page tells whether more follow. */
@JsonIgnoreProperties(ignoreUnknown = true)
class UsersSearch(
    var items: List<UserMatch> = emptyList(),
    @JsonProperty("next_page")
    var nextPage: Boolean = false
) : Serializable

/**
 * Pairs a found user with the matched text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class UserMatch(var user: User? = null, var match: String? = null) : Serializable
