/*
 * Posts a PanelSetUserPassSuccessEvent to the default EventBus when given the set-credentials
 * response model. The event carries the PanelSetUserPassJob, so subscribers can read its fields,
 * such as title, next to the result.
 */
package app.tasks.fetch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.event.success.PanelSetUserPassSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.main.PanelSetUserPassResponseModel;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class PanelSetUserPassCallback extends Lambda<Unit> implements Function1<PanelSetUserPassResponseModel, Unit> {

    @Override()
    public Unit invoke(PanelSetUserPassResponseModel responseModel) {
        EventBus.getDefault().post(new PanelSetUserPassSuccessEvent(this.fetcher.request.getJob(), responseModel));
        return Unit.INSTANCE;
    }

    public PanelSetUserPassCallback(@NotNull PanelSetUserPassFetcher fetcher) {
        // Arity 1: the single argument is the response model.
        super(1);
        this.fetcher = fetcher;
    }

    public final PanelSetUserPassFetcher fetcher;
}
