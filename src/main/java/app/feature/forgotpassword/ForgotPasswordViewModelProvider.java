/*
 * Builds a new ForgotPasswordViewModel on every get call, taking its AuthenticationRepository from
 * the wrapped provider at that moment.
 */
package app.feature.forgotpassword;

import data.repository.AuthenticationRepository;

public final class ForgotPasswordViewModelProvider implements i.a.a {

    /**
     * Source of the repository. It is queried once for each view model built.
     */
    public final i.a.a<AuthenticationRepository> factory;

    public ForgotPasswordViewModelProvider(i.a.a<AuthenticationRepository> authenticationRepositoryProvider) {
        this.factory = authenticationRepositoryProvider;
    }

    @Override
    public Object get() {
        AuthenticationRepository authenticationRepository = this.factory.get();
        return new ForgotPasswordViewModel(authenticationRepository);
    }
}
