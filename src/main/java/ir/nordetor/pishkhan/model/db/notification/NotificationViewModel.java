/*
 * Holds the notification list for a screen and turns it into filtered display items. The
 * constructor takes the loadAll LiveData from the app database. init routes that data through a
 * MediatorLiveData observed on the fragment's lifecycle, and each non-null list is stored and
 * filtered again. search changes the pattern and filters again. Filtering runs off the main thread
 * in ProcessFilterTask, which refills processedList and then hands it back through onChange to the
 * observer given to init.
 */
package ir.nordetor.pishkhan.model.db.notification;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import ir.nordetor.pishkhan.model.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import lib.recycler.adapter.BaseDataHolder;

import org.jetbrains.anko.AsyncKt;

public final class NotificationViewModel extends ViewModel {

    /**
     * Ordered newest id first. It only emits while something observes it, which init arranges
     * through the mediator.
     */
    public final LiveData<List<NotificationEntity>> liveData;
    public List<NotificationEntity> allNotificationList;
    public MediatorLiveData<List<NotificationEntity>> mediatorLiveData;
    public List<BaseDataHolder> processedList;
    public String searchPattern;
    public Observer<List<BaseDataHolder>> observer;

    public NotificationViewModel(final Context context) {
        super();
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        liveData = AppDatabase.Companion.getInstance(context).notificationDao().loadAll();
        mediatorLiveData = new MediatorLiveData<>();
        processedList = new ArrayList<>();
        // An empty pattern matches every non-null title, so before any search every titled
        // notification is shown.
        searchPattern = "";
    }

    /**
     * Must be called before any results are delivered, because until then observer is null and
     * onChange does nothing.
     */
    public final void init(final Fragment fragment, final Observer<List<BaseDataHolder>> observer) {
        if(fragment  == null) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            throw null;
        }
        if(observer == null) {
            Intrinsics.checkNotNullParameter(observer, "observer");
            throw null;
        }
        this.observer = observer;

        MediatorLiveData<List<NotificationEntity>> liveData1 = mediatorLiveData;
        if (liveData1 != null) {
            Observer<List<NotificationEntity>> sourceObserver = new Observer<List<NotificationEntity>>() {
                // Null lists are dropped here, so the fragment-side observer never receives null.
                public final void onChanged(List<NotificationEntity> it) {
                    if (it != null) {
                        MutableLiveData<List<NotificationEntity>> liveData2 = mediatorLiveData;
                        if (liveData2 != null) {
                            liveData2.setValue(it);
                        }
                    }
                }
            };
            // Register the database LiveData as a source of the mediator
            // Throws if liveData was already added as a source with a different observer. Every
            // init call creates a new sourceObserver.
            liveData1.addSource(liveData, sourceObserver);
        }

        liveData1 = mediatorLiveData;
        if (liveData1 != null) {
            liveData1.observe(fragment, new Observer<List<NotificationEntity>>() {
                public final void onChanged(List<NotificationEntity> it) {
                    if (it != null) {
                        // Stored before process is called, so the background task reads the newest
                        // list.
                        allNotificationList = it;
                        process();
                    }
                }
            });
        }

    }

    public final void search(String pattern) {
        if(pattern  == null) {
            Intrinsics.checkNotNullParameter(pattern, "pattern");
            throw null;
        }
        searchPattern = pattern;
        process();
    }

    /**
     * Each call starts a separate background run. Runs take turns on the processedList lock, so
     * the last one to finish decides what the observer sees.
     */
    private void process() {
        AsyncKt.doAsync(this, null, new ProcessFilterTask(this));
    }

    /**
     * Passes the same processedList instance every time, not a copy, so a later filter run clears
     * and refills the list the observer was given.
     */
    public void onChange() {
        if (observer != null) {
            Observer<List<BaseDataHolder>> observer1 = observer;
            if (observer1 != null) {
                observer1.onChanged(processedList);
            }
        }
    }

    public static final class Factory extends ViewModelProvider.NewInstanceFactory {

        public final Context context;

        public Factory(Context context) {
            super();
            if (context == null) {
                Intrinsics.checkNotNullParameter(context, "context");
                throw null;
            }
            this.context = context;
        }

        /**
         * modelClass is only null-checked; a NotificationViewModel is returned whatever class is
         * requested.
         */
        public <T extends ViewModel> T create(Class<T> modelClass) {
            if (modelClass == null) {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                throw null;
            }
            return (T) new NotificationViewModel(this.context);
        }
    }
}
