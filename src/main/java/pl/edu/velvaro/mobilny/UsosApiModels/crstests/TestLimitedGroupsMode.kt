/*
 * Lists the three modes a test node's group limit can take.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.crstests

enum class TestLimitedGroupsMode {
    NOT_LIMITED,
    TEMPLATE,
    LIMITED
}
