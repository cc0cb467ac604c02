package pl.edu.velvaro.mobilny.UsosApiModels.crstests

/**
 * Read through TestNodeTypeDeserializer, which accepts both spellings of each type.
 */
enum class TestNodeType {
    /**
     * Lower-case unlike the others; renaming it changes its name() and valueOf().
     */
    course_edition,
    GRADE,
    FOLDER,
    TASK
}
