/*
 * Serves mail search results through three loaders. A cache loader builds an index query from the
 * search expression, the profile login and exclusions for restricted folders, and queries the
 * header cache. Refresh and get-more loaders submit a local database search together with a server
 * sync command. Their completion handlers write the local count and server count back onto the
 * search expression held as the params' container, stop the matching progress indicator, and
 * announce a change on the message content URI so observers reload. A successful server search
 * also sends a search-result analytics event. countOf derives the list size from those stored
 * counts.
 */
package ru.pelraro.mailbox.content.impl;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.analytics.Analytics;
import ru.pelraro.analytics.AnalyticsExemptContext;
import ru.pelraro.analytics.AnalyticsTracker;
import ru.pelraro.fragments.mailbox.LoaderIndicators;
import ru.pelraro.mailbox.FolderLogin;
import ru.pelraro.mailbox.MailboxSearch;
import ru.pelraro.mailbox.cmd.CommandListener;
import ru.pelraro.mailbox.cmd.CacheLoadResult;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.LoadMailsParams;
import ru.pelraro.mailbox.cmd.LoaderResult;
import ru.pelraro.mailbox.cmd.LoginSearchVisitor;
import ru.pelraro.mailbox.cmd.SearchLoadResult;
import ru.pelraro.mailbox.cmd.SyncCommand;
import ru.pelraro.mailbox.cmd.database.LocalCommand;
import ru.pelraro.mailbox.cmd.database.SearchLocalCommand;
import ru.pelraro.mailbox.cmd.server.CommandStatus;
import ru.pelraro.mailbox.cmd.server.CompositeRequest;
import ru.pelraro.mailbox.cmd.server.RequestInitiator;
import ru.pelraro.mailbox.cmd.server.SyncRequest;
import ru.pelraro.SyncCommandFactory;
import ru.pelraro.mailbox.content.AccessibilityException;
import ru.pelraro.mailbox.content.AsyncDbHandler;
import ru.pelraro.mailbox.content.EntityManager;
import ru.pelraro.mailbox.content.MailBoxFolder;
import ru.pelraro.mailbox.content.MailMessage;
import ru.pelraro.mailbox.content.MailboxContext;
import ru.pelraro.mailbox.content.MailboxProfile;
import ru.pelraro.mailbox.content.cache.CacheIndexField;
import ru.pelraro.mailbox.content.cache.IndexField;
import ru.pelraro.mailbox.content.cache.IndexQuery;
import ru.pelraro.mailbox.content.cache.Query;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.D, logTag = "SearchLoader")
class SearchLoader extends BaseEntityManager<MailMessage, MailboxSearch> {

    private static final Log LOG = Log.getLog(SearchLoader.class);

    /**
     * Application context from the manager; used for commands, indicators and analytics.
     */
    private final Context mContext;

    SearchLoader(CommonDataManager manager) {
        super(manager);
        mContext = manager.getApplicationContext();
    }

    @Override
    public EntityManager.BaseEntityLoader<LoaderResult<List<MailMessage>>, ?> getFromCache(MailboxSearch expression) throws AccessibilityException {
        return new FromCacheLoader<MailboxSearch, MailMessage, FromCacheLoader<MailboxSearch, MailMessage, ?>>(mContext, getDataManager(), expression) {
            @Override
            protected LoaderResult<List<MailMessage>> loadInternal() throws AccessibilityException {
                // Order matters: the visitor turns the expression into a builder for this login,
                // restricted-folder exclusions are appended, then the limit is applied. An
                // unconfigured query returns an empty list without touching the cache.
                final String login = getMailboxContext().getProfile().getLogin();
                IndexQuery.Builder builder = mQueryParam.acceptVisitor(new LoginSearchVisitor(login)).getBuilder();
                appendRestrictedFolderParams(builder);
                IndexQuery query = builder.limit(mLimit).build();
                return new CacheLoadResult<>(isQueryConfigured(query)
                        ? mManager.getCache().getMailHeadersCache().query(query)
                        : Collections.<MailMessage>emptyList());
            }

            private void appendRestrictedFolderParams(IndexQuery.Builder builder) throws AccessibilityException {
                // Access failures from fetching folders propagate out of loadInternal.
                List<MailBoxFolder> realFolders = getDataManager().getRealFolders(getAccessCallBackHolder());
                MailboxContext mailboxContext = getDataManager().getMailboxContext();
                for (MailBoxFolder folder : realFolders) {
                    FolderLogin folderLogin = mailboxContext.getFolderLogin(folder.getId());
                    // A restricted folder is excluded when it has no folder login, or when its
                    // folder login is empty; once the user has logged in to it, it stays in the
                    // results.
                    if (folder.isAccessRestricted() && (folderLogin == null || TextUtils.isEmpty(folderLogin.getLogin()))) {
                        builder.andNot(CacheIndexField.FOLDER, folder.getId());
                    }
                }
            }

            // Treats a query as empty unless it has more than one AND condition, more than one
            // AND-NOT condition, or any OR/OR-NOT condition. Example: one AND plus one folder
            // exclusion gives an empty list; two exclusions make it run.
            private boolean isQueryConfigured(Query<IndexField<?, ?>> query) {
                return  query.getAndParams().size() > 1 ||
                        query.getOrParams().size() > 0 ||
                        query.getOrNotParams().size() > 0 ||
                        query.getAndNotParams().size() > 1;
            }
        };
    }

