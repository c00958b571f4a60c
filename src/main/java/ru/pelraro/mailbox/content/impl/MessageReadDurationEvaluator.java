/*
 * Turns a reading time in milliseconds into a bucket label.
 */
package ru.pelraro.mailbox.content.impl;

/**
 * Puts how long a message was read into a bucket, labelled by the bucket's upper bound in seconds.
 */
public class MessageReadDurationEvaluator {

    private static final long MIN_DURATION_MS = 3000;
    private static final long[] BUCKET_BOUNDS_SECONDS = {4, 5, 6, 7, 8, 9, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120};

    public String evaluate(long durationMs) {
        // Under 3000 ms gives an empty label.
        if (durationMs < MIN_DURATION_MS) {
            return "";
        }
        // Bounds ascend, so the first that fits wins: 3000 ms gives "4", 7500 ms gives "8", 15000
        // ms gives "20" and 120001 ms gives "over 120".
        for (long bound : BUCKET_BOUNDS_SECONDS) {
            if (durationMs <= bound * 1000) {
                return String.valueOf(bound);
            }
        }
        return "over 120";
    }
}
