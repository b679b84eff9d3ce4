/*
 * Queues a request that sets a panel's username and password. onRun gives withNetwork a
 * PanelSetUserPassRequest. That request hands a PanelSetUserPassFetcher to withAccessToken, and
 * the fetcher reads the job's fields through getJob. The title travels with the job and its
 * copies, but the fetcher does not send it.
 */
package app.tasks.fetch;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import app.job.ApiJob;
import app.job.Priority;

import org.jetbrains.annotations.NotNull;

public final class PanelSetUserPassJob extends ApiJob {

    @NotNull()
    @Override()
    public ApiJob copy() {
        // The copy passes all six values in constructor order, so a copied job sends the same
        // credentials.
        return new PanelSetUserPassJob(jobId, this.packageName, this.panelId, this.panelUsername, this.panelPassword, this.title);
    }

    @Override()
    public void onRun() {
        withNetwork(true, new PanelSetUserPassRequest());
    }

    final class PanelSetUserPassRequest extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
        @Override()
        public Unit invoke() {
            // The fetcher keeps this request, its only route back to the job's fields.
            PanelSetUserPassJob.this.withAccessToken(new PanelSetUserPassFetcher(this));
            return Unit.INSTANCE;
        }

        public PanelSetUserPassRequest() {
            super(0);
        }

        // gives the fetcher access to the job that started this request
        PanelSetUserPassJob getJob() {
            return PanelSetUserPassJob.this;
        }
    }

    @NotNull
    public final String packageName;
    @NotNull
    public final String panelId;
    @NotNull
    public final String panelUsername;
    @NotNull
    public final String panelPassword;
    @NotNull
    public final String title;

    public PanelSetUserPassJob(@NotNull String jobId, @NotNull String packageName, @NotNull String panelId, @NotNull String panelUsername, @NotNull String panelPassword, @NotNull String title) {
        // Like the other API jobs here, it runs at NORMAL priority with the boolean flag set to
        // true.
        super(jobId, Priority.NORMAL, true);
        this.packageName = packageName;
        this.panelId = panelId;
        this.panelUsername = panelUsername;
        this.panelPassword = panelPassword;
        this.title = title;
    }
}
