/**
 * The character sum the registration check compares with MovieList.userNameSum.
 */
public class Validator {

	/**
	 * Sums UTF-16 char values, so "AB" gives 65+66 = 131. An empty string gives 0, and null
	 * throws.
	 */
	static int getASCIIsum(String s) {
		int sum = 0;
		for (int i = 0; i < s.length(); i++)
			sum += s.charAt(i);
		return sum;
	}

	/**
	 * This build issues no master codes: the empty string never gives the registered sum, so
	 * the master-code path ends in the usual "Registration failed" refusal.
	 */
	static String generateValidationString(int sum) {
		return "";
	}
}
