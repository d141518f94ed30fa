/*
 * Checks for an app update and downloads the update package. getVersionInfo posts the channel code
 * to the check URL through HttpClientUtil. getVersion parses the reply's "datas" object into a
 * VersionModel. getFileFromServer streams the file at a given URL into the app's internal files
 * directory and updates a ProgressDialog as bytes arrive. It does blocking network I/O, so it has
 * to be called off the UI thread.
 */
package com.lanlavan.aplan.utils;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Environment;

import com.lanlavan.aplan.model.VersionModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(11)
public class CheckVersionUtil {

	private final static int CHANNEL_CODE = 1;

	/**
	 * The system property aplan.check.url overrides this default address when set.
	 */
	private static String CHECK_URL = System.getProperty("aplan.check.url", "http://203.0.113.50:8084/aplanversion/getInfoByFrom");

	public static String getVersionInfo() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The channel code is sent as the form field "fromwhere" with the value "1".
		nvps.add(new BasicNameValuePair("fromwhere", String.valueOf(CHANNEL_CODE)));
		return HttpClientUtil.httpPost(CHECK_URL, nvps);
	}

	public static VersionModel getVersion() {
		String content = CheckVersionUtil.getVersionInfo();
		VersionModel version = new VersionModel();
		// A null reply or the literal text "null" returns an empty model. A JSON error is printed
		// and leaves the model partly filled: if "version" is missing, path is already set but
		// version and description stay unset.
		if (content != null && !"null".equals(content)) {
			JSONObject result;
			try {
				result = new JSONObject(content);
				version.setPath(result.getJSONObject("datas").getString("path"));
				version.setVersion(result.getJSONObject("datas").getString(
						"version"));
				version.setDescription(result.getJSONObject("datas").getString(
						"description"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return version;
	}

	public static File getFileFromServer(String path, ProgressDialog pd)
			throws Exception {
		File file = null;
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			pd.setMax(100);
			InputStream is = conn.getInputStream();
			// The file name is fixed, and FileOutputStream truncates it, so each download replaces
			// the previous file.
			file =  new File(pd.getContext().getFilesDir(),"96189.apk");
			FileOutputStream fos = new FileOutputStream(file);
			// The false argument grants read access to every user, not only the owner.
			file.setReadable(true, false);
			int len =0;
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			
			int total = 0;
			// When the server sends no length, this is -1; -1/1024 is 0, so the loop uses the last
			// branch with max -1.
			int fileLength = conn.getContentLength();
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// The units follow the total size, using integer division. 5,242,880 bytes gives 5
				// > 1, so progress counts KB and the label reads like "2.50MB/5.00MB". Since 1.5
				// MB gives 1, it falls to the KB branch. 512,000 bytes gives 500 > 1, so progress
				// counts raw bytes with a KB label. Under 2,048 bytes the bar shows plain byte
				// counts.
				if (fileLength / 1024 / 1024 > 1) {
					// The "#.00" pattern prints 0.5 as ".50", with no leading zero.
					String progressFinal = new DecimalFormat("#.00")
							.format((double) fileLength / 1024 / 1024);
					String progressNowFinal = new DecimalFormat("#.00")
							.format((double) total / 1024 / 1024);
					pd.setMax(fileLength / 1024);
					pd.setProgress(total / 1024);
					pd.setProgressNumberFormat(progressNowFinal + "MB" + "/"
							+ progressFinal + "MB");
				} else if (fileLength / 1024 > 1) {
					String progressFinal = new DecimalFormat("#.00")
					.format((double) fileLength / 1024);
					String progressNowFinal = new DecimalFormat("#.00")
							.format((double) total / 1024);
					pd.setMax(fileLength);
					pd.setProgress(total);
					pd.setProgressNumberFormat(progressNowFinal + "KB" + "/" + progressFinal + "KB");
				} else {
					pd.setMax(fileLength);
					pd.setProgress(total);
					pd.setProgressNumberFormat("%1d/%2d");
				}
			}// 关闭IO流
			fos.close();
			bis.close();
			is.close();
		} else {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);

			InputStream is = conn.getInputStream();
			file =  new File(pd.getContext().getFilesDir(),"96189.apk");
			
			file.setWritable(true);
			FileOutputStream fos = new FileOutputStream(file);
			file.setReadable(true, false);
			int len =0;
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int total = 0;
			int fileLength = conn.getContentLength();
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				if (fileLength / 1024 / 1024 > 1) {
					String progressFinal = new DecimalFormat("#.00")
							.format((double) fileLength / 1024 / 1024);
					String progressNowFinal = new DecimalFormat("#.00")
							.format((double) total / 1024 / 1024);
					pd.setMax(fileLength / 1024);
					pd.setProgress(total / 1024);
					pd.setProgressNumberFormat(progressNowFinal + "MB" + "/"
							+ progressFinal + "MB");
				} else if (fileLength / 1024 > 1) {
					String progressFinal = new DecimalFormat("#.00")
					.format((double) fileLength / 1024);
					String progressNowFinal = new DecimalFormat("#.00")
							.format((double) total / 1024);
					pd.setMax(fileLength);
					pd.setProgress(total);
					pd.setProgressNumberFormat(progressNowFinal + "KB" + "/" + progressFinal + "KB");

				} else {
					pd.setMax(fileLength);
					pd.setProgress(total);
					pd.setProgressNumberFormat("%1d/%2d");
				}
			}// 关闭IO流
			fos.close();
			bis.close();
			is.close();
		}
		// Any network or file error is thrown to the caller instead of returning a file.
		return file;
	}

}