    @Override
    public EntityManager.EntityLoader<Void, ?> refresh(MailboxSearch expression) {
        return new RefreshLoader<MailboxSearch, MailMessage>(mContext, getDataManager(), expression) {

            @Override
            public int countOf() throws AccessibilityException {
                // Access checks run first and may throw. Example: server count 0 and loaded 5
                // gives 15, so a further page stays reachable. Server count 40 gives 40 whatever
                // was loaded.
                getAccessChecker().executeChecks();
                return mQueryParam.getServerItemsCount() == 0 && mQueryParam.getLoadedItemsCount() > 0 ? mQueryParam.getLoadedItemsCount() + 10 : mQueryParam.getServerItemsCount();
            }

            @Override
            <V> void onLocalCmdCompleted(LoadMailsParams<MailboxSearch> params, V result) {
                // Unchecked cast: the local result is taken to be the search command's
                // CommonResponse.
                localSearchCompleted(params, (AsyncDbHandler.CommonResponse<MailMessage, Integer>) result);
            }

            @Override
            void onSyncCompleted(LoadMailsParams<MailboxSearch> params, Command<?, ?> result) {
                syncCmdCompleted(params, result);
            }

            @Override
            SyncCommand<?, ?, ?> createSyncCmd(LoadMailsParams<MailboxSearch> params, RequestInitiator requestInitiator) {
                return SyncCommandFactory.getInstance(SearchLoader.this.mContext).withInitiator(requestInitiator).createCommand(params);
            }

            @Override
            LocalCommand<LoadMailsParams<MailboxSearch>, MailMessage, Integer> createLocalCmd(LoadMailsParams<MailboxSearch> params) {
                return new SearchLocalCommand(SearchLoader.this.mContext, params);
            }
        };
    }

    @Override
    public EntityManager.BaseEntityLoader<Void, ?> getMore(MailboxSearch expression, int offset) {
        // Same hooks as refresh, but loads a page starting at the given offset.
        return new SearchGetMoreLoader(mContext, getDataManager(),
                expression, offset) {
            @Override
            <V> void onLocalCmdCompleted(LoadMailsParams<MailboxSearch> params, V result) {
                localSearchCompleted(params, (AsyncDbHandler.CommonResponse<MailMessage, Integer>) result);
            }

            @Override
            void onSyncCompleted(LoadMailsParams<MailboxSearch> params, Command<?, ?> result) {
                syncCmdCompleted(params, result);
            }

            @Override
            SyncCommand<?, ?, ?> createSyncCmd(LoadMailsParams<MailboxSearch> params, RequestInitiator requestInitiator) {
                return SyncCommandFactory.getInstance(SearchLoader.this.mContext).withInitiator(requestInitiator).createCommand(params);
            }

            @Override
            LocalCommand<LoadMailsParams<MailboxSearch>, MailMessage, Integer> createLocalCmd(LoadMailsParams<MailboxSearch> params) {
                return new SearchLocalCommand(SearchLoader.this.mContext, params);
            }
        };
    }

    @Override
    public String[] getContentTypes() {
        return new String[]{
                "vnd.android.cursor.dir/vnd.com.my.mailbox.content.mail_message",
                "vnd.android.cursor.item/vnd.com.my.mailbox.content.mail_message"
        };
    }

