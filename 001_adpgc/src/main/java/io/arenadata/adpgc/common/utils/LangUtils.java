/*
 * Static helpers that apply a function only to a non-null object and that invert a map while
 * rejecting duplicate values.
 */
package io.arenadata.adpgc.common.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class LangUtils {

    private LangUtils() {

    }

    //similar to elvis operator in other languages
    public static <T, R> R elvis(T object, Function<T, R> function) {
        return elvis(object, function, null);
    }

    public static <T, R> R elvis(T object, Function<T, R> function, R defaultValue) {
        // For example, elvis(null, String::length, 0) returns 0 without calling the function,
        // while "ab" yields 2.
        if (object == null) {
            return defaultValue;
        }
        return function.apply(object);
    }

    public static <K, V> Map<V, K> inverse(Map<K, V> source) {
        // Entries with null values are skipped by default.
        return inverse(source, true);
    }

    public static <K, V> Map<V, K> inverse(Map<K, V> source, boolean skipNulls) {
        Map<V, K> result = new HashMap<>();
        for (Map.Entry<K, V> entry : source.entrySet()) {
            V newKey = entry.getValue();
            K newValue = entry.getKey();
            if(skipNulls) {
                if(newKey == null) {
                    continue;
                }
            }
            // put returns the key already stored, so a source such as {a=1, b=1} throws when b
            // meets 1.
            if (result.put(newKey, newValue) != null) {
                throw new IllegalStateException("Duplicate target key");
            }
        }
        return result;
    }
}
