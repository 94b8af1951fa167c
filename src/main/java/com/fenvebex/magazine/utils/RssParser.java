/*
 * Downloads an RSS feed, parses it into a DOM and turns its items into NewsItem objects that are
 * both returned and inserted into the news database. parseFeed walks the items in document order.
 * It stops at the first item whose link is already stored or whose date is over a day old, keeping
 * only the items before that point. Each kept item gets a plain-text description, an image URL cut
 * from its HTML content, and content whose fixed pixel widths are rewritten to 100%.
 */
package com.fenvebex.magazine.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.fenvebex.magazine.b.NewsDatabaseHelper;

public class RssParser {
	
    private static String channelTag = "channel", titleTag = "title", linkTag = "link", descriptionTag = "description", languageTag = "language",
    		itemTag = "item", pubDateTag = "pubDate", categoryTag = "category", guidTag = "guid", contentTag="content:encoded", imageTag="image";

    public String downloadPage(String urlString) {
    	// Stays null on any network or read failure, and parseFeed treats null as an empty feed.
    	String page = null;
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(urlString);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			page = EntityUtils.toString(httpResponse.getEntity()); 
			
		} catch (UnsupportedEncodingException e) { 
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return page;
    	
    }
    
    public String getChildText(Element element, String tagName) {
        // Takes the first descendant with that name, not only a direct child. A missing element
        // gives "".
        Node child = element.getElementsByTagName(tagName).item(0);
        return getNodeText(child);
    }
    
