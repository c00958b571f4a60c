/*
 * Both methods default to doing nothing, so an implementer overrides only what it needs.
 * Command.execute(listener) calls onSingleComplete.
 */
package ru.pelraro.mailbox.cmd;

public interface CommandListener {

    /**
     * A command, or one command of a request, has run.
     */
    default <T> void onSingleComplete(Command<?, T> cmd, T result) {
    }

    /**
     * The submitted command has run, with all that it runs.
     */
    default void onCommandComplete(Command<?, ?> cmd) {
    }
}
