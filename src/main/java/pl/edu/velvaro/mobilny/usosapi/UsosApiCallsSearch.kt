package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.UsosApiModels.mailclient.UmailSendMessageResponse

/** Creates and sends one message through the university mail to the given users. */
suspend fun sendUmailMessage(recipientIds: List<String>, subject: String, content: String): UmailSendMessageResponse =
    UsosApi.call {
        // Recipients go as one pipe-separated value, e.g. ids 11 and 12 as "11|12". An empty list
        // sends an empty value.
        createAndSendMessage(mapOf("recipients" to recipientIds.joinToString("|"), "subject" to subject, "content" to content))
    }

/** One page of users whose names match [query]. */
suspend fun searchUsers(query: String, start: Int, num: Int): pl.edu.velvaro.mobilny.UsosApiModels.users.UsersSearch = UsosApi.call {
    // Every parameter in the map is text, so the paging numbers are sent as strings.
    getUsersSearch(mapOf("query" to query, "start" to start.toString(), "num" to num.toString()))
}

/** One page of courses whose names (or codes) match [name]. */
suspend fun searchCourses(name: String, start: Int, num: Int): pl.edu.velvaro.mobilny.UsosApiModels.courses.CoursesSearch = UsosApi.call {
    // Paging goes through start and num as in the other searches, converted to text.
    getCoursesSearch(mapOf("name" to name, "start" to start.toString(), "num" to num.toString()))
}

/** One page of units whose names match [query]. */
suspend fun searchUnits(query: String, start: Int, num: Int): pl.edu.velvaro.mobilny.UsosApiModels.fac.UnitsSearch = UsosApi.call {
    getUnitsSearch(mapOf("query" to query, "start" to start.toString(), "num" to num.toString()))
}
