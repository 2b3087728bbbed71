// Stand-in for the native worker's core API, which no registry serves: a task's input values as text.
package com.dorsadex.spa.jnative.worker.core.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class JsonTaskInputData {

    protected final Map<String, String> data = new HashMap<>();

    public JsonTaskInputData(TaskInputData inputData) {
        inputData.getData().forEach((key, value) -> data.put(key, Objects.toString(value, null)));
    }

    public Map<String, String> getData() {
        return data;
    }
}
