/*
 * Collects the Undoables and listeners of one action and passes undo or cancel to all of them.
 * Both lists are copy-on-write, so add and remove may run while another thread iterates; each loop
 * sees the list as it was when the loop began.
 */
package ru.pelraro.mailbox.cmd;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Undoables that are undone, or cancelled, as one.
 */
public class UndoableGroup implements Undoable {

    private final Context mContext;
    private final List<Undoable> mUndoables = new CopyOnWriteArrayList<>();
    private final List<UndoPreparedListener> mListeners = new CopyOnWriteArrayList<>();

    public UndoableGroup(Context context) {
        mContext = context;
    }

    public void add(Undoable undoable) {
        mUndoables.add(undoable);
    }

    public void add(UndoPreparedListener listener) {
        mListeners.add(listener);
    }

    public void remove(UndoPreparedListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Undoes the latest change first.
     */
    @Override
    public void undo() {
        // Counts down from the last added, so with A added before B, B is undone before A.
        for (int i = mUndoables.size() - 1; i >= 0; i--) {
            mUndoables.get(i).undo();
        }
        // Listeners are told only after every undoable has run.
        for (UndoPreparedListener listener : mListeners) {
            listener.onUndoRun(mContext);
        }
    }

    @Override
    public void cancel() {
        for (Undoable undoable : mUndoables) {
            undoable.cancel();
        }
        for (UndoPreparedListener listener : mListeners) {
            listener.onUndoCancelled();
        }
    }
}
