// Stand-in for the native worker's core API, which no registry serves: one output row, values as text in put order.
package com.dorsadex.spa.jnative.worker.core.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class TaskOutputRow {

    protected final Map<String, String> data = new LinkedHashMap<>();

    public TaskOutputRow put(String key, String value) {
        data.put(key, value);
        return this;
    }

    public Map<String, String> getData() {
        return data;
    }
}
