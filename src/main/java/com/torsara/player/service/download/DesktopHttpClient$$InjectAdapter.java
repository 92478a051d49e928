/*
 * Dagger binding that builds a DesktopHttpClient: attach looks up the ILog binding,
 * getDependencies reports it as a dependency, and get passes its value to the constructor.
 */
package com.torsara.player.service.download;

import com.torsara.common.logging.ILog;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DesktopHttpClient$$InjectAdapter extends Binding<DesktopHttpClient> implements Provider<DesktopHttpClient> {
  private Binding<ILog> log;

  public DesktopHttpClient$$InjectAdapter() {
    super("com.torsara.player.service.download.DesktopHttpClient", "members/com.torsara.player.service.download.DesktopHttpClient", true, DesktopHttpClient.class);
  }

  @Override public void attach(Linker linker) {
    log = (Binding<ILog>) linker.requestBinding("com.torsara.common.logging.ILog", DesktopHttpClient.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(log);
  }

  @Override public DesktopHttpClient get() {
    // Needs attach to have run first; until then log is null and this call throws.
    DesktopHttpClient result = new DesktopHttpClient(log.get());
    return result;
  }
}
