/*
 * Lists the actions that AdministrativeDocument.allowedActions can hold for a document.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.admdocuments

enum class AdministrativeDocumentAction {
    RECEIVE_DOCUMENT,
    GET_DOCUMENT,
    GET_UPO,
    GET_UPD
}
