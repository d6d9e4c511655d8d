/*
 * Combines multi-tap text entry with a painted weather display. Number keys insert letters, and
 * repeated presses of one key cycle that key's letters. The clear key deletes, and left and right
 * move the cursor. A thread started in the constructor loops every 50 ms: it calls updateBlink to
 * toggle the cursor and commit a pending letter after a timeout, then calls redraw. appendChar and
 * updateBlink synchronize on the screen, the same monitor the loop waits on. paint reads static
 * fields of LoginMidlet: a condition array picks the background and the icons, and the other
 * fields give the text for the current readings and four forecast rows.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WeatherScreen extends BaseScreen implements Runnable {

    Image bgDefault;
    Image iconRain, iconSmoke, iconSun, iconSnow, iconCloud;
    Image bgRain, bgSmoke, bgSunny, bgCloud, bgSnow;
    Image degreeIcon, degreeSmallIcon;

    /**
     * Letter sets for multi-tap entry, one per number key. getKeyChars returns these shared arrays
     * themselves, so a change to one would change every later lookup.
     */
    static final char[] punctuationChars = new char[]{'.', '?', '!'};
    static final char[] abcChars = new char[]{'a', 'b', 'c'};
    static final char[] defChars = new char[]{'d', 'e', 'f'};
    static final char[] ghiChars = new char[]{'g', 'h', 'i'};
    static final char[] jklChars = new char[]{'j', 'k', 'l'};
    static final char[] mnoChars = new char[]{'m', 'n', 'o'};
    static final char[] pqrsChars = new char[]{'p', 'q', 'r', 's'};
    static final char[] tuvChars = new char[]{'t', 'u', 'v'};
    static final char[] wxyzChars = new char[]{'w', 'x', 'y', 'z'};
    static final char[] spaceChars = new char[]{' '};

    int lastKey = Integer.MIN_VALUE;
    StringBuffer textBuffer = new StringBuffer();
    String text = new String();
    /**
     * Key of the previous digit press; a different key always starts a new character.
     */
    int lastKeyCode = Integer.MIN_VALUE;
    /**
     * Position in the current key's letter set, wrapped back to 0 past its end.
     */
    int cycleIndex = 0;
    Font font = null;
    int maxWidth = 0;
    int fontHeight = 0;
    /**
     * Horizontal pixel shift applied to the cursor; updateScroll keeps cursorX + scrollOffset
     * between 0 and maxWidth.
     */
    int scrollOffset = 0;
    /**
     * Time of the last digit press; once inputTimeout milliseconds pass without another,
     * updateBlink commits the pending character.
     */
    long lastInputTime = 0;
    long inputTimeout = 500;
    /**
     * Index in textBuffer where the next character is inserted; the character just before it is
     * the one a repeated press replaces.
     */
    int cursorPos = 0;
    int cursorX = 0;
    boolean cursorVisible = true;
    long blinkPeriod = 500;
    long lastBlinkTime = 0;
    /**
     * True when the next digit press inserts a new character, and false while the last one can
     * still be cycled. The cursor is drawn only while it is true.
     */
    boolean newChar = true;

    public WeatherScreen() {
        // The redraw thread starts before the font, width and images are set, and its loop never
        // exits.
        Thread t = new Thread(this);
        t.start();
        font = Font.getDefaultFont();
        maxWidth = getScreenWidth();
        fontHeight = font.getHeight();
        // Images load in order inside one try block, so a failure leaves that image and every
        // later one null, and only a message is printed.
        try {
            bgDefault = Image.createImage("/d7.jpg");
            bgRain = Image.createImage("/rain_big.jpg");
            bgCloud = Image.createImage("/cloud_big.jpg");
            bgSnow = Image.createImage("/snow_big.jpg");
            bgSunny = Image.createImage("/sunny_big.jpg");
            bgSmoke = Image.createImage("/smoke_big.jpg");
            iconRain = Image.createImage("/rain.png");
            iconCloud = Image.createImage("/cloud.png");
            iconSun = Image.createImage("/sun.png");
            iconSmoke = Image.createImage("/smoke.png");
            iconSnow = Image.createImage("/snow.png");
            degreeIcon = Image.createImage("/degree.png");
            degreeSmallIcon = Image.createImage("/degreesmall.png");

        } catch (Exception e) {
            System.out.println("Image Exception" + e);
        }
    }

    /**
     * Returns a <code>char</code> array containing individual characters
     * associated with a given key code.
     */
    public char[] getKeyChars(int key) {
        // KEY_NUM1 gives punctuation and KEY_NUM0 a space; any other code returns null, which
        // appendChar treats as no input.
        switch (key) {
            case Canvas.KEY_NUM1:
                return punctuationChars;
            case Canvas.KEY_NUM2:
                return abcChars;
            case Canvas.KEY_NUM3:
                return defChars;
            case Canvas.KEY_NUM4:
                return ghiChars;
            case Canvas.KEY_NUM5:
                return jklChars;
            case Canvas.KEY_NUM6:
                return mnoChars;
            case Canvas.KEY_NUM7:
                return pqrsChars;
            case Canvas.KEY_NUM8:
                return tuvChars;
            case Canvas.KEY_NUM9:
                return wxyzChars;
            case Canvas.KEY_NUM0:
                return spaceChars;
            default:
                return null;
        }
    }

    boolean isClearKey(int keyCode) {
        return (keyCode == -8);
    }

    /**
     * Removes the character before the cursor and moves the cursor back one; nothing happens at
     * position 0 or on empty text.
     */
    void deleteChar() {
        if (textBuffer.length() > 0 && cursorPos > 0) {
            cursorPos--;
            textBuffer.deleteCharAt(cursorPos);
            text = textBuffer.toString();
        }
    }

    /**
     * cursorX is the pixel width of the text before the cursor. If the shifted cursor falls left
     * of 0 or right of maxWidth, the offset is reset so the cursor sits exactly on that edge. With
     * maxWidth 240, cursorX 260 and offset 0 give offset -20, so the cursor is drawn at 240.
     * Moving back to cursorX 10 gives -10, so the offset becomes -10 and the cursor sits at 0.
     */
    void updateScroll() {
        cursorX = font.substringWidth(text, 0, cursorPos);
        if (cursorX + scrollOffset < 0) {
            scrollOffset = -cursorX;
        } else if (cursorX + scrollOffset > maxWidth) {
            scrollOffset = maxWidth - cursorX;
        }
    }

    /**
     * The clear key is checked first, then digit codes, then the game action from keyAction; other
     * keys are ignored. The digit test relies on KEY_NUM0 to KEY_NUM9 being consecutive codes.
     */
    public void keyPressed(int keyCode) {
        int type = keyAction(keyCode);
        System.out.println("KEY: " + keyCode + ", " + type);
        if (isClearKey(keyCode)) {
            deleteChar();
            updateScroll();
            newChar = true;
        } else if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            appendChar(keyCode);
        } else if (type == Canvas.LEFT) {
            // Moving left commits any pending character, so the next press inserts at the new
            // position.
            if (cursorPos > 0) {
                cursorPos -= 1;
                updateScroll();
                newChar = true;
            }
        } else if (type == Canvas.RIGHT) {
            if (cursorPos < textBuffer.length()) {
                // While a character is pending the cursor already sits after it, so the first
                // right press only commits it, and later presses advance one position.
                if (newChar) {
                    cursorPos++;
                }
                updateScroll();
                newChar = true;
            }
        }
    }

    /**
     * Repeated presses of the same key before the timeout replace the last inserted character with
     * that key's next letter. With key 2, the first press inserts a and a second within 500 ms
     * makes it b. A third makes it c, and a fourth wraps cycleIndex from 3 to 0 and gives a again.
     * A different key, or a press after the timeout, inserts at the cursor instead.
     */
    public synchronized void appendChar(int key) {
        if (newChar || key != lastKeyCode) {
            newChar = true;
            lastKeyCode = key;
            cycleIndex = 0;
        } else {
            cycleIndex++;
        }
        char[] keyChars = getKeyChars(key);
        if (keyChars != null) {
            // cycleIndex grows by one per press, so one subtraction is enough to wrap it.
            if (cycleIndex >= keyChars.length) {
                cycleIndex -= keyChars.length;
            }
            if (newChar) {
                textBuffer.insert(cursorPos, keyChars[cycleIndex]);
                cursorPos++;
            } else {
                // Overwrites the character just before the cursor, which was inserted by the first
                // press of this key.
                textBuffer.setCharAt(cursorPos - 1, keyChars[cycleIndex]);
            }
            text = textBuffer.toString();
            updateScroll();
            // Restarts the timeout that commits this character.
            lastInputTime = System.currentTimeMillis();
            newChar = false;
        }
    }

    /**
     * Runs on each pass of the run loop, so the blink and commit times are only as precise as the
     * 50 ms wait.
     */
    public synchronized void updateBlink() {
        // Blink the cursor
        long time = System.currentTimeMillis();
        if ((lastBlinkTime + blinkPeriod) < time) {
            cursorVisible = !cursorVisible;
            lastBlinkTime = time;
        }
        // If enough time has passed since the user pressed a key,
        // force a new character to be created
        if (!newChar) {
            if ((lastInputTime + inputTimeout) < time) {
                newChar = true;
            }
        }
    }

    /**
     * wait must be called while holding the screen's monitor, as Object.wait requires. It releases
     * the monitor during the 50 ms, so the synchronized appendChar can run meanwhile.
     */
    public void run() {
        while (true) {
            updateBlink();
            redraw();
            try {
                synchronized (this) {
                    wait(50);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs conditionarr to hold at least five non-null entries and dayarr, higharr and lowarr at
     * least four each, since equals and indexing are applied to them directly.
     */
    public void paint(Graphics g) {
        g.setFont(font);
        g.setColor(0xFFFFFF); // White
        // Black, from the second call, is the colour in effect for all drawing below.
        g.setColor(0x000000); // Black
        // Shifts the cursor by scrollOffset; the translation is undone before the rest of the
        // screen is drawn.
        g.translate(scrollOffset, 0);
        // No cursor is shown while a multi-tap character is still pending.
        if (cursorVisible && newChar) {
            g.drawLine(cursorX, 0, cursorX, fontHeight);
        }
        g.translate(-scrollOffset, 0);

        // conditionarr[0] selects the full-screen background; a value matching no listed condition
        // draws no background. The remaining text is drawn over it.
        if ((LoginMidlet.conditionarr[0].equals("Smoke")) || (LoginMidlet.conditionarr[0].equals("Haze")) || (LoginMidlet.conditionarr[0].equals("Fog"))) {
            g.drawImage(bgSmoke, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else if ((LoginMidlet.conditionarr[0].equals("Rain")) || (LoginMidlet.conditionarr[0].equals("Light rain")) || (LoginMidlet.conditionarr[0].equals("Chance of Rain")) || (LoginMidlet.conditionarr[0].equals("Thunderstorm")) || (LoginMidlet.conditionarr[0].equals("Mist")) || (LoginMidlet.conditionarr[0].equals("Rain Showers"))) {
            g.drawImage(bgRain, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else if ((LoginMidlet.conditionarr[0].equals("Snow")) || (LoginMidlet.conditionarr[0].equals("Light snow")) || (LoginMidlet.conditionarr[0].equals("Chance of Snow")) || (LoginMidlet.conditionarr[0].equals("Chance of Storm"))) {
            g.drawImage(bgSnow, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else if ((LoginMidlet.conditionarr[0].equals("Cloudy")) || (LoginMidlet.conditionarr[0].equals("Partly Cloudy")) || (LoginMidlet.conditionarr[0].equals("Mostly Cloudy")) || (LoginMidlet.conditionarr[0].equals("Overcast"))) {
            g.drawImage(bgCloud, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else if ((LoginMidlet.conditionarr[0].equals("Clear")) || (LoginMidlet.conditionarr[0].equals("Mostly Sunny")) || (LoginMidlet.conditionarr[0].equals("Partly Sunny"))) {
            g.drawImage(bgSunny, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

        // The name and the temperature use the large bold font, and the degree icon at x 183
        // follows the temperature drawn from x 160.
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        g.drawString(LoginMidlet.name, 5, 2, Graphics.TOP | Graphics.LEFT);
        g.drawString(LoginMidlet.temperature, 160, 2, Graphics.TOP | Graphics.LEFT);
        g.drawImage(degreeIcon, 183, 5, Graphics.TOP | Graphics.LEFT);
        // Humidity and wind use the medium bold font at y 38 and 58.
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.drawString(LoginMidlet.humidity, 5, 38, Graphics.TOP | Graphics.LEFT);
        g.drawString(LoginMidlet.wind, 5, 58, Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        // Forecast rows sit 30 pixels apart from y 100. The day is left-aligned at x 90, and
        // high/low is right-aligned to end at x 215, where the small degree icon starts 5 pixels
        // lower. Row k pairs dayarr[k - 1] with conditionarr[k], because conditionarr[0] is used
        // for the background.
        g.drawString(LoginMidlet.dayarr[0], 90, 100, Graphics.TOP | Graphics.LEFT);
        g.drawString(LoginMidlet.higharr[0] + "/" + LoginMidlet.lowarr[0], 215, 100, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(degreeSmallIcon, 215, 105, Graphics.TOP | Graphics.LEFT);
        g.drawString(LoginMidlet.dayarr[1], 90, 130, Graphics.TOP | Graphics.LEFT);
        g.drawString(LoginMidlet.higharr[1] + "/" + LoginMidlet.lowarr[1], 215, 130, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(degreeSmallIcon, 215, 135, Graphics.TOP | Graphics.LEFT);
        g.drawString(LoginMidlet.dayarr[2], 90, 160, Graphics.TOP | Graphics.LEFT);
        g.drawString(LoginMidlet.higharr[2] + "/" + LoginMidlet.lowarr[2], 215, 160, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(degreeSmallIcon, 215, 165, Graphics.TOP | Graphics.LEFT);
        g.drawString(LoginMidlet.dayarr[3], 90, 190, Graphics.TOP | Graphics.LEFT);
        g.drawString(LoginMidlet.higharr[3] + "/" + LoginMidlet.lowarr[3], 215, 190, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(degreeSmallIcon, 215, 195, Graphics.TOP | Graphics.LEFT);

        // conditionarr[1] to conditionarr[4] pick the icons for the four rows, 30 pixels apart; "Rain
        // Showers" maps to rain only for row one.
        if ((LoginMidlet.conditionarr[1].equals("Smoke")) || (LoginMidlet.conditionarr[1].equals("Haze")) || (LoginMidlet.conditionarr[1].equals("Fog"))) {
            // Icons are anchored TOP | RIGHT, so their right edge is at x 40, 5 pixels above each
            // text row; a condition matching no list leaves the row without an icon.
            g.drawImage(iconSmoke, 40, 95, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[1].equals("Rain")) || (LoginMidlet.conditionarr[1].equals("Light rain")) || (LoginMidlet.conditionarr[1].equals("Chance of Rain")) || (LoginMidlet.conditionarr[1].equals("Thunderstorm")) || (LoginMidlet.conditionarr[1].equals("Mist")) || (LoginMidlet.conditionarr[1].equals("Rain Showers"))) {
            g.drawImage(iconRain, 40, 95, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[1].equals("Snow")) || (LoginMidlet.conditionarr[1].equals("Light snow")) || (LoginMidlet.conditionarr[1].equals("Chance of Snow")) || (LoginMidlet.conditionarr[1].equals("Chance of Storm"))) {
            g.drawImage(iconSnow, 40, 95, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[1].equals("Cloudy")) || (LoginMidlet.conditionarr[1].equals("Partly Cloudy")) || (LoginMidlet.conditionarr[1].equals("Mostly Cloudy")) || (LoginMidlet.conditionarr[1].equals("Overcast"))) {
            g.drawImage(iconCloud, 40, 95, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[1].equals("Clear")) || (LoginMidlet.conditionarr[1].equals("Mostly Sunny")) || (LoginMidlet.conditionarr[1].equals("Partly Sunny"))) {
            g.drawImage(iconSun, 40, 95, Graphics.TOP | Graphics.RIGHT);
        }


        // Second row, at y 125, uses conditionarr[2].
        if ((LoginMidlet.conditionarr[2].equals("Smoke")) || (LoginMidlet.conditionarr[2].equals("Haze")) || (LoginMidlet.conditionarr[2].equals("Fog"))) {
            g.drawImage(iconSmoke, 40, 125, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[2].equals("Rain")) || (LoginMidlet.conditionarr[2].equals("Light rain")) || (LoginMidlet.conditionarr[2].equals("Chance of Rain")) || (LoginMidlet.conditionarr[2].equals("Thunderstorm")) || (LoginMidlet.conditionarr[2].equals("Mist"))) {
            g.drawImage(iconRain, 40, 125, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[2].equals("Snow")) || (LoginMidlet.conditionarr[2].equals("Light snow")) || (LoginMidlet.conditionarr[2].equals("Chance of Snow")) || (LoginMidlet.conditionarr[2].equals("Chance of Storm"))) {
            g.drawImage(iconSnow, 40, 125, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[2].equals("Cloudy")) || (LoginMidlet.conditionarr[2].equals("Partly Cloudy")) || (LoginMidlet.conditionarr[2].equals("Mostly Cloudy")) || (LoginMidlet.conditionarr[2].equals("Overcast"))) {
            g.drawImage(iconCloud, 40, 125, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[2].equals("Clear")) || (LoginMidlet.conditionarr[2].equals("Mostly Sunny")) || (LoginMidlet.conditionarr[2].equals("Partly Sunny"))) {
            g.drawImage(iconSun, 40, 125, Graphics.TOP | Graphics.RIGHT);
        }

        // Third row, at y 155, uses conditionarr[3].
        if ((LoginMidlet.conditionarr[3].equals("Smoke")) || (LoginMidlet.conditionarr[3].equals("Haze")) || (LoginMidlet.conditionarr[3].equals("Fog"))) {
            g.drawImage(iconSmoke, 40, 155, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[3].equals("Rain")) || (LoginMidlet.conditionarr[3].equals("Light rain")) || (LoginMidlet.conditionarr[3].equals("Chance of Rain")) || (LoginMidlet.conditionarr[3].equals("Thunderstorm")) || (LoginMidlet.conditionarr[3].equals("Mist"))) {
            g.drawImage(iconRain, 40, 155, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[3].equals("Snow")) || (LoginMidlet.conditionarr[3].equals("Light snow")) || (LoginMidlet.conditionarr[3].equals("Chance of Snow")) || (LoginMidlet.conditionarr[3].equals("Chance of Storm"))) {
            g.drawImage(iconSnow, 40, 155, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[3].equals("Cloudy")) || (LoginMidlet.conditionarr[3].equals("Partly Cloudy")) || (LoginMidlet.conditionarr[3].equals("Mostly Cloudy")) || (LoginMidlet.conditionarr[3].equals("Overcast"))) {
            g.drawImage(iconCloud, 40, 155, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[3].equals("Clear")) || (LoginMidlet.conditionarr[3].equals("Mostly Sunny")) || (LoginMidlet.conditionarr[3].equals("Partly Sunny"))) {
            g.drawImage(iconSun, 40, 155, Graphics.TOP | Graphics.RIGHT);
        }

        // Fourth row, at y 185, uses conditionarr[4], the last entry paint reads.
        if ((LoginMidlet.conditionarr[4].equals("Smoke")) || (LoginMidlet.conditionarr[4].equals("Haze")) || (LoginMidlet.conditionarr[4].equals("Fog"))) {
            g.drawImage(iconSmoke, 40, 185, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[4].equals("Rain")) || (LoginMidlet.conditionarr[4].equals("Light rain")) || (LoginMidlet.conditionarr[4].equals("Chance of Rain")) || (LoginMidlet.conditionarr[4].equals("Thunderstorm")) || (LoginMidlet.conditionarr[4].equals("Mist"))) {
            g.drawImage(iconRain, 40, 185, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[4].equals("Snow")) || (LoginMidlet.conditionarr[4].equals("Light snow")) || (LoginMidlet.conditionarr[4].equals("Chance of Snow")) || (LoginMidlet.conditionarr[4].equals("Chance of Storm"))) {
            g.drawImage(iconSnow, 40, 185, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[4].equals("Cloudy")) || (LoginMidlet.conditionarr[4].equals("Partly Cloudy")) || (LoginMidlet.conditionarr[4].equals("Mostly Cloudy")) || (LoginMidlet.conditionarr[4].equals("Overcast"))) {
            g.drawImage(iconCloud, 40, 185, Graphics.TOP | Graphics.RIGHT);
        } else if ((LoginMidlet.conditionarr[4].equals("Clear")) || (LoginMidlet.conditionarr[4].equals("Mostly Sunny")) || (LoginMidlet.conditionarr[4].equals("Partly Sunny"))) {
            g.drawImage(iconSun, 40, 185, Graphics.TOP | Graphics.RIGHT);
        }
    }
}
