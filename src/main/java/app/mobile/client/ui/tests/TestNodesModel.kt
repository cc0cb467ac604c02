package app.mobile.client.ui.tests

import app.viewmodel.TimestampedMap
import app.viewmodel.TimestampedValue
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestNode2
import java.io.Serializable

/** A whole test tree, from its root node. */
class TestNodesModel(val root: TestNode2) : TimestampedValue, Serializable {
    /**
     * Starts at 0 rather than at the creation time, as UnitEntry does; it is set from outside.
     */
    override var lastUpdateTimestampMs: Long = 0
}

/** Test trees by root node id, cached as one entry. */
class TestNodeCollection : TimestampedMap<String, TestNodesModel>()
