/*
 * Part of the backend replacement (stubs/server): one answer of the API, written as the envelope
 * {code, msg, data, ...extras}. A handler returns it, or throws it to stop early with a code.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

class Reply extends RuntimeException {
    final int code;
    final Object data;
    final Map<String, Object> extra = new LinkedHashMap<String, Object>();

    Reply(int code, String msg) {
        this(code, msg, null);
    }

    Reply(int code, String msg, Object data) {
        super(msg, null, false, false);
        this.code = code;
        this.data = data;
    }

    /** 顶层附加字段，如 single_price */
    Reply with(String key, Object value) {
        extra.put(key, value);
        return this;
    }
}
