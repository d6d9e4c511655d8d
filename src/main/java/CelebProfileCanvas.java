/*
 * Shows a profile screen on a BaseScreen canvas. loadProfile requests XML for the current hour,
 * and parseProfile copies the first model element's children into the public string fields.
 * loadProfile then joins those fields into one string for a TextScroller, which paintContent draws
 * inside a framed box. loadPhoto downloads image bytes into photo, which paintContent draws beside
 * the name. Until loaded is true only the loading image is painted, and the up and down keys
 * scroll the text.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public class CelebProfileCanvas extends BaseScreen
{
    /**
     * Hour on a 12-hour clock, 1 to 12, set by updateClock and sent as the hour parameter of the
     * profile request.
     */
    int hour;
    /**
     * Set by updateClock; the request's minute parameter takes WeatherCanvas.likeIndex instead of
     * this value.
     */
    int minute;
    Calendar calendar;
    private Date now;
    /**
     * Holds the text of the element parseProfile read last, before it is copied into its field.
     */
    String scratch = "";
    /**
     * Filled by parseProfile from the matching child elements; any the response lacks keep their
     * previous value, null at first. blog, facebookId and twitterId are parsed but not put into
     * the scrolled text.
     */
    public String name, aboutMe, figure, birthDate, award, city, breakthrough, eyeColor, height, look, blog, facebookId, twitterId;
    MIDlet midlet;
    Image smokeImage;
    Image downloadImage;
    Image barImage;
    /**
     * Starts at 70, but paintContent sets it to 20 before laying out, so every box is placed from
     * 20.
     */
    int topMargin = 70;
    /**
     * Scrolling text shown in the lower box; created in the constructor and given its text by
     * loadProfile.
     */
    TextScroller animation = null;
    /**
     * Set by loadPhoto and drawn at (10, 35) inside the 50 by 50 frame.
     */
    Image photo;

    Image loadingImage;
    /**
     * While this is false, paintContent draws only loadingImage.
     */
    boolean loaded = false;

    public CelebProfileCanvas(MIDlet midlet)
    {
        this.midlet = midlet;
        // Sets hour and minute first, so they are ready for the request loadProfile sends.
        updateClock();
        setScrollBarHidden(true);
        try
        {
            // A failed load is printed and leaves smokeImage null; the second block below loads
            // the same image again.
            smokeImage = Image.createImage("/smoke.png");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Hands this canvas to a new IconLoader and starts it.
        IconLoader loader = new IconLoader(this);
        loader.start();
        // The 150 matches the height of the text box that paintContent frames at (10, 95).
        animation = new TextScroller(220, 150);


        // One try covers all four images: the first that fails leaves itself and every later one
        // null, and the failure is printed.
        try
        {
            smokeImage = Image.createImage("/smoke.png");
            loadingImage = Image.createImage("/loading.jpg");
            downloadImage = Image.createImage("/downloadimg.jpg");
            barImage = Image.createImage("/batombar.jpg");
        }
        catch (Exception e)
        {
            System.out.println("Image Exception" + e);
        }
    }

    /**
     * Public way to repaint through BaseScreen's redraw.
     */
    public void refresh()
    {
        redraw();
    }

    protected void paintContent(Graphics g)
    {
        // Before loaded is set, the loading image is drawn at the top left and nothing else.
        if (!loaded)
        {
            g.drawImage(loadingImage, 0, 0, g.TOP | g.LEFT);
        }
        else
        {

            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

            // Fixes the layout origin at 20, so the photo frame and name box sit at y 35 and the
            // text box at y 95 (20 + 15 + 50 + 10).
            topMargin = 20;
            g.setColor(255, 255, 255);

            // Background first, then the title bar over it, then the title text; the boxes below
            // are drawn over all three.
            g.drawImage(downloadImage, 0, 0, g.TOP | g.LEFT);
            g.drawImage(barImage, 0, 0, g.TOP | g.LEFT);

            g.setColor(255, 255, 255);
            g.drawString("Celeb Profile", 72, 1, g.TOP | g.LEFT);

            g.setColor(0, 0, 0);
            // Text box: black fill with a light blue frame, 150 high and inset 10 on each side, so
            // on a 240-wide screen it is 220 wide.
            g.fillRect(10, topMargin + 15 + 50 + 10, getScreenWidth() - 20, 150);
            g.setColor(134, 189, 209);
            g.drawRect(10, topMargin + 15 + 50 + 10, getScreenWidth() - 20, 150);

            g.setColor(0, 0, 0);
            // Name box starts at x 65, right of the 50-wide photo frame, and ends 10 from the
            // right edge.
            g.fillRect(65, topMargin + 15, getScreenWidth() - 65 - 10, 50);
            g.setColor(134, 189, 209);
            g.drawRect(65, topMargin + 15, getScreenWidth() - 65 - 10, 50);

            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.setColor(255, 255, 255);
            // y 50 puts the name inside the name box, which spans y 35 to 85.
            g.drawString(name, 72, 50, g.TOP | g.LEFT);

            g.setColor(0, 0, 0);

            g.setColor(134, 189, 209);
            g.drawRect(10, topMargin + 15, 50, 50);
            // The photo's y is fixed at 35, which matches its frame only while topMargin is 20.
            g.drawImage(photo, 10, 35, g.TOP | g.LEFT);

            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));


            // Moves the origin to the text box so the scroller paints inside it, then back.
            g.translate(10, topMargin + 15 + 50 + 10);
            animation.paint(g);
            g.translate(-10, -(topMargin + 15 + 50 + 10));
        }
    }

    protected void handleKey(int keyCode)
    {
        // Only the UP and DOWN game actions do anything; each one scrolls the text and repaints,
        // and every other key is ignored.
        int gameAction = toGameAction(keyCode);
        if (gameAction == Canvas.UP)
        {
            animation.scrollUp();

            redraw();
        }
        else if (gameAction == Canvas.DOWN)
        {
            animation.scrollDown();

            redraw();

        }

    }

    public void loadProfile()
    {
        try
        {
            // Sends hour from updateClock and WeatherCanvas.likeIndex as minute. A null from
            // fetchUrl means the connection or stream could not be opened, and the scroller keeps
            // its old text.
            String myresponse = fetchUrl("http://203.0.113.10:8080/WeatherBeauty/getBeautyDetails?hour=" + hour + "&minute=" + WeatherCanvas.likeIndex + "");
            if (myresponse == null) return;
           
            System.out.println(("My data is--" + myresponse));
            // The fields are set before the string is built, so the scroller shows this response's
            // values, or earlier ones for tags the response lacked.
            parseProfile(myresponse);

            // Joins the nine shown fields into one string, each label and value followed by a long
            // run of spaces that separates it from the next; a field never set appears as the text
            // null.
            StringBuffer moviescroll = new StringBuffer();


            moviescroll.append("About me - " + aboutMe);
            moviescroll.append("                                                     ");

            moviescroll.append("Birth date - " + birthDate);
            moviescroll.append("                                                      ");

            moviescroll.append("City - " + city);
            moviescroll.append("                                                     ");

            moviescroll.append("Figure - " + figure);
            moviescroll.append("                                                ");

            moviescroll.append("Height - " + height);
            moviescroll.append("                                                  ");

            moviescroll.append("Look - " + look);
            moviescroll.append("                                                ");

            moviescroll.append("Eyecolor - " + eyeColor);
            moviescroll.append("                                                ");

            moviescroll.append("Breakthrough - " + breakthrough);
            moviescroll.append("                                                            ");

            moviescroll.append("Award - " + award);
            moviescroll.append("                                                          ");


            // Replaces the scroller's whole text at once.
            animation.setText(moviescroll.toString());

            System.out.println("My day");
        }
        catch (Exception e)
        {
            // Errors, including a non-200 status rethrown by fetchUrl, are printed here and leave
            // the scroller's text as it was.
            System.out.println(("Exception in url----" + e));
        }

    }

    public void parseProfile(String text)
    {
        try
        {

            String myText = text;
            // In XML a bare & starts an entity reference, so replacing every & keeps such text
            // from ending the parse; the shown text then has $ where & was.
            myText = myText.replace('&', '$');

            System.out.print("modellllllllllllllllll3333" + myText);
            byte[] textBytes = myText.getBytes();
            ByteArrayInputStream is = new ByteArrayInputStream(textBytes);
            InputStreamReader reader = new InputStreamReader(is);
            KXmlParser parser = new KXmlParser();
            parser.setInput(reader);
            // nextTag moves to the root start tag, and require throws, ending the parse through
            // the catch, if the parser is not on one.
            parser.nextTag();
            System.out.print("modellllllllllllllllll3333");
            parser.require(XmlPullParser.START_TAG, null, null);
            // Scans events until the first model start tag, at any depth.
            while (parser.next() != XmlPullParser.END_DOCUMENT)
            {
                if (parser.getEventType() == XmlPullParser.START_TAG)
                {
                    if (parser.getName().equals("model"))
                    {
                        // up to the end tag of this first model
                        while (parser.next() != XmlPullParser.END_DOCUMENT && !"model".equals(parser.getName()))
                        {
                            // getName is null for text events, so pname is compared only inside
                            // the START_TAG check.
                            String pname = parser.getName();
                            if (parser.getEventType() == XmlPullParser.START_TAG)
                            {
                                // nextText reads a known child's text and leaves the parser on
                                // that child's end tag, and a repeated tag overwrites the earlier
                                // value. For <model><name>Ann</name><city>Oslo</city></model>,
                                // name becomes Ann, city becomes Oslo, and the other fields stay
                                // as they were.
                                if (pname.equals("name"))
                                {

                                    scratch = parser.nextText();
                                    name = scratch;
                                    System.out.print("name is - " + scratch);
                                }
                                else if (pname.equals("aboutme"))
                                {
                                    scratch = parser.nextText();
                                    aboutMe = scratch;
                                    System.out.print("aboutme is - " + scratch);
                                }
                                else if (pname.equals("birthdate"))
                                {
                                    scratch = parser.nextText();
                                    System.out.print("figure is - " + scratch);
                                    birthDate = scratch;
                                }
                                else if (pname.equals("city"))
                                {
                                    scratch = parser.nextText();
                                    city = scratch;
                                    System.out.print("height is - " + scratch);
                                }
                                else if (pname.equals("figure"))
                                {
                                    scratch = parser.nextText();
                                    figure = scratch;
                                    System.out.print("look is - " + scratch);
                                }
                                else if (pname.equals("height"))
                                {
                                    scratch = parser.nextText();
                                    System.out.print("haircolor is - " + scratch);
                                    height = scratch;
                                }
                                else if (pname.equals("look"))
                                {
                                    scratch = parser.nextText();
                                    look = scratch;
                                    System.out.print("eyecolor is - " + scratch);
                                }
                                else if (pname.equals("eyecolor"))
                                {
                                    scratch = parser.nextText();
                                    eyeColor = scratch;
                                    System.out.print("bodyart is - " + scratch);
                                }
                                else if (pname.equals("breakthrough"))
                                {
                                    scratch = parser.nextText();
                                    System.out.print("message is - " + scratch);
                                    breakthrough = scratch;

                                }
                                else if (pname.equals("award"))
                                {
                                    scratch = parser.nextText();
                                    award = scratch;
                                    System.out.print("blog is - " + scratch);
                                }
                                else if (pname.equals("blog"))
                                {
                                    scratch = parser.nextText();
                                    blog = scratch;
                                    System.out.print("rating is - " + scratch);
                                }
                                else if (pname.equals("facebook-id"))
                                {
                                    scratch = parser.nextText();
                                    facebookId = scratch;
                                    System.out.print("facebook is - " + scratch);
                                }
                                else if (pname.equals("twitter-id"))
                                {
                                    scratch = parser.nextText();
                                    twitterId = scratch;
                                    System.out.print("twitter is - " + scratch);


                                }
                            }//start tag
                        } //while
                        // Stops after the first model, so later model elements are never read.
                        break;
                    }//if-name
                }//starttag
            }//while
        }catch (Exception e)
        {
            // A parse error is printed; fields read before it keep their new values.
            System.out.println("error 2  2" + e);
        }

    }

    /**
     * Returns the response body as a string, one char per byte with no decoding, or null when the
     * connection or its input stream cannot be opened. A non-200 status leaves as an IOException
     * that is not declared.
     */
    public String fetchUrl(String key)
    {
        try
        {
            StringBuffer response = new StringBuffer();
            InputStream is = null;
            HttpConnection hc = null;
            long len = -1;
            int ch;
            System.out.println(("making http conn =" + hc));
            System.out.println(("url is=" + key));
            try
            {
                hc = (HttpConnection) Connector.open(key);
            }
            catch (Exception ex)
            {
                System.out.println("exception thrown 1=" + ex);
                // Nothing is open yet, so null is returned directly.
                return null;
            }

            try
            {
                is = hc.openInputStream();
            }
            catch (Exception ex)
            {
                System.out.println("exception thrown 2=" + ex);
                // The connection is open here, so it is closed before null is returned.
                hc.close();
                return null;
            }

            // getLength is -1 when the server sends no length, which selects the read-to-end
            // branch below.
            len = hc.getLength();
            int rc = hc.getResponseCode();
            // Stream and connection are both closed before the status error leaves through the
            // outer catch.
            if (rc != HttpConnection.HTTP_OK)
            {
                is.close();
                hc.close();
                throw new IOException("HTTP response code: " + rc);
            }

            if (len != -1)
            {
                // With a known length exactly len reads are made and a -1 is skipped, so a short
                // body gives a shorter string: length 5 with body abc yields abc.
                for (int i = 0; i < len; i++)
                {
                    if ((ch = is.read()) != -1)
                    {
                        response.append((char) ch);
                    }
                }
            }
            else
            {
                // Unknown length: reads until the stream reports -1.
                while ((ch = is.read()) != -1)
                {

                    response.append((char) ch);
                }
            }
            is.close();
            hc.close();

            System.out.println("response is=" + response.toString());
            return response.toString();
        }
        catch (Throwable thrown)
        {
            // passes checked I/O errors on to the caller without declaring them
            throw CelebProfileCanvas.<RuntimeException>sneakyThrow(thrown);
        }
    }

    /**
     * Downloads the image at path into photo. Open, stream and read failures are printed and
     * rethrown, while a failure to decode is printed and leaves photo as it was.
     */
    public void loadPhoto(String path) throws IOException
    {
        System.out.println("iiiiiiiii" + path);

        System.out.println("Image created");
        System.out.println("zzzzzzzzzzzzzzzzz");
        System.out.println("running");
        HttpConnection hc = null;
        try
        {
            // Establish an HTTP connection with the specified URL
            hc = (HttpConnection) Connector.open(path);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            throw ex;
        }
        // Use a DataInputStream to get the bytes from the already established HTTP connection
        DataInputStream dis = null;
        try
        {
            dis = hc.openDataInputStream();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            // This throw comes before the try below, so that try's finally never runs and the
            // connection must be closed here.
            hc.close();
            throw ex;
        }
        ByteArrayOutputStream baos = null;
        try
        {

            System.out.println("Image created now");
            // -1 selects the buffered branch; any other value allocates exactly that many bytes.
            int contentLength = (int) hc.getLength();
            byte[] raw;
            if (contentLength != -1)
            {
                raw = new byte[contentLength];
                try
                {
                    // readFully blocks until contentLength bytes arrive and throws EOFException,
                    // an IOException, if the stream ends first; finally still closes everything.
                    dis.readFully(raw);
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                    throw ex;
                }
            }
            else
            {
                baos = new ByteArrayOutputStream();
                int ch;
                try
                {
                    while ((ch = dis.read()) != -1)
                    {
                        baos.write(ch);
                    }
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                    throw ex;
                }
                // toByteArray copies the buffer, so raw does not depend on baos.
                raw = baos.toByteArray();
                try
                {
                    baos.close();
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }

            try
            {

                System.out.println("image creattion........" + raw);
                // Image.createImage decodes the bytes; data it cannot read throws and is caught
                // below.
                photo = Image.createImage(raw, 0, raw.length);
                System.out.println("imageeeeee" + photo);
                System.out.println("image crete.....");

            }
            catch (Exception exception)
            {
                System.out.println("Exception image crete....." + exception);
            }

        }
        finally
        {
            // Runs after success, a rethrown read error or a decode failure; baos may already be
            // closed, and closing a ByteArrayOutputStream again has no effect.
            try
            {
                // Free up
                if (dis != null)
                {
                    dis.close();
                }
                if (hc != null)
                {
                    hc.close();
                }
                if (baos != null)
                {
                    baos.close();
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
            System.out.println("connection closed.........");
        }
    }

    public void updateClock()
    {
        now = new Date();
        calendar = Calendar.getInstance();
        calendar.setTime(now);

        // Built only for the log line below.
        String time = calendar.get(calendar.HOUR_OF_DAY) + ":" + calendar.get(calendar.MINUTE) + ":" + calendar.get(calendar.SECOND);


        System.out.print("----profilecanvas--Time----" + time);
        // HOUR runs 0 to 11, so this gives 1 to 12: at 00:30 and at 12:30 hour becomes 12, and at
        // 13:05 it becomes 1.
        hour = calendar.get(calendar.HOUR);
        /* If hour is 0, set it as 12 */
        if (hour == 0)
        {
            hour = 12;
        }

        minute = calendar.get(calendar.MINUTE);


        System.out.print("--profilecanvas----Hour----" + hour + "-profilecanvas---Minute---" + minute);

    }

    /**
     * The cast to T is erased, so the throwable is thrown as it is, checked or not, without
     * callers declaring it; the RuntimeException return type lets callers write throw before the
     * call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
