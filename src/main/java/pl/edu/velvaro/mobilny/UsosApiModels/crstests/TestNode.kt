package pl.edu.velvaro.mobilny.UsosApiModels.crstests

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseEdition
import pl.edu.velvaro.mobilny.UsosApiModels.deserializers.TestNodeLimitedToGroupsDeserializer
import pl.edu.velvaro.mobilny.UsosApiModels.deserializers.TestNodeTypeDeserializer
import java.io.Serializable

/**
 * A node of a test tree as crstests/node and crstests/root_nodes return it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TestNode(
    @JsonProperty("id")
    var nodeId: String? = null,
    var name: LangDict? = null,
    @JsonDeserialize(using = TestNodeTypeDeserializer::class)
    var type: TestNodeType? = null,
    @JsonProperty("limit_to_groups")
    @JsonDeserialize(using = TestNodeLimitedToGroupsDeserializer::class)
    var limitToGroups: TestNodeLimitedToGroups? = null,
    @JsonProperty("course_edition")
    var courseEdition: CourseEdition? = null
) : Serializable
