/*
 * Builds a new MainViewModel on every get call from four repository providers, each queried fresh.
 * The field names do not follow the types they hold. sessionRepository supplies the
 * DeviceRepository, statusRepository the SecureTokenStorage, configRepository the AliveRepository
 * and alertRepository the AuthenticationRepository.
 */
package feature.main;

import javax.inject.Provider;

import data.repository.AliveRepository;
import data.repository.AuthenticationRepository;
import data.repository.DeviceRepository;
import data.repository.SecureTokenStorage;

public final class MainViewModelProvider implements Provider {

    public final Provider<AliveRepository> configRepository;

    public final Provider<DeviceRepository> sessionRepository;

    public final Provider<AuthenticationRepository> alertRepository;

    public final Provider<SecureTokenStorage> statusRepository;

    public MainViewModelProvider(Provider<DeviceRepository> deviceRepositoryProvider, Provider<SecureTokenStorage> sharedPreferencesRepositoryProvider, Provider<AliveRepository> aliveRepositoryProvider, Provider<AuthenticationRepository> authenticationRepositoryProvider) {
        this.sessionRepository = deviceRepositoryProvider;
        this.statusRepository = sharedPreferencesRepositoryProvider;
        this.configRepository = aliveRepositoryProvider;
        this.alertRepository = authenticationRepositoryProvider;
    }

    @Override
    public Object get() {
        DeviceRepository deviceRepository = this.sessionRepository.get();
        SecureTokenStorage sharedPreferencesRepository = this.statusRepository.get();
        AliveRepository aliveRepository = this.configRepository.get();
        AuthenticationRepository authenticationRepository = this.alertRepository.get();
        // The argument order follows MainViewModel's constructor: device, token storage, alive,
        // then authentication.
        return new MainViewModel(deviceRepository, sharedPreferencesRepository, aliveRepository, authenticationRepository);
    }
}
