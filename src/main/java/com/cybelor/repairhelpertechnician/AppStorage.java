/*
 * Defines the app's folders on external storage and prepares them at startup. initDirectories
 * reads an optional config file at the storage root first, which can override the API base URL
 * through ApiUrls.setBaseUrl. It then creates the image and temp folders.
 */
package com.cybelor.repairhelpertechnician;

import android.os.Environment;

import com.cybelor.repairhelpertechnician.api.ApiUrls;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class AppStorage {

    /** 路径常量  */
    public static final String rootDir = Environment.getExternalStorageDirectory()
            + "/RepairHelper";
    
    /**
     * All paths are fixed once, when the class loads, from the external storage directory reported
     * at that moment.
     */
    public static final String imagesDir = Environment.getExternalStorageDirectory()
            + "/RepairHelper/Images";
    
    public static final String tempDir = Environment.getExternalStorageDirectory()
            + "/RepairHelper/Temp";
    
    public static final String localDir = Environment.getExternalStorageDirectory()
            + "/RepairHelper/Local";
    
    public static final String voicesDir = Environment.getExternalStorageDirectory() 
    		+ "/RepairHelper/Voices";

    public static void initDirectories() {
        loadConfigFile();
        createDirectories();
    }

    private static void loadConfigFile() {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator +
                "repairhelper_technician_config_data.tmp");

        // With no config file, ApiUrls is left untouched.
        if (file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader= new InputStreamReader(fileInputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String str;
                String[] keyValues;
                // Each line is read as key=value, and lines starting with // are skipped. A value
                // counts only if it contains ';', and only the text before the first ';' is kept.
                // For example, server_uri=host/api;rest sets the base URL to host/api.
                while ((str = bufferedReader.readLine()) != null) {
                    if (!str.startsWith("//")) {
                        // split cuts at every '=', so a value that itself contains '=' keeps only
                        // the part before it, and any ';' after that point is not seen.
                        keyValues = str.split("=");
                        if (keyValues != null && keyValues.length >= 2
                                && keyValues[1].contains(";")) {
                            if (keyValues[0].equals("server_uri")) {
                                ApiUrls.setBaseUrl(keyValues[1].substring(0,
                                        keyValues[1].indexOf(';')));
                            }
                        }
                    }
                }

                bufferedReader.close();
                inputStreamReader.close();
                fileInputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void createDirectories() {
        /**
         * 图片下载目录
         */
        File filePic = new File(imagesDir);
        if (!filePic.exists()) {
            // mkdirs also creates the RepairHelper parent folder if it is missing.
            filePic.mkdirs();
        }

        File fileTmp = new File(tempDir);
        if (!fileTmp.exists()) {
            fileTmp.mkdirs();
        }
    }
}
