package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.UsosApiModels.mailclient.UmailSendMessageResponse

/** Creates and sends one message through the university mail to the given users. */
suspend fun sendUmailMessage(recipientIds: List<String>, subject: String, content: String): UmailSendMessageResponse =
    UsosApi.call {
        getUmailSendMessageResponse(mapOf("recipients" to recipientIds.joinToString("|"), "subject" to subject, "content" to content))
    }
