/*
 * Shows one node of a test tree as a list: a header describing the node, followed by one row per
 * subnode. createMainView reads the node ids, user id and title from the fragment arguments and
 * prepares the list. bindModel then finds the current node inside the model's tree and sums
 * minimum and maximum points over its subtree. It builds the header and child rows and installs a
 * TestNodesAdapter. bindModel relies on the lateinit fields set in createMainView, so it must run
 * after that method.
 */
package pl.edu.velvaro.mobilny.employeetests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentCourseTestsBinding
import app.mobile.client.ui.tests.list.TestNodeHeader
import app.mobile.client.ui.tests.list.TestNodeChild
import app.mobile.client.ui.tests.list.TestNodesAdapter
import app.mobile.client.ui.tests.TestNodesClickListener
import app.mobile.client.ui.tests.TestNodesModel
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestNode2
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestNodeType
import pl.edu.velvaro.mobilny.base.UsosFragment
import app.common.text.textOf
import java.math.BigDecimal

class TestNodesFragment : UsosFragment<TestNodesViewModel, TestNodesModel>(
    TestNodesViewModel::class
) {
    override fun getNavigationItemId(): Int = R.id.nav_none
    override fun getTitleResId(): Int = R.string.fragment_test_title
    private lateinit var testRootNodeId: String
    private var testUserId: String? = null
    private lateinit var currentTestNodeId: String
    private lateinit var binding: FragmentCourseTestsBinding

    // Depth-first search for the node with the given id in this subtree
    fun TestNode2.findNodeById(id: String): TestNode2? {
        // A match on this node wins before any subnode is searched.
        if (this.id == id) return this
        // mapNotNull searches every subnode even after a match is found, then keeps the first hit
        // in subnode order. The result is null when subnodesDeep is null or no subnode matches.
        return this.subnodesDeep?.mapNotNull { it.findNodeById(id) }?.firstOrNull()
    }

    // Points picked from this node plus the points of all its subnodes, recursively
    fun TestNode2?.sumPoints(pointPicker: (TestNode2?) -> BigDecimal): BigDecimal {
        // A null receiver still calls pointPicker(null) and adds zero for subnodes. Example: a
        // node picking 2 with two childless subnodes picking 3 and 5 sums to 10.
        return pointPicker(this) +
                (this?.subnodesDeep?.map { it.sumPoints(pointPicker) } ?: listOf())
                    .fold(BigDecimal.valueOf(0)) { acc: BigDecimal, pts: BigDecimal ->
                        acc + pts
                    }
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        binding = FragmentCourseTestsBinding.inflate(inflater, container, false)
        // A missing root id becomes "", and the current node defaults to the root when no current
        // id is given.
        testRootNodeId = arguments?.getString("TEST_ROOT_NODE_ID") ?: ""
        currentTestNodeId = arguments?.getString("TEST_NODE_CURRENT") ?: testRootNodeId
        // A blank user id is stored as null, the same as an absent one.
        testUserId = arguments?.getString("TEST_USER_ID")?.takeIf { it.isNotBlank() }
        arguments?.getString("TEST_NODE_TITLE")?.let { setTitle(it) }

        // Only the layout manager is set here; the adapter is attached later in bindModel, once a
        // model is available.
        binding.testsList.layoutManager = LinearLayoutManager(inflater.context)
        return binding.root
    }

    override fun bindModel(model: TestNodesModel) {
        val root = model.root
        // This is null when the id is not in the tree. Every later access is null-safe, so the
        // header then shows empty values and both sums are 0.
        val currentNode = root.findNodeById(currentTestNodeId)

        // Course editions are titled with the course name; other types, and a null type, use the
        // node's own name.
        val title = currentNode?.type?.let { nodeType ->
            when (nodeType) {
                // Inside the let, currentNode is already known to be non-null, so the safe call
                // has no effect.
                TestNodeType.course_edition -> textOf(currentNode?.courseEdition?.courseName)
                else -> textOf(currentNode?.name)
            }
        } ?: textOf(currentNode?.name)

        val minPoints = currentNode.sumPoints { it?.minPointsExtractor ?: BigDecimal(0) }
        val maxPoints = currentNode.sumPoints { it?.maxPointsExtractor ?: BigDecimal(0) }

        // Each pair holds a line's text and a marker. A null first element is produced for a blank
        // name or description. Example: with minPoints 0 the max-only line gets "" and the min–max
        // line gets null.
        val beforeSummaryLines =
            when (currentNode?.type) {
                // In both branches exactly one points line gets "" and the other null, chosen by
                // whether minPoints is zero at any scale.
                TestNodeType.course_edition -> {
                    val nodeName = textOf(currentNode?.name)
                    val description = textOf(currentNode?.description)
                    listOf(
                        (if (nodeName.isNotBlank()) nodeName else null) to "",
                        (if (description.isNotBlank()) description else null) to "",
                        requireContext().getString(
                            R.string.fragment_tests_pts_max_limit,
                            "$maxPoints"
                        ) to (if (minPoints.signum() == 0) "" else null),
                        requireContext().getString(
                            R.string.fragment_tests_pts_min_max_limit,
                            "$minPoints",
                            "$maxPoints"
                        ) to (if (minPoints.signum() == 0) null else "")
                    )
                }
                else -> {
                    listOf(
                        requireContext().getString(R.string.fragment_tests_pts_max_limit, "$maxPoints") to (if (minPoints.signum() == 0) "" else null),
                        requireContext().getString(R.string.fragment_tests_pts_min_max_limit, "$minPoints", "$maxPoints") to (if (minPoints.signum() == 0) null else "")
                    )
                }
            }

        // Points are passed as the subtree sums, not the node's own values. A null visibility flag
        // is shown as not visible.
        val titleHeader = TestNodeHeader(
            nodeId = currentNode?.id,
            title = title,
            courseId = currentNode?.courseEdition?.courseId,
            termId = currentNode?.courseEdition?.termId,
            additionalLines = beforeSummaryLines,
            maxPoints = maxPoints,
            minPoints = minPoints,
            isVisible = currentNode?.isVisibleForStudents ?: false,
            studentsPoints = currentNode?.studentsPointsExtractor?.mapNotNull { it.points } ?: listOf()
        )

        // Each row carries testRootNodeId, not the parent id. The !! throws if a subnode has no
        // type. studentResult is passed as a property reference, so it is read when the row uses
        // it.
        val subnodes = (currentNode?.subnodesDeep?.map { testNode ->
            TestNodeChild(
                testNode.id,
                testRootNodeId,
                textOf(testNode.name),
                testNode.isVisibleForStudents ?: false,
                testNode.type!!,
                testNode::studentResult
            )
        } ?: listOf())

        // The header comes first, so it sits at position 0 of the adapter's array, ahead of the
        // child rows.
        val content = listOf(titleHeader) + subnodes
        binding.testsList.adapter = TestNodesAdapter(
            content.toTypedArray(),
            requireContext(),
            currentNode?.type,
            testUserId,
            TestNodesClickListener(this)
        )
    }
}
