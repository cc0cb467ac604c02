package app.mobile.client.ui.tests.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mobile.client.ui.tests.TestNodesClickListener
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestNodeType
import pl.edu.velvaro.mobilny.tests.views.PointChartView

/**
 * The header of the current node, then its subnodes; with [testUserId] each subnode shows that
 * student's points or grade.
 */
class TestNodesAdapter(
    private val items: Array<TestNodeItem>,
    private val context: Context,
    private val nodeType: TestNodeType?,
    private val testUserId: String?,
    private val clickListener: TestNodesClickListener
) : RecyclerView.Adapter<TestNodesAdapter.Holder>() {

    /**
     * One holder for both row kinds; views are looked up by id on every bind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    /**
     * 0 is the header and 1 every subnode; onCreateViewHolder picks the layout by the same
     * numbers.
     */
    override fun getItemViewType(position: Int) = if (items[position] is TestNodeHeader) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(LayoutInflater.from(context).inflate(
        if (viewType == 0) R.layout.item_test_node_header else R.layout.item_test_node_child, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is TestNodeHeader -> {
                view.requireViewById<TextView>(R.id.test_node_title).text = item.title
                val lines = view.requireViewById<LinearLayout>(R.id.test_node_lines)
                // Holders are reused, so lines added by an earlier bind must go before new ones
                // are added.
                lines.removeAllViews()
                for ((text, value) in item.additionalLines) {
                    if (text != null && value != null) lines.addView(TextView(context).apply { this.text = text + value })
                }
                // The hidden marker shows only for a node that is not visible.
                view.requireViewById<View>(R.id.test_node_hidden).visibility = if (item.isVisible) View.GONE else View.VISIBLE
                val chart = view.requireViewById<PointChartView>(R.id.test_node_chart)
                // Each point counts once; buildDistribution wants them in ascending order.
                if (item.studentsPoints.isEmpty()) chart.visibility = View.GONE
                else chart.buildDistribution(item.studentsPoints.sorted().map { it.toPlainString() to 1 },
                    item.minPoints, item.maxPoints)
                view.setOnClickListener { clickListener.onHeaderClick(item) }
            }
            is TestNodeChild -> {
                view.requireViewById<TextView>(R.id.test_node_name).text = item.name
                view.requireViewById<View>(R.id.test_node_hidden).visibility = if (item.isVisible) View.GONE else View.VISIBLE
                // Without a student id no result is looked up and the field shows an empty string.
                val result = testUserId?.let { item.studentResults(it) }
                view.requireViewById<TextView>(R.id.test_node_result).text = when {
                    result == null -> ""
                    // A grade is shown as given; any other result is points, wrapped in the points
                    // string.
                    item.type == TestNodeType.GRADE -> result
                    else -> context.getString(R.string.fragment_tests_student_points, result)
                }
                view.setOnClickListener { clickListener.onNodeClick(item) }
            }
        }
    }
}
