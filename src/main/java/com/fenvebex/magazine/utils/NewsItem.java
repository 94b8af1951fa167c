/*
 * Holds one parsed feed article, with every field kept as a string. RssParser fills it through the
 * nine-argument constructor and then inserts it into the news database.
 */
package com.fenvebex.magazine.utils;

public class NewsItem {

	String title;
	String link;
	String description;
	String pubDate;
	String guid;
	String content;
	/**
	 * Epoch milliseconds as a decimal string, which RssParser derives from pubDate.
	 */
	String timestamp;
	String category;
	/**
	 * Either an image URL or the literal "no image" when none was found.
	 */
	String image;
	
	public NewsItem(){
		super();
	}		

	/**
	 * Parameter order differs from field order: timestamp comes fifth, guid sixth, image eighth
	 * and category ninth. Callers must follow this order.
	 */
	public NewsItem(String title, String link, String description, String pubDate,
			String timestamp, String guid, String content, String image, String category) {
		super();
		this.title = title;
		this.link = link;
		this.description = description;
		this.pubDate = pubDate;
		this.timestamp = timestamp;
		this.guid = guid;
		this.content = content;
		this.image = image;
		this.category = category;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getContent() {
		return content;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getImage() {
		return image;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImage(String image) {
		this.image = image;
	}
	
}
