package ir.nordetor.pishkhan.view.signup;

public interface ISignUpCallback {
    void onChangeFragment(SignUpActivity.TabState tab);
    // phone is null when the code is requested again for the number already entered
    void onPhoneConfirmClicked(String phone);
    /**
     * Receives the code typed by the user or filled in from an incoming SMS.
     */
    void onCodeConfirmClicked(String code);
}
