/*
 * Holds one link preview as plain properties, filled through the setters and read back through the
 * getters. None of the fields carry Gson names, so the Java names are the only names these values
 * have.
 */
package com.ti2.zzaltok.proto.opengraph;

/**
 * What OGParser read from a page: whether a preview exists, and its og: title, description, url
 * and image url.
 */
public class JSOGResponse {
	/**
	 * result is a boxed Boolean: it reads null until setResult is called. setResult takes a
	 * primitive, so once set, the value can never go back to null.
	 */
	private Boolean result;
	private String title;
	private String description;
	private String url;
	private String imageUrl;

	/**
	 * Callers that unbox this into a boolean must allow for the null it returns before setResult
	 * has been called.
	 */
	public Boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@Override
	public String toString() {
		return "JSOGResponse [result=" + result + ", title=" + title + ", description=" + description
				+ ", url=" + url + ", imageUrl=" + imageUrl + "]";
	}
}
