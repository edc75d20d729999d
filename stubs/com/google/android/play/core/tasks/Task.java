package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core's Task (not served here): a task that has already completed
 * successfully with its result. A listener added to it is called at once.
 */
public class Task<ResultT> {
    private final ResultT mResult;

    public Task(ResultT result) {
        mResult = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public ResultT getResult() {
        return mResult;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        // Called on the caller's thread; Play Core runs completion listeners on the main thread.
        listener.onComplete(this);
        return this;
    }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        listener.onSuccess(mResult);
        return this;
    }
}
