/*
 * Each get call builds a new Gson that formats and parses Date values as year-month-day, a literal
 * T, the time and a numeric zone offset.
 */
package app.di;

import javax.inject.Provider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonFactory implements Provider {
  public final AuthModule module;

  public GsonFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
    return gson;
  }
}
