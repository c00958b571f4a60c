/*
 * Extends DataManager with what editors, loaders and AccessChecker call: the application context,
 * the local store, the mailbox context, the folder list, and ways to run commands and announce
 * changed URIs.
 */
package ru.pelraro.mailbox.content.impl;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandListener;
import ru.pelraro.mailbox.content.AccessCallBackHolder;
import ru.pelraro.mailbox.content.DataManager;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailboxContext;
import ru.pelraro.mailbox.content.cache.Cache;

/**
 * What editors and loaders need of the data manager.
 */
public interface CommonDataManager extends DataManager {

    Context getApplicationContext();

    Cache getCache();

    MailboxContext getMailboxContext();

    List<MailBoxFolder> getRealFolders(AccessCallBackHolder holder);

    /**
     * Tells content observers of uri that its data changed.
     */
    void notifyResourceChanged(Uri uri);

    /**
     * Runs the command on the data manager's background thread, then tells the listeners there.
     */
    void submitRequest(Command<?, ?> command, CommandListener... listeners);
}
