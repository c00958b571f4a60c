/*
 * Lets an editor hand its command to another submitter, which returns an Undoable for it.
 */
package ru.pelraro.mailbox.content;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.Undoable;

public interface EditorCommandSubmitter {

    <T> Undoable submitRequest(Command<?, ?> command, Class<T> dataType);
}
