/*
 * Checks JnwJsonOutputRow, a row that stores each value as JSON text under its key. Raw JSON text
 * goes in through put, and plain values go in through putValue and putAllValues. Reads decode the
 * text back to a requested type. The row then becomes the single row of a TaskOutputData.
 */
package com.dorsadex.jnw.toolkit.task.api;

import com.dorsadex.spa.jnative.worker.core.api.TaskOutputData;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class JnwJsonOutputRowTest {

    private final ObjectMapper mapper = JnwJsonInputData.DEFAULT_OBJECT_MAPPER;

    @Test
    void buildsRowAndHandsItOnAsOutputData() {
        JnwJsonOutputRow row = new JnwJsonOutputRow(mapper)
                .put("point", "{\"x\":1}")
                .putValue("name", "Ada")
                .putAllValues(Map.of("tags", List.of("a", "b")));

        // Keys keep the order they were put in: point, then name, then tags.
        assertEquals(List.of("point", "name", "tags"), List.copyOf(row.getData().keySet()));
        // putValue stores the serialized form, so the string Ada is kept with its JSON quotes.
        assertEquals("\"Ada\"", row.getData().get("name"));
        assertEquals("Ada", row.getValueAsType("name", String.class));
        assertEquals(Map.of("x", 1), row.getValueAsType("point", new TypeReference<Map<String, Integer>>() { }));
        // An absent key reads as null rather than throwing.
        assertNull(row.getValueAsType("missing", String.class));

        TaskOutputData output = row.toOutputData();
        assertEquals(List.of(row), output.getRows());
    }

    @Test
    void rejectsTextThatIsNotJsonAndValuesOfAnotherType() {
        JnwJsonOutputRow row = new JnwJsonOutputRow(mapper).putValue("name", "Ada");

        // put expects JSON text, so the bare word abc is rejected, and the next assertion shows
        // that the failed call adds no key.
        IllegalArgumentException notJson = assertThrows(IllegalArgumentException.class, () -> row.put("plain", "abc"));
        assertTrue(notJson.getMessage().contains("'plain'"));
        assertFalse(row.getData().containsKey("plain"));
        // Reading the stored "Ada" as an Integer fails, and the message names both the key and the
        // target type.
        IllegalArgumentException wrongType = assertThrows(IllegalArgumentException.class,
                () -> row.getValueAsType("name", Integer.class));
        assertTrue(wrongType.getMessage().contains("'name'") && wrongType.getMessage().contains("java.lang.Integer"));
    }
}
