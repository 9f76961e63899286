/*
 * Loads pages served by GatewayStub into the running app and checks what ChatRoomLoader builds
 * from them. The checks cover text with colour and style, links, decoded GIF and PNG images, forms
 * posted or sent as GET, and the error page, plus GIF frames decoded directly by GifDecoder.
 * Elements are found by their x value and reached by pressing DOWN until the focus lands on them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import com.quavovia.Roshan.Gateway;
import com.quavovia.Roshan.MainCanvas;

import calrarel.CalraRel;

public class PageTest {

	@Before
	public void standIn() throws Exception {
		Gateway.startStub();
	}

	/**
	 * Returns the first element with that x whose text equals text. A null text matches any
	 * element, and no match fails the test.
	 */
	private static FormElement element(int kind, String text) {
		for (int i = 0; i < ChatRoomLoader.elements.size(); i++) {
			FormElement el = (FormElement) ChatRoomLoader.elements.elementAt(i);
			if (el.x == kind && (text == null || el.fontState != null && el.fontState.text.equals(text)))
				return el;
		}
		throw new AssertionError("no element " + kind + " " + text);
	}

	private static void focus(Displayable c, int kind) {
		// Presses DOWN at most 20 times until the focused element is the first one with this x.
		// The assertion after the loop fails if the focus never gets there.
		for (int i = 0; i < 20 && !(ChatRoomLoader.focus >= 0 && element(kind, null) == ChatRoomLoader.elements.elementAt(ChatRoomLoader.focus)); i++)
			Gateway.press(c, Canvas.DOWN);
		assertEquals(kind, ((FormElement) ChatRoomLoader.elements.elementAt(ChatRoomLoader.focus)).x);
	}

	private static int rgb(Image image, int x, int y) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		// getRGB gives ARGB, so the mask drops alpha for comparison with plain RGB values.
		return pixel[0] & 0xFFFFFF;
	}

	@Test
	public void homePageShowsStyledTextALinkAndDecodedImages() throws Exception {
		Gateway.startApp();
		assertEquals("Gateway Home", ChatRoomLoader.title);
		assertEquals(0xFF0000, element(0, "Chat rooms are open.").fontState.color);
		assertEquals(Font.STYLE_BOLD, element(0, "messenger").fontState.fontStyle);
		MenuItem link = (MenuItem) ChatRoomLoader.links.elementAt(0);
		assertEquals("Enter the room", link.label);
		assertEquals("http://gateway.messenger.example/room", link.link);
		assertEquals(1, element(1, "Enter the room").x);

		FormElement gif = element(5, null);
		assertEquals(40, gif.icon.getWidth());
		assertEquals(0xFF0000, rgb(gif.icon, 5, 5));
		assertEquals(0x0000FF, rgb(gif.icon, 30, 15));
		// The loop keeps the last element with x 5, taken as the PNG, whose width must be the
		// screen width less 4.
		FormElement png = null;
		for (int i = 0; i < ChatRoomLoader.elements.size(); i++)
			if (((FormElement) ChatRoomLoader.elements.elementAt(i)).x == 5)
				png = (FormElement) ChatRoomLoader.elements.elementAt(i);
		assertEquals(MainCanvas.screenWidth - 4, png.icon.getWidth());
		assertEquals(0x00A000, rgb(png.icon, 10, 5));
	}

	@Test
	public void aFollowedLinkLoadsItsPageAndTheRoomFormPostsAMessageWithItsOptions() throws Exception {
		Displayable c = Gateway.startApp();
		focus(c, 1);
		Gateway.press(c, Canvas.FIRE);
		Gateway.await(() -> "Room".equals(ChatRoomLoader.title));

		// The stub keeps posted messages for as long as it runs, so a nanoTime suffix keeps this
		// one unique. The '&' and '=' check that the field is encoded and decoded intact.
		String message = "posted a&b=c " + System.nanoTime();
		focus(c, 8);
		Gateway.press(c, Canvas.FIRE);
		Gateway.enter(c, message);
		focus(c, 3);
		Gateway.press(c, Canvas.FIRE);
		// The stub's post() makes a message bold only with bold=on and colours it by the color
		// field. So the red, bold check below shows that the FIRE on x 3 and the RIGHT on x 6 set
		// those fields.
		focus(c, 6);
		Gateway.press(c, Canvas.RIGHT);
		focus(c, 2);
		Gateway.press(c, Canvas.FIRE);
		Gateway.await(() -> hasText(message));
		FormElement posted = element(0, message);
		assertEquals(0xFF0000, posted.fontState.color);
		assertEquals(Font.STYLE_BOLD, posted.fontState.fontStyle);
	}

	private static boolean hasText(String start) {
		for (int i = 0; i < ChatRoomLoader.elements.size(); i++) {
			FormElement el = (FormElement) ChatRoomLoader.elements.elementAt(i);
			if (el.x == 0 && el.fontState.text.startsWith(start))
				return true;
		}
		return false;
	}

	@Test
	public void aGetFormPutsItsFieldsInTheUrl() throws Exception {
		Displayable c = Gateway.startApp();
		ByteArrayOutputStream requests = new ByteArrayOutputStream();
		// HandlerUI.Request prints each URL on CalraRel.out, so the request URLs collect in this
		// buffer. The finally block restores System.out for the other tests.
		CalraRel.out = new PrintStream(requests, true);
		try {
			focus(c, 8);
			Gateway.press(c, Canvas.FIRE);
			Gateway.enter(c, "quick one");
			focus(c, 2);
			Gateway.press(c, Canvas.FIRE);
			Gateway.await(() -> "Room".equals(ChatRoomLoader.title));
		} finally {
			CalraRel.out = System.out;
		}
		// The space in the typed text must be sent as %20 in the GET query.
		assertTrue(requests.toString(), requests.toString().contains(
				"http://gateway.messenger.example/room?room=guests&message=quick%20one&post=Go"));
		assertTrue(hasText("quick one"));
	}

	@Test
	public void aPageThatCannotBeFetchedShowsTheErrorPage() throws Exception {
		Displayable c = Gateway.startApp();
		// Stopping the stub after the home page has loaded makes following the link fail.
		Gateway.stopStub();
		focus(c, 1);
		Gateway.press(c, Canvas.FIRE);
		Gateway.await(() -> "Error".equals(ChatRoomLoader.title));
		assertTrue(hasText("There was an error"));
	}

	@Test
	public void aLaterGifFrameKeepsTheGlobalPaletteAndStartsAfterTheFirstFramesBlocks() throws Exception {
		Gateway.startApp();
		// Builds a two-frame GIF by hand. The assertions expect the first frame's pixel 1,0 to
		// read white, and the second frame to still show red and blue.
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		gif.write("GIF89a".getBytes());
		gif.write(new byte[] {3, 0, 1, 0, (byte) 0x84, 0, 0, (byte) 255, 0, 0, 0, 0, (byte) 255});
		gif.write(new byte[3 * 30]);
		byte[] image = {0x2C, 0, 0, 0, 0, 3, 0, 1, 0, 0, 5};
		gif.write(new byte[] {0x21, (byte) 0xF9, 4, 1, 0, 0, 1, 0}); // colour 1 transparent
		gif.write(image);
		gif.write(new byte[] {3, 0x20, 0x10, 0x08, 1, 0x21, 0}); // end code in its own sub-block
		gif.write(image);
		gif.write(new byte[] {4, 0x20, 0x10, 0x08, 0x21, 0, 0x3B});

		GifDecoder decoder = new GifDecoder(gif.toByteArray());
		assertEquals(0xFFFFFF, rgb(decoder.nextFrame(), 1, 0));
		// requestFrame is called before the second nextFrame, which is the order this test relies
		// on.
		decoder.requestFrame();
		Image second = decoder.nextFrame();
		assertEquals(0xFF0000, rgb(second, 0, 0));
		assertEquals(0x0000FF, rgb(second, 1, 0));
	}

	@Test
	public void anInterlacedGifDecodesToTheRightRows() throws Exception {
		Gateway.startApp();
		int[] colors = {0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0x00FFFF, 0xFF00FF, 0x000000, 0x999999, 0xFFFFFF, 0x990000};
		BufferedImage source = new BufferedImage(3, colors.length, BufferedImage.TYPE_BYTE_INDEXED);
		for (int y = 0; y < colors.length; y++)
			for (int x = 0; x < 3; x++)
				source.setRGB(x, y, colors[y]);
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		ImageIO.write(source, "gif", gif);
		byte[] bytes = gif.toByteArray();
		// Checks that ImageIO wrote the image interlaced, so the decoder's interlaced row order is
		// really exercised.
		assertEquals(0x40, bytes[13 + 3 * 256 + 9] & 0x40);

		Image image = new GifDecoder(bytes).nextFrame();
		// Every row has its own colour, so a row put in the wrong place shows up as another row's
		// colour.
		for (int y = 0; y < colors.length; y++)
			assertEquals("row " + y, colors[y], rgb(image, 1, y));
	}
}
