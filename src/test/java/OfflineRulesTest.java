/*
 * Runs the loaders with the network cut off and checks what each one keeps: some keep their old
 * picture or list, while others throw IOException and leave their loaded flags false.
 */
import static org.junit.Assert.*;

import java.io.IOException;
import java.net.ServerSocket;

import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** What the loaders keep, and what they hand on, when the server cannot be reached. */
public class OfflineRulesTest {

    static LoginMidlet midlet;
    static String proxyPort;

    @BeforeClass
    public static void startApp() throws Exception {
        midlet = Phone.startAtCityForm();
        proxyPort = System.getProperty("http.proxyPort");
        // Binds a free port and releases it at once, then routes HTTP through that port so
        // connections find nothing listening; the old value is put back after the class.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    @AfterClass
    public static void reachAgain() {
        System.setProperty("http.proxyPort", proxyPort);
    }

    @Test
    public void loadersKeepTheirPicturesAndListsOrReportTheFailure() throws Exception {
        // Any URL serves here, since no request reaches the server.
        String url = "http://203.0.113.10:8080/WeatherBeauty/photo_images/model/big/1_1.jpg";
        Image kept = Image.createImage(4, 4);

        // Each object is handed a picture or list first, so assertSame shows that the failed load
        // left it in place.
        WeatherCanvas canvas = new WeatherCanvas(midlet);
        canvas.finalimage = kept;
        canvas.fetchImage(url);
        assertSame(kept, canvas.finalimage);

        WeatherCanvas2 list = new WeatherCanvas2(midlet);
        list.photo = kept;
        list.loadImage(url);
        assertSame(kept, list.photo);
        list.names = new String[]{"kept"};
        list.loadModels();
        assertEquals("kept", list.names[0]);

        midlet.bigimg = kept;
        midlet.loadBigImage(url);
        assertSame(kept, midlet.bigimg);

        // the grid and the profile screens keep their loading image: their loaders see the failure
        ModelOfTheDayCanvas grid = new ModelOfTheDayCanvas();
        assertThrows(IOException.class, () -> grid.loadImage(url));
        CelebProfileCanvas profile = new CelebProfileCanvas(midlet);
        assertThrows(IOException.class, () -> profile.loadPhoto(url));
        ModelOfDayCanvas day = new ModelOfDayCanvas(midlet, 0);
        assertThrows(IOException.class, () -> day.loadModelImage(url));
        // After a second, none of the three has marked itself loaded.
        Thread.sleep(1000);
        assertFalse(grid.imagesLoaded);
        assertFalse(profile.loaded);
        assertFalse(day.loaded);
    }
}
