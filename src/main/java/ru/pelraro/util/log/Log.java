/*
 * Reads a class's LogConfig once, when getLog builds the logger, and checks the level against enum
 * order on each call.
 */
package ru.pelraro.util.log;

/**
 * Writes to android.util.Log with the tag and the lowest level that the class's LogConfig gives.
 */
public class Log {

    private final String mTag;
    private final Level mLevel;

    private Log(String tag, Level level) {
        mTag = tag;
        mLevel = level;
    }

    public static Log getLog(Class<?> clazz) {
        LogConfig config = clazz.getAnnotation(LogConfig.class);
        // Without the annotation, the tag is the class's simple name and the level is D.
        return config == null
                ? new Log(clazz.getSimpleName(), Level.D)
                : new Log(config.logTag(), config.logLevel());
    }

    public void d(String message) {
        // Prints only when the configured level is V or D; with I, W or E the message is dropped.
        if (mLevel.compareTo(Level.D) <= 0) {
            android.util.Log.d(mTag, message);
        }
    }
}
