/*
 * Describes one resource as a Gson-mapped object: an id, an expiry, and two optional Entity parts,
 * thumbnail and content, each with a uri, a filename and a name. The convenience constructors
 * create an Entity only for names that are non-null, so a missing part stays null and callers must
 * check getThumbnail and getContent before use. Upload requests, responses and bundles hold lists
 * of these.
 */
package com.ti2.zzaltok.proto.http.cs.json;

import com.google.gson.annotations.SerializedName;

public class JSCsResource {
	/**
	 * thumbnail, content 로 부터 선택해서 가져오기
	 */
	public static final String URI 	  = "uri";
	/**
	 * Both constants equal the JSON keys of Entity's uri and filename fields.
	 */
	public static final String FILENAME = "filename";
	
	
	/**
	 * Non-static inner class, so creating one in code needs an enclosing JSCsResource; the
	 * constructors below supply it implicitly.
	 */
	public class Entity {
		@SerializedName("uri")		private String uri;
		@SerializedName("filename") private String filename;
		@SerializedName("name") 	private String name;
		
		public Entity() {}
		public Entity(String name) {
			this.name = name;
		}
		public String getFilename() {
			return filename;
		}
		public String getName() {
			return name;
		}
		public String getUri() {
			return uri;
		}
		public void setFilename(String filename) {
			this.filename = filename;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setUri(String uri) {
			this.uri = uri;
		}
		@Override
		public String toString() {
			return "Entity [name=" + name + ", filename=" + filename + ", uri=" + uri + "]";
		}
	}
	
	/**
	 * The key resource-id contains a hyphen, which a Java field name cannot, so the annotation is
	 * required here.
	 */
	@SerializedName("resource-id")	private String resourceId;
	@SerializedName("thumbnail")	private Entity thumbnail;
	@SerializedName("content")		private Entity content;
	@SerializedName("expiry")	 	private String expiry;
	
	public JSCsResource() {
	}	
	public JSCsResource(String contentName) {
		if (contentName!=null) {
			content = new Entity(contentName);
		}
	}
	/**
	 * Example: new JSCsResource(null, "a.jpg") leaves thumbnail null and sets content to an Entity
	 * named a.jpg whose uri and filename are null.
	 */
	public JSCsResource(String thumbnailName, String contentName) {
		if (thumbnailName!=null) {
			thumbnail = new Entity(thumbnailName);
		}
		if (contentName!=null) {
			content = new Entity(contentName);
		}
	}
	public Entity getContent() {
		return content;
	}
	public String getExpiry() {
		return expiry;
	}
	public String getResourceId() {
		return resourceId;
	}
	public Entity getThumbnail() {
		return thumbnail;
	}
	public void setContent(Entity content) {
		this.content = content;
	}
	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	public void setThumbnail(Entity thumbnail) {
		this.thumbnail = thumbnail;
	}
	@Override
	public String toString() {
		return "JSCsResource [resourceId=" + resourceId + ", thumbnail="
				+ thumbnail + ", content=" + content + ", expiry=" + expiry
				+ "]";
	}
}
