/*
 * Sends HTTP requests carrying a fixed set of identifying headers and keeps a session between
 * calls in PreferenceStore under SESSION_ID and TOKEN. Each request sends the values stored by
 * earlier calls, and getInputStream and postInputStream store any new token and session id that a
 * 200 reply carries, so results depend on call order. The POST methods encrypt the body with a
 * fresh key from CryptoUtils, send that key encrypted in eskey and send a Base64 SHA-256 of the
 * plaintext in hash.
 */
package garteto;

import android.content.Context;

import com.fingpay.microatmsdk.R;
import com.fingpay.microatmsdk.utils.Utils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.concurrent.TimeoutException;

import org.bouncycastle.util.encoders.Base64;

public final class HttpHelper {

    private static Gson gson = new Gson();

    /**
     * Issues a GET, the HttpURLConnection default since no method is set. It returns the body
     * stream on 200 and null otherwise, setting ErrorMessages.message in that case. The caller
     * receives the open stream and is responsible for it.
     */
    public static InputStream getInputStream(String url, Context context, String deviceImei, String superMerchantId) throws ServiceException {
        Utils.logDebug();
        try {
            URL urlObj = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
            PreferenceStore sessionStore = new PreferenceStore(context);

            // Optional headers go out only when non-empty, while trnTimestamp, sdkType, appName
            // and superMerchantId are always sent.
            if (Utils.isNotEmpty(deviceImei))
                urlConnection.setRequestProperty("deviceIMEI", deviceImei);

            String sessionId = sessionStore.prefs.getValue("SESSION_ID");

            if (Utils.isNotEmpty(sessionId))
                urlConnection.setRequestProperty("JSESSIONID", sessionId);

            String token = sessionStore.prefs.getValue("TOKEN");

            if (Utils.isNotEmpty(token)) {
                urlConnection.setRequestProperty("token", token);
            }

            String trxnTimestamp = Utils.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss");
            urlConnection.setRequestProperty("trnTimestamp", trxnTimestamp);

            //Pass sdk version code
            Utils.logDebug();
            String sdkVerCode = Utils.getSdkVersionCode();
            if (Utils.isNotEmpty(sdkVerCode)) {
                urlConnection.setRequestProperty("sdKVersionCode", sdkVerCode);
                Utils.logDebug();
            }

            //Pass sdk type and sdk version
            urlConnection.setRequestProperty("sdkType", "Android-SDK");

            String sdkVersion = Utils.getSdkVersion();
            if (Utils.isNotEmpty(sdkVersion)) {
                urlConnection.setRequestProperty("sdkVersion", sdkVersion);
            }

            urlConnection.setRequestProperty("appName", context.getString(R.string.app_name));

            urlConnection.setRequestProperty("superMerchantId", superMerchantId);

            // getResponseCode connects and sends the request, so every header must be set above
            // this point; HttpURLConnection rejects request properties once connected.
            int responseCode = urlConnection.getResponseCode();

            Utils.logDebug();

            if (responseCode == HttpURLConnection.HTTP_OK) {

                // A token in the reply replaces the stored one, and later requests send it back.
                String sToken = urlConnection.getHeaderField("token");

                if (Utils.isNotEmpty(sToken)) {
                    sessionStore.prefs.putValue("TOKEN", sToken);
                    Utils.logDebug();
                }

                String cookie = urlConnection.getHeaderField("Set-Cookie");

                // Only the text before the first semicolon is kept, minus its JSESSIONID= prefix:
                // "JSESSIONID=ABC123; Path=/; HttpOnly" stores ABC123.
                if (Utils.isNotEmpty(cookie)) {
                    String[] sessionIdStr = cookie.split(";");
                    sessionId = sessionIdStr[0].replace("JSESSIONID=", "");
                    sessionStore.prefs.putValue("SESSION_ID", sessionId);
                    Utils.logDebug();
                }

                return urlConnection.getInputStream();

            } else {

                // 400 and 500 get their own messages; every other code falls to the server-issue
                // text.
                String message;
                if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    message = context.getString(R.string.bad_req);
                } else if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    message = context.getString(R.string.internal_error);
                } else {
                    message = context.getString(R.string.server_issue);
                }

                ErrorMessages.message = message;

                return null;
            }

        } catch (UnknownHostException e) {
            // A DNS failure is reported as a device connectivity problem. Any other exception,
            // such as a malformed URL or an I/O error, becomes the network-error message below.
            ErrorMessages.message = context.getString(R.string.device_connectivity);
            throw new ServiceException(ErrorMessages.message, "");
        } catch (Exception e) {
            ErrorMessages.message = context.getString(R.string.network_error);

            throw new ServiceException(ErrorMessages.message, "");
        }
    }

    /**
     * Works like getInputStream but as a POST that writes an encrypted body, and it also sends the
     * device MAC from Utils.
     */
    public static InputStream postInputStream(String urlStr, String inputStr, Context context, String deviceImei, String superMerchantId) throws ServiceException {
        Utils.logDebug();
        Utils.logDebug();
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");

            String encodedString = "";
            PreferenceStore sessionStore = new PreferenceStore(context);

            // With empty input no key or hash is made, and an empty body is written because
            // encodedString keeps its initial value.
            if (Utils.isNotEmpty(inputStr)) {
                // A new key is made for each request, and only its encrypted form is sent, in the
                // eskey header.
                byte[] secretkey = CryptoUtils.generateKey();
                encodedString = CryptoUtils.encrypt(secretkey, inputStr.getBytes());

                // The hash covers the plaintext bytes, not the encrypted body that is written.
                String returnHash = new String(Base64.encode(Sha256Hasher.sha256(inputStr.getBytes())));

                conn.setRequestProperty("hash", returnHash);
                String encodedKey = CryptoUtils.encryptKey(secretkey, context);

                conn.setRequestProperty("eskey", encodedKey);
            }

            String trxnTimestamp = Utils.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss");
            conn.setRequestProperty("trnTimestamp", trxnTimestamp);

            String macId = Utils.getMacAddress(context);
            conn.setRequestProperty("deviceMac", macId);
            Utils.logDebug();

            if (Utils.isNotEmpty(deviceImei))
                conn.setRequestProperty("deviceIMEI", deviceImei);

            String sessionId = sessionStore.prefs.getValue("SESSION_ID");

            if (Utils.isNotEmpty(sessionId)) {
                conn.setRequestProperty("JSESSIONID", sessionId);
            }

            String token = sessionStore.prefs.getValue("TOKEN");

            if (Utils.isNotEmpty(token)) {
                Utils.logDebug();
                conn.setRequestProperty("token", token);
            }

            //Pass sdk version code
            String sdkVerCode = Utils.getSdkVersionCode();
            if (Utils.isNotEmpty(sdkVerCode)) {
                conn.setRequestProperty("sdKVersionCode", sdkVerCode);
            }

            //Pass sdk type and sdk version
            conn.setRequestProperty("sdkType", "Android-SDK");

            String sdkVersion = Utils.getSdkVersion();
            if (Utils.isNotEmpty(sdkVersion)) {
                conn.setRequestProperty("sdkVersion", sdkVersion);
            }

            conn.setRequestProperty("appName", context.getString(R.string.app_name));
            conn.setRequestProperty("superMerchantId", superMerchantId);

            conn.setDoInput(true);
            conn.setDoOutput(true);

            // Opening the output stream connects, so all headers must already be set by this
            // point.
            byte[] outputInBytes = encodedString.getBytes("UTF-8");

            OutputStream os = conn.getOutputStream();
            os.write(outputInBytes);
            os.close();

            InputStream inputStream;

            int responseCode = conn.getResponseCode();

            Utils.logDebug();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String sToken = conn.getHeaderField("token");
               if (Utils.isNotEmpty(sToken)) {
                    sessionStore.prefs.putValue("TOKEN", sToken);
                    Utils.logDebug();
                }

                String cookie = conn.getHeaderField("Set-Cookie");

                if (Utils.isNotEmpty(cookie)) {
                    String[] sessionIdStr = cookie.split(";");
                    sessionId = sessionIdStr[0].replace("JSESSIONID=", "");
                    sessionStore.prefs.putValue("SESSION_ID", sessionId);
                    Utils.logDebug();
                }

                inputStream = conn.getInputStream();

            } else {
               if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    ErrorMessages.message = context.getString(R.string.bad_req);
                } else if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    ErrorMessages.message = context.getString(R.string.internal_error);
                } else {
                    ErrorMessages.message = context.getString(R.string.server_issue);
                }
                inputStream = null;

            }
            return inputStream;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // ErrorMessages.message gets the network-error text while the thrown exception carries
            // the connectivity text, so the two differ in this case.
            ErrorMessages.message = context.getString(R.string.network_error);
            throw new ServiceException(context.getString(R.string.device_connectivity), "");

        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessages.message = context.getString(R.string.network_error);
            throw new ServiceException(context.getString(R.string.network_error), "");
        }
    }

    /**
     * Unlike the other two methods it always encrypts, so a null inputStr ends in the generic
     * handler as a network error. It applies timeouts and parses a 200 body into clazz through
     * Utils.parseResponse. It never reads token or Set-Cookie from the reply, so stored session
     * values stay as they were.
     */
    public static Object postForObject(String urlStr, String inputStr, Context context, Class clazz, String deviceImei, String superMerchantId) throws ServiceException {

        try {
            Utils.logDebug();
            Utils.logDebug();

            URL url = new URL(urlStr);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // A connect can take up to 5 s and each read up to 100 s; exceeding either lands in
            // the SocketTimeoutException handler.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(100000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");

            byte[] secretkey = CryptoUtils.generateKey();

            String encodedString = CryptoUtils.encrypt(secretkey, inputStr.getBytes());

            String encodedKey = CryptoUtils.encryptKey(secretkey, context);
            conn.setRequestProperty("eskey", encodedKey);

            String returnHash = new String(Base64.encode(Sha256Hasher.sha256(inputStr.getBytes())));

            conn.setRequestProperty("hash", returnHash);

            String trxnTimestamp = Utils.formatDate(new Date(), "dd/MM/yyyy HH:mm:ss");
            conn.setRequestProperty("trnTimestamp", trxnTimestamp);

            String macId = Utils.getMacAddress(context);
            conn.setRequestProperty("deviceMac", macId);

            PreferenceStore sessionStore = new PreferenceStore(context);

            if (Utils.isNotEmpty(deviceImei))
                conn.setRequestProperty("deviceIMEI", deviceImei);

            String sessionId = sessionStore.prefs.getValue("SESSION_ID");

            if (Utils.isNotEmpty(sessionId)) {
                conn.setRequestProperty("JSESSIONID", sessionId);
                Utils.logDebug();
            }

            String token = sessionStore.prefs.getValue("TOKEN");

            if (Utils.isNotEmpty(token)) {
                conn.setRequestProperty("token", token);
                Utils.logDebug();
            }

            //Pass sdk version code
            String sdkVerCode = Utils.getSdkVersionCode();
            if (Utils.isNotEmpty(sdkVerCode)) {
                conn.setRequestProperty("sdKVersionCode", sdkVerCode);
            }

            //Pass sdk type and sdk version
            conn.setRequestProperty("sdkType", "Android-SDK");

            String sdkVersion = Utils.getSdkVersion();
            if (Utils.isNotEmpty(sdkVersion)) {
                conn.setRequestProperty("sdkVersion", sdkVersion);
            }

            conn.setRequestProperty("appName", context.getString(R.string.app_name));

            conn.setRequestProperty("superMerchantId", superMerchantId);


            conn.setDoInput(true);
            conn.setDoOutput(true);

            byte[] outputInBytes = encodedString.getBytes("UTF-8");
            Utils.logDebug();

            Utils.logDebug();
            OutputStream os = conn.getOutputStream();
            os.write(outputInBytes);
            os.close();

            Utils.logDebug();

            int responseCode = conn.getResponseCode();

            Utils.logDebug();

            String message;
            if (responseCode == HttpURLConnection.HTTP_OK) {

                return Utils.parseResponse(conn.getInputStream(), clazz, context);

            } else {

                // Adds a 504 gateway timeout to the cases the other methods distinguish, mapping
                // it to the timeout text.
                if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    message = context.getString(R.string.bad_req);
                } else if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    message = context.getString(R.string.internal_error);
                } else if (responseCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT){
                    message = context.getString(R.string.timeout);
                } else {
                    message = context.getString(R.string.server_issue);
                }

                ErrorMessages.message = message;
            }

        } catch (SocketTimeoutException e) {
            Utils.logError();
            ErrorMessages.message = context.getString(R.string.timeout);
            throw new ServiceException(ErrorMessages.message, "");
        } catch (UnknownHostException e) {
            // Leaves ErrorMessages.message unchanged; only the exception carries the connectivity
            // text.
            Utils.logError();
            throw new ServiceException(context.getString(R.string.device_connectivity), "");
        } catch (TimeoutException e) {
            Utils.logError();
            ErrorMessages.message = context.getString(R.string.timeout);
            throw new ServiceException(ErrorMessages.message, "");
        } catch (Exception e) {
            Utils.logError();
            ErrorMessages.message = context.getString(R.string.network_error);
            throw new ServiceException(context.getString(R.string.network_error), "");
        }

        // Reached only after a non-200 response, once the message has been set.
        return null;
    }

}
