/*
 * Checks that a JsonTaskProcessor works as the worker's ITaskProcessor. The worker-side process
 * call takes TaskInputData. The rows the processor built come back as TaskOutputRows, with their
 * values as JSON text.
 */
package com.dorsadex.jnw.toolkit.task.api;

import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputRow;
import com.dorsadex.spa.jnative.worker.core.task.ITaskProcessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

@SuppressWarnings("deprecation")
class JsonTaskProcessorTest {

    /**
     * Reads the required name and builds two rows: one from a map through row(Map), and one from
     * an empty row() filled with putValue.
     */
    private static class Greeter implements JsonTaskProcessor {
        @Override
        public JsonOutputData process(JsonInputData inputData) {
            String name = inputData.getRequiredStringValue("name");
            return outputData(row(Map.of("greeting", "Hi " + name)), row().putValue("length", name.length()));
        }

        @Override
        public ObjectMapper objectMapper() {
            return new ObjectMapper();
        }
    }

    @Test
    void workerCallReturnsTheRowsTheProcessorBuilt() {
        ITaskProcessor processor = new Greeter();

        List<TaskOutputRow> rows = processor.process(new TaskInputData(Map.of("name", "\"Ada\""))).getRows();

        // "Hi Ada" arrives quoted as JSON text, and the name's length, 3 for Ada, arrives as the
        // number text "3".
        assertEquals(List.of(Map.of("greeting", "\"Hi Ada\""), Map.of("length", "3")),
                rows.stream().map(TaskOutputRow::getData).toList());
    }
}
