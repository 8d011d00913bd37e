/*
 * Each get call returns a new StorageSubcomponentFactory, created as an inner-class instance of
 * the held AppComponent.
 */
package app.di;

import javax.inject.Provider;

public class StorageSubcomponentProvider implements Provider<Object> {
  public final AppComponent component;

  public StorageSubcomponentProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new StorageSubcomponentFactory(null);
  }
}
