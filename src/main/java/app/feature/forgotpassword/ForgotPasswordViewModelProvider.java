/*
 * Builds a new ForgotPasswordViewModel on every get call, taking its AuthenticationRepository from
 * the wrapped provider at that moment.
 */
package app.feature.forgotpassword;

import javax.inject.Provider;

import data.repository.AuthenticationRepository;

public final class ForgotPasswordViewModelProvider implements Provider {

    /**
     * Source of the repository. It is queried once for each view model built.
     */
    public final Provider<AuthenticationRepository> factory;

    public ForgotPasswordViewModelProvider(Provider<AuthenticationRepository> authenticationRepositoryProvider) {
        this.factory = authenticationRepositoryProvider;
    }

    @Override
    public Object get() {
        AuthenticationRepository authenticationRepository = this.factory.get();
        return new ForgotPasswordViewModel(authenticationRepository);
    }
}
