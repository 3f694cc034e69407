/*
 * Builds an RssFeed from SAX events. startElement counts nesting depth and resets the text buffer,
 * characters collects text, and endElement stores the trimmed text in the channel or the current
 * item, chosen by depth and tag name. getResult only has a feed after parsing has begun, because
 * startDocument creates it.
 */
package com.priritro.blinkingread.rss;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for an RSS 2.0 document: the channel's title, link, description and language, and
 * each item's title, link, pubDate, description and content:encoded.
 */
public class RssHandler extends DefaultHandler {
    private RssFeed rssFeed;
    private RssItem rssItem;
    /**
     * Reset at every start tag. characters can be called several times for one element, so text is
     * appended, not set.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    // rss = 1, channel = 2, the channel's fields and items = 3, the items' fields = 4
    private int depth;

    public RssFeed getResult() {
        return rssFeed;
    }

    @Override
    public void startDocument() {
        rssFeed = new RssFeed();
        depth = 0;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        depth++;
        stringBuilder = new StringBuilder();
        // Only an item directly under the channel starts a new item. It is added to the feed at
        // once, and its fields are filled in place afterwards.
        if (depth == 3 && "item".equals(qName)) {
            rssItem = new RssItem();
            rssFeed.addRssItem(rssItem);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        stringBuilder.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String text = stringBuilder.toString().trim();
        if (depth == 3) {
            if ("item".equals(qName)) {
                // Items get the channel title read so far, so a channel title that comes after the
                // items is not copied into them.
                rssItem.setFeedTitle(rssFeed.getTitle());
                // Clearing the item stops depth-4 fields outside items, such as an image's title
                // or link, from being written into the last item.
                rssItem = null;
            } else if ("title".equals(qName)) {
                rssFeed.setTitle(text);
            } else if ("link".equals(qName)) {
                rssFeed.setLink(text);
            } else if ("description".equals(qName)) {
                rssFeed.setDescription(text);
            } else if ("language".equals(qName)) {
                rssFeed.setLanguage(text);
            }
        } else if (depth == 4 && rssItem != null) {
            if ("title".equals(qName)) {
                rssItem.setTitle(text);
            } else if ("link".equals(qName)) {
                rssItem.setLink(text);
            } else if ("pubDate".equals(qName)) {
                rssItem.setPubDate(text);
            } else if ("description".equals(qName)) {
                rssItem.setDescription(text);
            } else if ("content:encoded".equals(qName)) {
                rssItem.setContent(text);
            }
        }
        depth--;
    }
}
