/*
 * Each get call returns a new PermissionsSubcomponentFactory, created as an inner-class instance
 * of the held AppComponent.
 */
package app.di;

import javax.inject.Provider;

public class PermissionsSubcomponentProvider implements Provider<Object> {
  public final AppComponent component;

  public PermissionsSubcomponentProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new PermissionsSubcomponentFactory(null);
  }
}
