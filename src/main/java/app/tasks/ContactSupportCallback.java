package app.tasks;

import g.k_2;
import g.o.b.l_2;
import g.o.c.h_2;

import app.event.ContactSupportSuccessEvent;

import ir.nordetor.pishkhan.logic.webservice.response.publicapi.ContactSupportResponseModel;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Turns a parsed contact-support response into a success event that carries the originating job.
 */
public final class ContactSupportCallback extends h_2 implements l_2<ContactSupportResponseModel, k_2> {

    @Override()
    public k_2 invoke(ContactSupportResponseModel responseModel) {
        // Listeners match the event to its request by the job reference.
        EventBus.getDefault().post(new ContactSupportSuccessEvent(this.request.getJob(), responseModel));
        return k_2.a;
    }

    public ContactSupportCallback(@NotNull ContactSupportJob.ContactSupportRequest request) {
        // Arity 1 matches the single response argument.
        super(1);
        this.request = request;
    }

    public final ContactSupportJob.ContactSupportRequest request;
}
