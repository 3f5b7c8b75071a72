// Stand-in for Play Core in-app update (not served by any registry): the store answers that no update is available.
package com.google.android.play.core.tasks;

/** An already finished task: a success listener is called at once with the result. */
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public void addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
    }
}
