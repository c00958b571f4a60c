/*
 * Wraps request so that a RuntimeException becomes a failed CommonResponse instead of escaping
 * execute; Errors still propagate.
 */
package ru.pelraro.mailbox.cmd.database;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.content.AsyncDbHandler;

/**
 * A request to the local store; one that throws gives a failed response.
 */
public abstract class LocalCommand<P, T, C> extends Command<P, AsyncDbHandler.CommonResponse<T, C>> {

    protected LocalCommand(P params) {
        super(params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<T, C> onExecute() {
        try {
            return request();
        } catch (RuntimeException e) {
            // The failed response has null items and a null count; only isFailed tells it apart
            // from a success.
            return new AsyncDbHandler.CommonResponse<>(e);
        }
    }

    protected abstract AsyncDbHandler.CommonResponse<T, C> request();
}
