// Stand-in for the native worker's core API, which no registry serves: an output row that takes values to be written as JSON.
package com.dorsadex.spa.jnative.worker.core.api;

import java.util.Map;

public abstract class JsonTaskOutputRow extends TaskOutputRow {

    public abstract JsonTaskOutputRow putValue(String key, Object value);

    public abstract JsonTaskOutputRow putAllValues(Map<String, Object> values);
}
