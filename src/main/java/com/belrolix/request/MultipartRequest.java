/*
 * A Volley POST that sends string fields and files as a multipart/form-data body and delivers the
 * response as a string. getBody writes each parameter part, then each file part under the same
 * form name with a content type guessed from the file name, then the closing boundary.
 * parseNetworkResponse decodes the bytes with the charset from the response headers, using UTF-8
 * when none is given.
 */
package com.belrolix.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * 文件上传请求（multipart/form-data POST），每个文件都放在表单名 partFileName 下
 */
public class MultipartRequest extends Request<String> {
    /**
     * Fixed once per class load, so all requests share it; the content type header and the body
     * must use the same value.
     */
    private static final String BOUNDARY = "----YinfoFormBoundary" + System.currentTimeMillis();

    private final String mPartFileName;
    private final List<File> mFiles;
    private final Map<String, String> mParams;
    private final Response.Listener<String> mListener;

    public MultipartRequest(String url, String partFileName, List<File> files, Map<String, String> params,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mPartFileName = partFileName;
        mFiles = files;
        mParams = params;
        mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Each field part consists of a boundary line, a Content-Disposition line with the
            // name, a blank line, the value, then CRLF.
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    write(bos, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                            + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n");
                }
            }
            if (mFiles != null) {
                for (File file : mFiles) {
                    // Unknown extensions give null, which falls back to application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    write(bos, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + mPartFileName
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                            + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
                    // The whole file is copied into memory in 8 KB chunks before the request is
                    // sent.
                    InputStream in = new FileInputStream(file);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        bos.write(buf, 0, len);
                    }
                    in.close();
                    // CRLF ends the file data before the next boundary line.
                    write(bos, "\r\n");
                }
            }
            // The trailing -- marks the final boundary.
            write(bos, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String s) throws UnsupportedEncodingException {
        // All text, field names and values included, is encoded as UTF-8.
        byte[] bytes = s.getBytes("UTF-8");
        bos.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset when the named one is unsupported.
            parsed = new String(response.data);
        }
        // Volley's caching follows the cache headers of this response.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
