/*
 * Checks JsonInputData, the older input reader that is given its own ObjectMapper. Unlike the
 * JnwJsonInputData tests, it is fed non-string input values such as the Integer 42 and the Boolean
 * true. It is also fed a null TaskInputData, which reads as having no values. The second test
 * covers missing, blank and invalid values.
 */
package com.dorsadex.jnw.toolkit.task.api;

import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.*;

@SuppressWarnings("deprecation")
class JsonInputDataTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void readsTypedValuesIncludingNonStringsAndNullInput() {
        // count and active are Java Integer and Boolean objects rather than JSON text, and the
        // reads below expect them to work the same way.
        JsonInputData data = new JsonInputData(new TaskInputData(Map.of(
                "name", "\" Ada  \"", "count", 42, "active", true, "point", "{\"x\":1}")), mapper);

        assertEquals(Optional.of("Ada"), data.getNotBlankStringValue("name"));
        assertEquals(Optional.of(42), data.getIntValue("count"));
        assertEquals(Optional.of(true), data.getBooleanValue("active"));
        assertEquals(Map.of("x", 1), data.getRequiredValue("point", Map.class));
        // The raw read of the Integer 42 gives the text "42".
        assertEquals("42", data.getRequiredRawJson("count"));

        // A null input gives a reader whose task input is null and whose reads come back empty
        // instead of throwing.
        JsonInputData empty = new JsonInputData(null, mapper);
        assertNull(empty.getTaskInputData());
        assertEquals(Optional.empty(), empty.getStringValue("name"));
    }

    @Test
    void missingBlankAndInvalidValues() {
        JsonInputData data = new JsonInputData(new TaskInputData(Map.of("blank", "\"  \"", "bad", "{oops")), mapper);

        // A string of only spaces counts as missing for the not-blank read.
        assertEquals(Optional.empty(), data.getNotBlankStringValue("blank"));
        assertEquals(Optional.empty(), data.getRawJson("missing"));
        NoSuchElementException absent = assertThrows(NoSuchElementException.class,
                () -> data.getRequiredStringValue("missing"));
        assertTrue(absent.getMessage().contains("'missing'"));
        // Here the typed read signals bad JSON with IllegalStateException, where JnwJsonInputData
        // uses IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> data.getValue("bad", Map.class));
        IllegalStateException raw = assertThrows(IllegalStateException.class, () -> data.getRawJson("bad"));
        assertTrue(raw.getMessage().contains("'bad'"));
    }
}
