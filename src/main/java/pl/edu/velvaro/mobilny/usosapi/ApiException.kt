/*
 * Keeps the error description as a property. The response code and application error survive only
 * inside the message text.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.UsosApiModels.errors.ApiErrorDescription

open class ApiException(val error: ApiErrorDescription?, applicationError: Throwable? = null, responseCode: Int? = null, inner: Exception) : Exception("Code: $responseCode; API: $error; APP: $applicationError", inner)
