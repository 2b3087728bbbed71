/*
 * Checks the older output builders. JsonOutputRow collects values as JSON text, JsonOutputData
 * gathers rows, and toTaskOutputData hands them on as TaskOutputData. It also shows that a
 * reprocess request leaves the output with no rows.
 */
package com.dorsadex.jnw.toolkit.task.api;

import com.dorsadex.spa.jnative.worker.core.api.TaskOutputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputRow;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

@SuppressWarnings("deprecation")
class JsonOutputDataTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void buildsTaskOutputFromRows() {
        JsonOutputRow first = new JsonOutputRow(mapper).putRawJson("point", "{\"x\":1}").putValue("name", "Ada");
        JsonOutputData data = JsonOutputData.of(first, new JsonOutputRow(mapper).putValue("count", 2));
        // Added after the rows were gathered, and the expected output below has no "late" key, so
        // the gathered output does not see later changes to the row.
        first.putValue("late", 1);

        assertEquals("Ada", first.getValue("name", String.class));
        List<TaskOutputRow> rows = data.toTaskOutputData().getRows();
        assertEquals(List.of(Map.of("point", "{\"x\":1}", "name", "\"Ada\""), Map.of("count", "2")),
                rows.stream().map(TaskOutputRow::getData).toList());
    }

    @Test
    void reprocessAfterSendsOnlyTheDelay() {
        // reprocessAfter is called on the JsonOutputData that toOutputData returns, after a row
        // was already put.
        TaskOutputData output = new JsonOutputRow(mapper).putValue("name", "Ada").toOutputData()
                .reprocessAfter(30).toTaskOutputData();

        // Once a delay is set, the output carries no rows, only the 30 seconds.
        assertEquals(List.of(), output.getRows());
        assertEquals(30, output.getReprocessAfterSeconds());
    }

    @Test
    void putRawJsonRejectsTextThatIsNotJson() {
        assertThrows(IllegalArgumentException.class, () -> new JsonOutputRow(mapper).putRawJson("name", "abc"));
    }
}
