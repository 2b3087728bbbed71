/*
 * Adapts the generic task processor contract to JSON data: implementers supply
 * process(JsonInputData) and objectMapper(). The default process wraps the raw input, calls the
 * JSON version and converts its result back to TaskOutputData. The remaining defaults build rows
 * and output data with the mapper from objectMapper().
 */
package com.dorsadex.jnw.toolkit.task.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputData;
import com.dorsadex.spa.jnative.worker.core.task.ITaskProcessor;

import java.util.Map;

/**
 * Base JSON-based native worker processor interface.
 */
@Deprecated
public interface JsonTaskProcessor extends ITaskProcessor {

    JsonOutputData process(JsonInputData inputData);

    @Override
    default TaskOutputData process(TaskInputData input) {
        return process(new JsonInputData(input, objectMapper())).toTaskOutputData();
    }

    default JsonOutputData outputData(Iterable<JsonOutputRow> rows) {
        return JsonOutputData.of(rows);
    }

    default JsonOutputData outputData(JsonOutputRow... rows) {
        return JsonOutputData.of(rows);
    }

    default JsonOutputData outputData(Map<String, Object> values) {
        return JsonOutputData.of(row(values));
    }

    default JsonOutputRow row() {
        return new JsonOutputRow(objectMapper());
    }

    /**
     * Values are serialized one by one in the map's iteration order; a value that cannot be
     * serialized throws IllegalStateException.
     */
    default JsonOutputRow row(Map<String, Object> values) {
        final JsonOutputRow outputRow = row();
        values.forEach(outputRow::putValue);
        return outputRow;
    }

    ObjectMapper objectMapper();
}
