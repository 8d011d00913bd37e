/*
 * Builds a new MainViewModel on every get call from four repository providers, each queried fresh.
 * The field names do not follow the types they hold. sessionRepository supplies the
 * DeviceRepository, statusRepository the SecureTokenStorage, configRepository the AliveRepository
 * and alertRepository the AuthenticationRepository.
 */
package feature.main;

import data.repository.AliveRepository;
import data.repository.AuthenticationRepository;
import data.repository.DeviceRepository;
import data.repository.SecureTokenStorage;

public final class MainViewModelProvider implements i.a.a {

    public final i.a.a<AliveRepository> configRepository;

    public final i.a.a<DeviceRepository> sessionRepository;

    public final i.a.a<AuthenticationRepository> alertRepository;

    public final i.a.a<SecureTokenStorage> statusRepository;

    public MainViewModelProvider(i.a.a<DeviceRepository> deviceRepositoryProvider, i.a.a<SecureTokenStorage> sharedPreferencesRepositoryProvider, i.a.a<AliveRepository> aliveRepositoryProvider, i.a.a<AuthenticationRepository> authenticationRepositoryProvider) {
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
