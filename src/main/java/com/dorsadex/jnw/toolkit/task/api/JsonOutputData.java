/*
 * Collects output rows, converting each to a TaskOutputRow as it is added, and builds the
 * TaskOutputData result, optionally asking for reprocessing after a delay in seconds.
 */
package com.dorsadex.jnw.toolkit.task.api;

import com.dorsadex.spa.jnative.worker.core.api.TaskOutputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class JsonOutputData {

    private final List<TaskOutputRow> rows = new ArrayList<>();
    private Integer reprocessAfterSec;

    public static JsonOutputData of(Iterable<JsonOutputRow> rows) {
        final JsonOutputData outputData = new JsonOutputData();
        rows.forEach(outputData::addRow);
        return outputData;
    }

    public static JsonOutputData of(JsonOutputRow... rows) {
        return of(Arrays.asList(rows));
    }

    /**
     * The row is copied at this point, so later changes to the JsonOutputRow do not reach this
     * output.
     */
    public JsonOutputData addRow(JsonOutputRow row) {
        this.rows.add(row.toTaskOutputRow());
        return this;
    }

    public JsonOutputData reprocessAfter(int seconds) {
        this.reprocessAfterSec = seconds;
        return this;
    }

    List<TaskOutputRow> getRows() {
        return rows;
    }

    public TaskOutputData toTaskOutputData() {
        final TaskOutputData outputData = new TaskOutputData();
        // When a reprocess delay is set, only the delay is passed on and the collected rows are
        // not copied into the result.
        if (reprocessAfterSec == null) {
            rows.forEach(outputData::addRow);
        } else {
            outputData.reprocessAfter(reprocessAfterSec);
        }
        return outputData;
    }


}
