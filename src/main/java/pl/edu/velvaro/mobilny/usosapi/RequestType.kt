package pl.edu.velvaro.mobilny.usosapi

/**
 * HTTP method of a signed request; it is part of the OAuth signature.
 */
enum class RequestType {
    /**
     * The name is the method in the signature base string, so it must match the method the request
     * is sent with.
     */
    GET,
    POST
}
