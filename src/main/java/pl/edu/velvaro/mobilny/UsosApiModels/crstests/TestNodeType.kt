package pl.edu.velvaro.mobilny.UsosApiModels.crstests

/**
 * Read through TestNodeTypeDeserializer, which accepts both spellings of each type.
 */
enum class TestNodeType {
    ROOT,
    GRADE,
    FOLDER,
    TASK
}
