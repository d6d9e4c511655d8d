import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Config;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: the stand-in server on a free port as the JVM's HTTP proxy, and LoginMidlet started
 * in a headless MicroEmulator, driven by commands and keys as the device sends them.
 */
final class Phone {

    static HttpServer server;
    /** The URLs the app asked the emulator to open. */
    static final List<String> platformRequests = new CopyOnWriteArrayList<>();
    static volatile boolean ended;

    /** Starts the app as on a new phone: no saved city. */
    static LoginMidlet start() throws Exception {
        // With "--rms file" each suite keeps its record stores under a "suite-" folder of the
        // config path. Emptying those folders clears every saved value. Only files directly inside
        // them are deleted. A missing config path gives null and is skipped.
        File[] stores = Config.getConfigPath().listFiles();
        for (int i = 0; stores != null && i < stores.length; i++) {
            if (stores[i].getName().startsWith("suite-")) {
                for (File f : stores[i].listFiles()) {
                    f.delete();
                }
            }
        }
        return restart();
    }

    /** Starts the app as on a new phone and waits for its city form. */
    static LoginMidlet startAtCityForm() throws Exception {
        LoginMidlet midlet = start();
        screen(CommandForm.class);
        return midlet;
    }

    /** Starts the app again, keeping what it saved. */
    static LoginMidlet restart() throws Exception {
        // The server is started once per JVM on port 0, which picks a free port. Only plain http
        // is pointed at it, so every http URL the app opens reaches it whatever host the URL
        // names.
        if (server == null) {
            server = StandInServer.start(0, new File("stubs/server"));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
        // Cleared so that the wait below returns the new MIDlet, not the one from the previous
        // start.
        MIDletBridge.setCurrentMIDlet(null);
        // what a new process would start without
        VservManager.startMainApp = false;
        LoginMidlet.likedata = null;
        LoginMidlet.citystr = null;
        LoginMidlet.temperature = null;
        LoginMidlet.isStartInstanceRunning = false;
        ended = false;
        Headless.main(new String[]{"--usesystemclassloader", "--rms", "file", "--device", "org/microemu/device/large/device.xml", "--impl", "org.microemu.cldc.file.FileSystem", "LoginMidlet"});
        LoginMidlet midlet = (LoginMidlet) until(() -> MIDletBridge.getCurrentMIDlet());
        MicroEmulator real = MIDletBridge.getMicroEmulator();
        // The proxy records platformRequest calls and returns false instead of opening anything.
        // notifyDestroyed only sets ended and is never passed on, so the emulator keeps running.
        // Every other call goes to the real emulator.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Phone.class.getClassLoader(),
                new Class<?>[]{MicroEmulator.class}, (proxy, method, args) -> {
                    if (method.getName().equals("platformRequest")) {
                        platformRequests.add((String) args[0]);
                        return false;
                    }
                    if (method.getName().equals("notifyDestroyed")) {
                        ended = true;
                        return null;
                    }
                    return method.invoke(real, args);
                }));
        return midlet;
    }

    /** Asks the stand-in server, as the app does, and returns the body. */
    static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            // The body is decoded as UTF-8 whatever the response headers say.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /** Waits until the current screen is of the given type, and returns it. */
    static <T> T screen(Class<T> type) throws Exception {
        return type.cast(until(() -> type.isInstance(current()) ? current() : null));
    }

    /** Chooses the current screen's command with this label. */
    static void command(String label) throws Exception {
        // getCommands is reached by reflection with setAccessible. The first command whose label
        // matches exactly is fired through the display, as a key press on the device would fire
        // it.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Displayable screen = current();
        for (Object c : (Vector<?>) getCommands.invoke(screen)) {
            if (((Command) c).getLabel().equals(label)) {
                display().commandAction((Command) c, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    interface Probe {
        Object get() throws Exception;
    }

    /** Polls until the probe gives a value other than null or false, for at most 20 seconds. */
    static Object until(Probe probe) throws Exception {
        // The probe runs at least once even past the deadline, every 50 ms, so there are about 400
        // tries. Boolean.FALSE counts as not ready, so boolean probes can be passed as they are.
        // An exception from the probe ends the wait at once.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            Object value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }
}
