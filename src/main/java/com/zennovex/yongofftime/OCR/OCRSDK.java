package com.zennovex.yongofftime.OCR;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.sourceforge.tess4j.Tesseract;

import java.io.File;

import javax.imageio.ImageIO;

/**
 * Reads the text of label photos with Tesseract (tess4j over the system's libtesseract). The
 * tessdata folder is the setting "yongofftime.tessdata".
 */
public class OCRSDK {
    private static final OCRSDK ourInstance = new OCRSDK();

    public static OCRSDK getInstance() {
        return ourInstance;
    }

    private Tesseract mTesseract;

    private OCRSDK() {
    }

    public void init() {
        mTesseract = new Tesseract();
        mTesseract.setDatapath(System.getProperty("yongofftime.tessdata", "/usr/share/tesseract-ocr/5/tessdata"));
        // eng alone misreads 年月日
        mTesseract.setLanguage("chi_sim+eng");
    }

    /**
     * Recognises the image file off the main thread and answers on the main thread; an unreadable
     * file or an engine error answers "".
     */
    public void startOCR(Context context, final String path, final OnORCResultListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text;
                try {
                    // One Tesseract serves every call, one call at a time.
                    synchronized (OCRSDK.this) {
                        text = mTesseract.doOCR(ImageIO.read(new File(path)));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    text = "";
                }
                final String result = text;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.result(result);
                    }
                });
            }
        }).start();
    }

    public interface OnORCResultListener {
        void result(String s);
    }
}
