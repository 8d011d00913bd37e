/*
 * Builds a new LoginViewModel on each get call. The AuthenticationRepository is pulled from the
 * wrapped provider every time rather than kept.
 */
package app.feature.login;

import data.repository.AuthenticationRepository;

public final class LoginViewModelProvider implements i.a.a {

    public final i.a.a<AuthenticationRepository> factory;

    public LoginViewModelProvider(i.a.a<AuthenticationRepository> authenticationRepositoryProvider) {
        this.factory = authenticationRepositoryProvider;
    }

    @Override
    public Object get() {
        AuthenticationRepository authenticationRepository = this.factory.get();
        return new LoginViewModel(authenticationRepository);
    }
}
