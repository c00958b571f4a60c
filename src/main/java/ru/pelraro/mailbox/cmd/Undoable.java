/*
 * For a pending change, undo reverts it and cancel keeps it.
 */
package ru.pelraro.mailbox.cmd;

public interface Undoable {

    void undo();

    void cancel();
}
