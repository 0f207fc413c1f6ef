package com.dorlebex.hitfit.mepage.devicesettings.dial;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorlebex.hitfit.utils.HitFitUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One watch face found in the watch_faces folder: its id and the paths of its images. The type
 * is 0 for a face with hands and no colon image, 2 for a digital face with a colon image.
 */
public class WatchFaceData {
    // Bytes per packet sent to the watch.
    private static final int PACKET_SIZE = 2000;

    private int id;
    private int type;
    private String previewPath = "";
    private String backgroundPath = "";
    private String hourPath = "";
    private String minutePath = "";
    private String secondPath = "";
    private String colonPath = "";
    // digit images 0 to 9
    private final String[] digitPaths = {"", "", "", "", "", "", "", "", "", ""};

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setColonType(int type) {
        this.type = type;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String path) {
        previewPath = path;
    }

    public void setBackgroundPath(String path) {
        backgroundPath = path;
    }

    public void setHourPath(String path) {
        hourPath = path;
    }

    public void setMinutePath(String path) {
        minutePath = path;
    }

    public void setSecondPath(String path) {
        secondPath = path;
    }

    public void setColonPath(String path) {
        colonPath = path;
    }

    public void setZeroPath(String path) {
        digitPaths[0] = path;
    }

    public void setOnePath(String path) {
        digitPaths[1] = path;
    }

    public void setTwoPath(String path) {
        digitPaths[2] = path;
    }

    public void setThreePath(String path) {
        digitPaths[3] = path;
    }

    public void setFourPath(String path) {
        digitPaths[4] = path;
    }

    public void setFivePath(String path) {
        digitPaths[5] = path;
    }

    public void setSixPath(String path) {
        digitPaths[6] = path;
    }

    public void setSevenPath(String path) {
        digitPaths[7] = path;
    }

    public void setEightPath(String path) {
        digitPaths[8] = path;
    }

    public void setNinePath(String path) {
        digitPaths[9] = path;
    }

    private String pathOf(WatchFaceImageType type) {
        switch (type) {
            case PREVIEW:
                return previewPath;
            case BACKGROUND:
                return backgroundPath;
            case HOUR:
                return hourPath;
            case MIN:
                return minutePath;
            case SEC:
                return secondPath;
            case COLON:
                return colonPath;
            default:
                // ZERO (6) to NINE (15)
                return digitPaths[type.value() - WatchFaceImageType.ZERO.value()];
        }
    }

    /**
     * The image of the slot as packets of up to 2000 bytes: "DIAL_DATA_LEN" is the byte count,
     * "DIAL_DATA_DATA" the bytes as comma-separated unsigned values. Null when the slot has no
     * image or it cannot be decoded.
     */
    public List<HashMap<String, Object>> getImages(WatchFaceImageType type) {
        String path = pathOf(type);
        if (HitFitUtils.isNullOrEmpty(path)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] bytes = out.toByteArray();
        List<HashMap<String, Object>> packets = new ArrayList<>();
        for (int start = 0; start < bytes.length; start += PACKET_SIZE) {
            int end = Math.min(start + PACKET_SIZE, bytes.length);
            StringBuilder data = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (i > start) {
                    data.append(',');
                }
                data.append(bytes[i] & 0xFF);
            }
            HashMap<String, Object> packet = new HashMap<>();
            packet.put("DIAL_DATA_LEN", end - start);
            packet.put("DIAL_DATA_DATA", data.toString());
            packets.add(packet);
        }
        return packets;
    }
}
