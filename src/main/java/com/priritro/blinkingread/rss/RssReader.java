/*
 * Parses an RSS document into an RssFeed using a SAX parser that reports events to an RssHandler.
 * The URL overload opens the stream, hands it to the stream overload and closes it through
 * try-with-resources, even when parsing throws. The handler fills its result during parse, and
 * that result is returned.
 */
package com.priritro.blinkingread.rss;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

public class RssReader {
  public static RssFeed read(URL url) throws IOException, SAXException {
    try (InputStream is = url.openStream()) {
      return read(is);
    }
  }

  /**
   * Leaves the stream open; the caller owns it.
   */
  public static RssFeed read(InputStream is) throws IOException, SAXException {
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      SAXParser saxParser = factory.newSAXParser();
      XMLReader xr = saxParser.getXMLReader();

      // Do not resolve external entities from untrusted feeds
      try {
        xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
        xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (SAXNotRecognizedException | SAXNotSupportedException e) {
        // parser does not offer these features
      }

      RssHandler handler = new RssHandler();

      InputSource source = new InputSource(is);
      xr.setContentHandler(handler);
      // Blocks until the whole stream is read; parse errors pass up to the caller as SAXException
      // or IOException.
      xr.parse(source);

      return handler.getResult();
    } catch (ParserConfigurationException e) {
      // A parser setup failure is rethrown as SAXException, so callers handle only the two
      // declared exception types.
      throw new SAXException();
    }
  }
}
