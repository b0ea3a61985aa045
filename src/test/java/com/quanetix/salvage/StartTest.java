package com.quanetix.salvage;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void opensOnWaitScreenThenMainMenu() {
        Host host = new Host();
        System.out.println(host.screen().getClass() + " " + host.gl.drawCalls);
        host.frames(2);
        System.out.println(host.screen().getClass() + " " + host.gl.drawCalls);
        assertTrue(host.screen() instanceof MainMenuScreen);
    }
}
