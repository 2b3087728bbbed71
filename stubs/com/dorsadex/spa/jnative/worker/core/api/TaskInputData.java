// Stand-in for the native worker's core API, which no registry serves: holds a task's input values by key.
package com.dorsadex.spa.jnative.worker.core.api;

import java.util.Map;

public class TaskInputData {

    private final Map<String, Object> data;

    public TaskInputData(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
