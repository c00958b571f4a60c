/*
 * Holds per-action settings and runs the checks: the PIN lock from default shared preferences
 * first, then each folder the caller names. A denial goes to the access callback, if one is set,
 * and is then thrown, so the first failing check ends the call.
 */
package ru.pelraro.mailbox.content.impl;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ru.pelraro.mailbox.FolderLogin;
import ru.pelraro.mailbox.content.AccessCallBackHolder;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailboxContext;

/**
 * Stops an action while the mailbox is locked by PIN, or while one of its folders is restricted and
 * not logged in to, and tells the access callback why.
 */
public class AccessChecker {

    private final CommonDataManager mDataManager;
    /**
     * Folders exempted by withoutAccessCheck; they stay exempt for this checker.
     */
    private final Set<Long> mUncheckedFolders = new HashSet<>();
    /**
     * Starts on; withoutPinAccessCheck turns it off and nothing turns it back on.
     */
    private boolean mPinCheck = true;
    private AccessCallBackHolder mAccessCallBackHolder;

    public AccessChecker(CommonDataManager dataManager) {
        mDataManager = dataManager;
    }

    public void setAccessCallBackHolder(AccessCallBackHolder holder) {
        mAccessCallBackHolder = holder;
    }

    public void withoutPinAccessCheck() {
        mPinCheck = false;
    }

    public void withoutAccessCheck(long folderId) {
        mUncheckedFolders.add(folderId);
    }

    /**
     * Names no folders, so only the PIN lock can deny.
     */
    public void executeChecks() throws AccessibilityException {
        executeChecks(Collections.<Long>emptySet());
    }

    public void executeChecks(Collection<Long> folderIds) throws AccessibilityException {
        if (mPinCheck && PreferenceManager.getDefaultSharedPreferences(mDataManager.getApplicationContext())
                .getBoolean("pin_locked", false)) {
            deny("The mailbox is locked by PIN");
        }
        MailboxContext mailboxContext = mDataManager.getMailboxContext();
        for (MailBoxFolder folder : mDataManager.getRealFolders(mAccessCallBackHolder)) {
            FolderLogin folderLogin = mailboxContext.getFolderLogin(folder.getId());
            // A folder is denied only when the caller named it, it is not exempted, it is
            // restricted and its stored login is null or empty. Example: restricted folder 7 with
            // no login, checked with {7}, is denied; with a non-empty login it passes.
            if (folderIds.contains(folder.getId()) && !mUncheckedFolders.contains(folder.getId())
                    && folder.isAccessRestricted() && (folderLogin == null || TextUtils.isEmpty(folderLogin.getLogin()))) {
                deny("Folder " + folder.getId() + " needs its login");
            }
        }
    }

    /**
     * Tells the callback before throwing, so it hears of the denial even if the caller catches the
     * exception.
     */
    private void deny(String reason) throws AccessibilityException {
        AccessibilityException exception = new AccessibilityException(reason);
        if (mAccessCallBackHolder != null) {
            mAccessCallBackHolder.onAccessDenied(exception);
        }
        throw exception;
    }
}
