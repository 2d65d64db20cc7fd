/*
 * Declares the injection entry point that fills a PasswordLoginActivity's dependencies.
 */
package pl.velvolin.profile.login.steps;

public interface PasswordLoginComponent {
    void inject(PasswordLoginActivity passwordLoginActivity);
}
