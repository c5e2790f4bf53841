/*
 * Checks HTMLUtil in four ways: tag stripping, entity decoding and encoding, and their
 * combination. Then it checks the map-backed variable look-ups, first over one Map or Properties
 * and then over two maps searched in turn.
 */
package org.selvevan.util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

/**
 * The HTML helpers and the variable look-ups of org.selvevan.util.text.
 */
public class TextUtilTest {
	@Test
	public void htmlHelpersAndVariableLookups() {
		assertEquals("Tom and Jerry", HTMLUtil.stripHTMLTags("<b>Tom</b> and <i>Jerry</i>"));
		assertEquals("Tom & Jerry <1940> \"cat\"",
				HTMLUtil.convertCharacterEntities("Tom &amp; Jerry &lt;1940&gt; &quot;cat&quot;"));
		assertEquals("Tom &amp; Jerry &lt;1940&gt; &quot;cat&quot;",
				HTMLUtil.makeCharacterEntities("Tom & Jerry <1940> \"cat\""));
		// textFromHTML both drops the tags and decodes &amp;, which the two separate checks above
		// test one at a time.
		assertEquals("Tom & Jerry", HTMLUtil.textFromHTML("<p>Tom &amp; <b>Jerry</b></p>"));

		Map<String, String> movie = new HashMap<String, String>();
		movie.put("title", "Alien");
		Properties settings = new Properties();
		settings.setProperty("year", "1979");
		assertEquals("Alien", new MapVariableDereferencer(movie).getVariableValue("title", null));
		// The movie map has no year key, so the look-up gives null; only the Properties object
		// below holds year.
		assertNull(new MapVariableDereferencer(movie).getVariableValue("year", null));
		assertEquals("1979", new MapVariableDereferencer(settings).getVariableValue("year", null));

		// A key mapped to null in the first map is passed over; the first non-null value wins.
		Map<String, String> first = new HashMap<String, String>();
		first.put("title", null);
		first.put("genre", "Horror");
		// second is a copy of movie, so it supplies title Alien where first has null; year is in
		// neither map, hence the final null.
		Map<String, String> second = new HashMap<String, String>(movie);
		second.put("genre", "Sci-Fi");
		MultipleMapVariableDereferencer maps = new MultipleMapVariableDereferencer(first, second);
		assertEquals("Alien", maps.getVariableValue("title", null));
		assertEquals("Horror", maps.getVariableValue("genre", null));
		assertNull(maps.getVariableValue("year", null));
	}
}
