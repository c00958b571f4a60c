package ru.pelraro.analytics;

/**
 * Marks a context whose actions send no analytics events.
 */
public interface AnalyticsExemptContext {
}
