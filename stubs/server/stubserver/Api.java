/*
 * Part of the backend replacement (stubs/server): one area of the API. handle() answers the routes
 * it knows ("GET api/home", path without the leading slash) and returns NONE for the others; it
 * returns the payload of "data", or a Reply for another code or message.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

abstract class Api {
    static final Object NONE = new Object();
    final Store st;

    Api(Store st) {
        this.st = st;
    }

    abstract Object handle(String route, Req r);

    static String s(JsonNode n, String key) {
        return n == null ? "" : n.path(key).asText("");
    }

    static int i(JsonNode n, String key) {
        return n == null ? 0 : n.path(key).asInt(0);
    }

    ObjectNode obj() {
        return st.json.createObjectNode();
    }

    ArrayNode arr() {
        return st.json.createArrayNode();
    }
}
