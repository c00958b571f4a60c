/*
 * Tests MessageReadDurationEvaluator, which turns a read duration in milliseconds into a bucket
 * label string. The tests pin the bucket boundaries and check that the number of distinct labels
 * stays small across a wide input range.
 */
package ru.pelraro.mailbox.content.impl;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public final class MessageReadDurationEvaluatorTest extends TestCase {

    /**
     * Inputs are seconds. Below 3 gives an empty label, and negatives do too. Upper bounds are
     * inclusive: 9 gives "9", 9.001 gives "10", 20 gives "20", and 120 gives "120". Anything above
     * 120, e.g. 120.001, gives "over 120".
     */
    public final void testEvaluate() {
        assertEquals("", evaluate(-5));
        assertEquals("", evaluate(-1));
        assertEquals("", evaluate(0));
        assertEquals("", evaluate(2));
        assertEquals("", evaluate(2.999));
        assertEquals("4", evaluate(3));
        assertEquals("4", evaluate(3.01));
        assertEquals("4", evaluate(3.50));
        assertEquals("4", evaluate(3.99));
        assertEquals("4", evaluate(3.9999999));
        assertEquals("7", evaluate(6.73));
        assertEquals("9", evaluate(9));
        assertEquals("10", evaluate(9.001));
        assertEquals("10", evaluate(10));
        assertEquals("20", evaluate(10.01));
        assertEquals("20", evaluate(11));
        assertEquals("20", evaluate(14.064));
        assertEquals("20", evaluate(17.999));
        assertEquals("20", evaluate(20));
        assertEquals("30", evaluate(20.05));
        assertEquals("90", evaluate(85.9342234));
        assertEquals("100", evaluate(100));
        assertEquals("100", evaluate(92.12));
        assertEquals("100", evaluate(94));
        assertEquals("120", evaluate(113));
        assertEquals("120", evaluate(119.921));
        assertEquals("120", evaluate(120));
        assertEquals("over 120", evaluate(120.001));
        assertEquals("over 120", evaluate(121));
        assertEquals("over 120", evaluate(128.256));
        assertEquals("over 120", evaluate(199));
        assertEquals("over 120", evaluate(256.128));
        assertEquals("over 120", evaluate(512));
        assertEquals("over 120", evaluate(32190812));
    }

    public final void testNumberOfUniqueValues() {
        MessageReadDurationEvaluator evaluator = new MessageReadDurationEvaluator();
        final long maxTime = 99999;
        Set<String> result = new HashSet<String>();
        // 100000 values are tried both as milliseconds (0 to 99999) and as whole seconds converted
        // to milliseconds, so 200000 evaluations must yield at most 100 labels.
        for (long i = 0; i <= maxTime; i++) {
            result.add(evaluator.evaluate(i));
            result.add(evaluator.evaluate(i * 1000));
        }

        assertTrue(result.size() <= 100);
    }

    private final String evaluate(final int durationInSeconds) {
        return evaluate((double) durationInSeconds);
    }

    private final String evaluate(final double durationInSeconds) {
        // The long cast truncates toward zero, e.g. 3.9999999 becomes 3999 ms, which still maps to
        // "4".
        return new MessageReadDurationEvaluator().evaluate((long) (durationInSeconds * 1000));
    }
}
