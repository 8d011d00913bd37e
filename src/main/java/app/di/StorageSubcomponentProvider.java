package app.di;

/**
 * Each get() creates a new factory bound to this component, passing null.
 */
public class StorageSubcomponentProvider implements i.a.a<Object> {
  public final AppComponent component;

  public StorageSubcomponentProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new StorageSubcomponentFactory(null);
  }
}
