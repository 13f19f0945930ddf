package download;

import app.device.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * A single download that runs on the executor. It resumes from a temp file whose byte count is
 * mirrored in a size file, then copies the result to savePath.
 */
public class DownloadTask implements Runnable {

    public interface TaskListener {
        void onStarted(long id);
        void onProgressChanged(long id, int progress);
        void onFinished(long id);
        void onRestarted(long id);
        void onFailed(long id, int error);
        void onDataChanged(DownloadTask task, boolean now);
    }
    /**
     * PAUSED marks an active transfer. DOWNLOADING, CANCELLED and STOPPED all make run() skip or
     * abort the transfer.
     */
    private static final int STATE_QUEUING = 1;
    private static final int STATE_STOPPED = 3;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_DOWNLOADING = 4;
    private static final int STATE_CANCELLED = 7;
    private static final int STATE_SUCCESS = 6;
    private static final int STATE_FAILED = 5;
    private long taskId;
    private String url, savePath;
    private TaskListener listener;
    private int state;
    private File tempFile, sizeFile;
    private long totalSize, currentSize;
    
    protected DownloadTask(String url, String savePath, long taskId, long totalSize) {
    	this.taskId = taskId;
        this.totalSize = totalSize;
    	this.url = url;
        this.savePath = savePath;
        // Starts as DOWNLOADING so the manager's resumeTask accepts it. enqueueTask then switches
        // it to QUEUED, which lets run() proceed.
        markRunning();
        try {
			prepareFiles();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    private void notifyProgress(int now) {
    	if (listener != null)
    		listener.onProgressChanged(taskId, now);
    }
    
    /**
     * Also runs at the start of each download attempt, so the temp file is re-checked against the
     * size file every time.
     */
    private void prepareFiles() throws IOException {
    	if (savePath == null)
    		throw new IOException();

        // Get temporary file.
        File destinationFile = new File(savePath);
        if (destinationFile.getParentFile() == null)
        	throw new IOException();

        if(!destinationFile.getParentFile().exists())
        	destinationFile.getParentFile().mkdirs();

        // Any earlier file at savePath is removed. The finished file is written there only by
        // completeDownload.
        if(destinationFile.exists())
        	destinationFile.delete();

        // Names depend only on taskId and the directory, so a reloaded task finds its earlier
        // partial data.
        tempFile = new File(destinationFile.getParentFile(),
                String.format("download-%1$s-temp", String.valueOf(taskId)));
        sizeFile = new File(destinationFile.getParentFile(),
                String.format("download-%1$s-size", String.valueOf(taskId)));

        if (tempFile.exists()) {
            currentSize = tempFile.length();
            long savedSize = readSavedSize();
            // Partial data is kept only if its length matches the last recorded count. For
            // example, a 4096-byte temp file with a recorded count of 3072 restarts from 0.
            if (currentSize != savedSize) {
                currentSize = 0;
                tempFile.delete();
            }
        } else {
            currentSize = 0;
        }
    }
    
    /**
     * Copies the temp file to savePath, then deletes both helper files. Any IO error reports
     * failure code -4.
     */
    private void completeDownload() {
    	FileInputStream in = null;
    	FileOutputStream out = null;
    	try {
			in = new FileInputStream(tempFile);
			out = new FileOutputStream(savePath);
			byte[] buffer = new byte[1024];
			int len = -1;
			while((len = in.read(buffer)) != -1){
			    out.write(buffer, 0, len);
			}
			in.close();
			out.close();
			tempFile.delete();
            sizeFile.delete();
            markFinished();
            if (listener != null)
                listener.onFinished(taskId);
            // Passing true persists the task as finished.
            if (listener != null)
                listener.onDataChanged(this, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			failWith(-4);
		} catch (IOException e) {
			e.printStackTrace();
			failWith(-4);
		}
    }
    
    private void restartDownload() {
        // Download was canceled.
        if (isCancelled())
        	deleteFiles();
        else {
	        // Download was restarted.
	        markRunning();
	        if (listener != null)
	            listener.onRestarted(taskId);
        }
    }
    
    private void beginDownload() {
        markPaused();
        if (listener != null)
            listener.onStarted(taskId);
    }
    
    /**
     * Returns 0 when no size file exists or it is shorter than the 8 bytes readLong needs, for
     * example left empty after an interrupted first write.
     */
    private long readSavedSize() throws IOException {
        long savedSize = 0;
        if (sizeFile.length() >= 8) {
            RandomAccessFile in = new RandomAccessFile(sizeFile, "r");
            try {
                savedSize = in.readLong();
                Logger.log("DownloadTask", "size = " + savedSize);
            } finally {
                in.close();
            }
        }
        return savedSize;
    }
    
    protected void setListener(TaskListener listener) {
        this.listener = listener;
    }
    
    public String getSavePath() {
        return savePath;
    }
    
    /**
     * Whole percent, floored. For example, 512 of 2048 bytes gives 25. An unknown total of 0 gives
     * 0.
     */
    public int getProgress() {
    	if (totalSize == 0)
			return 0;
		if (currentSize >= totalSize) 
			return 100;
		
		return (int) (100 * (((double) currentSize)  / ((double) totalSize)));
	}
    
    public long getTaskId() {
        return taskId;
    }
    
    /**
     * Identity is the url alone; taskId and savePath are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (DownloadTask.class != o.getClass()) {
            return false;
        }
        DownloadTask other = (DownloadTask) o;
        if (url == null) {
            if (other.url != null) {
                return false;
            }
        } else if (!url.equals(other.url)) {
            return false;
        }
        return true;
    }
    
    public long getTotalSize() {
        return totalSize;
    }
    
    public String getUrl() {
        return url;
    }
    
    public boolean isPaused() {
        return state == STATE_PAUSED;
    }
    
    public boolean isFailed() {
        return state == STATE_FAILED;
    }
    
    public boolean isFinished() {
        return state == STATE_SUCCESS;
    }

    public boolean isActive() {
        return (state == STATE_DOWNLOADING || state == STATE_CANCELLED);
    }
    
    public boolean isCancelled() {
        return state == STATE_CANCELLED;
    }
    
    public boolean isStopped() {
        return state == STATE_STOPPED;
    }
    
    public boolean isQueued() {
        return state == STATE_QUEUING;
    }
    
    protected void markPaused() {
        state = STATE_PAUSED;
    }
    
    protected void markFailed() {
        state = STATE_FAILED;
    }
    
    protected void markFinished() {
        state = STATE_SUCCESS;
    }
    
    protected void markRunning() {
        state = STATE_DOWNLOADING;
    }
    
    @Override
    public void run() {
        // A task that is not QUEUED when a pool thread picks it up does not download.
        if (isActive() || isStopped())
        	restartDownload();
        else {
        	try {
				prepareFiles();
			} catch (IOException e) {
				e.printStackTrace();
				failWith(-4);
				return;
			}
        	
        	beginDownload();
        	RandomAccessFile out = null, outSf = null;
        	InputStream in = null;
        	try {
        		Logger.log("DownloadTask", "----mCurrentSize = " + currentSize);
            	Logger.log("DownloadTask", "----mTotalSize = " + totalSize);
	        	// Data already fully on disk is finalized without a request.
	        	if (currentSize == totalSize && totalSize > 0) {
            		completeDownload();
        			return;
        		}
	        	
	        	HttpClient client = new DefaultHttpClient();  
	            HttpGet stream = new HttpGet(url);
	            BasicHttpParams httpParams = new BasicHttpParams();
			    HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			    HttpConnectionParams.setSoTimeout(httpParams, 30000);
			    stream.setParams(httpParams);
			    stream.addHeader("Connection", "Close");
		        stream.addHeader("Content-type", "application/json");
		        stream.addHeader("charset", "UTF-8");
		        // Requests the remaining bytes from currentSize onward, for example "bytes=1000-".
		        stream.addHeader("RANGE", "bytes=" + currentSize + "-"); 
	        	HttpResponse response = client.execute(stream);
	        	int responseCode = response.getStatusLine().getStatusCode();
	        	long contentSize = response.getEntity().getContentLength();
	        	Logger.log("DownloadTask", "----response = " + responseCode +" "+ contentSize);
	        	if (responseCode != HttpURLConnection.HTTP_PARTIAL 
	        			&& responseCode != HttpURLConnection.HTTP_OK) {
	        		failWith(-2);
	        		return;
	        	}
	            // On 206 the total is the bytes already held plus this response. For example, 1000
	            // + 4000 = 5000. On 200 the server sends everything, so local data is discarded.
	            boolean isPartial = responseCode == HttpURLConnection.HTTP_PARTIAL;
	            long tmpSize = totalSize;
	            if (isPartial)
	            	tmpSize = currentSize + contentSize;
	            else {
	            	tmpSize = contentSize;
	            	currentSize = 0;
	            	tempFile.delete();
	            }
	            // A changed total is saved. The held bytes stay: a 206 body continues from
	            // currentSize, and on 200 they were discarded above.
	            if (totalSize != tmpSize) {
	            	totalSize = tmpSize;
	            	listener.onDataChanged(this, false);
	            }
	            Logger.log("DownloadTask", "----isPartial = " + isPartial);
	            Logger.log("DownloadTask", "----mCurrentSize = " + currentSize);
	            Logger.log("DownloadTask", "----contentSize = " + contentSize);
	            Logger.log("DownloadTask", "----mTotalSize = " + totalSize);
	            //没数据
	            if (contentSize == 0) {
            		completeDownload();
	            	return;
	            }
	        	
	        	in = response.getEntity().getContent();
	        	if (in == null) {
	        		failWith(-2);
	        		return;
	        	}
	        	
	            // Re-checked after the request, since stop or cancel may have arrived while it was
	            // in flight.
	            if (isActive() || isStopped()) {
	                // Download was canceled.
	            	restartDownload();
	                return;
	            }
	
	            // Seek to the current downloaded point.
	            out = new RandomAccessFile(tempFile, "rw");
	            outSf = new RandomAccessFile(sizeFile, "rw");
				out.seek(currentSize);
				byte[] buffer = new byte[1024];
			    int len = -1;
			    int percent = 0;//缩放因子，控制回调频率
			    while((len = in.read(buffer)) != -1){
			    	// Checked on every 1 KB buffer, so stop and cancel take effect mid-transfer.
			    	if (isActive() || isStopped()) {
		                // Download was canceled.
		            	restartDownload();
		                return;
		            }
			        out.write(buffer, 0, len);
			        currentSize += len;
			        // The count always overwrites offset 0, so the size file holds one long equal
			        // to the bytes in the temp file.
			        outSf.seek(0);//永远在文件开头写入
			        outSf.writeLong(currentSize);
			        
			        int per = getProgress();
			        // The listener hears only when the whole percent rises, so there are at most
			        // about 100 progress calls.
			        if (per > percent) {
			        	notifyProgress(per);
			        	percent = per;
			        }
			    }
			    completeDownload();
            } catch (MalformedURLException e) {
            	e.printStackTrace();
                failWith(-3);
            } catch (IOException e) {
            	e.printStackTrace();
            	failWith(-2);
            } finally {
            	try {
            		if (in != null)
    					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
            	try {
            		if (out != null)
    					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
            	try {
            		if (outSf != null)
            			outSf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
        }
    }
    
    /**
     * Files are deleted only if the task is DOWNLOADING or CANCELLED. A PAUSED transfer instead
     * removes its files in restartDownload after seeing CANCELLED.
     */
    protected void cancel() {
        if (isActive())
            deleteFiles();
        state = STATE_CANCELLED;
    }
    
    protected void markStopped() {
        state = STATE_STOPPED;
    }

	@Override
	public String toString() {
		return "DownloadTask [mTaskId=" + taskId 
				+ "\nmUrl=" + url 
				+ "\nmSavePath=" + savePath 
				+ "\n mTempFile=" + tempFile 
				+"\n mSizeFile=" + sizeFile 
				+ "\n mTotalSize=" + totalSize 
				+ "\n mCurrentSize=" + currentSize
				+ "\n state=" + state + "]";
	}
	
	protected void markQueued() {
		state = STATE_QUEUING;
	}
	
	public void deleteFiles() {
    	//删除文件
    	if(tempFile != null){
    		tempFile.delete();
    	}
    	if(sizeFile != null){
    		sizeFile.delete();
    	}
    }

	public int getState() {
		return state;
	}
	
	private void failWith(int error) {
        markFailed();
        if (listener != null)
            listener.onFailed(taskId, error);
    }
	
	 /**
	  * Only the save path is copied. The url already matches by equals, and the id and sizes are
	  * kept.
	  */
	 protected void updateFrom(DownloadTask task) {
	    	this.savePath = task.getSavePath();
	    }
    
}
