/*
 * Posts a ContactSupportSuccessEvent to the default EventBus when given a contact-support response
 * model. The event pairs that model with the ContactSupportJob that sent the request, reached
 * through the stored request's getJob.
 */
package app.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.event.ContactSupportSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.publicapi.ContactSupportResponseModel;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class ContactSupportCallback extends Lambda<Unit> implements Function1<ContactSupportResponseModel, Unit> {

    @Override()
    public Unit invoke(ContactSupportResponseModel responseModel) {
        EventBus.getDefault().post(new ContactSupportSuccessEvent(this.request.getJob(), responseModel));
        return Unit.INSTANCE;
    }

    /**
     * Arity 1: the single argument is the parsed response model.
     */
    public ContactSupportCallback(@NotNull ContactSupportJob.ContactSupportRequest request) {
        super(1);
        this.request = request;
    }

    public final ContactSupportJob.ContactSupportRequest request;
}
