/*
 * Log levels ordered from V, the most verbose, to E; Log compares levels by this order.
 */
package ru.pelraro.util.log;

public enum Level {
    V,
    D,
    I,
    W,
    E
}
