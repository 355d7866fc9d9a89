/*
 * Observer that removes itself from ConnectivityObservable.instance on any update, before
 * examining the payload. A Boolean.TRUE payload ends there. Otherwise, when the owner's
 * dependencies and context are present, it stores a new LoaderTask in owner.loaderTask and runs it
 * on a fresh thread.
 */
package app.codec;

import android.content.Context;

import app.navigation.ChatDependencies;

import java.util.Observable;
import java.util.Observer;

public final class UpdateObserver implements Observer {
    public final ReloadController owner;

    public UpdateObserver(ReloadController owner) {
        this.owner = owner;
    }

    @Override // java.util.Observer
    public final void update(Observable observable, Object obj) {
        ConnectivityObservable.instance.deleteObserver(this);
        if (Boolean.TRUE.equals(obj)) {
            return;
        }
        ReloadController owner = this.owner;
        ChatDependencies dependencies = owner.dependencies;
        if (dependencies == null || ((Context) dependencies.context) == null) {
            return;
        }
        LoaderTask task = new LoaderTask(owner);
        owner.loaderTask = task;
        new Thread(task).start();
    }
}
