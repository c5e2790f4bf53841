import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A movie title made from a cover image's or associated file's name (FilesFilter.autoCorrectName, used when new
 * files are detected or imported): the cover/custom words are cut as words, never inside a title's own words.
 */
public class TitleFromFileNameTest {

	@Test
	public void coverAndCustomCutOnlyAsWords() {
		assertEquals("Alien", FilesFilter.autoCorrectName("Alien-cover.jpg", true, true));
		assertEquals("Heat", FilesFilter.autoCorrectName("Heat_Custom Cover.png", true, true));
		// "cover" inside a word is kept: only a whole word is cut.
		assertEquals("Discovery", FilesFilter.autoCorrectName("Discovery.jpg", true, true));
		// A leading "The" goes to the end after a comma.
		assertEquals("Customs House, The", FilesFilter.autoCorrectName("The Customs House (custom).jpg", true, true));
	}
}
