/*
 * Loads the test node tree for the root id given in the arguments, with the root id as the cache
 * key. The base class decides when fetchFromApi is called. When the root id is non-empty, the
 * course edition is fetched in a separate request. It is then copied into the tree's root node,
 * which is wrapped in a TestNodesModel.
 */
package pl.edu.velvaro.mobilny.employeetests

import android.os.Bundle
import app.mobile.client.ui.tests.TestNodesModel
import app.mobile.client.ui.tests.TestNodeCollection
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.getTestsNode2
import pl.edu.velvaro.mobilny.usosapi.getTestsRootNodes

class TestNodesViewModel(
    arguments: Bundle
) : GenericCollectionCachedViewModel <String, TestNodesModel, TestNodeCollection>
    (arguments, TestNodeCollection::class){
    /**
     * The !! throws when the argument is absent; an empty string passes through.
     */
    val rootNodeId: String = arguments.getString("TEST_ROOT_NODE_ID")!!
    override fun getCacheKey()
        = rootNodeId
    override suspend fun fetchFromApi(): TestNodesModel {
        // The node tree request does not return the course edition, so it is fetched from the root nodes
        val courseEdition = if (rootNodeId.isNotEmpty()) {
            getTestsRootNodes(
                listOf(rootNodeId),
                listOf("course_edition")
            )[rootNodeId]?.courseEdition
        } else null
        // The bracketed lists name the point and grade fields that bindModel's extractors and the
        // child rows read.
        val node = getTestsNode2(
            rootNodeId,
            listOf(
                "id",
                "name",
                "type",
                "description",
                "visible_for_students",
                "subnodes_deep",
                "task_node_details[points_min|points_max|points_precision|students_points]",
                "folder_node_details[points_min|points_max|points_precision|students_points]",
                "grade_node_details[students_grade]"
            )
        ).run { if (courseEdition != null) copy(courseEdition = courseEdition) else this }

        return TestNodesModel(
            root = node
        )
    }
}
