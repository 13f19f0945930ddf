package com.jaltatia.ipc.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 每次播放的时候调用play
// 退出时调用stop
public class AudioPlayer {
    /**
     * Mono 16-bit PCM at 8000 Hz; the track buffer is twice the minimum size.
     */
    private AudioTrack audioTrack;
    private int bufferSize;
    private DataInputStream inputStream;
    /**
     * Set under double-checked locking without volatile.
     */
    private static AudioPlayer instance = null;

    private final ExecutorService executor;

    private AudioPlayer(){
        bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize*2, AudioTrack.MODE_STREAM);
        executor = Executors.newSingleThreadExecutor();
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Each call queues a playback task that opens its stream in the shared field when it starts,
     * and playback tasks run one at a time on the single thread.
     */
    public void play(String url) {
        try {
            executor.execute(new PlaybackTask(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also called by the playback task when the file ends.
     */
    public void stop() {
        try {
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.stop();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openFile(String path) throws Exception {
        File file = new File(path);
        inputStream = new DataInputStream(new FileInputStream(file));
    }

    private class PlaybackTask implements Runnable {
        private final String url;

        PlaybackTask(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            try {
                openFile(url);
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                byte[] audio = new byte[bufferSize];

                // The loop ends when available() reports no more bytes rather than at end of
                // stream.
                while (inputStream.available() > 0) {
                    int count = inputStream.read(audio);
                    // Reads that return no data are skipped and never written to the track.
                    if (count == AudioTrack.ERROR_INVALID_OPERATION || count == AudioTrack.ERROR_BAD_VALUE || count == 0 || count == -1) {
                        continue;
                    }
                    // play() is called before every write, so writes go to a playing track.
                    audioTrack.play();
                    audioTrack.write(audio, 0, count);
                }

                stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
