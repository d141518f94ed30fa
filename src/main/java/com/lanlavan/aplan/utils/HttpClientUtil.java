/*
 * Posts URL-encoded UTF-8 form pairs with a fresh DefaultHttpClient per call and returns the UTF-8
 * body only for status 200.
 */
package com.lanlavan.aplan.utils;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpClientUtil
{

	/**
	 * POST表单(UTF-8), 状态200时返回内容, 否则返回null
	 */
	public static String httpPost(String url, List<NameValuePair> nvps)
	{
		DefaultHttpClient client = new DefaultHttpClient();
		try
		{
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200)
			{
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// Runs on every path, including the return at 200, whose body is already read into a
			// String, so each call's connections are released.
			client.getConnectionManager().shutdown();
		}
		// Reached for a non-200 status and for any exception, which is only printed, so callers
		// cannot tell the two apart.
		return null;
	}

}
