/*
 * Serializable. UndoableGroup calls onUndoCancelled on cancel, and calls onUndoRun with its
 * context on undo.
 */
package ru.pelraro.mailbox.cmd;

import android.content.Context;

import java.io.Serializable;

public interface UndoPreparedListener extends Serializable {

    void onUndoPrepared();

    void onUndoCancelled();

    void onUndoRun(Context context);
}
