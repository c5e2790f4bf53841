/**
 * The text/index encoding the library password and the registration codes are stored in.
 * Each character of a standard US-English keyboard (space to '~') becomes its two-digit
 * index, so "Ab" gives "3366"; indexesToString reverses it.
 */
public class ASCII {

	static final char FIRST = ' ', LAST = '~';

	/**
	 * Throws IllegalArgumentException for a character that is not on the keyboard.
	 */
	static String stringToIndexes(String s) {
		StringBuffer indexes = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < FIRST || c > LAST)
				throw new IllegalArgumentException("The character '" + c + "' is not supported.");
			int index = c - FIRST;
			// Indexes run from 0 to 94, so indexes below 10 get a leading zero to keep every entry
			// two digits wide. For example, '#' has index 3 and becomes "03".
			if (index < 10)
				indexes.append('0');
			indexes.append(index);
		}
		return indexes.toString();
	}

	/**
	 * Returns "error" when the string is not a series of two-digit indexes.
	 */
	static String indexesToString(String indexes) {
		if (indexes.length() % 2 != 0)
			return "error";
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < indexes.length(); i += 2) {
			char tens = indexes.charAt(i), ones = indexes.charAt(i + 1);
			if (tens < '0' || tens > '9' || ones < '0' || ones > '9')
				return "error";
			int index = (tens - '0') * 10 + (ones - '0');
			// 94 is the largest valid index. Two-digit pairs from 95 to 99 would map past '~' and
			// are rejected.
			if (index > LAST - FIRST)
				return "error";
			s.append((char)(FIRST + index));
		}
		return s.toString();
	}
}
