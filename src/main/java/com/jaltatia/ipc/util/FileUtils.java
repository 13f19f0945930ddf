package com.jaltatia.ipc.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
    public static boolean containsIgnoreCase(String str, String searchStr) {
        // An empty str is never a match; searchStr must not be null.
        return !TextUtils.isEmpty(str) && str.toLowerCase().contains(searchStr.toLowerCase());
    }

    /**
     * Returns an empty string when the file cannot be opened.
     */
    public static String readFile(String strFile) {
        String strLine = "";
        try {
            FileInputStream in = new FileInputStream(strFile);
            strLine = FileUtils.readStream(in);
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strLine;
    }

    /**
     * Returns an empty string when the asset cannot be opened.
     */
    public static String readAsset(Context context, String assetName) {
        String strLine = "";
        try {
            AssetManager assets = context.getAssets();
            InputStream in = assets.open(assetName);
            strLine = FileUtils.readStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strLine;
    }

    /**
     * Line breaks are removed, so "a\nb" becomes "ab"; the platform default charset decodes the
     * bytes.
     */
    private static String readStream(InputStream in) {
        StringBuilder content = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }
}
