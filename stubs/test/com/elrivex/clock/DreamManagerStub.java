// Stand-in for Android's dream manager, a system service that Robolectric lacks: like the system,
// it starts the DreamActivity that a dream asks for, and the dream's window comes with it.
package com.elrivex.clock;

import android.content.Intent;
import android.service.dreams.DreamActivity;
import android.service.dreams.IDreamManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowServiceManager;

public class DreamManagerStub extends IDreamManager.Default {
    /** Registers this stand-in; call it before the dream service is created. */
    public static void register() {
        ShadowServiceManager.addBinderService("dreams", IDreamManager.class, new DreamManagerStub());
    }

    @Override
    public void startDreamActivity(Intent intent) {
        Robolectric.buildActivity(DreamActivity.class, intent).setup();
    }
}
