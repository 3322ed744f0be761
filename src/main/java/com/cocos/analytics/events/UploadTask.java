/*
 * Reads every stored record, oldest first, into one JSON array whose entries hold the record's
 * type and its event parsed back from the stored UTF-8 bytes, then POSTs that array to serverUrl.
 * EventDatabase supplies the rows and, after a 2xx answer, deletes only those up to the last id
 * read, so a record inserted while the upload runs stays for a later run. Any exception, from
 * parsing, the network or the database, is logged and leaves every row in place.
 */
package com.cocos.analytics.events;

import android.database.Cursor;

import com.cocos.analytics.log.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the stored records to the collector in one JSON body, and deletes them only once the
 * collector has taken them (a 2xx answer). On any failure they stay for the next flush.
 */
public final class UploadTask implements Runnable {
    /**
     * The collector's address.
     */
    public static String serverUrl = "http://localhost:8290/events";

    private EventReporter reporter;

    UploadTask(EventReporter repo) {
        this.reporter = repo;
    }

    @Override
    public final void run() {
        JSONArray body = new JSONArray();
        // -1 means no row was read; SQLite row ids are positive.
        long lastId = -1;
        HttpURLConnection connection = null;
        try {
            // The cursor is closed here, before the network call begins.
            try (Cursor cursor = EventDatabase.queryRecords()) {
                while (cursor.moveToNext()) {
                    // Column 0 is _id, and rows come ordered by _id, so the last value kept is the
                    // highest id sent.
                    lastId = cursor.getLong(0);
                    // A blob that isn't valid JSON throws here; the catch below logs it, nothing
                    // is posted and nothing is deleted.
                    body.put(new JSONObject()
                            .put("type", cursor.getString(1))
                            .put("event", new JSONObject(new String(cursor.getBlob(2), StandardCharsets.UTF_8))));
                }
            }
            // An empty table ends the run without opening a connection.
            if (lastId < 0) {
                return;
            }
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            // Each timeout is 10 s, so a collector that stalls ends the run with a logged timeout
            // exception and the rows kept.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Integer division picks the status class: 200 and 204 give 2, while 404 gives 4 and
            // keeps the rows.
            if (code / 100 == 2) {
                EventDatabase.deleteRecords(lastId);
                Logger.debug("uploaded " + body.length() + " records");
            } else {
                Logger.error("upload refused: HTTP " + code);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        } finally {
            // connection is still null after the early return or a failure before openConnection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
