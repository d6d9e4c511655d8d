/*
 * Loads a list of models: loadModels refreshes the clock fields, fetches XML over HTTP and hands
 * it to parseModels. parseModels fills parallel arrays with one slot per name element, in document
 * order. loadImage downloads one image into photo. The constructor records in dayOfMonths the day
 * of month for today and each of the six days before. paintContent only fills a fixed rectangle,
 * so none of the loaded data is drawn by this class.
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
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public class WeatherCanvas2 extends BaseScreen
{
    /**
     * Text of the element parseModels read last.
     */
    String currentText = "";
    /**
     * names, details, likeCounts, cities and iconPaths are parallel: index i holds the values of
     * the (i+1)th name in the response.
     */
    public String names[];
    public String details[];
    public String likeCounts[];
    public String cities[];
    public String iconPaths[];
    public String[][] table;
    /**
     * Incremented once for each name element parseModels reads and never set back to zero in this
     * class.
     */
    public int modelCount;
    public int slot = 0;
    public int counter = 0;

    MIDlet midlet;
    /**
     * Set by updateClock as a 1 to 12 hour and the minute.
     */
    int hour;
    int minute;
    Calendar calendar;
    private Date now;

    public WeatherCanvas2(MIDlet midlet)
    {
        setScrollBarHidden(true);

        this.midlet = midlet;
        try
        {

            // dayOfMonths[0] is today's day of month and dayOfMonths[i] the day i days earlier; on
            // the 2nd, after a 31-day month, it holds 2, 1, 31, 30, 29, 28, 27.
            dayOfMonths=new int[7];
            smokeImage = Image.createImage("/smoke.png");
            
            for (int i = 0 ; i < 7 ; i++ )
            {
                dayCalendar = Calendar.getInstance();
                now=new Date();
                // i*24*60*60*1000 is int arithmetic and stays at or below 518400000 for i up to 6,
                // so it does not overflow; each step subtracts whole 24-hour spans from the
                // current time.
                dayCalendar.setTime(new Date(new Date().getTime()-i*24*60*60*1000));
                dayOfMonth=dayCalendar.get(dayCalendar.DATE);
                dayOfMonths[i]=dayOfMonth;
                System.out.println("Todays date is-----"+dayOfMonth);
            }
        }
        catch (IOException e)
        {
            // Only the smoke image can throw here; since the loop comes after it, a failure leaves
            // dayOfMonths allocated but all zero.
            e.printStackTrace();
        }

    }
    Image smokeImage;
    int topMargin = 70;
    TextScroller animation = null;
    Image photo;
    Calendar dayCalendar;
    int dayOfMonth;
    int[] dayOfMonths;

   protected void paintContent(Graphics g)
    {

        // Draws nothing but a 220 by 280 filled rectangle at (10, 10).
        g.setColor(255, 20, 255);
        g.fillRect(10, 10, 220, 280);

    }

   
    public void loadModels()
    {
        try
        {
            // Refreshes hour and minute, though the request below carries no parameters.
            updateClock();

            String url="http://203.0.113.10:8080/WeatherBeauty/getPreviousModelDetails1";

            String myresponse = fetchUrl(url);
            // null means the connection or stream could not be opened; the arrays keep their last
            // contents.
            if (myresponse == null) return;
        
            System.out.println(("My data is--" + myresponse));
            parseModels(myresponse);
            System.out.println("My day");
        }
        catch (Exception e)
        {
            // Also prints a non-200 status that fetchUrl rethrows.
            System.out.println(("Exception in url----" + e));
        }

    }

    public void parseModels(String text) 
    {
        try
        {
            // Fresh arrays on every call drop the previous response's data. At most 100 models
            // fit: a 101st name writes index 100, which throws and ends the parse through the
            // catch.
            names = new String[100];
            details = new String[100];
            likeCounts = new String[100];
            cities = new String[100];
            iconPaths=new String[100];
            table=new String[100][100];
            System.out.println("Data is " + text);
            byte[] textBytes = text.getBytes();
            ByteArrayInputStream is = new ByteArrayInputStream(textBytes);
            InputStreamReader reader = new InputStreamReader(is);
            KXmlParser parser = new KXmlParser();
            parser.setInput(reader);
            parser.nextTag();
             parser.require(XmlPullParser.START_TAG, null, null);
              // Number of names seen in this call; count-1 is the slot every following tag writes
              // into.
              int count=0;
           
            while (parser.next() != XmlPullParser.END_DOCUMENT)
            {
           
                if (parser.getEventType() == XmlPullParser.START_TAG)
                {
                    // Once inside models, the inner loop reads every later event up to the end of
                    // the document, so tags after the models end tag are read too.
                    if (parser.getName().equals("models"))
                    {
                        while (parser.next() != XmlPullParser.END_DOCUMENT)
                        {
                            // getName is null for text events, so pname is compared only inside
                            // the START_TAG check.
                            String pname = parser.getName();
                            
                            if (parser.getEventType() == XmlPullParser.START_TAG)
                            {
                               
                                // A name opens a new slot, and date, likeCount, city and iconpath
                                // fill the current one. For
                                // <name>A</name><city>X</city><name>B</name>, names holds A then
                                // B, cities[0] is X and cities[1] stays null.
                                if (pname.equals("name"))
                                {
                                     modelCount++;
                                   count++;
                                     currentText = parser.nextText();
                                    names[count-1] = currentText;

                                  System.out.print("Heading is - " + names[count-1] +"------"+ currentText);


                                }
                                else if (pname.equals("date"))
                                {
                                    // A date is stored in details. Any of these four tags before
                                    // the first name indexes -1, which throws and ends the parse.
                                    currentText = parser.nextText();
                                    details[count-1] = currentText;

                                  System.out.print("details is - " + details[count-1] );
                                }
                                else if (pname.equals("likeCount"))
                                {
                             currentText = parser.nextText();

                                System.out.print("imagepath is - " + currentText);
                                likeCounts[count-1] = currentText;
                                    

                                }
                                  else if (pname.equals("city"))
                                {
                                    currentText = parser.nextText();
                                    cities[count-1] = currentText;

                                  System.out.print("Date is - " + currentText);
                                }
                                else if(pname.equals("iconpath"))
                                {
                         currentText = parser.nextText();
                         iconPaths[count-1]=currentText;
                         System.out.print("iconpath is - " + currentText);
                     
                                }
                            }//start tag
                        } //while
                    }//if-name                 
                }//start-tag
                
            }//while
            }catch (Exception e)
        {
            // Errors are printed, and slots filled before the error keep their values.
            System.out.println("error 2  2" + e);
        }

    }

    /**
     * Returns the whole response body as a string, one char per byte, so multi-byte text is not
     * decoded. Returns null when the connection or its stream cannot be opened. A non-200
     * status is thrown as an unchecked IOException.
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
                // If open fails, the method returns null.
                hc = (HttpConnection) Connector.open(key);
            }
            catch (Exception ex)
            {
                System.out.println("exception thrown 1=" + ex);
                return null;
            }

            try
            {
                is = hc.openInputStream();
            }
            catch (Exception ex)
            {
                System.out.println("exception thrown 2=" + ex);
                // The connection did open, so it is closed before null is returned.
                hc.close();
                return null;
            }

            // getLength is -1 when the server sends no length.
            len = hc.getLength();
            int rc = hc.getResponseCode();
            // Status is checked only after the stream is open, so both are closed before the error
            // leaves through the outer catch.
            if (rc != HttpConnection.HTTP_OK)
            {
                is.close();
                hc.close();
                throw new IOException("HTTP response code: " + rc);
            }

            if (len != -1)
            {
                // With a known length exactly len reads are made and a -1 is skipped: length 5
                // with body abc yields abc.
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
            throw WeatherCanvas2.<RuntimeException>sneakyThrow(thrown);
        }
    }

    /**
     * Downloads the image at path into photo. When the content length is unknown, the bytes are
     * buffered first. Connection, read and decoding errors are printed and
     * leave photo unchanged.
     */
    public void loadImage(String path)
    {
        System.out.println("iiiiiiiii" + path);
       
        System.out.println( "Image created");
        System.out.println( "zzzzzzzzzzzzzzzzz");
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
            // Nothing is open yet, so there is nothing to close.
            return;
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
        }
        ByteArrayOutputStream baos = null;
        try
        {
            // no stream: photo stays as it was, and finally closes the connection
            if (dis == null) return;

            System.out.println("Image created now");
            // -1 selects the buffered branch; any other value allocates exactly that many bytes.
            int contentLength = (int) hc.getLength();
            byte[] raw;
            if (contentLength != -1)
            {
                raw = new byte[contentLength];
                try
                {
                    // readFully throws EOFException if fewer bytes arrive; the return below still
                    // runs finally, which closes the stream and connection.
                    dis.readFully(raw);
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                    return;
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
                    // This return also passes through finally, which closes the stream, connection
                    // and buffer.
                    return;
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
                System.out.println("Exception image crete....."+exception);
            }

        }
        finally
        {
            // baos may already be closed; closing a ByteArrayOutputStream again has no effect.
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
        // HOUR runs 0 to 11, so this gives 1 to 12: at 00:30 hour becomes 12, at 13:05 it becomes
        // 1.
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
     * The cast to T is erased, so the throwable is thrown as it is, checked or not, without being
     * declared; the return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
