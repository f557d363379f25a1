/*
 * Base class for audio recorders that run on their own thread. Subclasses implement recorder() and
 * the capture loop, while this class holds the capture settings, the output path, and a recording
 * flag guarded by mutex. findAudioRecord probes the device for a working AudioRecord, setRecording
 * toggles capture and wakes a thread waiting on mutex, and setOutputFile must be called before
 * recording starts.
 */
package com.telnovel.palmchat.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

public abstract class Recorder implements Runnable {

    /**
     * Defaults of 8000 Hz, mono and 16-bit PCM for subclasses; findAudioRecord neither reads nor
     * updates them.
     */
    protected int frequency = 8000;
    protected int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    protected int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    protected int minBufSize;
    protected String outputFile;
    protected final Object mutex = new Object();
    /**
     * 是否录音标记
     */
    protected boolean isRecording;

    private static int[] mSampleRates = new int[]{8000, 11025, 22050, 44100};

    /**
     * Tries each rate with 8-bit and 16-bit encodings and mono and stereo layouts, and returns the
     * first AudioRecord created for a combination that getMinBufferSize accepts and that reaches
     * STATE_INITIALIZED. Returns null if no combination works.
     */
    public AudioRecord findAudioRecord() {
        // Rate is the outer loop across the sixteen combinations, so 8000 Hz, 8-bit, mono is tried
        // first and the lowest working rate wins. The caller owns the returned AudioRecord and
        // must release it.
        for (int rate : mSampleRates) {
            for (short audioFormat : new short[]{AudioFormat.ENCODING_PCM_8BIT, AudioFormat.ENCODING_PCM_16BIT}) {
                for (short channelConfig : new short[]{AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.CHANNEL_CONFIGURATION_STEREO}) {
                    try {
                        Log.d("tag", "Attempting rate " + rate + "Hz, bits: " + audioFormat + ", channel: " + channelConfig);
                        int bufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, audioFormat);
                        if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
                            // check if we can instantiate and have a success
                            Log.e("tag", "++++++++");
                            AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, channelConfig, audioFormat, bufferSize);
                            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                                Log.e("tag", "-----");
                                return recorder;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("tag", rate + "Exception, keep trying.", e);
                    }
                }
            }
        }
        Log.e("tag", "===========");

        return null;
    }

    /**
     * 让录音线程暂停或者继续
     *
     * @param isRecording 是否开始录音
     */
    public void setRecording(boolean isRecording) {
        // Only a switch to true calls notify, which wakes one thread waiting on mutex; setting
        // false just changes the flag for the recording loop to see.
        synchronized (mutex) {
            this.isRecording = isRecording;
            if (this.isRecording) {
                mutex.notify();
            }
        }
    }

    /**
     * @return 是否正在录音
     */
    public boolean isRecording() {
        synchronized (mutex) {
            return isRecording;
        }
    }

    /**
     * 设置输出文件, 一定要在recorder之前调用
     *
     * @param output
     * @throws IOException
     */
    public void setOutputFile(String output) throws IOException {
        // A null or empty path throws IllegalStateException, not the declared IOException.
        if (TextUtils.isEmpty(output)) {
            throw new IllegalStateException("Please Set One OutputFile!!");
        }
        this.outputFile = output;
    }

    public String getOutputFile() {
        return outputFile;
    }

    /**
     * 录音抽象方法,具体的实现需要继承类去实现
     */
    public abstract void recorder();

}
