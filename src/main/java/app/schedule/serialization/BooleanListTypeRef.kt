/*
 * Captures the generic type List<Boolean> so Jackson can deserialize into it.
 */
package app.schedule.serialization

import com.fasterxml.jackson.core.type.TypeReference

class BooleanListTypeRef : TypeReference<List<Boolean>>()
