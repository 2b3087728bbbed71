// Stand-in for the native worker's core API, which no registry serves: a task's output rows, or a request to reprocess it later.
package com.dorsadex.spa.jnative.worker.core.api;

import java.util.ArrayList;
import java.util.List;

public class TaskOutputData {

    private final List<TaskOutputRow> rows = new ArrayList<>();
    private Integer reprocessAfterSeconds;

    public TaskOutputData addRow(TaskOutputRow row) {
        rows.add(row);
        return this;
    }

    public TaskOutputData reprocessAfter(int seconds) {
        reprocessAfterSeconds = seconds;
        return this;
    }

    public List<TaskOutputRow> getRows() {
        return rows;
    }

    /**
     * Null when no reprocess was requested.
     */
    public Integer getReprocessAfterSeconds() {
        return reprocessAfterSeconds;
    }
}
