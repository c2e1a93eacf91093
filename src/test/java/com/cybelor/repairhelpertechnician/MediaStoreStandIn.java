/*
 * Answers a provider call by recording the path passed as arg under a new content Uri. It returns
 * that Uri in a Bundle under EXTRA_STREAM, and tests can then look the file up in files.
 */
package com.cybelor.repairhelpertechnician;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The system's media store as far as a camera intent needs it: for targets below 30 the platform
 * has it scan the file: output and gives the camera the content Uri it answers for that file.
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * The map is static, so entries collect across calls and are never removed here.
     */
    public static final Map<Uri, File> files = new HashMap<>();

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Ids follow the map size: the first call gives .../media/1 and the second gives
        // .../media/2.
        Uri uri = Uri.parse("content://media/external/images/media/" + (files.size() + 1));
        files.put(uri, new File(arg));
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, uri);
        return out;
    }

    public boolean onCreate() { return true; }
    public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    public String getType(Uri u) { return null; }
    public Uri insert(Uri u, ContentValues v) { return null; }
    public int delete(Uri u, String s, String[] a) { return 0; }
    public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}
