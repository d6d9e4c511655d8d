/*
 * Full-screen view of one person's profile for the day of the month that lies a given number of
 * days before today. The constructor stores that offset in the static dayOffset, derives
 * dayOfMonth from it, starts a ModelIconLoader thread and loads the bundled images.
 * loadBeautyOfDay fetches XML through fetchUrl, parseModel copies its elements into the public
 * strings, and these strings are joined into the scrolling text. loadModelImage fills modelPhoto.
 * paintScreen shows the loading image until loaded is true, then draws the header, name box, photo
 * and a text area that handleKey scrolls.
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
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public class ModelOfDayCanvas extends BaseScreen  {

	Calendar calendar;
	/**
	 * Day of the month that the profile request asks for, set by initDate.
	 */
	int dayOfMonth;
	private Date today;

	/**
	 * Text of the element parseModel matched last.
	 */
	String lastValue = "";
	public String name;
	public String aboutMe;	
	public String figure;
	public String birthdate;
	public String award;
	public String city;
	public String breakthrough;
	public String eyecolor ;
	public String height;
	public String look;
	public String blog ;
	public String facebookId;
	public String twitterId;
	
	MIDlet midlet;
	
	Image smokeImage;
	Image downloadImage;
	Image barImage;

	/**
	 * Vertical base of the layout; paintScreen sets it to 20 before it draws any loaded content.
	 */
	int headerOffset = 70;
	
	/**
	 * Scroller for the profile text, 220 by 150, painted inside the lower box.
	 */
	TextScroller smokeView = null;

	Image modelPhoto;
	Image loadingImage;
	
	/**
	 * Until this is true, paintScreen draws nothing but loadingImage.
	 */
	boolean loaded = false;
	/**
	 * Static, so every canvas shares it and MenuImageLoader reads it too; each constructor
	 * overwrites it.
	 */
	static int dayOffset;

	public ModelOfDayCanvas(MIDlet midlet,int offset)
    {
		setFullScreen(true);
		this.midlet = midlet;
		// Must be set before initDate, which reads it.
		dayOffset=offset;
		initDate();
	    new ModelIconLoader(this).start();		
		smokeView = new TextScroller(220, 150);		
		// The four loads share one try block, so a missing resource is printed and every image
		// after it stays unloaded.
		try
		{
			smokeImage = Image.createImage("/smoke.png");
			loadingImage = Image.createImage("/loading.jpg");
			downloadImage = Image.createImage("/downloadimg.jpg");
			barImage = Image.createImage("/batombar.jpg");
	    }
		catch (Exception e)
		{
			System.out.println("Image Exception"+e);
		}
	}

	public void refreshContent()
	{
		requestRepaint();
	}

	protected void paintScreen(Graphics g)
	{
		
		if (!loaded)
		{
			g.drawImage(loadingImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		} 
		else
		{
	
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
	        // The layout below is built from this base: the text box top is 20 + 50 + 10 + 15 = 95
	        // and the name box top is 20 + 15 = 35.
	        headerOffset = 20;
			g.setColor(0xffffff);							
			g.drawImage(downloadImage, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.drawImage(barImage, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.setColor(0xffffff);
			g.drawString("Celeb Of The Day", 45, 4,Graphics.LEFT | Graphics.TOP);
			
			g.setColor(0x000000);
			
			// Black text area 150 px tall, inset 10 px on each side, with a light blue border
			// drawn over it.
			g.fillRect(10, headerOffset + 50 + 10 + 15, getScreenWidth() - 20, 150);	
			
            g.setColor(0x86BDD1);
			
			g.drawRect(10, headerOffset + 50 + 10 +15, getScreenWidth() - 20, 150);
			
			
			g.setColor(0x000000);			
			// Name box to the right of the photo frame, from x = 65 to 10 px short of the right
			// edge.
			g.fillRect(65, headerOffset + 15, getScreenWidth() - 65 - 10, 50);
			g.setColor(0x86BDD1);
			
			g.drawRect(65, headerOffset + 15, getScreenWidth() - 65 - 10, 50);
			
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			g.setColor(255,255,255);			
			g.drawString(name, 65+7, 17 + 33, Graphics.LEFT | Graphics.TOP);
			
			g.setColor(0x000000);
			g.setColor(0x86BDD1);
			// 50 by 50 frame at x = 10; the photo itself is drawn one pixel above the frame's top
			// edge.
			g.drawRect(10, headerOffset + 15, 50, 50);
			g.drawImage(modelPhoto, 10, 34, Graphics.LEFT | Graphics.TOP);

			// ok.. draw the smoke
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			// Moves the origin to the text box corner so the scroller paints in its own
			// coordinates; the next lines paint it and then move the origin back.
			g.translate(10, headerOffset + 50 + 10 + 15);
			smokeView.paint(g);
			g.translate(-10, -(headerOffset + 50 + 10 + 15));
		}
	}
	protected void handleKey(int keycode)
	{
		int action = getKeyAction(keycode);
		// Action 1 scrolls the text up and action 6 scrolls it down; any other action is ignored
		// and causes no repaint.
		if (action == 1)
		{
			smokeView.scrollUp();
			requestRepaint();
		}
		else if (action == 6)
		{
			smokeView.scrollDown();
			requestRepaint();
		}
	}

	/**
	 * Blocks on network I/O. An exception from the fetch is printed and setText is skipped, so the
	 * old text stays; so is it when the fetch gets no reply.
	 */
	public void loadBeautyOfDay()
	{
		System.out.println("My data is--");
		try 
		{			
			// The day of the month from initDate selects the record.
			String url = "http://203.0.113.10:8080/WeatherBeauty/getBeautyOfDayDetails1?day=" + dayOfMonth;
			String reply = fetchUrl(url);
			if (reply == null) return;
			System.out.println("My data is--"+reply);
			// A field missing from the reply keeps its earlier value, and a field never set is
			// appended as the text null.
			parseModel(reply);
			// Runs of spaces separate the sections inside the single string given to the scroller.
			StringBuffer buff = new StringBuffer();
			buff.append("About me - " + aboutMe);
			buff.append(       "                                                      ");
			buff.append("City - " + city);
			buff.append(       "                                                     ");
			buff.append("Figure - " + figure);
			buff.append(       "                                                ");
			buff.append("Height - " + height);
			buff.append(       "                                                  ");
			buff.append("Look - " + look);
			buff.append(       "                                                ");
			buff.append("Eyecolor - " + eyecolor);
			buff.append(       "                                                ");
			buff.append("Breakthrough - " + breakthrough);
			buff.append(       "                                                            ");
			buff.append("Award - " + award);
			buff.append(       "                                                          ");
			smokeView.setText(buff.toString());
			System.out.println("My day");
		} 
		catch (Exception e)
		{
			System.out.println("Exception in url----"+e);
		}

	}


	public void parseModel(String data)
	{
		try {			
			// Every '&' becomes '$', so no ampersand reaches the parser as the start of an entity
			// reference.
			data = data.replace('&', '$');
			System.out.print("modellllllllllllllllll3333" +data);
			// The string becomes bytes and then a reader again, both steps using the platform
			// default encoding.
			ByteArrayInputStream bins = new ByteArrayInputStream(data.getBytes());
			InputStreamReader in      = new InputStreamReader(bins);
			KXmlParser parser         = new KXmlParser();

			parser.setInput(in);
			// Moves to the root element and checks only that it is a start tag, of any name.
			parser.nextTag();
			System.out.print("modellllllllllllllllll3333");
			parser.require(XmlPullParser.START_TAG, null, null);

			// Scans for the first model element; the break below ends parsing after it, so any
			// later model elements are ignored.
			while(parser.next() != XmlPullParser.END_DOCUMENT)
			{
				if(parser.getEventType() == XmlPullParser.START_TAG)
				{
					String stag = parser.getName();
					if(stag.equals("model"))
					{
						// This loop runs to the end tag of "model", so only its children are matched.
						while(parser.next() != XmlPullParser.END_DOCUMENT && !"model".equals(parser.getName()))
						{
							String newTag = parser.getName();
							// Only start tags of the known names are read: nextText takes each
							// one's text and leaves the parser on its end tag, and unknown tags
							// are passed over.
							if(parser.getEventType() == XmlPullParser.START_TAG)
							{
								if(newTag.equals("name"))
								{
									lastValue = parser.nextText();
									name = lastValue;
									System.out.print("name is - " + lastValue);
								}
								else if(newTag.equals("aboutme"))
								{
									lastValue = parser.nextText();
									aboutMe = lastValue;
									System.out.print("aboutme is - " + lastValue);
								}
								else if(newTag.equals("birthdate"))
								{
									lastValue = parser.nextText();
									System.out.print("figure is - " + lastValue);
									birthdate = lastValue;
								}
								else if(newTag.equals("city"))
								{
									lastValue = parser.nextText();
									city = lastValue;
									System.out.print("height is - " + lastValue);
								}
								else if(newTag.equals("figure"))
								{
									lastValue = parser.nextText();
									figure = lastValue;
									System.out.print("look is - " + lastValue);
								}
								else if(newTag.equals("height"))
								{
									lastValue = parser.nextText();
									System.out.print("haircolor is - " + lastValue);
									height = lastValue;
								}
								else if(newTag.equals("look"))
								{
									lastValue = parser.nextText();
									look = lastValue;
									System.out.print("eyecolor is - " + lastValue);
								}
								else if(newTag.equals("eyecolor"))
								{
									lastValue = parser.nextText();
									eyecolor = lastValue;
									System.out.print("bodyart is - " + lastValue);
								}
								else if(newTag.equals("breakthrough"))
								{
									lastValue = parser.nextText();
									System.out.print("message is - " + lastValue);
									breakthrough = lastValue;
								}
								else if(newTag.equals("award"))
								{
									lastValue = parser.nextText();
									award = lastValue;
									System.out.print("blog is - " + lastValue);
								}
								else if(newTag.equals("blog"))
								{
									lastValue = parser.nextText();
									blog = lastValue;
									System.out.print("rating is - " + lastValue);
								}
								else if(newTag.equals("facebook-id"))
								{
									lastValue = parser.nextText();
									facebookId = lastValue;
									System.out.print("facebook is - " + lastValue);
								}
								else if(newTag.equals("twitter-id"))
								{
									lastValue = parser.nextText();
									twitterId = lastValue;
									System.out.print("twitter is - " + lastValue);
								}
							}
						}
						break;
					}
				}
			}
		}
		catch(Exception e)
		{
			// A parse error is printed, and fields assigned before it keep their new values.
			System.out.println("error 2  2"+e);
		}
	}

	/**
	 * Each response byte becomes one char with no charset decoding. Returns null if the
	 * connection or its input stream cannot be opened, and throws IOException on any status
	 * other than 200.
	 */
	public String fetchUrl(String url) throws IOException
	{
		// receive response as stream data
		StringBuffer b = new StringBuffer();

		// declare input and http
		InputStream      is   = null;
		HttpConnection   http = null;

		//for getting the length of data from response
		long len     =     0;
		int ch       =     0;

		// open connection and read in data
		System.out.println("making http conn ="+http);
		System.out.println("url is=" + url);
		try
		{
			http = (HttpConnection)Connector.open(url);
		}
		catch (Exception e)
		{
			System.out.println("exception thrown 1=" + e);
			return null;
		}

		try
		{
			is   = http.openInputStream();
		}
		catch (Exception e)
		{
			System.out.println("exception thrown 2=" + e);
			http.close();
			return null;
		}

		// get length of response
		len = http.getLength();
		// The length and status are read only after the input stream is open.
		int response = http.getResponseCode();
		if (response == HttpConnection.HTTP_OK)
		{
			// With a Content-Length, exactly that many reads are made; if the stream ends early,
			// the remaining reads return -1 and add nothing.
			if(len != -1)
			{

				// read in length of data
				for (int i = 0; i < len; i++)
				{
					if((ch = is.read()) != -1)
					{
						b.append((char) ch);
					}
				}

			}
			else
			{
				// stream length not given in response
				while((ch = is.read()) != -1)
				{
					b.append((char) ch);
				}
			}
		} else
		{
			// The stream and connection are both closed before a non-200 status is thrown.
			is.close();
			http.close();
			throw new IOException("HTTP response code: " + response);
		}

		// close streams and connection
		is.close();
		http.close();

		System.out.println("response is=" + b.toString());
		// return response as string
		return b.toString();
	}

	/**
	 * Reads the whole body into memory and decodes it into modelPhoto. If decoding fails,
	 * modelPhoto keeps its old image; a failed connection or read is thrown, and keeps it too.
	 */
	public void loadModelImage(String url) throws IOException
	{
		System.out.println("iiiiiiiii"+url);
		Image img = null;
		
		System.out.println("Image created");
		System.out.println("zzzzzzzzzzzzzzzzz");
		System.out.println("running");
		HttpConnection connection=null;
		try{
			connection = (HttpConnection) Connector.open(url);
		}catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

		DataInputStream in= null;
		try {
			in = connection.openDataInputStream();
		} catch (IOException e1) {
			e1.printStackTrace();
			// The connection is closed here before rethrowing, because the finally block below has
			// not yet been entered.
			connection.close();
			throw e1;
		}

		ByteArrayOutputStream output = null;

		try{
		System.out.println("Image created now");

		// A known length is read with readFully into an array of exactly that size, which throws
		// if the stream ends short; an unknown length is copied byte by byte.
		long len1 = connection.getLength();
		byte data[];

		if (len1 != -1) {
			data = new byte[(int) len1];
			try {
				in.readFully(data);
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
		else {
		
			output = new ByteArrayOutputStream();
			try {
				for (int i; (i = in.read()) != -1;) {
					output.write(i);

				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}

			data = output.toByteArray();
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try{
		System.out.println("image creattion........"+data);
		img = Image.createImage(data, 0, data.length);

		modelPhoto=img;
		
		System.out.println("imageeeeee"+img);
		System.out.println("image crete.....");
		}catch(Exception e){System.out.println("Exception image crete....."+e);
		}
		}finally			
		{
			// Closes the stream, the connection and the buffer on every way out of the read, a
			// thrown error included.
			try {
				if(in != null)
					in.close();
				if(connection != null)
					connection.close();
				if(output != null)
					output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("connection closed.........");
		}
	}

	// set today's date

	public void initDate(){
		calendar = Calendar.getInstance() ;
		today = new Date();
		// Steps back dayOffset whole days of 86400000 ms from now, so an offset of 1 on the first
		// of a month gives the last day of the month before.
		calendar.setTime(new Date( new Date().getTime() -(dayOffset * 86400000) ));
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH) ;
		System.out.println("Todays date is-----"+dayOfMonth);
	}
}
