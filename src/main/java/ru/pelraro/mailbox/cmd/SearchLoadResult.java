/*
 * Only a namespace for Data. SearchSyncCommand returns a Data inside an OK status, holding a
 * single copied search with the server total set.
 */
package ru.pelraro.mailbox.cmd;

import java.util.List;

import ru.pelraro.mailbox.MailboxSearch;

public class SearchLoadResult {

    /**
     * What a server search gives: the searches, with the server's counts.
     */
    public static class Data {

        private final List<MailboxSearch> mSearches;

        public Data(List<MailboxSearch> searches) {
            mSearches = searches;
        }

        public List<MailboxSearch> getSearches() {
            return mSearches;
        }
    }
}
