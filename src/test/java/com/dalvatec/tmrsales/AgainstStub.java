package com.dalvatec.tmrsales;

import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/** A test class whose app talks to the web API stand-in, started once for the class. */
public abstract class AgainstStub {

    @BeforeClass
    public static void startStub() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopStub() {
        StubServer.stop();
    }

    /** Picasso's provider, which the device starts with the app and Robolectric does not. */
    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }
}
