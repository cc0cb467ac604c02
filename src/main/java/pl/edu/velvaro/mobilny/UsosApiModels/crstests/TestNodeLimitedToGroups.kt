package pl.edu.velvaro.mobilny.UsosApiModels.crstests

import pl.edu.velvaro.mobilny.UsosApiModels.groups.ClassGroup
import java.io.Serializable

/**
 * Built by TestNodeLimitedToGroupsDeserializer; groups are set only in LIMITED mode.
 */
data class TestNodeLimitedToGroups(
    val mode: TestLimitedGroupsMode,
    val groups: List<ClassGroup>? = null
) : Serializable
