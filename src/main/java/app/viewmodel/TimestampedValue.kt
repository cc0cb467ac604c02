/*
 * A serializable value that carries the time of its last update in milliseconds.
 */
package app.viewmodel

import java.io.Serializable

interface TimestampedValue : Serializable {

  var lastUpdateTimestampMs: Long
}
