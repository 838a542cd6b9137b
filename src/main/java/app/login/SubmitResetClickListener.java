/*
 * Starts a password reset. It copies the email field's text into the screen's email before
 * starting TaskMultiplexAsyncTask with code 5, so the value is already on the screen when the task
 * begins. The task is kept in resetTask so it can be cancelled later.
 */
package app.login;

import android.view.View;

import com.velnevio.mydefaultpname.actionbar.fragments.TaskMultiplexAsyncTask;

public final class SubmitResetClickListener
implements View.OnClickListener {
    public final ForgotPasswordScreen screen;

    public SubmitResetClickListener(ForgotPasswordScreen forgotPasswordScreen) {
        this.screen = forgotPasswordScreen;
    }

    @Override
    public void onClick(View view) {
        this.screen.email = this.screen.emailField.getText().toString();
        this.screen.resetTask = new TaskMultiplexAsyncTask(this.screen, 5);
        this.screen.resetTask.execute(new Void[0]);
    }
}
