package com.zenlelia.wcgd.pvs;

import com.zenlelia.wcgd.pvs.ui.main.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.server.PlatformServer;

/**
 * Starts the program under Robolectric (the device): the stand-in platform server on 127.0.0.1:8080 (or
 * -Dserver.port), then the launcher activity with the App of the manifest; prints the screen's texts and
 * writes target/screen.png. Run by scripts/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        PlatformServer server = PlatformServer.start(Integer.getInteger("server.port", 8080),
                "stubs/server/data.json", "127.0.0.1", 5672);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Screen.run(3000);
            System.out.println("== screen ==");
            for (String text : Screen.texts()) System.out.println(text);
            File png = new File("target/screen.png");
            Screen.shot(png);
            System.out.println("== screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
