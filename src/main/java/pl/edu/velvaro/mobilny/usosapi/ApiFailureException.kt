/*
 * Its own catchable subtype of ApiException. Every argument is passed to the base class unchanged.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.UsosApiModels.errors.ApiErrorDescription

class ApiFailureException(error: ApiErrorDescription?, applicationError: Throwable? = null, responseCode: Int? = null, inner: Exception) : ApiException(error, applicationError, responseCode, inner)
