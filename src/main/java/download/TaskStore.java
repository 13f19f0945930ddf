package download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class TaskStore {

	private DatabaseHelper helper;

	protected TaskStore(Context context) {
		helper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Inserts the row, or overwrites it when one with the same taskId already exists, because
	 * replace works on the primary key. A null task is ignored.
	 */
	protected void save(DownloadTask task, boolean finished) {
		if (task != null) {
			// All access locks on the shared helper, and each call closes the database it opened,
			// so calls must not overlap.
			synchronized (helper) {
				SQLiteDatabase db = helper.getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("taskId", String.valueOf(task.getTaskId()));
				cv.put("url", task.getUrl());
				cv.put("path", task.getSavePath());
				cv.put("totalLen", String.valueOf(task.getTotalSize()));
				cv.put("isFinish", finished ? 1 : 0);
				db.replace("tbTasks", null, cv);
				db.close();
			}
		}
	}

	protected List<DownloadTask> findByFinished(boolean finished) {
		List<DownloadTask> tasks = new ArrayList<>();
		synchronized (helper) {
			SQLiteDatabase db = helper.getReadableDatabase();
			// taskId is compared as text, so this order matches numeric order only when ids have
			// the same number of digits.
			Cursor cursor = db.rawQuery("select taskId,url,path,totalLen from tbTasks"
							+ " where isFinish=? order by taskId",
					new String[] { finished ? "1" : "0" });
			while (cursor.moveToNext()) {
				long taskId = Long.valueOf(cursor.getString(0));
				String url = cursor.getString(1);
				String path = cursor.getString(2);
				// Long.valueOf throws if totalLen is not numeric. Rows written by save always hold
				// String.valueOf output.
				long totalLen = Long.valueOf(cursor.getString(3));
				tasks.add(new DownloadTask(url, path, taskId, totalLen));
			}
			cursor.close();
			db.close();
		}
		return tasks;
	}

	protected void deleteById(long taskId) {
		synchronized (helper) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.delete("tbTasks", "taskId=?", new String[] {String.valueOf(taskId)});
			db.close();
		}
	}
}
