package ir.nordetor.pishkhan.model.db.notification;

import a.n.o;
import a.n.q;
import a.n.r;
import a.n.w;
import a.n.z;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import b.a.a.b_2;

import g.o.c.g_2;

import ir.nordetor.pishkhan.model.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import k.a.a.c_2;

/**
 * Keeps every notification from the database together with a filtered list for the screen. Nothing
 * reaches the screen's observer until init has run.
 */
public final class NotificationViewModel extends w {

    public final LiveData<List<NotificationEntity>> liveData;
    public List<NotificationEntity> allNotificationList;
    public o<List<NotificationEntity>> mediatorLiveData;
    public List<b_2> processedList;
    public String searchPattern;
    public r<List<b_2>> observer;

    public NotificationViewModel(final Context context) {
        super();
        if (context == null) {
            g_2.a("context");
            throw null;
        }
        // The query is created once here and is observed only through the mediator that init sets
        // up.
        liveData = AppDatabase.Companion.getInstance(context).notificationDao().loadAll();
        mediatorLiveData = new o<>();
        processedList = new ArrayList<>();
        searchPattern = "";
    }

    public final void init(final Fragment fragment, final r<List<b_2>> observer) {
        if(fragment  == null) {
            g_2.a("fragment");
            throw null;
        }
        if(observer == null) {
            g_2.a("observer");
            throw null;
        }
        this.observer = observer;

        o<List<NotificationEntity>> liveData1 = mediatorLiveData;
        if (liveData1 != null) {
            r<List<NotificationEntity>> sourceObserver = new r<List<NotificationEntity>>() {
                public final void onChanged(List<NotificationEntity> it) {
                    if (it != null) {
                        q<List<NotificationEntity>> liveData2 = mediatorLiveData;
                        if (liveData2 != null) {
                            liveData2.b(it);
                        }
                    }
                }
            };
            // Register the database LiveData as a source of the mediator
            o.a_2 source = new o.a_2<>(liveData, sourceObserver);
            // Throws if liveData was already added as a source with a different observer. Every
            // init call creates a new sourceObserver.
            o.a_2 existing = liveData1.k.b(liveData, source);
            if (existing != null && existing.b != sourceObserver) {
                throw new IllegalArgumentException("This source was already added with the different observer");
            }
            if (existing == null && liveData1.a()) {
                source.a();
            }
        }

        liveData1 = mediatorLiveData;
        if (liveData1 != null) {
            // Tied to the fragment's lifecycle. Each non-null list replaces allNotificationList
            // and filters again.
            liveData1.a(fragment, new r<List<NotificationEntity>>() {
                public final void onChanged(List<NotificationEntity> it) {
                    if (it != null) {
                        allNotificationList = it;
                        process();
                    }
                }
            });
        }

    }

    public final void search(String pattern) {
        if(pattern  == null) {
            g_2.a("pattern");
            throw null;
        }
        // The pattern is stored before process runs so the task reads the new value. It starts as
        // an empty string.
        searchPattern = pattern;
        process();
    }

    private void process() {
        c_2.a(this, null, new ProcessFilterTask(this), 1);
    }

    /**
     * Passes processedList itself, not a copy. Does nothing until init has set an observer.
     */
    public void onChange() {
        if (observer != null) {
            r<List<b_2>> observer1 = observer;
            if (observer1 != null) {
                observer1.onChanged(processedList);
            }
        }
    }

    public static final class Factory extends z {

        public final Context context;

        public Factory(Context context) {
            super();
            if (context == null) {
                g_2.a("context");
                throw null;
            }
            this.context = context;
        }

        /**
         * Ignores modelClass and always builds a NotificationViewModel from the stored context.
         */
        public <T extends w> T create(Class<T> modelClass) {
            if (modelClass == null) {
                g_2.a("modelClass");
                throw null;
            }
            return (T) new NotificationViewModel(this.context);
        }
    }
}
