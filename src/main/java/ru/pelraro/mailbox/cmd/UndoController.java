/*
 * All three methods lock on the controller, so an undo and a cancel never run at the same time.
 */
package ru.pelraro.mailbox.cmd;

/**
 * Holds the latest registered undo group, so that the user can undo it or let it go.
 */
public class UndoController {

    private Undoable mUndoable;

    public synchronized void register(Undoable undoable) {
        // Replaces the held group without calling undo or cancel on the group it drops.
        mUndoable = undoable;
    }

    public synchronized void undo() {
        if (mUndoable != null) {
            mUndoable.undo();
            // The group is cleared after the call, so a second undo or cancel does nothing.
            mUndoable = null;
        }
    }

    public synchronized void cancel() {
        if (mUndoable != null) {
            mUndoable.cancel();
            mUndoable = null;
        }
    }
}
