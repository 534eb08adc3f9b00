/*
 * Fetches a web page with Jsoup and fills a JSOGResponse from its Open Graph meta tags, falling
 * back to the page title when there are none. The three-argument loadAndParse adds a scheme if
 * needed, runs the blocking one-argument version on a new thread via Utils.runNew, and passes the
 * result to the Listener on that thread. result starts false and turns true only when a URL is
 * recorded.
 */
package com.ti2.zzaltok.proto.opengraph;

import android.content.Context;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.Utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class OGParser {
	public static final String TAG = OGParser.class.getSimpleName();

	private Context mContext;

	public interface Listener {
		void onResponse(JSOGResponse response);
	}
	
	public OGParser(Context context) {
		mContext = context;
	}
	
	private String adjustUrl(String url) {
		if (url == null) {
			Log.e(TAG, "adjustUrl() - url is null!");
			return null;
		}
		if (url.startsWith("//")) {
			return "https:" + url;
		} else {
			return url;
		}
	}
	
	public void loadAndParse(final String url, final Listener listener, final String f) {
		Log.d(TAG, "loadAndParse() - f: " + f + ", url: " + url);
		
		Utils.runNew(new Runnable() {
			@Override
			public void run() {
				StringBuffer sb = new StringBuffer();
				if (!url.startsWith("http")) {
					sb.append("https://");
				}
				sb.append(url);
				JSOGResponse response = loadAndParse(sb.toString());
				if (listener != null) {
					listener.onResponse(response);
				}
			}
		});
	}
	
    public JSOGResponse loadAndParse(final String url) {
    	
    	JSOGResponse response = new JSOGResponse();
		response.setResult(false);
		
		Log.d(TAG, "loadAndParse/start/url - " + url);
		
    	try {
			if (TextUtils.isEmpty(url)) {
				return response;
			}

 			// Blocks on the network; connection or HTTP errors land in the catch, which returns
 			// the response as built so far.
 			Document doc = Jsoup.connect(url).get();
	    	
			Elements ogTags = doc.select("meta[property^=og:]");
			if (ogTags.size() <= 0) {
				Log.e(TAG, "loadAndParse/ogTags size 0");
				// fall back to the page title
				if (!TextUtils.isEmpty(doc.title())) {
					response.setTitle(doc.title());
	    			response.setUrl(url);
	    			response.setResult(true);
				}
				return response;
			}
			
			for (int i = 0; i < ogTags.size(); i++) {
				Element tag = ogTags.get(i);
					
				String tagPro = tag.attr("property");
				if ("og:title".equals(tagPro)) {
					String title = tag.attr("content");
					if (!TextUtils.isEmpty(title)) {
						response.setTitle(title);
					}
				} else if ("og:image".equals(tagPro)) {
					String imageUrl = tag.attr("content");
					imageUrl = adjustUrl(imageUrl);
					Log.d(TAG, "imageUrl/check - " + imageUrl);
					if (!TextUtils.isEmpty(imageUrl)) {
						// relative image path: prefix it with the host part of the page url
						if (imageUrl.startsWith("/")) {
							int pos = url.indexOf('/', url.indexOf("://") + 3);
							String head = pos < 0 ? url : url.substring(0, pos);
							if (!TextUtils.isEmpty(head)) {
								Log.d(TAG, "imageUrl/change - " + head + imageUrl);
								imageUrl = head + imageUrl;
								response.setImageUrl(imageUrl);
							}
						} else {
							response.setImageUrl(imageUrl);
						}
					}
				} else if ("og:url".equals(tagPro)) {
					String ogUrl = tag.attr("content");
					if (!TextUtils.isEmpty(ogUrl)) {
						response.setResult(true);
						response.setUrl(ogUrl);
					}
				} else if ("og:description".equals(tagPro)) {
					String content = tag.attr("content");
					if (!TextUtils.isEmpty(content)) {
						response.setDescription(content);
					}
				} else if (!TextUtils.isEmpty(url)) {
					if (TextUtils.isEmpty(response.getUrl())) {
						response.setResult(true);
						response.setUrl(url);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "loadAndParse/ERROR!! - " + e.toString());
			e.printStackTrace();
		}
    	return response;
    }
}