    /**
     * On OK, reads the first search in the result data and copies its server count onto the
     * expression held by params, then sends the result analytics. Otherwise it only logs. The sync
     * indicator stops and observers are notified in both cases.
     */
    private void syncCmdCompleted(LoadMailsParams<MailboxSearch> params, Command<?, ?> result) {
        if (result.getResult() instanceof CommandStatus.OK) {
            MailboxSearch search = ((SearchLoadResult.Data) ((CommandStatus.OK) result.getResult()).getData()).getSearches().get(0);
            params.getContainerId().setServerItemsCount(search.getServerItemsCount());
            new SearchResultAnalytic(search).send(mContext);
        } else {
            LOG.d("cmd : " + result + " result : " + result.getResult());
        }
        LoaderIndicators.getInstance(mContext).getSyncIndicator().stop();
        getDataManager().notifyResourceChanged(MailMessage.getContentUri(params.getAccount()));
    }

    /**
     * The loaded count is updated only for a successful response; the indicator stop and change
     * notification happen even on failure.
     */
    private void localSearchCompleted(LoadMailsParams<MailboxSearch> params, AsyncDbHandler.CommonResponse<MailMessage, Integer> result) {
        if (!result.isFailed()) {
            params.getContainerId().setLoadedItemsCount(result.getCount());
        }
        LoaderIndicators.getInstance(mContext).getLocalIndicator().stop();
        getDataManager().notifyResourceChanged(MailMessage.getContentUri(params.getAccount()));
    }

    /**
     * Each parameter value comes from the base class's getters over the wrapped search and is sent
     * as a string.
     */
    private static class SearchResultAnalytic extends SearchAnalyticBase {

        private final MailboxSearch mMailboxSearch;

        public SearchResultAnalytic(MailboxSearch mailboxSearch) {
            mMailboxSearch = mailboxSearch;
        }

        @Analytics
        public void send(Context context) {
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("result", String.valueOf(hasResult()));
            params.put("tab", String.valueOf(getTab()));
            params.put("unread", String.valueOf(getUnread()));
            params.put("attach", String.valueOf(getAttach()));
            params.put("date", String.valueOf(getDate()));
            params.put("folder", String.valueOf(getFolder()));
            params.put("category", String.valueOf(getCategory()));

            // The map is built even for exempt contexts; only the send is skipped.
            if (!(context instanceof AnalyticsExemptContext)) {
                AnalyticsTracker.getInstance(context).sendEvent("Search_Result", params);
            }
        }

        @Override
        protected MailboxSearch getMailboxSearch() {
            return mMailboxSearch;
        }
    }

    /**
     * Loads the next page of results for an expression, starting at mOffset and limited by mLimit.
     */
    static abstract class SearchGetMoreLoader extends AsyncLoader<MailboxSearch, MailMessage, SearchGetMoreLoader> {

        private final int mOffset;

        public SearchGetMoreLoader(Context context, CommonDataManager dataManager, MailboxSearch query, int offset) {
            super(context, dataManager, query);
            mOffset = offset;
        }

        @Override
        protected Void loadInternal() {
            final MailboxProfile profile = getMailboxContext().getProfile();
            // One params object is shared by both commands and the handlers, so counts land on the
            // same expression object that countOf reads.
            final LoadMailsParams<MailboxSearch> params = new LoadMailsParams<MailboxSearch>(getMailboxContext(), mQueryParam, mOffset, mLimit);
            final SyncRequest syncRequest = new SyncRequest<>(getContext(), getMailboxContext(), createSyncCmd(params, mRequestInitiator));
            // Local search and server sync go out as one composite request. The extra listener
            // reacts only to a local command that was not cancelled.
            mManager.submitRequest(new CompositeRequest(createLocalCmd(params), syncRequest),
                    createAuthCompletedListener(profile, syncRequest, params),
                    new CommandListener() {
                        @Override
                        public <T> void onSingleComplete(Command<?, T> cmd, T result) {
                            if (!cmd.isCancelled() && cmd instanceof LocalCommand) {
                                onLocalCmdCompleted(params, result);
                            }
                        }
                    });
            // Returns null; results arrive only through the listeners and the data-change
            // notification.
            return null;
        }

        abstract <V> void onLocalCmdCompleted(LoadMailsParams<MailboxSearch> params, V result);
    }
}
