/*
 * Builds a new LoginViewModel on each get call. The AuthenticationRepository is pulled from the
 * wrapped provider every time rather than kept.
 */
package app.feature.login;

import javax.inject.Provider;

import data.repository.AuthenticationRepository;

public final class LoginViewModelProvider implements Provider {

    public final Provider<AuthenticationRepository> factory;

    public LoginViewModelProvider(Provider<AuthenticationRepository> authenticationRepositoryProvider) {
        this.factory = authenticationRepositoryProvider;
    }

    @Override
    public Object get() {
        AuthenticationRepository authenticationRepository = this.factory.get();
        return new LoginViewModel(authenticationRepository);
    }
}
