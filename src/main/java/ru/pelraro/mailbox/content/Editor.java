/*
 * Describes edits on messages: mark, move, remove, spam and unspam each return an Undoable, while
 * unsubscribe and the with-methods return the editor's own type T so settings can be chained
 * before an edit.
 */
package ru.pelraro.mailbox.content;

import ru.pelraro.mailbox.cmd.MarkOperation;
import ru.pelraro.mailbox.cmd.Undoable;

public interface Editor<T extends Editor<T>> {

    Undoable mark(MarkOperation marker) throws AccessibilityException;

    Undoable move(long destFolder) throws AccessibilityException;

    Undoable remove() throws AccessibilityException;

    Undoable spam() throws AccessibilityException;

    Undoable unspam() throws AccessibilityException;

    T unsubscribe() throws AccessibilityException;

    T withAccessCallBack(AccessCallBackHolder listener);

    T withoutPinAccessCheck();

    T withoutAccessCheck(long folderId);

    T withCustomProfile(MailboxProfile customProfile);

    T withRequestSubmitter(EditorCommandSubmitter submitter);
}
