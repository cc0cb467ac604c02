package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.UsosApiModels.errors.ApiErrorDescription

class ApiTechnicalBreakException(error: ApiErrorDescription?, applicationError: Throwable? = null, responseCode: Int? = null, inner: Exception) : ApiException(error, applicationError, responseCode, inner)
