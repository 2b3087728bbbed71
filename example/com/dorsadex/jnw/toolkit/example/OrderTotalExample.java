package com.dorsadex.jnw.toolkit.example;

import com.dorsadex.jnw.toolkit.task.api.JnwJsonInputData;
import com.dorsadex.jnw.toolkit.task.api.JnwJsonOutputRow;
import com.dorsadex.spa.jnative.worker.core.api.TaskInputData;
import com.dorsadex.spa.jnative.worker.core.api.TaskOutputData;
import com.dorsadex.spa.jnative.worker.core.task.ITaskProcessor;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Does the native worker's part for one task: reads the task input from a JSON file, runs a
 * processor written with the toolkit, and prints each output row.
 */
public class OrderTotalExample {

    /**
     * One mapper reads the file, parses the inputs and writes the output, so all three follow the
     * same settings.
     */
    static final ObjectMapper MAPPER = JnwJsonInputData.DEFAULT_OBJECT_MAPPER;

    /**
     * Requires "price", takes "quantity" when given (else 1), and writes their product as "total".
     */
    static final ITaskProcessor PROCESSOR = input -> {
        JnwJsonInputData data = new JnwJsonInputData(input, MAPPER);
        // Throws NoSuchElementException naming the key when "price" is absent.
        BigDecimal price = data.getRequiredValue("price", BigDecimal.class);
        // 2.50 times 3 gives 7.50; BigDecimal keeps both decimal places exact.
        int quantity = data.getIntValue("quantity").orElse(1);
        return new JnwJsonOutputRow(MAPPER)
                .putValue("total", price.multiply(BigDecimal.valueOf(quantity)))
                .toOutputData();
    };

    public static void main(String[] args) throws IOException {
        Map<String, Object> values = new LinkedHashMap<>();
        // args[0] must name a file holding one JSON object; its top-level fields become the input
        // keys.
        JsonNode task = MAPPER.readTree(new File(args[0]));
        // toString keeps each value as JSON text, strings with their quotes, which is the form the
        // input data parses.
        task.properties().forEach(field -> values.put(field.getKey(), field.getValue().toString()));

        TaskOutputData output = PROCESSOR.process(new TaskInputData(values));
        output.getRows().forEach(row -> row.getData()
                .forEach((key, json) -> System.out.println(key + " = " + json)));
    }
}
