/*
 * Holds the file paths of one watch face's five images and turns a chosen image into transfer
 * packets. getPackets picks the path for an ImageTypeEnum and decodes the file, re-encoding it as
 * PNG through loadPngBytes. toPacketList then cuts the bytes into text chunks, which DialSender
 * turns into commands. Paths start empty, and an image with an empty path yields no packets.
 */
package com.dorlebex.hitfit.watches.dial;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorlebex.hitfit.utils.HitFitUtils;
import com.dorlebex.hitfit.watches.constanst.ImageTypeEnum;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialImage {

    private String previewPath = "";
    private String backgroundPath = "";
    private String hourPath = "";
    private String minPath = "";
    private String secPath = "";
    /**
     * Sent as the third field of every command built from this dial.
     */
    private int dialId = 0;
    public DialImage(int dialId){
        this.dialId = dialId;
        previewPath = "";
        backgroundPath ="";
        hourPath = "";
        minPath = "";
        secPath = "";
    }

    // splits the bytes into packets of up to 2000 comma-separated values
    private List<HashMap<String,Object>> toPacketList(byte[] imageBytes) {
        // Returns null rather than an empty list for null or empty input.
        if (imageBytes == null || imageBytes.length == 0)
            return null;
        // Each packet maps "DIAL_DATA_LEN" to its byte count and "DITAL_DATA_DATA" to the bytes
        // written as decimals joined by commas, with no trailing comma; DialSender reads these
        // exact keys.
        List<HashMap<String,Object>> packets = new ArrayList<>();
        String dataStr = "";
        HashMap<String,Object> packet = new HashMap<>();
        for (int i = 0; i < imageBytes.length; i++) {
            // Masking with 0xFF keeps each value in 0..255 instead of Java's signed -128..127.
            int b = imageBytes[i] & 0xFF;
            // A packet closes at every 2000th byte and at the last byte. Example: 4500 bytes give
            // packets of 2000, 2000 and 500, the last length being (4500 - 1) % 2000 + 1 = 500;
            // with exactly 4000 bytes the final length is 3999 % 2000 + 1 = 2000.
            if (i == imageBytes.length - 1 || (i+1) % 2000 == 0) {
                dataStr += b;
                int dataLen = i == imageBytes.length - 1 ? (imageBytes.length - 1) % 2000 + 1 : 2000;
                packet.put("DIAL_DATA_LEN", dataLen);
                packet.put("DITAL_DATA_DATA", dataStr);
                packets.add(packet);
                dataStr = "";
                packet = new HashMap<>();
            } else {
                dataStr += b + ",";
            }
        }
        return packets;
    }
    private byte[] loadPngBytes(String path){
        // Returns null when the file is missing or cannot be decoded; getPackets passes that null
        // to toPacketList, which then returns null.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null){
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 50 has no effect; the result is a fresh PNG
        // encoding, not the file's original bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
        return baos.toByteArray();
    }

    public int getDialId() {
        return dialId;
    }
    /**
     * Returns null for an empty path, an undecodable file or a type with no case; otherwise it
     * returns a non-empty list in byte order.
     */
    public List<HashMap<String,Object>> getPackets(ImageTypeEnum type){
        byte[] data = null;
        String path = "";
        switch (type){
            case PREVIEW:
                if (HitFitUtils.isNullOrEmpty(previewPath))
                    return null;
                path = previewPath;
                data = loadPngBytes(path);
                break;
            case BACKGROUND:
                if (HitFitUtils.isNullOrEmpty(backgroundPath))
                    return null;
                path = backgroundPath;
                data = loadPngBytes(path);
                break;
            case HOUR:
                if (HitFitUtils.isNullOrEmpty(hourPath))
                    return null;
                 path = hourPath;
                 data = loadPngBytes(path);
                break;
            case MIN:
                if (HitFitUtils.isNullOrEmpty(minPath))
                    return null;
                path = minPath;
                data = loadPngBytes(path);
                break;
            case SEC:
                if (HitFitUtils.isNullOrEmpty(secPath))
                    return null;
                path = secPath;
                data = loadPngBytes(path);
                break;
            default:
                break;

        }
        return toPacketList(data);
    }
    public void setPreviewPath(String path){
        this.previewPath = path;
    }
    public void setBackgroundPath(String path){
        this.backgroundPath = path;
    }
    public void setHourPath(String path){
        this.hourPath = path;
    }
    public void setMinPath(String path){
        this.minPath = path;
    }
    public void setSecPath(String path){
        this.secPath = path;
    }


}