    public final String getNodeText(Node node) {
        if (node == null || !node.hasChildNodes()) {
            return "";
        }

        // Returns only the first text or CDATA child. For example, an element holding whitespace
        // text before a CDATA block returns that whitespace.
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                return child.getNodeValue();
            }
        }
        return "";
    }

    public List parseFeed(String url, Context context) {
    	
    	NewsDatabaseHelper db = new NewsDatabaseHelper(context);
    	
    	List items = new ArrayList();

        String xmlData = downloadPage(url);
        
        if (xmlData == null) {
          return items;
        }
        
          try {
            Document doc = toDocument(xmlData);
            // A null document or a missing channel throws here. The catch below then returns the
            // items gathered so far, which is an empty list at this point.
            Element channel = (Element) doc.getElementsByTagName(channelTag).item(0);
            NodeList nodes = channel.getElementsByTagName(itemTag);
            for (int i = 0; i < nodes.getLength(); i++) {
              Element element = (Element) nodes.item(i);
              
              String linkTxt = getChildText(element, linkTag);
              // A stored link ends the whole feed, not just this item, so later items from this
              // URL are not read.
              if( db.hasLink(linkTxt)){
                  Log.d("NEWS RSSParser.java FenveBex", linkTxt +  "exists. Not processing any more from this site " + url);
                  return items;
              }
              
              String pubDateTxt = getChildText(element, pubDateTag);
              DateFormat formatter = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
              // An unparsable date throws ParseException. The catch below handles it, which also
              // ends the feed with the items gathered so far.
              long timeStamp = formatter.parse(pubDateTxt).getTime();

              //Consider feeds only if they are less than 1 day old
              if(System.currentTimeMillis() - timeStamp > 60*60*24*1000) {
            	  return items;
              }

              String titleTxt = getChildText(element, titleTag);
              String descTmp = getChildText(element, descriptionTag);
              // Jsoup strips the HTML from the description, leaving only its text.
              String descTxt = Jsoup.parse(descTmp).text();
              String guidTxt = getChildText(element, guidTag);
              String contentTxt = getChildText(element, contentTag);
              String categTxt = getChildText(element, categoryTag);
              String imgCompList[] = contentTxt.split("src=\"");
              String imageUrl = "no image";
              
              if(imgCompList != null && imgCompList.length > 1) {
            	  imgCompList = imgCompList[1].split(".jpg");
            	  imageUrl = imgCompList[0] + ".jpg";
              }

              // A jpg candidate that does not start with http is cut to begin at its first http,
              // or dropped if it has none. For example, //cdn/x.jpg becomes "no image".
              if(!imageUrl.trim().startsWith("http") && imageUrl.trim().endsWith(".jpg"))
            	  imageUrl = imageUrl.contains("http") ? imageUrl.substring(imageUrl.indexOf("http")) : "no image";
              // A candidate containing a space is not a single URL, so it is rejected.
              if(imageUrl.trim().contains(" ")) imageUrl = "no image";

        	  // For URLs containing vanitynoapologies, the image is taken from the description
        	  // text instead, replacing the content result. The same jpg rules apply.
        	  if(url.contains("vanitynoapologies")) {
        		  imgCompList = descTxt.split("src=\""); 
        		  imageUrl = "no image";
            	  if(imgCompList != null && imgCompList.length > 1) {
            		  String imgCompList2[] = imgCompList[1].split(".jpg");
            		  imageUrl = imgCompList2[0] + ".jpg";
            	  }
        		  
                  if(!imageUrl.trim().startsWith("http") && imageUrl.trim().endsWith(".jpg"))
                	  imageUrl = imageUrl.contains("http") ? imageUrl.substring(imageUrl.indexOf("http")) : "no image";
                  if(imageUrl.trim().contains(" ")) imageUrl = "no image";
        	  }
        	  
        	  // The literal "no image" also contains a space, so both a missing and a rejected
        	  // candidate trigger these retries. The first retry looks for .png and the second for
        	  // .gif, each starting from the first src=" in the content.
        	  if(url.contains("missmalini")) {
        		  if(imageUrl.trim().contains(" ")) {
        			  imgCompList = contentTxt.split("src=\"");
        			  imageUrl = "no image";
        			  if(imgCompList != null && imgCompList.length > 1) {
        				  String imgCompList2[] = imgCompList[1].split(".png");
        				  imageUrl = imgCompList2[0] + ".png";
        			  }
        		  }
        		  if(imageUrl.trim().contains(" ")) {
        			  imgCompList = contentTxt.split("src=\"");
        			  imageUrl = "no image";
        			  if(imgCompList != null && imgCompList.length > 1) {
        				  String imgCompList2[] = imgCompList[1].split(".gif");
        				  imageUrl = imgCompList2[0] + ".gif";
        			  }
        		  }
        	  }
        	  
        		// Make embedded widths fit the screen
        		Pattern pattern = Pattern.compile("\\bwidth\\s*=\"\\s*(\\d+)\"");
        		Matcher matcher = pattern.matcher(contentTxt);
        		// find only gates the replacement. replaceAll rescans from the start, so every
        		// width="640"-style attribute becomes width="100%".
        		if (matcher.find()) {
        			contentTxt = matcher.replaceAll("width=\"100%\"");
        		}
        		// Does the same for inline CSS; for example, width: 640px becomes width:100%.
        		pattern = Pattern.compile("\\bwidth\\s*:\\s*(\\d+)px");
        		matcher = pattern.matcher(contentTxt);
        		if (matcher.find()) {
        			contentTxt = matcher.replaceAll("width:100%");
        		}
              
              NewsItem item = new NewsItem(titleTxt, linkTxt, descTxt, pubDateTxt, String.valueOf(timeStamp), guidTxt, contentTxt, imageUrl, categTxt);
              items.add(item);

              // Each item is stored as soon as it is built, so the link check above stops at it on
              // later runs.
              db.insertArticle(item);
              
            }
            
            
            
          } catch (Exception e) {
            e.printStackTrace();
          }
        
        return items;
      }




    public Document toDocument(String xmlData) {

        Document doc = null;
        // A default factory is not namespace aware, so a prefixed name such as content:encoded is
        // matched as a plain string.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db;

        try {
          db = dbf.newDocumentBuilder();
          InputSource is = new InputSource();
          is.setCharacterStream(new StringReader(xmlData));
          doc = db.parse(is);

        } catch (ParserConfigurationException e) {
          Log.e("Error: ", e.getMessage());
          // Every parse failure gives null. parseFeed then fails on the null document, and its
          // catch returns an empty list.
          return null;
        } catch (SAXException e) {
          Log.e("Error: ", e.getMessage());
          return null;
        } catch (IOException e) {
          Log.e("Error: ", e.getMessage());
          return null;
        }

        return doc;

      }
	
}
