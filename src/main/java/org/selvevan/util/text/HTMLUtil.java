package org.selvevan.util.text;

/**
 * <p>Miscellaneous HTML- and text-related utility methods. To use these
 * methods, just call them directly, e.g.:</p>
 *
 * <blockquote><pre>TextUtil {
 *    HTMLUtil.stripHTMLTags();
 *    ...
 * }</pre></blockquote>
 *
 * <p>Every method delegates to {@link org.selvevan.util.html.HTMLUtil}.</p>
 *
 * @see org.selvevan.util.html.HTMLUtil
 */
public final class HTMLUtil
{
    /**
     * Private so this static-only class cannot be instantiated.
     */
    private HTMLUtil()
    {
    }

    /**
     * <p>Strip from a string any HTML formatting tags. This method strips
     * off anything between &lt; and &gt;, inclusive.</p>
     *
     * <p>A word of warning on this method: This method is very dumb. It
     * does not do a proper HTML parse. It just looks for stuff between
     * &lt; and &gt;. For instance, this sort of thing will defeat it:</p>
     *
     * <blockquote><em>I'd feel more comfortable if you'd cc your manager on
     * this.</em></blockquote>
     *
     * <p>The greater-than sign will confuse this method, resulting in a bit
     * of text that's been stripped too much.</p>
     *
     * @param s  the string to search
     *
     * @return a string with the HTML tags removed
     */
    public static String stripHTMLTags (final String s)
    {
        // Null handling, and anything else about the result, is decided by the html package method
        // this calls.
        return org.clapper.util.html.HTMLUtil.stripHTMLTags (s);
    }

    /**
     * <p>Convert SGML character entities in a string into their normal
     * text equivalents. Translates:</p>
     *
     * <blockquote><pre>
     * &amp;lt;    &lt;  less-than (strict HTML only)
     * &amp;gt;    &gt;  greater-than (strict HTML only)
     * &amp;amp;   &amp;  ampersand
     * &amp;quot;  "  double quote
     * &amp;nbsp;         non-breaking space 
     * &amp;#xx;          where "xx" is an ASCII code
     * &amp;#xxx;         where "xxx" is an extended ASCII code
     * &amp;#xxxx;        where "xxxx" is a Unicode number
     * </pre></blockquote>
     *
     * @param s  the string
     *
     * @return the translated string
     */
    public static String convertCharacterEntities (final String s)
    {
        // Only delegates. Entity decoding, including numeric entities, happens in
        // org.clapper.util.html.HTMLUtil.
        return org.clapper.util.html.HTMLUtil.convertCharacterEntities (s);
    }

    /**
     * <p>Convert text into SGML character entities. Translates:</p>
     *
     * <blockquote><pre>
     * Non-breaking space           &amp;nbsp;
     * Less-than/greater-than       &amp;lt;, &amp;gt;
     * Ampersand                    &amp;amp;
     * Double quote                 &amp;quot;
     * Cents symbol                 &amp;cent;
     * Pound (sterling)             &amp;pound;
     * Yen                          &amp;yen;
     * EU Currency sign             &amp;euro;
     * Copyright                    &amp;copy;
     * Registered trademark         &amp;reg;
     * </pre></blockquote>
     *
     * <p>Also translates any other character with ASCII equivalents &gt; 127
     * into a character entity, using ASCII 7-bit numbers. For instance,
     * the left double quote character, which appears sometimes in text
     * pasted from Microsoft Word applications, is ASCII 147. This method
     * translates it into &amp;#147;.</p>
     *
     * <p>Finally, this method adds a "hard line break" (HTML's &lt;BR&gt;
     * tag) to the end of each newline in the text. This action ensures that
     * the interior line breaks are preserved when the text is viewed with 
     * an HTML browser.</p>
     *
     * @param s  the string 
     *
     * @return the converted string
     */
    public static String makeCharacterEntities (final String s)
    {
        // Only delegates. Escaping and the added line breaks happen in the html package.
        return org.clapper.util.html.HTMLUtil.makeCharacterEntities (s);
    }

    /**
     * <p>Convert HTML text into text. The only entity that has to be
     * preserved is &amp;nbsp;. Everything else will be stripped, or will be 
     * left as is.</p>
     *
     * <p>This method strips any HTML formatting tags, and converts
     * SGML character entities to their corresponding text equivalents.
     * The SGML character entities translated are:</p>
     *
     * <blockquote><pre>
     * &amp;nbsp;         non-breaking space 
     * &amp;lt;    &lt;  less-than (strict HTML only)
     * &amp;gt;    &gt;  greater-than (strict HTML only)
     * &amp;amp;   &amp;  ampersand
     * &amp;quot;  "  double quote
     * &amp;#xx;          where "xx" is an ASCII code
     * &amp;#xxx;         where "xxx" is an extended ASCII code
     * &amp;#xxxx;        where "xxxx" is a Unicode number
     * </pre></blockquote>
     *
     * @param s  the string to strip
     *
     * @return the stripped string
     *
     * @see #stripHTMLTags
     */
    public static String textFromHTML (final String s)
    {
     // Only delegates. Tag stripping and entity conversion both happen in the html package.
     return org.clapper.util.html.HTMLUtil.textFromHTML (s);
    }
}
