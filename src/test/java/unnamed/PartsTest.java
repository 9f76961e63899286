/*
 * Unit tests that run without the phone. They cover ImRecord round trips, UiUtil's colour, URL and
 * string helpers, StringUtil counting and Gradient interpolation.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

import com.quavovia.Roshan.UiUtil;

public class PartsTest {

	@Test
	public void anImRecordSurvivesToBytesParseAndReadFrom() throws Exception {
		// Three attributes, built from a String, an int and bytes, must come back through
		// getString, getInt and getByte after parse.
		ImRecord r = new ImRecord((short) 500);
		r.addAttribute(new Attribute((short) 1, "h\u00e9llo"));
		r.addAttribute(new Attribute((short) 2, 70000));
		r.addAttribute(new Attribute((short) 3, new byte[] {3, 4}));
		ByteArrayOutputStream two = new ByteArrayOutputStream();
		two.write(r.toBytes());
		// An empty 301 record after the first checks that parse splits records written back to
		// back.
		two.write(new ImRecord((short) 301).toBytes());

		ImRecord[] parsed = ImRecord.parse(two.toByteArray());
		assertEquals(2, parsed.length);
		assertEquals(500, parsed[0].type);
		assertEquals("h\u00e9llo", parsed[0].getString((short) 1));
		assertEquals(70000, parsed[0].getInt((short) 2).intValue());
		assertEquals(3, parsed[0].getByte((short) 3).byteValue());
		// A key that was never added gives null.
		assertNull(parsed[0].getString((short) 9));
		assertEquals(301, parsed[1].type);

		ImRecord read = new ImRecord();
		// readFrom reads only the first of the two records, so its bytes equal r's.
		read.readFrom(new ByteArrayInputStream(two.toByteArray()));
		assertArrayEquals(r.toBytes(), read.toBytes());
	}

	@Test
	public void colorsParseFromNamesAndHex() {
		// Colour names, #rrggbb and 0x hex are all accepted, and null gives white.
		assertEquals(0x0000FF, UiUtil.parseColor("Blue"));
		assertEquals(0xFF8000, UiUtil.parseColor("#ff8000"));
		assertEquals(0x10, UiUtil.parseColor("0x10"));
		assertEquals(0xFFFFFF, UiUtil.parseColor(null));
	}

	@Test
	public void urlsResolveAgainstThePageBase() {
		// The base keeps everything up to the last slash. Root-relative paths resolve against the
		// host and relative ones against the base, while absolute http or https URLs pass through
		// unchanged.
		String base = UiUtil.baseUrlOf("http://gateway.example/dir/page");
		assertEquals("http://gateway.example/dir/", base);
		assertEquals("http://gateway.example/a.gif", UiUtil.resolveUrl("/a.gif", base));
		assertEquals("http://gateway.example/dir/b", UiUtil.resolveUrl("b", base));
		assertEquals("http://other.example/", UiUtil.resolveUrl("http://other.example/", base));
		assertEquals("https://other.example/", UiUtil.resolveUrl("https://other.example/", base));
		assertEquals("https://secure.example/d/", UiUtil.baseUrlOf("https://secure.example/d/page"));
		assertEquals("http://host/", UiUtil.baseUrlOf("host"));
		assertEquals("", UiUtil.baseUrlOf(null));
	}

	@Test
	public void stringRulesTokensQuotesAndReplacing() {
		// The same string gives successive tokens: a call with 1 yields the first, calls with 2
		// yield the next ones, and null comes after the last. Spaces inside quotes still split
		// tokens.
		assertEquals("a", UiUtil.getToken("a b=\"x y\" c", 1, ' ', false));
		assertEquals("b=\"x", UiUtil.getToken("a b=\"x y\" c", 2, ' ', false));
		assertEquals("y\"", UiUtil.getToken("a b=\"x y\" c", 2, ' ', false));
		assertEquals("c", UiUtil.getToken("a b=\"x y\" c", 2, ' ', false));
		assertNull(UiUtil.getToken("a b=\"x y\" c", 2, ' ', false));
		assertEquals(1, UiUtil.countQuotes("b=\"x"));
		assertEquals("a%20b%20c", UiUtil.replaceAll("a b c", " ", "%20"));
		// Matches do not overlap, so "aaaa" holds "aa" twice, not three times.
		assertEquals(2, StringUtil.countOccurrences("aaaa", "aa"));
		assertEquals(0, StringUtil.countOccurrences("<html>", "<body>"));
		// ceilDiv rounds up, so 7/2 is 4 while 6/2 stays 3.
		assertEquals(4, UiUtil.ceilDiv(7, 2));
		assertEquals(3, UiUtil.ceilDiv(6, 2));
	}

	@Test
	public void gradientsAreLinearAndAnEmptySpanGivesTheFirstColour() {
		// A pos at start gives the first colour, a pos at end gives the second and halfway gives
		// the midpoint. When start equals end, the first colour comes back whatever pos is.
		assertArrayEquals(new int[] {255, 255, 255}, Gradient.interpolate(255, 255, 255, 188, 212, 246, 10, 10, 20));
		assertArrayEquals(new int[] {188, 212, 246}, Gradient.interpolate(255, 255, 255, 188, 212, 246, 20, 10, 20));
		assertArrayEquals(new int[] {50, 100, 150}, Gradient.interpolate(0, 0, 0, 100, 200, 300, 5, 0, 10));
		assertArrayEquals(new int[] {1, 2, 3}, Gradient.interpolate(1, 2, 3, 9, 9, 9, 7, 7, 7));
	}
}
