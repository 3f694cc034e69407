/*
 * Checks RssReader.read on in-memory RSS 2.0 documents: channel fields, item fields,
 * entity-escaped description markup, CDATA content from the content:encoded element, and that a
 * malformed document raises SAXException.
 */
package com.priritro.blinkingread.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.SAXException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RssReaderTest {

    /**
     * The string is encoded as UTF-8 to match the encoding the reader gets.
     */
    private static RssFeed read(String xml) throws Exception {
        return RssReader.read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsChannelAndItems() throws Exception {
        // The image element has its own title and link, and the channel assertions show that these
        // do not replace the channel's "News" title and link.
        RssFeed feed = read("<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel>"
                + "<title>News</title><link>http://example.org/</link><description>All the news</description><language>en</language>"
                + "<image><title>Logo</title><link>http://example.org/logo</link></image>"
                + "<item><title>First</title><link>http://example.org/1</link><pubDate>Mon, 01 Jan 2024 10:00:00 +0000</pubDate>"
                + "<description>&lt;p&gt;Short&lt;/p&gt;</description><content:encoded><![CDATA[<p>Full text</p>]]></content:encoded></item>"
                + "<item><title>Second</title><link>http://example.org/2</link><description>Two</description></item>"
                + "</channel></rss>");

        assertEquals("News", feed.getTitle());
        assertEquals("http://example.org/", feed.getLink());
        assertEquals("All the news", feed.getDescription());
        assertEquals("en", feed.getLanguage());
        assertEquals(2, feed.getRssItems().size());
        RssItem first = feed.getRssItems().get(0);
        assertEquals("First", first.getTitle());
        assertEquals("http://example.org/1", first.getLink());
        assertEquals("Mon, 01 Jan 2024 10:00:00 +0000", first.getPubDate());
        // Escaped entities in the description come back as literal tags, and the CDATA block in
        // content:encoded comes back as the content.
        assertEquals("<p>Short</p>", first.getDescription());
        assertEquals("<p>Full text</p>", first.getContent());
        // Each item also carries the title of its channel.
        assertEquals("News", first.getFeedTitle());
        // An item without content:encoded has null content, not an empty string.
        assertNull(feed.getRssItems().get(1).getContent());
    }

    @Test
    public void malformedDocumentFails() throws Exception {
        try {
            // The title element is still open at </item>, so the document is not well formed. Only
            // SAXException is caught; any other exception fails the test.
            read("<rss version=\"2.0\"><channel><title>Broken</title><item><title>x</item></channel></rss>");
            fail("a malformed feed must not parse");
        } catch (SAXException expected) {
        }
    }
}
