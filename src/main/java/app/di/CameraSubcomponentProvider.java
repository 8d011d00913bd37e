package app.di;

/**
 * Each get() creates a new factory bound to this component, passing null.
 */
public class CameraSubcomponentProvider implements i.a.a<Object> {
  public final AppComponent component;

  public CameraSubcomponentProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new CameraSubcomponentFactory(null);
  }
}
