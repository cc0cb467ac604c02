package app.resources.model

import java.io.Serializable

/** An e-mail address of a person. */
data class EmailAddress(val address: String?) : Serializable
