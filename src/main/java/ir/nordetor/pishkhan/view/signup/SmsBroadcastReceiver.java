/*
 * Listens for incoming SMS broadcasts, and when a message comes from the sender given at
 * construction and its text contains the given match text, reduces the text to its digits and
 * hands them to the registered Listener. The sender and match text are fixed for the receiver's
 * life, while the listener can be set or replaced at any time through setListener. While no
 * listener is set, matching messages are dropped.
 */
package ir.nordetor.pishkhan.view.signup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SmsBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "SmsBroadcastReceiver";
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    /**
     * Compared for exact string equality with the sender address of the last message part, so the
     * format must match what the platform reports.
     */
    public final String serviceProviderNumber;
    public final String serviceProviderSmsCondition;
    public SmsBroadcastReceiver.Listener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action reach this receiver and are ignored.
        if (Intrinsics.areEqual((Object) intent.getAction(), (Object) "android.provider.Telephony.SMS_RECEIVED")) {
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            String phoneNumber = "";
            String smsMessageText = "";

            // A long SMS arrives as several parts: their bodies are joined in order, while the
            // sender is overwritten on each pass, so the last part's address is the one checked.
            // With an empty array both stay empty strings.
            for (SmsMessage smsMessage : messages) {
                phoneNumber = smsMessage.getDisplayOriginatingAddress();
                smsMessageText = smsMessageText + smsMessage.getMessageBody();
            }

            // The match text must appear case-sensitively, since ignoreCase is false.
            if (Intrinsics.areEqual((Object) phoneNumber, (Object) this.serviceProviderNumber) && StringsKt.contains((CharSequence) smsMessageText, (CharSequence) this.serviceProviderSmsCondition, false)) {
                String code = this.fetchCode(smsMessageText);
                Listener listener = this.listener;
                if (listener != null) {
                    listener.onTextReceived(code);
                }
            }
        }

    }

    // keeps only the digits of the message text
    private final String fetchCode(String text) {
        StringBuilder builder = new StringBuilder();
        int length = text.length();

        // Every digit in the whole text is kept, not only those of the code; for example "Code
        // 4821, valid 2 min" yields "48212".
        for (int index = 0; index < length; ++index) {
            char character = text.charAt(index);
            if (Character.isDigit(character)) {
                builder.append(String.valueOf(character));
            }
        }

        return builder.toString();
    }

    public final void setListener(SmsBroadcastReceiver.Listener listener) {
        this.listener = listener;
    }

    public SmsBroadcastReceiver(String serviceProviderNumber, String serviceProviderSmsCondition) {
        super();
        this.serviceProviderNumber = serviceProviderNumber;
        this.serviceProviderSmsCondition = serviceProviderSmsCondition;
    }

    /**
     * Implemented by the screen that should receive the extracted digits.
     */
    public interface Listener {
        void onTextReceived(String code);
    }
}
