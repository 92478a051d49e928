/*
 * A hosted game that stores the service provider given to initialize() and hands it to a
 * ListScreen in create(), so initialize() must run before create().
 */
package com.torsara.test.app;

import com.torsara.sdk.hosting.AppState;
import com.torsara.sdk.hosting.HostedGame;
import com.torsara.sdk.interfaces.IServiceProvider;
import com.torsara.sdk.model.social.SocialFeedDefinition;

import java.util.List;

public class SampleApp2 extends HostedGame {

    private IServiceProvider _serviceProvider;

    @Override
    public void initialize(IServiceProvider serviceProvider, List<SocialFeedDefinition> feedDefinitions,
                           boolean isLandscape, String language) {
        this._serviceProvider = serviceProvider;
        // Ready is reported as soon as the provider is stored, before any screen exists.
        serviceProvider.getAppStatusListener().onStateChanged(AppState.Ready);
    }

    @Override
    public void create() {
        setScreen(new ListScreen(_serviceProvider));
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
