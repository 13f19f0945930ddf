package com.jaltatia.ipc.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class QrCodeUtils {
    /**
     * Shared decoding hints; the map stays mutable.
     */
    public static final Map<DecodeHintType, Object> HINTS;
    static {
        HINTS = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.AZTEC);
        formats.add(BarcodeFormat.CODABAR);
        formats.add(BarcodeFormat.CODE_39);
        formats.add(BarcodeFormat.CODE_93);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.DATA_MATRIX);
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.ITF);
        formats.add(BarcodeFormat.MAXICODE);
        formats.add(BarcodeFormat.PDF_417);
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.RSS_14);
        formats.add(BarcodeFormat.RSS_EXPANDED);
        formats.add(BarcodeFormat.UPC_A);
        formats.add(BarcodeFormat.UPC_E);
        formats.add(BarcodeFormat.UPC_EAN_EXTENSION);

        // Only the presence of TRY_HARDER matters to the reader; the value given is a format.
        HINTS.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    /**
     * Returns null on a null bitmap or when neither binarizer finds a code.
     */
    public static String decodeQrCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        RGBLuminanceSource source = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Holds one ARGB int per pixel, e.g. 1200 x 900 gives 1,080,000 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap hybridBinarizer = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = new MultiFormatReader();
            return reader.decode(hybridBinarizer, HINTS).getText();
        } catch (Exception e) {
            e.printStackTrace();
            // When the hybrid binarizer fails, a global histogram binarizer retries on the same
            // luminance data.
            if (source != null) {
                try {
                    BinaryBitmap globalHistogramBinarizer = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                    MultiFormatReader reader = new MultiFormatReader();
                    return reader.decode(globalHistogramBinarizer, HINTS).getText();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }
    }

    public static String decodeQrCodeFile(String filePath) {
        return decodeQrCode(loadScaledBitmap(filePath));
    }

    /**
     * Returns null on any failure, including out of memory.
     */
    private static Bitmap loadScaledBitmap(String filePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            // Images under 1200 px wide are returned as loaded; wider ones are decoded again with
            // a sample size of width / 1200, e.g. 3000 px gives 2.
            if (bitmap.getWidth() < 1200) {
                return bitmap;
            } else {
                int k = options.outWidth / 1200;
                options.inSampleSize = k > 0 ? k : 1;
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeFile(filePath, options);
            }
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }
}
