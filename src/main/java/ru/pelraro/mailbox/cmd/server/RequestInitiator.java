/*
 * User requests queue at MEDIUM and background ones at LOW, so user syncs go first on the arbiter;
 * neither initiator maps to HIGH.
 */
package ru.pelraro.mailbox.cmd.server;

import ru.pelraro.mailbox.cmd.Priority;

/**
 * Who asked for a server request, which gives its priority on the arbiter.
 */
public enum RequestInitiator {
    USER(Priority.MEDIUM),
    BACKGROUND(Priority.LOW);

    private final Priority mPriority;

    RequestInitiator(Priority priority) {
        mPriority = priority;
    }

    public Priority getPriority() {
        return mPriority;
    }
}
