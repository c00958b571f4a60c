/*
 * Gives access to the undo controller and to entity managers by content type; Callback, Call and
 * OnCompleteListener let a caller choose how and where listener calls are delivered.
 */
package ru.pelraro.mailbox.content;

import ru.pelraro.mailbox.cmd.UndoController;

public interface DataManager {

    UndoController getUndoController();

    /**
     * The entity manager registered for the content type.
     */
    <T, Q> EntityManager<T, Q> getEntityManager(String contentType);

    /**
     * Delivers a call to the listener, on whatever thread the caller wants it.
     */
    interface Callback<L> {

        void handle(Call<L> call);
    }

    interface Call<L> {

        void call(L listener);
    }

    interface OnCompleteListener {

        void onCompleted();
    }
}
