/*
 * Gives concrete entity managers the data manager passed at construction, through getDataManager;
 * it never changes.
 */
package ru.pelraro.mailbox.content.impl;

import ru.pelraro.mailbox.content.EntityManager;

abstract class BaseEntityManager<T, Q> implements EntityManager<T, Q> {

    private final CommonDataManager mDataManager;

    BaseEntityManager(CommonDataManager dataManager) {
        mDataManager = dataManager;
    }

    CommonDataManager getDataManager() {
        return mDataManager;
    }
}
