/*
 * A custom Jackson deserializer that builds a TestNodeLimitedToGroups from one JSON value,
 * choosing its TestLimitedGroupsMode from the parser's current token before reading any content.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.deserializers

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestLimitedGroupsMode
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestNodeLimitedToGroups
import pl.edu.velvaro.mobilny.UsosApiModels.groups.ClassGroup

class TestNodeLimitedToGroupsDeserializer @JvmOverloads constructor(vc: Class<TestNodeLimitedToGroups>? = null) :
        StdDeserializer<TestNodeLimitedToGroups>(vc) {

    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): TestNodeLimitedToGroups {
        // false means not limited, null means a template; anything else is a list of groups
        when(jp.currentToken){
            JsonToken.VALUE_FALSE -> return TestNodeLimitedToGroups(TestLimitedGroupsMode.NOT_LIMITED)
            JsonToken.VALUE_NULL -> return TestNodeLimitedToGroups(TestLimitedGroupsMode.TEMPLATE)
            else -> {}
        }

        // Every other token, such as an array, true or a number, is handed to readValueAs and must
        // bind as a List<ClassGroup>. The result is typed as nullable, but a JSON null never gets
        // this far because it returned above.
        return jp
                .readValueAs<List<ClassGroup>?>(object : TypeReference<List<ClassGroup>>() {})
                .let {
                    TestNodeLimitedToGroups(TestLimitedGroupsMode.LIMITED,it)
                }
    }
}
