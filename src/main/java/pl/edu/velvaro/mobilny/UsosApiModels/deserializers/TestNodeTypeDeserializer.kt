/*
 * Converts the string codes for a node's type into TestNodeType, folding aliases together: "grade"
 * and "oc", "folder" and "fld", "task" and "pkt", while "root" becomes course_edition.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.deserializers

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestNodeType

class TestNodeTypeDeserializer @JvmOverloads constructor(vc: Class<TestNodeType>? = null) :
        StdDeserializer<TestNodeType>(vc) {

    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): TestNodeType {
        // Matching is exact and case-sensitive. For example, "Task" or a JSON null, where
        // valueAsString gives null, falls to else, which throws a plain Exception naming the
        // value.
        when(val value = jp.valueAsString){
            "root"  -> return TestNodeType.course_edition
            "grade" -> return TestNodeType.GRADE
            "oc"    -> return TestNodeType.GRADE
            "folder"-> return TestNodeType.FOLDER
            "fld"   -> return TestNodeType.FOLDER
            "task"  -> return TestNodeType.TASK
            "pkt"   -> return TestNodeType.TASK
            else    -> {throw Exception("Invalid type of TestNode: $value")}
        }
    }
}
